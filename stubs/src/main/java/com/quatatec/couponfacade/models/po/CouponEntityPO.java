// Stand-in for the maker's couponfacade service: a coupon given to a member.
package com.quatatec.couponfacade.models.po;

import lombok.Data;

@Data
public class CouponEntityPO {

    private String couponCode;
    private Long couponDefinitionId;
    private Long companyId;
    private Long brandId;
    private String memberCode;
    private String sendType;
    private Long sendBussienId;
    private String businessName;
    /** 10 = usable, 40 = invalidated. */
    private Integer couponStatus;
    private String useStoreId;
}
