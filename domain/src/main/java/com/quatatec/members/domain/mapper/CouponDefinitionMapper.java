package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponDefinitionPO;

/*
 * @Description 优惠券定义DAO方法
 */

public interface CouponDefinitionMapper extends BaseMapper<CouponDefinitionPO> {
}
