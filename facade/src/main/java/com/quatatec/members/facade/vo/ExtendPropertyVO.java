/*
 * Carries one brand's member property definition: its code and name, WeChat visibility,
 * editability, definition type, ordering, whether it is required, and how it appears on the
 * membership card style. Lombok generates accessors, equals, hashCode and toString, and the
 * Swagger annotations describe each field in the API documentation.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ExtendPropertyVO {

    @ApiModelProperty(value = "品牌id", name = "brandId")
    private Long brandId;
    @ApiModelProperty(value = "属性code", name = "propertyCode")
    private String propertyCode;
    @ApiModelProperty(value = "属性名", name = "propertyName")
    private String propertyName;
    @ApiModelProperty(value = "微信端是否可见", name = "wxVisible")
    private String wxVisible;
    @ApiModelProperty(value = "是否可编辑", name = "edit")
    private String edit;
    @ApiModelProperty(value = "定义类型:1基本属性2拓展属性", name = "defType")
    private Integer defType;

    @ApiModelProperty(value = "排序规则", name = "sorted")
    private Integer sorted;
    /**
     * The flags use different codings: required is a String with 1 for optional and 2 for
     * required, while cardShow is an Integer with 0 for hidden and 1 for shown.
     */
    @ApiModelProperty(value = "是否必填1非必传,2必传", name = "required")
    private String required;
    @ApiModelProperty(value = "会员卡样式是否可见 0不可见 1可见", name = "cardShow")
    private Integer cardShow;
    @ApiModelProperty(value = "会员卡样式字段排序", name = "cardSorted")
    private Integer cardSorted;

    public ExtendPropertyVO() {
    }


}
