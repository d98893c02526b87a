// Stand-in for the maker's couponfacade service: the coupons of a member card.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.dto.CouponInfoDTO2;
import com.quatatec.couponfacade.models.dto.CouponQueryDTO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface CouponEntityServiceFeign {

    ResponseData<List<CouponInfoDTO2>> listCoupon2(CouponQueryDTO dto);
}
