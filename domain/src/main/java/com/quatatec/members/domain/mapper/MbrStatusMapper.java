package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrStatusPO;

/*
 * @Description 会员状态信息DAO方法
 */

public interface MbrStatusMapper extends BaseMapper<MbrStatusPO> {
}
