/*
 * Holds the input for transferring one coupon away from a member. Bean validation rejects an empty
 * coupon number, an empty member code or a missing business time.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CouponTransferRequestParam {

    @NotEmpty
    @ApiModelProperty(value = "券号")
    private String couponNo;

    @NotEmpty
    @ApiModelProperty(value = "转增人code")
    private String transferMemberCode;

    /**
     * Unlike the log query's time fields, this format sets no timezone.
     */
    @NotNull
    @ApiModelProperty(value = "业务时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime businessTime;
}
