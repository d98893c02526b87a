// Stand-in for the maker's couponfacade service: invalidates the coupons that one business (send type and business ids) gave a member.
package com.quatatec.couponfacade.models.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CouponInvalidRequestVO {

    private String sendType;
    private String memberCode;
    private Long companyId;
    private Long brandId;
    private List<Long> sendBussienIdList;
}
