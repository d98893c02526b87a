package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelValuePO;

/*
 * @Description 等级权益值定义表 DAO方法
 */

public interface MbrBenefitsLevelValueMapper extends BaseMapper<MbrBenefitsLevelValuePO> {
}
