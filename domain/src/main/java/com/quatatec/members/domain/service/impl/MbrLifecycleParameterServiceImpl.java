/*
 * Maintains a single settings row of member lifecycle and level parameters. detail reads the first
 * row of the table. save inserts that row when none exists; otherwise it updates, on the row
 * found, only the group of fields that the request's businessType selects. Both paths record who
 * made the change and when.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrLifecycleParameterMapper;
import com.quatatec.members.domain.model.entity.MbrLifecycleParameterPO;
import com.quatatec.members.domain.service.IMbrLifecycleParameterService;
import com.quatatec.members.feign.model.bo.MbrLifecycleParameterSaveRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员参数设置表 服务实现类
 * </p>
 *
 */
@Service
public class MbrLifecycleParameterServiceImpl extends ServiceImpl<MbrLifecycleParameterMapper, MbrLifecycleParameterPO> implements IMbrLifecycleParameterService {

private static final Logger log = LoggerFactory.getLogger(MbrLifecycleParameterServiceImpl.class);

    @Override
    public MbrLifecycleParameterPO detail() {
        // All rows are loaded and the first one is taken, so the table is treated as holding one
        // settings row; an empty table gives null.
        List<MbrLifecycleParameterPO> list = list();
        return !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public boolean save(MbrLifecycleParameterSaveRequestParam param) {
        log.info("MbrLifecycleParameterServiceImpl.save param:{}", JacksonUtil.bean2Json(param));
        MbrLifecycleParameterPO po = detail();
        if (po == null) {
           po = new MbrLifecycleParameterPO();
            // On the first save every property with a matching name is copied, whatever
            // businessType says, so the new row gets both groups at once.
            BeanUtils.copyProperties(param, po);
            po.setMbrLifecycleParameterCode(BusinessNoUtils.getSystemNo());
            po.setCreateDate(LocalDateTime.now());
            po.setCreateUserName(param.getUserName());
            po.setCreateUserCode(param.getUserCode());
            // po is of the entity type, so this call resolves to the inherited save(entity) insert
            // and not back to this method.
            return this.save(po);
        } else {
            updatePoFields(po, param);
            LambdaQueryWrapper<MbrLifecycleParameterPO> wrapper = new LambdaQueryWrapper<>();
            // The update is matched by the row's own code, which comes from detail and not from
            // the request.
            wrapper.eq(MbrLifecycleParameterPO::getMbrLifecycleParameterCode, po.getMbrLifecycleParameterCode());
            return super.update(po, wrapper);
        }
    }
    private void updatePoFields(MbrLifecycleParameterPO po, MbrLifecycleParameterSaveRequestParam param) {
        // businessType 1 updates the lifecycle stage values and 2 updates the level settings; any
        // other value, including null, changes only the modification fields below.
        if(Integer.valueOf(1).equals(param.getBusinessType())) {
            po.setNewMember(param.getNewMember());
            po.setActiveMember(param.getActiveMember());
            po.setSilenceMember(param.getSilenceMember());
            po.setClosetoSleepMember(param.getClosetoSleepMember());
            po.setSleepMember(param.getSleepMember());
            po.setLossMember(param.getLossMember());
            po.setUnconsumedMember(param.getUnconsumedMember());
            po.setOldMember(param.getOldMember());
        } else if(Integer.valueOf(2).equals(param.getBusinessType())) {
            po.setDefaultLevelCode(param.getDefaultLevelCode());
            po.setUpLevelProtectionStatus(param.getUpLevelProtectionStatus());
            po.setUpLevelProtectionTime(param.getUpLevelProtectionTime());
            po.setDownLevelProtectionStatus(param.getDownLevelProtectionStatus());
            po.setDownLevelProtectionTime(param.getDownLevelProtectionTime());
            po.setLevelRuleInfo(param.getLevelRuleInfo());
        }
        po.setModifiedDate(LocalDateTime.now());
        po.setModifiedUserCode(param.getUserCode());
        po.setModifiedUserName(param.getUserName());
    }
}
