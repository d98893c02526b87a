package com.quatatec.members.facade.service.inner;

import com.quatatec.couponfacade.models.vo.CouponListByMemberCodeRequestVO;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.MemberCouponVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.stereotype.Service;

/**
 * 会员优惠券接口
 */
@Service
public interface MemberCouponService {
    
    /**
     * 获取可用优惠券列表
     * @param couponListByMemberCodeRequestVO
     * @return
     */
    ResponseData queryMemberCouponList(CouponListByMemberCodeRequestVO couponListByMemberCodeRequestVO) throws MemberException;

    /**
     *  获取可用优惠券分享二维码
     * @param couponCode
     * @return
     */
    ResponseData<MemberCouponVo> queryMemberCoupon(String couponCode)  throws MemberException;

}
