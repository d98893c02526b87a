/*
 * Holds the settings saved for either member lifecycle parameters or level rules, with
 * businessType choosing which; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrLifecycleParameterSaveRequestParam {

    @ApiModelProperty(value = "code")
    private String mbrLifecycleParameterCode;
    /**
     * 1 selects member parameter settings and 2 selects level rules; nothing here restricts other
     * values.
     */
    @ApiModelProperty(value = "业务类型：1-会员参数设置，2-会员等级规则")
    private Integer businessType;
    /**
     * The member-stage fields are boxed Integers with no bounds, so null and negative values pass
     * through unchecked.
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
    @ApiModelProperty(value = "升级保护开关")
    private Boolean upLevelProtectionStatus;
    @ApiModelProperty(value = "升级保护时间")
    private Integer upLevelProtectionTime;
    /**
     * The field is Boolean, so the 1/0 in the description maps to true/false.
     */
    @ApiModelProperty(value = "降级保护开关：1-保护，0-不保护")
    private Boolean downLevelProtectionStatus;
    @ApiModelProperty(value = "降级保护时间")
    private Integer downLevelProtectionTime;
    /**
     * Rule content is held as one string; its format isn't defined here.
     */
    @ApiModelProperty(value = "等级规则内容")
    private String levelRuleInfo;
    @ApiModelProperty(value = "修改人code")
    private String userCode;
    @ApiModelProperty(value = "修改人")
    private String userName;

}
