/*
 * Carries a member's name, phone and member code, all as text.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MemberIntegralInfoVO {

    private String name;

    private String phone;

    private String memberCode;
}
