// Stand-in for the maker's couponfacade service: a request to send one coupon of a definition to a member.
package com.quatatec.couponfacade.models.vo;

import lombok.Data;

@Data
public class SendCouponAsyncSimpleRequestVO {

    private Long brandId;
    private String businessName;
    private Long companyId;
    private Long couponDefinitionId;
    private String memberCode;
    private Long sendBussienId;
    private String sendType;
}
