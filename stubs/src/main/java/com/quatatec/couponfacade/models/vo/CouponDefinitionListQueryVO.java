// Stand-in for the maker's couponfacade service: the query for a page of coupon definitions.
package com.quatatec.couponfacade.models.vo;

import lombok.Data;

@Data
public class CouponDefinitionListQueryVO {
}
