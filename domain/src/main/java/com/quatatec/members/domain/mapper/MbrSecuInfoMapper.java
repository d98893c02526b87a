package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrSecuInfoPO;

/*
 * @Description 会员第二信息DAO方法
 */

public interface MbrSecuInfoMapper extends BaseMapper<MbrSecuInfoPO> {
}
