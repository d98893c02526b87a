package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrExtendDefPO;

/*
 * @Description 会员扩展定义DAO方法
 */

public interface MbrExtendDefMapper extends BaseMapper<MbrExtendDefPO> {
}
