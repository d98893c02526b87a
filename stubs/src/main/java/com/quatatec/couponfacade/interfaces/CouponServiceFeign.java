// Stand-in for the maker's couponfacade service: coupon operations (invalidation).
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.vo.CouponInvalidRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CouponServiceFeign {

    ResponseData<String> invalid(CouponInvalidRequestVO vo);
}
