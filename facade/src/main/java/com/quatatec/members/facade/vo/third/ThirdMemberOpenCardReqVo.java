/*
 * Carries a member card opening request keyed by yzOpenId: phone, Integer source, company id,
 * brand code, yzLevelName, store and guide codes, card number, profile and address fields, open
 * time, valid flag, remark and offline company code.
 */
package com.quatatec.members.facade.vo.third;

import java.util.Date;
import lombok.Data;

@Data
public class ThirdMemberOpenCardReqVo {

    private String yzOpenId;

    private String phone;

    private Integer source;

    private Long sysCompanyId;

    private String brandCode;

    private String yzLevelName;

    private String storeCode;

    private String guideCode;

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

    private Date openCardTime;

    private Integer valid;

    private String remark;

    private String offlineCompanyCode;
}
