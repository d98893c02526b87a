/*
 * Lombok @Data bean holding a member profile update: erpId, a Long sysBrandId and profile fields
 * that are all Strings, so birthday is free text with no format enforced here.
 */
package com.quatatec.members.facade.service.card.request;

import lombok.Data;

@Data
public class MemberInfoUpdateOtherBrandVO {

    private String erpId;

    private Long sysBrandId;

    private String email;

    private String address;

    private String phone;

    private String birthday;

    private String city;

    private String name;

    private String province;

    private String county;

    private String idCard;

    private String remark;

    private String gender;

    private String serviceStoreCode;

    private String serviceGuideStoreCode;

    private String extend;
}
