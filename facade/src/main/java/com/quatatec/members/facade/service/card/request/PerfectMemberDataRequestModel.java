/*
 * Lombok @Data request bean with member identifiers (memberCode, brandId, erpId, offlineCardNo)
 * and profile fields; nothing here requires any of them to be set.
 */
package com.quatatec.members.facade.service.card.request;

import com.quatatec.members.facade.enums.BasePropertyEnum;
import java.util.Date;
import lombok.Data;

@Data
public class PerfectMemberDataRequestModel {

    private String memberCode;

    private Long brandId;

    private String erpId;

    private String offlineCardNo;

    private BasePropertyEnum basePropertyEnum;

    private String name;

    private String province;

    private String city;

    private String county;

    private String address;

    private String gender;

    private String email;

    private String phone;

    private String areaCode;

    /**
     * birthday and birthdayMd are set separately, and the bean does not keep them consistent.
     */
    private Date birthday;

    private String unionId;

    private String birthdayMd;
}
