/*
 * Lombok @Data holder pairing a brand's property code and name with how that property is shown and
 * ordered on the member card.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class ExtendPropertyVipCardVo {
    private Long brandId;

    private String propertyCode;//属性代码

    private String propertyName;//属性名称

    private Integer cardShow;//会员信息卡显示

    private Integer cardSorted;//会员信息卡排序
}
