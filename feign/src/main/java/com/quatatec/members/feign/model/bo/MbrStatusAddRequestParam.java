/*
 * Request body for giving a member a list status, keyed by card number or phone number. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class MbrStatusAddRequestParam {

    /**
     * 会员条件
     */
    @ApiModelProperty("会员条件，卡号或者手机号")
    @NotBlank
    private String condition;

    /**
     * 会员条件加密
     */
    @ApiModelProperty("会员条件加密")
    @NotBlank
    private String conditionCrypto;

    /**
     * 类型: 1-黑名单 2-白名单
     */
    @ApiModelProperty("类型: 1-黑名单 2-白名单")
    private Integer statusFlag;

    /**
     * 操作原因
     */
    @ApiModelProperty("操作原因")
    private String cause;

    /**
     * 操作人code
     */
    @ApiModelProperty("操作人code")
    private String userCode;

    /**
     * 操作人
     */
    @ApiModelProperty("操作人")
    private String userName;


}
