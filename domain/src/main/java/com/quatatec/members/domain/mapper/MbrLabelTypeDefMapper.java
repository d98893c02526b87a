package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLabelTypeDefPO;

/*
 * @Description 会员标签类型定义DAO方法
 */

public interface MbrLabelTypeDefMapper extends BaseMapper<MbrLabelTypeDefPO> {
}
