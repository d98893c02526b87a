/*
 * Gives CRUD access to MbrIntegralBatchPO rows through the inherited BaseMapper methods only.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralBatchPO;

public interface MbrIntegralBatchMapper extends BaseMapper<MbrIntegralBatchPO> {
}
