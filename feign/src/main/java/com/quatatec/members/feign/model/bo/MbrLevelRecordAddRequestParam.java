/*
 * Carries a member level-change record to add, holding the member, the target level, the previous
 * and current levels, and who made the change.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MbrLevelRecordAddRequestParam  {

    @NotNull
    @ApiModelProperty(value = "等级code")
    private String mbrLevelDefCode;

    @NotNull
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "原等级")
    private String originMbrLevelDefCode;

    @ApiModelProperty(value = "当前等级")
    private String currentMbrLevelDefCode;

    /**
     * Nothing here limits opsType to 1 or 2, so any Integer or null binds.
     */
    @ApiModelProperty(value = "操作类型：1-升级，2-降级")
    private Integer opsType;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;


}
