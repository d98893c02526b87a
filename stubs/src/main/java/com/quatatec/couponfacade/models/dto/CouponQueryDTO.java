// Stand-in for the maker's couponfacade service: the query for the coupons of a member card.
package com.quatatec.couponfacade.models.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CouponQueryDTO {

    private Long sysCompanyId;
    private Long brandId;
    private String cardCode;
    private Integer couponStatus;
}
