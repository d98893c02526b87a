/*
 * Returns one member's card, profile, region, level, store and guide data with points and balance.
 * Sex and valid are text while cardUseStatus and countIntegral are Integer, and balance is a
 * BigDecimal for exact amounts.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class MemberQueryResponseVo {

    private String cardNo;

    private String memberCode;

    private String name;

    private String phone;

    private String idCard;

    private String sex;

    private String valid;

    private String email;

    private String remark;

    private Integer cardUseStatus;

    private String erpId;

    private String unionId;

    private String birthday;

    private String province;

    private String city;

    private String county;

    private Integer countIntegral;

    private BigDecimal balance;

    private String levelCode;

    private String levelName;

    private String storeCode;

    private String guideCode;
}
