/*
 * One brand's entry in a points-exchange list, giving its id, its name and the remaining points
 * balance, which is stored as text.
 */
package com.quatatec.members.facade.models.bo;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Because both constructors are restricted, code outside this package creates instances through
 * builder().
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class MemberIntegralExchangeListResBO {
    /**
     * 剩余积分
     */
    private String balance;
    /**
     * 品牌id
     */
    private Long sourceBrandId;
    /**
     * 品牌名称
     */
    private String sourceBrandName;
}
