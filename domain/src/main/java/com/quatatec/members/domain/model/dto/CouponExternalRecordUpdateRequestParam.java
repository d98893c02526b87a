/*
 * Request body that names one coupon by its number and gives the status to set for it.
 */
package com.quatatec.members.domain.model.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class CouponExternalRecordUpdateRequestParam {

    @ApiModelProperty(value = "券号")
    private String couponNo;

    /**
     * This is a Boolean wrapper, so an absent status stays null rather than becoming false.
     */
    @ApiModelProperty(value = "状态")
    private Boolean status;
}
