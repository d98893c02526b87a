package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
* 类描述：积分转赠汇率VO
*/
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IntegralExchangeRuleListVO {
    /**
     * 品牌id
     */
    private Long sourceBrandId;

    /**
     * 品牌名称
     */
    private String sourceBrandName;

    /**
     * 被赠品牌与本品牌比例
     */
    private BigDecimal exchangeProportion;

    /**
     * 是否被选中
     */
    private Boolean isSelect;
}
