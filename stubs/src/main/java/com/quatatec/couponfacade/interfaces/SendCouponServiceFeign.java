// Stand-in for the maker's couponfacade service: sends coupons to members.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.vo.SendCouponAsyncSimpleRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface SendCouponServiceFeign {

    ResponseData<String> asyncSimple(SendCouponAsyncSimpleRequestVO vo);
}
