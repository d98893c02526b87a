/*
 * One member record returned by the card-number query, with identity, phone, total points, and
 * expiring points with their time.
 */
package com.quatatec.members.facade.ur.vo;

import com.quatatec.members.facade.utils.EncryptPhone;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
@EncryptPhone
public class UrMemberCardInfoVo implements Serializable {

    private static final long serialVersionUID = 8374115511707040788L;

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String cardNo;

    @EncryptPhone
    private String phone;

    private String name;

    private Integer countIntegral;

    private Integer expiringIntegral;

    private Date expiringIntegralTime;


}
