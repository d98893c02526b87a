package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelPO;

/*
 * @Description 等级权益定义表 DAO方法
 */

public interface MbrBenefitsLevelMapper extends BaseMapper<MbrBenefitsLevelPO> {
}
