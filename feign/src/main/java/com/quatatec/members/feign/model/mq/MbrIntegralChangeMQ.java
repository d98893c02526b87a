/*
 * Carries one member's points change as a message body. Lombok supplies accessors, a builder, and
 * both an empty and an all-fields constructor, and Jackson reads and writes it as JSON.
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
 * @Description: 积分变更MQ相关参数
 **/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrIntegralChangeMQ {
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "变动类型1.支出,2.收入,3过期")
    private Integer changeWay;
    @ApiModelProperty(value = "变更积分")
    private Integer changeIntegral;
    @ApiModelProperty(value = "变动时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDate;
    @ApiModelProperty(value = "业务类型：枚举IntegralBusinessWayEnum，字典integral_business_way")
    private Integer businessWay;
    @ApiModelProperty(value = "业务code，需要全局唯一")
    private String businessCode;
    @ApiModelProperty(value = "会员积分余额")
    private Integer countIntegral;
}
