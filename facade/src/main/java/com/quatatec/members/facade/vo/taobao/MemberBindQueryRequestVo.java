/*
 * Serializable request that asks whether a member can be bound for a brand and seller, identified
 * by plaintext mobile and nick. Lombok @Data generates accessors, equals and hashCode over all
 * seven instance fields.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MemberBindQueryRequestVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "品牌名称", name = "brandId", required = true)
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "卖家昵称", name = "sellerName", required = false)
    @NotNull
    private String sellerName;

    /**
     * The mobile and nick values are sent unmasked, so the receiver matches them directly rather
     * than through a hashed form.
     */
    @ApiModelProperty(value = "字符串 明文手机号码", name = "mobile", required = true)
    @NotNull
    private String mobile;

    @ApiModelProperty(value = "明文nick", name = "nick", required = true)
    @NotNull
    private String nick;

    /**
     * The openId, unionId and extend fields carry no validation constraint, so each may arrive as
     * null.
     */
    @ApiModelProperty(value = "openId", name = "openId", required = false)
    private String openId;

    @ApiModelProperty(value = "unionId", name = "unionId", required = false)
    private String unionId;

    @ApiModelProperty(value = "extend", name = "extend", required = false)
    private String extend;

}
