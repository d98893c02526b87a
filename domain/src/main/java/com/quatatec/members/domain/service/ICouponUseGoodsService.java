package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponUseGoodsPO;

/**
 * <p>
 * t_coupon_use_goods
 * </p>
 *
 * 优惠券使用的商品
 */
public interface ICouponUseGoodsService extends IService<CouponUseGoodsPO> {

}
