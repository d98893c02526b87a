package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrSecuInfoPO;

/**
 * <p>
 * 与安全相关的用户表 服务类
 * </p>
 *
 */
public interface IMbrSecuInfoService extends IService<MbrSecuInfoPO> {

    /**
     * Keyed by messageSequenceId, not by a member code.
     */
    MbrSecuInfoPO detail(String messageSequenceId);

}
