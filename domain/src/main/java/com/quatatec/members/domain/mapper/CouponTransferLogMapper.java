package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponTransferLogPO;

/*
 * @Description 优惠券转赠记录 DAO方法
 */

public interface CouponTransferLogMapper extends BaseMapper<CouponTransferLogPO> {
}
