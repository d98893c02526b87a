package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrIntegralBatchPO;
import com.quatatec.members.feign.model.bo.MbrIntegralAddBatchTaskRequestParam;

/**
 * <p>
 * 会员积分批量任务表 服务类
 * </p>
 */
public interface IMbrIntegralBatchService extends IService<MbrIntegralBatchPO> {

    /**
     * 会员积分批量任务表 添加
     * @param param
     * @return
     */
    String add(MbrIntegralAddBatchTaskRequestParam param);

    /**
     * 会员积分批量任务表 更新状态
     * @param mbrIntegralBatchCode
     * @param status
     * @param successCount
     * @param failCount
     * @return
     */
    boolean updateStatus(String mbrIntegralBatchCode,Integer status,Integer successCount,Integer failCount);

}
