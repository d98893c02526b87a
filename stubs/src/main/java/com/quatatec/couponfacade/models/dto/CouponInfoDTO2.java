// Stand-in for the maker's couponfacade service: one coupon of a member card (callers copy it onto CouponEntityPO by property name).
package com.quatatec.couponfacade.models.dto;

import lombok.Data;

@Data
public class CouponInfoDTO2 {
}
