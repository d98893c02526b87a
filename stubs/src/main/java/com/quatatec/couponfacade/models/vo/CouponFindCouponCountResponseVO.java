// Stand-in for the maker's couponfacade service: how many usable coupons a member has.
package com.quatatec.couponfacade.models.vo;

import lombok.Data;

@Data
public class CouponFindCouponCountResponseVO {

    private Integer couponCount;
}
