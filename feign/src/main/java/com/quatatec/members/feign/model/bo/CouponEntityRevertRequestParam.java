/*
 * Carries the parameters of a coupon revert request. Lombok generates accessors, equals/hashCode,
 * a builder and both constructors, so any field left unset stays null.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

/**
 * @Description 券撤销接口参数
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponEntityRevertRequestParam {

    @ApiModelProperty("券号")
    private String couponNo;

    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    /**
     * Jackson writes and reads revertTime as text in the pattern yyyy-MM-dd HH:mm:ss, with no
     * offset, because a LocalDateTime holds no zone.
     */
    @ApiModelProperty("撤销时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime revertTime;

    @ApiModelProperty("核销唯一凭据，星河广场POS专用")
    private String verifyCode;

    @ApiModelProperty("创建人code")
    private String userCode;

    @ApiModelProperty("创建人")
    private String userName;
}
