package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrIntegralBatchDetailPO;
import com.quatatec.members.feign.model.bo.MbrIntegralAddBatchTaskDetailRequestParam;

/**
 * <p>
 * 会员积分批量任务明细表 服务类
 * </p>
 */
public interface IMbrIntegralBatchDetailService extends IService<MbrIntegralBatchDetailPO> {

    /**
     * 会员积分批量任务明细表 添加
     * @param param
     * @return
     */
    String add(MbrIntegralAddBatchTaskDetailRequestParam param);

}
