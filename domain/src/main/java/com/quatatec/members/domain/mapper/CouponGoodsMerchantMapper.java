package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponGoodsMerchantPO;

/*
 * @Description 优惠券定义可使用店铺 DAO方法
 */

public interface CouponGoodsMerchantMapper extends BaseMapper<CouponGoodsMerchantPO> {
}
