// Stand-in for the maker's couponfacade service: a batch coupon sending request (carried in a gift bag).
package com.quatatec.couponfacade.models.vo;

import lombok.Data;

@Data
public class SendCouponQuotaBatchRequestVO {
}
