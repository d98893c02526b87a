/*
 * Carries a card number plus the brand id and company id.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MemberCardBindWxRequestVo {

    private String cardNo;

    private Long brandId;

    private Long sysCompanyId;
}
