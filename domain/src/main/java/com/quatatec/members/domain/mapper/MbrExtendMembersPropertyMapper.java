package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrExtendMembersPropertyPO;

/*
 * @Description 会员扩展属性信息DAO方法
 */

public interface MbrExtendMembersPropertyMapper extends BaseMapper<MbrExtendMembersPropertyPO> {
}
