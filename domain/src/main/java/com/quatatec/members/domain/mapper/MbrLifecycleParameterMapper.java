package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLifecycleParameterPO;

/*
 * @Description 会员生命周期参数DAO方法
 */

public interface MbrLifecycleParameterMapper extends BaseMapper<MbrLifecycleParameterPO> {
}
