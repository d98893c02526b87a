/*
 * Carries the data for adding a licence plate to a member, with Lombok generating the accessors
 * and both constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;

/**
 * The all-args constructor takes the fields in declaration order, so reordering fields changes its
 * signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrLicensePlateAddRequestParam {

    /**
     * The plate and member code must contain a non-whitespace character, but this is checked only
     * when a Bean Validation validator runs.
     */
    @ApiModelProperty(value = "车牌号")
    @NotBlank
    private String licensePlate;
    @ApiModelProperty(value = "会员code")
    @NotBlank
    private String mbrMembersCode;//会员code
    @ApiModelProperty(value = "车牌类型：1-燃油车牌，2-新能源车牌")
    private Integer type;
    @ApiModelProperty(value = "默认车牌：true-默认，false-非默认")
    private Boolean isDefault;
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    @ApiModelProperty(value = "创建人")
    private String userName;

}
