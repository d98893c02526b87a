/*
 * One entry of a SKU group list, carrying a value string and its valueName.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class NewSkuGroupListRequest {

    private String value;

    private String valueName;
}
