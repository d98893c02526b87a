package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.BasicFlightLogPO;

/*
 * @Description 航班信息日志
 */

public interface BasicFlightLogMapper extends BaseMapper<BasicFlightLogPO> {
}
