package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CusCouponVerifyCodePO;

/*
 * @Description 会员优惠券核销码 DAO方法
 */

public interface CusCouponVerifyCodeMapper extends BaseMapper<CusCouponVerifyCodePO> {
}
