/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for a member's purchase
 * totals, last purchase time and level.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class MemberConsumeBehaviorResponseVo {

    private String memberCode;

    private Date lastBuyTime;

    private BigDecimal consumeAmountAll;

    private Integer consumeNumberAll;

    private String name;

    private Long levelId;

    private String levelName;

}
