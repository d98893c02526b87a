package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponGoodsMerchantPO;
import com.quatatec.members.feign.model.bo.CouponListGoodsMerchantReq;

/**
 * <p>
 * t_coupon_goods_merchant
 * </p>
 *
 *优惠券与商品关联商家查询
 */
public interface ICouponGoodsMerchantService extends IService<CouponGoodsMerchantPO> {

    /**
     * 列表查询
     * @return
     */
    IPage<CouponGoodsMerchantPO> list(CouponListGoodsMerchantReq requestParam);
}
