/*
 * One member row from a search: card number, name, code, phone, level name and gender, with Lombok
 * accessors.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class MembersEsResponseVo {

    private String cardNo;

    private String name;

    private String memberCode;

    private String phone;

    private String levelName;

    private String gender;
}
