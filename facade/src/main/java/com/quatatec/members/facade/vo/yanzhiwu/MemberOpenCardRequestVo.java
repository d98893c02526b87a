/*
 * Carries a member card opening request: shop id, company id, brand code, ERP id, phone, level
 * code, Integer source, inviter phone, WeChat ids, store and guide codes for opening and service,
 * open time, card number, profile and address fields, validity, remark and offline company code.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import java.util.Date;
import lombok.Data;

@Data
public class MemberOpenCardRequestVo {

    private String shopId;

    private Long sysCompanyId;

    private String brandCode;

    private String erpId;

    private String phone;

    private String levelCode;

    private Integer source;

    private String inviterPhone;

    /**
     * Extended properties arrive as one string, not as the ExtendPropertySingleVO list the other
     * open-card requests use.
     */
    private String extendProperty;

    private String openId;

    private String wxOpenId;

    private String unionId;

    private String wxAccountId;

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
}
