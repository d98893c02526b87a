// Stand-in for the maker's couponfacade service: the query for the coupons of a member.
package com.quatatec.couponfacade.models.vo;

import lombok.Data;

@Data
public class CouponListByMemberCodeRequestVO {

    private String memberCode;
}
