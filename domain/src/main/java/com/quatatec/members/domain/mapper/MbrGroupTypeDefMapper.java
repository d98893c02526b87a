package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrGroupTypeDefPO;

/*
 * @Description 会员分组类型信息(一级)DAO方法
 */

public interface MbrGroupTypeDefMapper extends BaseMapper<MbrGroupTypeDefPO> {
}
