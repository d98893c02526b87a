package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrFrozenRecordPO;

/*
 * @Description 会员冻结记录DAO方法
 */

public interface MbrFrozenRecordMapper extends BaseMapper<MbrFrozenRecordPO> {
}
