package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelRecordPO;

/*
 * @Description 等级权益记录表 DAO方法
 */

public interface MbrBenefitsLevelRecordMapper extends BaseMapper<MbrBenefitsLevelRecordPO> {
}
