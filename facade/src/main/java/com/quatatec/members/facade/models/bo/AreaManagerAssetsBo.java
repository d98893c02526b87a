/*
 * Holds the field names for one regional-manager asset aggregation as plain strings, with Lombok
 * generating accessors, builder, both constructors, equality and toString.
 */
package com.quatatec.members.facade.models.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 大区经理资产聚合bo
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class AreaManagerAssetsBo {
    private String indexName;   //索引名称
    private String storeField;  //门店字段名称
    private String staffField;    //导购字段名称
    private String queryField;  //查询字段名称
}
