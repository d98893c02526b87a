package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.BasicFlightLogMapper;
import com.quatatec.members.domain.model.entity.BasicFlightLogPO;
import com.quatatec.members.domain.service.IBasicFlightLogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 航班动态表扩展表 服务实现类
 * </p>
 *
 */
@Service
public class BasicFlightLogServiceImpl extends ServiceImpl<BasicFlightLogMapper, BasicFlightLogPO> implements IBasicFlightLogService {

}
