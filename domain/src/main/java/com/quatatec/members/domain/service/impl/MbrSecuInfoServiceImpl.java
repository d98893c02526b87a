/*
 * Looks up a single security-info record by its message sequence id through MyBatis-Plus.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrSecuInfoMapper;
import com.quatatec.members.domain.model.entity.MbrSecuInfoPO;
import com.quatatec.members.domain.service.IMbrSecuInfoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class MbrSecuInfoServiceImpl extends ServiceImpl<MbrSecuInfoMapper, MbrSecuInfoPO> implements IMbrSecuInfoService {

    private static final Logger log = LoggerFactory.getLogger(MbrSecuInfoServiceImpl.class);

    @Override
    public MbrSecuInfoPO detail(String messageSequenceId) {
        log.info("MbrSecuInfoServiceImpl.detail:{}", messageSequenceId);
        LambdaQueryWrapper<MbrSecuInfoPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrSecuInfoPO::getMessageSequenceId, messageSequenceId);
        // getOne with a wrapper returns null when no row has this id and throws if more than one
        // does, so the id must identify at most one row.
        return getOne(queryWrapper);
    }
}
