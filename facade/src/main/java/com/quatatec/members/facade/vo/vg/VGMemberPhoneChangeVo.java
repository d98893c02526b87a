/*
 * Carries a request to replace the phone number on a member's card, keyed by company and card
 * number.
 */
package com.quatatec.members.facade.vo.vg;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class VGMemberPhoneChangeVo {
    /**
     * With no custom message here, the validator's default text is reported.
     */
    @NotNull
    private Long sysCompanyId;
    @NotEmpty(message = "会员的集团卡号必须填")
    private String cardNo;
    /**
     * Nothing checks that the two numbers differ.
     */
    @NotEmpty(message = "变更前的手机号必须填")
    private String oldPhone;
    @NotEmpty(message = "变更后的手机号必须填")
    private String newPhone;

}
