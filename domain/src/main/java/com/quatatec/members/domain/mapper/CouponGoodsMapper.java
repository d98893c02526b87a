package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponGoodsPO;

/*
 * @Description 优惠券可使用商品DAO方法
 */

public interface CouponGoodsMapper extends BaseMapper<CouponGoodsPO> {
}
