package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLicensePlatePO;

/*
 * @Description 会员车牌DAO方法
 */

public interface MbrLicensePlateMapper extends BaseMapper<MbrLicensePlatePO> {
}
