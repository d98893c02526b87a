/*
 * Serializable value object holding a member's cumulative spending and flight-count conditions for
 * the next level, and how they combine.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class MbrNextLevelConditionVO implements Serializable {
    @ApiModelProperty("会员表code")
    private String mbrMembersCode;
    @ApiModelProperty("升级累计条件关系：true-且，false-或")
    private Boolean upTotalIsAnd;
    @ApiModelProperty("累计消费")
    private BigDecimal consumeAmount;
    @ApiModelProperty("累计飞行次数")
    private Integer flightNumber;
}
