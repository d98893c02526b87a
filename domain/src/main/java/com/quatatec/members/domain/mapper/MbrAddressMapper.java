package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrAddressPO;

/*
 * @Description 会员收货地址表 DAO方法
 */

public interface MbrAddressMapper extends BaseMapper<MbrAddressPO> {
}
