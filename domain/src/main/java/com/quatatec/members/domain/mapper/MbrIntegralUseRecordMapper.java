package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralUseRecordPO;

/*
 * @Description 会员积分抵扣记录(积分使用记录)DAO方法
 */

public interface MbrIntegralUseRecordMapper extends BaseMapper<MbrIntegralUseRecordPO> {
}
