/*
 * Carries the fields for creating a member level definition as a request body, with Lombok @Data
 * generating its getters, setters, equals, hashCode and toString. Only levelNo and levelName carry
 * @NotNull, and Bean Validation checks them only where the receiving side validates the object;
 * every other field may arrive as null. The rule fields form an upgrade group and a downgrade
 * group, each with cumulative consumption and flight checks that have a switch, a month window and
 * a threshold.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

/**
 * @Desc
 * 会员等级管理请求参数
 **/
@Data
public class MbrLevelDefAddRequestParam {
    @NotNull
    @ApiModelProperty(value = "等级编号")
    private String levelNo;
    @NotNull
    @ApiModelProperty(value = "等级名称")
    private String levelName;
    @ApiModelProperty(value = "等级排序值")
    private Integer levelValue;
    @ApiModelProperty(value = "卡面图片URL")
    private String cardUrl;
    @ApiModelProperty(value = "卡背景URL")
    private String cardBackUrl;
    @ApiModelProperty(value = "文案颜色")
    private String wordColor;
    /**
     * Held as BigDecimal so a fractional multiple keeps its exact value.
     */
    @ApiModelProperty(value = "积分倍数")
    private BigDecimal levelMultiple;
    @ApiModelProperty(value = "升降级规则开启状态：1-开启；0-关闭")
    private Boolean ruleStatus;

    @ApiModelProperty(value = "升级累计消费开关：true-开启，false-关闭")
    private Boolean upTotalConsumerStatus;
    @ApiModelProperty(value = "升级累计消费月数")
    private Integer upTotalConsumerMonthNum;
    /**
     * Integer, unlike levelMultiple, so an amount here cannot carry a fractional part.
     */
    @ApiModelProperty(value = "升级累计消费金额")
    private Integer upTotalConsumerAmount;
    @ApiModelProperty(value = "升级累计飞行开关：true-开启，false-关闭")
    private Boolean upTotalFlightStatus;
    @ApiModelProperty(value = "升级累计飞行月数")
    private Integer upTotalFlightMonthNum;
    @ApiModelProperty(value = "升级累计飞行次数")
    private Integer upTotalFlightNumber;
    @ApiModelProperty(value = "升级累计条件关系：true-且，false-或")
    private Boolean upTotalIsAnd;

    @ApiModelProperty(value = "升级单笔消费开关：true-开启，false-关闭")
    private Boolean upSingleConsumerStatus;
    @ApiModelProperty(value = "升级单笔消费金额")
    private Integer upSingleConsumerAmount;

    @ApiModelProperty(value = "降级累计消费开关：true-开启，false-关闭")
    private Boolean downTotalConsumerStatus;
    @ApiModelProperty(value = "降级累计消费月数")
    private Integer downTotalConsumerMonthNum;
    @ApiModelProperty(value = "降级累计消费金额")
    private Integer downTotalConsumerAmount;
    @ApiModelProperty(value = "降级累计飞行开关：true-开启，false-关闭")
    private Boolean downTotalFlightStatus;
    @ApiModelProperty(value = "降级累计飞行月数")
    private Integer downTotalFlightMonthNum;
    @ApiModelProperty(value = "降级累计飞行次数")
    private Integer downTotalFlightNumber;
    @ApiModelProperty(value = "降级累计条件关系：true-且，false-或")
    private Boolean downTotalIsAnd;


    @ApiModelProperty(value = "操作人code")
    private String userCode;
    @ApiModelProperty(value = "操作人")
    private String userName;

}
