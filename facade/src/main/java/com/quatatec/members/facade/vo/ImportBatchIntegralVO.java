/*
 * Pairs an import file location with a change type for a batch points import.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class ImportBatchIntegralVO {
    private String importUrl;
    private Integer changeType;
}
