/*
 * Carries a coupon transfer to another member; Bean Validation rejects a missing coupon number,
 * receiver code or business time.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 优惠券转赠request
 */
@Data
public class CouponGiveRequestParam {

    /**
     * NotEmpty still accepts a whitespace-only coupon number, unlike the receiver code below.
     */
    @NotEmpty
    @ApiModelProperty(value = "券号")
    private String couponNo;

    @NotBlank
    @ApiModelProperty(value = "被转赠人code")
    private String receivedMemberCode;

    /**
     * JSON must give this as text in the pattern below, without zone or fractional seconds.
     */
    @NotNull
    @ApiModelProperty(value = "业务时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime businessTime;

}
