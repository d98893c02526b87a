/*
 * Request body that records a member's level change: the member's identity, the origin and current
 * levels, the condition text, the operation type and the operator. Only the level code and member
 * code are marked @NotNull, and that is checked only when a Bean Validation validator runs.
 */
package com.quatatec.members.domain.model.dto.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class MbrLevelRecordAddRequestDTO {
    // 基本属性
    @NotNull
    @ApiModelProperty("等级code")
    private String mbrLevelDefCode;
    @NotNull
    @ApiModelProperty("会员code")
    private String mbrMembersCode;
    @ApiModelProperty("会员卡号")
    private String cardNo;
    @ApiModelProperty("会员手机号")
    private String phone;
    @ApiModelProperty("会员姓名")
    private String name;
    // 会员升降级信息
    @ApiModelProperty("原等级")
    private String originMbrLevelDefCode;
    @ApiModelProperty("当前等级")
    private String currentMbrLevelDefCode;
    @ApiModelProperty("流水条件")
    private String conditions;
    // 操作信息
    @ApiModelProperty("操作类型：1-升级，2-降级")
    private Integer opsType;
    @ApiModelProperty("操作人code")
    private String userCode;
    @ApiModelProperty("操作人")
    private String userName;
}
