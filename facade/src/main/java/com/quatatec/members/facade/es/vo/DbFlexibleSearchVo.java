/*
 * Holds member lookup criteria: company and brand ids are required under bean validation, while
 * member code, card number, phone, erpId and unionId are optional keys. The returned field groups
 * default to a one-element array holding defaultField unless the caller replaces it. Lombok
 * generates the accessors.
 */
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.enums.MemberFieldEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotNull;

@ApiModel(value = "会员polarDb搜索标准")
@Data
public class DbFlexibleSearchVo {

    //会员组合返回字段
    @ApiModelProperty(name = "memberFieldEnums", value = "会员组合返回字段")
    private MemberFieldEnum[] memberFieldEnums ={MemberFieldEnum.defaultField};

    @ApiModelProperty(name = "sysCompanyId", value = "公司id")
    @NotNull
    private Long sysCompanyId;

    @ApiModelProperty(name = "brandId", value = "品牌id")
    @NotNull
    private Long brandId;

    @ApiModelProperty(name = "memberCode", value = "会员code")
    private String memberCode;

    @ApiModelProperty(name = "cardNo", value = "卡号")
    private String cardNo;

    @ApiModelProperty(name = "phone", value = "手机号")
    private String phone;

    @ApiModelProperty(name = "erpId", value = "erpId")
    private String erpId;

    @ApiModelProperty(name = "unionId", value = "unionId")
    private String unionId;

}
