/*
 * Gives CRUD access to CouponManualPO rows through the inherited BaseMapper methods only.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponManualPO;

public interface CouponManualMapper extends BaseMapper<CouponManualPO> {
}
