/*
 * Holds a member's card data plus a status code and message in one response object, with Swagger
 * annotations describing each field.
 */
package com.quatatec.members.facade.service.card.response;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; with no final fields, the
 * generated constructor takes no arguments.
 */
@Data
public class PerfectMemberDataResponseModel {

    @ApiModelProperty(name = "openId",value = "openId")
    private String openId;

    @ApiModelProperty(name = "levelCode",value = "等级code")
    private String levelCode;

    @ApiModelProperty(name = "countIntegral",value = "累计可用积分")
    private Integer countIntegral;

    @ApiModelProperty(name = "cardNo",value = "线上卡号")
    private String cardNo;

    @ApiModelProperty(name = "offlineCardNo",value = "线下卡号")
    private String offlineCardNo;

    @ApiModelProperty(name = "openStoreCode",value = "开卡门店编号")
    private String openStoreCode;

    @ApiModelProperty(name = "openGuideCode",value = "开卡导购编号")
    private String openGuideCode;

    /**
     * The status fields sit on the same object as the member data, so one response carries both.
     */
    @ApiModelProperty(name = "code",value = "响应状态码")
    private Integer code;

    @ApiModelProperty(name = "message",value = "响应信息")
    private String message;
}
