/*
 * Reply of a card number lookup, holding member code, phone and name, with Lombok-generated
 * accessors.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class MemberResponseCardNoVo {

    private String memberCode;

    private String phone;

    private String name;
}
