/*
 * Carries a Taobao member registration request; @Data generates getters, setters, equals, hashCode
 * and toString, and Swagger annotations describe each field for the API docs.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MemberRegisterRequestVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "品牌名称",name = "brandId",required = true)
    @NotNull
    private java.lang.Long brandId;

    @ApiModelProperty(value = "卖家昵称",name = "sellerName",required = false)
    @NotNull
    private java.lang.String sellerName;

    @ApiModelProperty(value = "淘宝昵称",name = "taobaoNick",required = true)
    @NotNull
    private java.lang.String taobaoNick;

    /**
     * Holds the mobile number as a plaintext string, not masked.
     */
    @ApiModelProperty(value = "字符串 明文手机号码",name = "mobile",required = true)
    @NotNull
    private java.lang.String mobile;

    /**
     * openId, unionId and extend have no constraint and may be null.
     */
    @ApiModelProperty(value = "openId",name = "openId",required = false)
    private java.lang.String openId;

    @ApiModelProperty(value = "unionId",name = "unionId",required = false)
    private java.lang.String unionId;

    @ApiModelProperty(value = "extend",name = "extend",required = false)
    private java.lang.String extend;
}
