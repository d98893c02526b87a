/*
 * Holds the fields a client sends to register an electronic member card against a card template.
 * Swagger annotations document each field, and Bean Validation marks the template id and mobile as
 * required.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, so every field is read and
 * written through those accessors.
 */
@Data
public class MemberElectCardRequestVo {

    @ApiModelProperty(value = "卡套id",name = "cardId",required = true)
    @NotNull
    private String cardId;

    @ApiModelProperty(value = "昵称",name = "electCardName",required = false)
    private String electCardName;

    /**
     * Mobile is required by annotation but is not checked for format here.
     */
    @ApiModelProperty(value = "手机号",name = "electCardMobile",required = true)
    @NotNull
    private String electCardMobile;

    @ApiModelProperty(value = "生日",name = "electCardBirthday",required = false)
    private Date electCardBirthday;

    @ApiModelProperty(value = "邮箱",name = "electCardEmail",required = false)
    private String electCardEmail;

    /**
     * Any Integer or null is accepted here; the meanings of 1 to 3 come only from the
     * documentation.
     */
    @ApiModelProperty(value = "性别,女:1 男:2 未知:3",name = "electCardSex",required = false)
    private Integer electCardSex;

    @ApiModelProperty(value = "地址",name = "electCardAddress",required = false)
    private String electCardAddress;

    @ApiModelProperty(value = "code",name = "code",required = false)
    private String code;

    /**
     * The WeChat identifiers are optional and may both be null.
     */
    @ApiModelProperty(value = "wxOpenId",name = "wxOpenId",required = false)
    private String wxOpenId;
    @ApiModelProperty(value = "wxUnionId",name = "wxUnionId",required = false)
    private String wxUnionId;
    @ApiModelProperty(value = "推荐人会员code",name = "recommendMemberCode",required = false)
    private String recommendMemberCode;
}
