package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CusCouponVerifyCodePO;

/**
 * <p>
 * t_cus_coupon_verify_code
 * </p>
 *
 * 优惠券抵/兑换码
 */
public interface ICusCouponVerifyCodeService extends IService<CusCouponVerifyCodePO> {

    /**
     * detailByVerifyCode
     * @param verifyCode
     * @return
     */
    CusCouponVerifyCodePO detailByVerifyCode(String verifyCode);
}
