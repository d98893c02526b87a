/*
 * Holds member lifecycle parameters and member level rule settings as plain data. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and the Swagger annotations only
 * describe each field in the API docs.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 生命周期统计参数
 */
@Data
public class MbrLifecycleParameterVO {

    @ApiModelProperty(value = "code")
    private String mbrLifecycleParameterCode;

    /**
     * This stage value and the ones below are boxed Integers, so each is null when a caller leaves
     * it unset and must be checked before unboxing.
     */
    @ApiModelProperty(value = "新会员")
    private Integer newMember;

    @ApiModelProperty(value = "老会员")
    private Integer oldMember;

    @ApiModelProperty(value = "活跃会员")
    private Integer activeMember;

    @ApiModelProperty(value = "沉默会员")
    private Integer silenceMember;

    @ApiModelProperty(value = "濒临睡眠会员")
    private Integer closetoSleepMember;

    @ApiModelProperty(value = "休眠会员")
    private Integer sleepMember;

    @ApiModelProperty(value = "流失会员")
    private Integer lossMember;

    @ApiModelProperty(value = "未消费会员")
    private Integer unconsumedMember;

    @ApiModelProperty(value = "默认等级code")
    private String defaultLevelCode;

    /**
     * Each protection switch pairs with an Integer time field, and the Boolean switch can be null
     * as well as true or false.
     */
    @ApiModelProperty(value = "升级保护开关")
    private Boolean upLevelProtectionStatus;

    @ApiModelProperty(value = "升级保护时间")
    private Integer upLevelProtectionTime;

    @ApiModelProperty(value = "降级保护开关：1-保护，0-不保护")
    private Boolean downLevelProtectionStatus;

    @ApiModelProperty(value = "降级保护时间")
    private Integer downLevelProtectionTime;

    @ApiModelProperty(value = "等级规则内容")
    private String levelRuleInfo;

    @ApiModelProperty(value = "修改人code")
    private String userCode;

    @ApiModelProperty(value = "修改人")
    private String userName;

}
