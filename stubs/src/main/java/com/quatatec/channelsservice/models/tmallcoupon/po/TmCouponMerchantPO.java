// Stand-in for the maker's channelsservice service: TmCouponMerchantPO.
package com.quatatec.channelsservice.models.tmallcoupon.po;

import lombok.Data;

@Data
public class TmCouponMerchantPO {

    private Long brandId;
    private String sellerName;
}
