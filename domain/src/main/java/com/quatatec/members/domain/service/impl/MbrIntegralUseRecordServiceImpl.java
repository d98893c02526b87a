package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrIntegralUseRecordMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralUseRecordPO;
import com.quatatec.members.domain.service.IMbrIntegralUseRecordService;

import org.springframework.stereotype.Service;

/**
 * 积分使用记录 服务实现类
 */
@Service
public class MbrIntegralUseRecordServiceImpl extends ServiceImpl<MbrIntegralUseRecordMapper, MbrIntegralUseRecordPO> implements IMbrIntegralUseRecordService {

}
