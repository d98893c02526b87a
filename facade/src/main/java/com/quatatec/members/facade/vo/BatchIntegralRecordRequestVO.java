/*
 * Paging input only, giving the page number and page size for batch points records.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class BatchIntegralRecordRequestVO {

    private Integer pageNumber;

    private Integer pageSize;
}
