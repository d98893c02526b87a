/*
 * Carries a member code, card number and phone, all as text.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class OpenApiOpenCardResponseVo {

    private String memberCode;

    private String cardNo;

    private String phone;
}
