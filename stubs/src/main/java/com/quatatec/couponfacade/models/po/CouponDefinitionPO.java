// Stand-in for the maker's couponfacade service: a coupon definition (a kind of coupon).
package com.quatatec.couponfacade.models.po;

import lombok.Data;

@Data
public class CouponDefinitionPO {
}
