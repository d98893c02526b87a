// Stand-in for the maker's couponfacade service: queries of the members' coupons.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.vo.CouponDetailModelVO;
import com.quatatec.couponfacade.models.vo.CouponFindCouponCountResponseVO;
import com.quatatec.couponfacade.models.vo.CouponListByMemberCodeRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CouponQueryServiceFeign {

    ResponseData<CouponDetailModelVO> findCouponByCouponCode(String couponCode);

    ResponseData<CouponFindCouponCountResponseVO> findCouponCountByMemberCode(String memberCode);

    ResponseData getCouponListByMemeberCode(CouponListByMemberCodeRequestVO vo);
}
