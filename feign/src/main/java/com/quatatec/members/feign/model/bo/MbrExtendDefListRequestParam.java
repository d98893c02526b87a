/*
 * Query parameters for listing member extended property definitions, filtered by code, name, type
 * and visibility, with paging that defaults to page 1 of size 10.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@Data
@NoArgsConstructor
public class MbrExtendDefListRequestParam {

    @ApiModelProperty("属性code")
    private String propertyCode;

    @ApiModelProperty("属性名称")
    private String propertyName;

    @ApiModelProperty("属性类型(1.单选,2.多选,3.时间,4.数字,5.文本)")
    private Integer propertyType;

    @ApiModelProperty("是否可见:1可见,0不可见")
    private Boolean visible;

    @ApiModelProperty("是否查询基础属性")
    private Boolean isSearchBaseProperty;

    /**
     * Without Builder.Default, objects made by the builder would ignore these initializers and
     * start with pageNum and pageSize at 0.
     */
    @Builder.Default
    private int pageNum = 1;

    @Builder.Default
    private int pageSize = 10;
}
