package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.BasicFlightLogPO;

/**
 * <p>
 * t_basic_flight_log
 * </p>
 *
 * 航班日志记录
 */
public interface IBasicFlightLogService extends IService<BasicFlightLogPO> {
}
