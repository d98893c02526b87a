/*
 * Creates member points batch tasks and records their progress in MbrIntegralBatchPO rows keyed by
 * a generated mbrIntegralBatchCode. add inserts the task with only its name and creator, then
 * returns the code, or null if save fails. updateStatus, called with that code, sets the status
 * and adds the given counts to the stored totals.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrIntegralBatchMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralBatchPO;
import com.quatatec.members.domain.service.IMbrIntegralBatchService;
import com.quatatec.members.feign.model.bo.MbrIntegralAddBatchTaskRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员积分批量任务表 服务实现类
 * </p>
 */
@Slf4j
@Service
public class MbrIntegralBatchServiceImpl extends ServiceImpl<MbrIntegralBatchMapper, MbrIntegralBatchPO> implements IMbrIntegralBatchService {

    @Override
    public String add(MbrIntegralAddBatchTaskRequestParam param) {
        log.info("MbrIntegralBatchServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        String mbrIntegralBatchCode = BusinessNoUtils.getSystemNo();
        MbrIntegralBatchPO po = new MbrIntegralBatchPO();
        po.setMbrIntegralBatchCode(mbrIntegralBatchCode);
        po.setTaskName(param.getTaskName());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // Status and both counters are not set here, only name, creator and time.
        po.setCreateDate(LocalDateTime.now());
        if (this.save(po)) {
            return mbrIntegralBatchCode;
        }
        return null;
    }

    @Override
    public boolean updateStatus(String mbrIntegralBatchCode, Integer status, Integer successCount, Integer failCount) {
        LambdaUpdateWrapper<MbrIntegralBatchPO> updateWrapper = new LambdaUpdateWrapper<>();
        // Only the row with this code is touched, and status is always written, even when null.
        updateWrapper.eq(MbrIntegralBatchPO::getMbrIntegralBatchCode,mbrIntegralBatchCode)
                .set(MbrIntegralBatchPO::getStatus,status);
        // Counts are increments: a stored fail_count of 2 with failCount 1 becomes 3. A null count
        // skips that column.
        if (successCount != null) {
            updateWrapper.setSql("success_count = success_count + " + successCount);
        }
        if (failCount != null) {
            updateWrapper.setSql("fail_count = fail_count + " + failCount);
        }
        // With a null entity, only the wrapper's SET and WHERE are used, so the version column is
        // neither checked nor raised. The result is true when a row changed.
        return this.update(null, updateWrapper);
    }

}
