package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralRegistrationPO;

/*
 * @Description 会员积分登记DAO方法
 */

public interface MbrIntegralRegistrationMapper extends BaseMapper<MbrIntegralRegistrationPO> {
}
