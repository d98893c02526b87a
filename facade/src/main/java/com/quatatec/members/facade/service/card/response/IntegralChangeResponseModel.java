/*
 * Carries one member card's integral change record together with the status and error details of
 * the call that produced it. Lombok generates the accessors, constructors and builder, and the
 * Swagger annotations label each field in the API docs.
 */
package com.quatatec.members.facade.service.card.response;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * The all-args constructor takes its parameters in field declaration order, so reordering or
 * inserting fields changes its signature for every positional caller; builder fields left unset
 * stay null.
 */
@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class IntegralChangeResponseModel implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible after field changes; changing this value
     * breaks deserialization of data written before.
     */
    private static final long serialVersionUID = 5564679076600709284L;

    @ApiModelProperty(name = "brandId", value = "品牌Id")
    private Long brandId;

    @ApiModelProperty(name = "memberCode", value = "会员code")
    private String memberCode;

    @ApiModelProperty(name = "cardNo", value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(name = "changeDate", value = "变更时间")
    private Date changeDate;

    /**
     * A boxed Integer, so it may be null when not set, and callers must check before unboxing.
     */
    @ApiModelProperty(name = "changeIntegral", value = "变更积分")
    private Integer changeIntegral;

    @ApiModelProperty(name = "changeType", value = "调整类型")
    private String changeType;

    @ApiModelProperty(name = "businessType", value = "业务类型")
    private String businessType;

    @ApiModelProperty(name = "offlineBrandCode", value = "线下品牌code")
    private String offlineBrandCode;

    @ApiModelProperty(name = "integralAdjustId", value = "线下流水id")
    private String integralAdjustId;

    /**
     * The response code and message sit beside the separate error status, message and body fields,
     * and any or none of them may be filled.
     */
    @ApiModelProperty(name = "code", value = "响应状态码")
    private Integer code;

    @ApiModelProperty(name = "message", value = "响应信息")
    private String message;

    @ApiModelProperty(name = "errorStatus", value = "错误状态")
    private Integer errorStatus;

    @ApiModelProperty(name = "errorMessage", value = "错误信息")
    private String errorMessage;

    @ApiModelProperty(name = "errorBody", value = "错误对象信息")
    private String errorBody;

    @ApiModelProperty(name = "changeDetails", value = "积分调整详情")
    private String changeDetails;


    @ApiModelProperty(name = "businessDescription", value = "积分类型描述")
    private String businessDescription;
}
