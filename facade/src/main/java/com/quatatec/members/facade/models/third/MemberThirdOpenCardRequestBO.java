/*
 * Carries one member's card-opening request from an outside system: phone, source, store and guide
 * codes, profile, address, level and extra properties. @Data gives accessors, and with no final
 * fields its generated constructor takes no arguments. Callers therefore fill it through setters,
 * and any field may stay null.
 */
package com.quatatec.members.facade.models.third;

import java.util.Date;
import lombok.Data;

@Data
public class MemberThirdOpenCardRequestBO {

    private String phone;

    private Integer source;

    private Long sysCompanyId;

    private String storeCode;

    private String guideCode;

    private String serviceStoreCode;

    private String serviceGuideCode;

    private String serviceGuidePhone;

    private Date openCardTime;

    private String cardNo;

    private String name;

    private Integer sex;

    private String email;

    private String idCard;

    private String birthday;

    private String province;

    private String city;

    private String county;

    private String address;

    private Integer valid;

    private String remark;

    private String offlineCompanyCode;

    private String brandCode;

    private String levelCode;

    private String inviterPhone;

    private String extendProperty;

    private String openId;
}
