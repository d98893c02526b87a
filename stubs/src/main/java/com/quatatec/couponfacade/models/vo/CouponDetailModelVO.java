// Stand-in for the maker's couponfacade service: a coupon with its details.
package com.quatatec.couponfacade.models.vo;

import com.quatatec.couponfacade.models.po.CouponEntityPO;
import lombok.Data;

@Data
public class CouponDetailModelVO {

    private CouponEntityPO couponEntityPO;
}
