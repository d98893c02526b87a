/*
 * Request payload carrying a member code with an identity-card name and number; Lombok generates
 * constructors, a builder, accessors and toString, and the @NotBlank rules apply only when the
 * object is validated.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
@Data
public class MbrMemberRealVerificationRequestParam {

    /**
     * Null, empty or whitespace-only values fail validation, as for the two fields below.
     */
    @NotBlank
    @ApiModelProperty(value = "会员表code")
    private String mbrMembersCode;

    @NotBlank
    @ApiModelProperty(value = "身份证姓名")
    private String idCardName;

    @NotBlank
    @ApiModelProperty(value = "身份证号")
    private String idCardNumber;
}
