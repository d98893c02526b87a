/*
 * Serializable request to bind or unbind a Taobao nick to a brand member, carrying the brand,
 * seller, nick, operation type and plaintext mobile. Lombok @Data supplies accessors and
 * value-based equality.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MemberBindRequestVo implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "品牌名称", name = "brandId", required = true)
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "卖家昵称", name = "sellerName", required = false)
    @NotNull
    private String sellerName;

    @ApiModelProperty(value = "淘宝昵称", name = "taobaoNick", required = true)
    @NotNull
    private String taobaoNick;

    /**
     * The type field is a String, so callers send the codes as text, such as "1" to bind or "2" to
     * unbind. Only null is rejected here.
     */
    @ApiModelProperty(value = "操作类型，1-绑定，2-解绑", name = "type", required = true)
    @NotNull
    private String type;

    @ApiModelProperty(value = "字符串 明文手机号码", name = "mobile", required = true)
    @NotNull
    private String mobile;

    /**
     * The optional identifiers and extension data have no constraint and may be null.
     */
    @ApiModelProperty(value = "openId", name = "openId", required = false)
    private String openId;

    @ApiModelProperty(value = "unionId", name = "unionId", required = false)
    private String unionId;

    @ApiModelProperty(value = "extend", name = "extend", required = false)
    private String extend;


}
