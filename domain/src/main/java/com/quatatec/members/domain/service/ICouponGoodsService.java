package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponGoodsPO;

import java.util.List;

/**
 * <p>
 * t_coupon_goods
 * </p>
 *
 * 内部平台券商品名称
 */
public interface ICouponGoodsService extends IService<CouponGoodsPO> {

    /**
     * list
     * @param couponGoodsMerchantCode
     * @return
     */
    List<CouponGoodsPO> list(String couponGoodsMerchantCode);
}
