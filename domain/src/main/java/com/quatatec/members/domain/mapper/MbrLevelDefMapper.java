package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLevelDefPO;

/*
 * @Description 会员等级定义DAO方法
 */

public interface MbrLevelDefMapper extends BaseMapper<MbrLevelDefPO> {
}
