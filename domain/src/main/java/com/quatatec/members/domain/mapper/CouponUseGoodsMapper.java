package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponUseGoodsPO;

/*
 * @Description 优惠券使用商品 DAO方法
 */

public interface CouponUseGoodsMapper extends BaseMapper<CouponUseGoodsPO> {
}
