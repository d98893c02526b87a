/*
 * Lombok bean carrying a member's code, card number, phone and name.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

@Data
public class MemberBo {

    private String memberCode;

    private String cardNo;

    private String phone;

    private String name;
}
