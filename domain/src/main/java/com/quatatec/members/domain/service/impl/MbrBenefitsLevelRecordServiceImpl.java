/*
 * Fetches a member's usage records for one benefit at one level, limited to records created on or
 * after a given time.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrBenefitsLevelRecordMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelRecordPO;
import com.quatatec.members.domain.service.IMbrBenefitsLevelRecordService;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员权益等级使用信息表 服务实现类
 * </p>
 */
@Service
public class MbrBenefitsLevelRecordServiceImpl extends ServiceImpl<MbrBenefitsLevelRecordMapper, MbrBenefitsLevelRecordPO> implements IMbrBenefitsLevelRecordService {

    private static final Logger log = LoggerFactory.getLogger(MbrBenefitsLevelRecordServiceImpl.class);

    @Override
    public List<MbrBenefitsLevelRecordPO> getRecordByLevel(String mbrBenefitsCode, String mbrLevelDefCode, String mbrMembersCode, LocalDateTime limitDate) {
        log.info("MbrBenefitsLevelRecordServiceImpl.getRecordByLevel:{},{},{},{}", mbrBenefitsCode, mbrLevelDefCode, mbrMembersCode, limitDate);
        LambdaQueryWrapper<MbrBenefitsLevelRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrBenefitsLevelRecordPO::getMbrBenefitsCode, mbrBenefitsCode);
        queryWrapper.eq(MbrBenefitsLevelRecordPO::getMbrLevelDefCode, mbrLevelDefCode);
        queryWrapper.eq(MbrBenefitsLevelRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.ge(MbrBenefitsLevelRecordPO::getCreateDate, limitDate);
        // Returns every matching row in no guaranteed order; an empty list means there is no
        // record since limitDate.
        return this.list(queryWrapper);
    }
}
