/*
 * Carries member code, phone, card number and erpId, all as text.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import lombok.Data;

@Data
public class MemberOpenCardResponseVo {

    private String memberCode;

    private String phone;

    private String cardNo;

    private String erpId;
}
