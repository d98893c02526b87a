/*
 * Carries a member's identifying keys (card code, mobile number, openid, company and brand ids)
 * with profile fields to update; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.ur.vo;

import java.util.Date;
import lombok.Data;

@Data
public class UrMemberUpdateInfoRequestVo {

    private String cardCode;

    private String mobileTel;

    private Long sysCompanyId;

    private Long brandId;

    private String wxOpenId;

    private String customerName;

    private String sex;

    private String province;

    private String city;

    private String district;

    private String email;

    private Date birthday;
}
