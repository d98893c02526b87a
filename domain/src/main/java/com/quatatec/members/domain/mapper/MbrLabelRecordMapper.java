package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLabelRecordPO;

/*
 * @Description 会员标签记录DAO方法
 */

public interface MbrLabelRecordMapper extends BaseMapper<MbrLabelRecordPO> {
}
