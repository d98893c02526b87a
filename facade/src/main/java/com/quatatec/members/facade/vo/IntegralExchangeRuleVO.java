package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
* 类描述：积分转赠VO
*/
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IntegralExchangeRuleVO {
    /**
     * 转赠汇率列表
     */
    private List<IntegralExchangeRuleListVO> exchangeRuleListVOS;

    /**
     * 转赠说明
     */
    private String exchangeExplain;

    /**
     * 是否启用
     */
    private Boolean isValid;

}
