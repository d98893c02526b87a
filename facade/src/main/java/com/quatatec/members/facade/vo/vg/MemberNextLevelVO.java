/*
 * Carries a member card's current level, the next level up, and the accumulated amount with what
 * is still needed to reach it.
 */
package com.quatatec.members.facade.vo.vg;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString; the amounts use BigDecimal so
 * money values stay exact.
 */
@Data
public class MemberNextLevelVO {
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 当前等级
     */
    private String currentLevel;
    /**
     * 当前等级名称
     */
    private String currentLevelName;
    /**
     * 下一个等级
     */
    private String nextLevel;
    /**
     * 下一个等级名称
     */
    private String nextLevelName;
    /**
     * 累计金额
     */
    private BigDecimal totalAmount;
    /**
     * 还需多少累计金额
     */
    private BigDecimal needAmount;
}
