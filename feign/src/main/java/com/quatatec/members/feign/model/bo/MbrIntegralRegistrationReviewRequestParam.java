/*
 * Carries a review decision for one points registration, named by its code: status, points to
 * grant, their validity in days, a note and the operator.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrIntegralRegistrationReviewRequestParam {

    @ApiModelProperty(value = "积分补登code")
    private String mbrIntegralRegistrationCode;

    @ApiModelProperty(value = "审核状态")
    private Integer status;

    @ApiModelProperty(value = "赠送积分")
    private Integer giveIntegral;

    /**
     * Integer day count; null differs from zero.
     */
    @ApiModelProperty(value = "积分有效天数")
    private Integer integralValidDay;

    @ApiModelProperty(value = "审核说明")
    private String info;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
