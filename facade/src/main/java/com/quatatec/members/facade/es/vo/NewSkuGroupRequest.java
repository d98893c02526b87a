/*
 * A keyed SKU group that holds a default extend id and its list of value entries.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;
import lombok.Data;

@Data
public class NewSkuGroupRequest {

    private String key;

    private Long defSkuExtendId;

    private List<NewSkuGroupListRequest> list;
}
