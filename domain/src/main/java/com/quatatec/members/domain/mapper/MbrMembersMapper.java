package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrMembersPO;

/*
 * @Description 会员信息DAO方法
 */

public interface MbrMembersMapper extends BaseMapper<MbrMembersPO> {
}
