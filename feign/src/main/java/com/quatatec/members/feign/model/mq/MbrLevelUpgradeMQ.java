/*
 * Carries a member's level change as a message body, naming both the new and the previous level
 * code. Lombok supplies accessors, a builder and both constructors.
 */
package com.quatatec.members.feign.model.mq;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

/**
 * @Description: 会员等级变更MQ
 **/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrLevelUpgradeMQ {
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "会员卡号")
    private String cardNo;
    @ApiModelProperty(value = "会员姓名")
    private String name;
    @ApiModelProperty(value = "等级code")
    private String mbrLevelDefCode;
    @ApiModelProperty(value = "原等级code")
    private String originMbrLevelDefCode;
    @ApiModelProperty(value = "操作类型：1-升级，2-降级")
    private Integer opsType;
    @ApiModelProperty(value = "变动时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDate;
}
