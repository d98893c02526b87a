package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponExternalSumPO;

/*
 * @Description 外部优惠券类别定义DAO方法
 */

public interface CouponExternalSumMapper extends BaseMapper<CouponExternalSumPO> {
}
