package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLevelRecordPO;

/*
 * @Description 会员等级记录DAO方法
 */

public interface MbrLevelRecordMapper extends BaseMapper<MbrLevelRecordPO> {
}
