/*
 * Member lookup filters by brand, company, member code, phone or card number, plus a free-form
 * conditions string.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class AgentMemberQueryVO {

    private Long brandId;

    private Long sysCompanyId;

    private String memberCode;

    private String phone;

    private String cardNo;

    private String conditions;
}
