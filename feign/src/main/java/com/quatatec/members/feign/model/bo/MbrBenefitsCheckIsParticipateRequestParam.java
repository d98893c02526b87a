/*
 * Carries the benefit, level-definition and member codes for a participation check; each field
 * must be non-blank under bean validation.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;

/**
 * Lombok supplies accessors, equals, hashCode and toString; the all-args constructor takes the
 * three codes in declared order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrBenefitsCheckIsParticipateRequestParam {

    @ApiModelProperty("权益code")
    @NotBlank
    private String mbrBenefitsCode;

    @ApiModelProperty("等级code")
    @NotBlank
    private String mbrLevelDefCode;

    @ApiModelProperty("会员code")
    @NotBlank
    private String mbrMembersCode;
}
