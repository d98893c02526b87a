/*
 * Plain Lombok data holder for a member's card, identity and WeChat ids. Unlike its siblings it is
 * not Serializable.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MemberElectCardResponseVo {

    private Long sysCompanyId;

    private Long brandId;

    private Long CountIntegral;

    private String memberCode;

    private String cardStatus;

    private String wxUnionId;

    private String wxOpenId;

    private String phone;

    private Integer cardUseStatus;
}
