/*
 * Gives CRUD access to CouponManualCouponPO rows through the inherited MyBatis-Plus BaseMapper
 * methods, with no custom queries.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponManualCouponPO;

public interface CouponManualCouponMapper extends BaseMapper<CouponManualCouponPO> {
}
