/*
 * Points-exchange response giving the overall remaining balance as text, an explanation text and
 * per-brand balance entries.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.util.List;

@Data
public class MemberIntegralExchangeResBO {
    /**
     * 剩余积分
     */
    private String balance;
    /**
     * 兑换说明
     */
    private String exchangeExplain;
    private List<MemberIntegralExchangeListResBO> exchangeListVoList;
}
