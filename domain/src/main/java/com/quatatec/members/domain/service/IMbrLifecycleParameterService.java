/*
 * Declares the member lifecycle parameter service. detail takes no key, and save overloads the
 * generic IService save by taking a request parameter instead of MbrLifecycleParameterPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrLifecycleParameterPO;
import com.quatatec.members.feign.model.bo.MbrLifecycleParameterSaveRequestParam;

/**
 * <p>
 * mbr_会员生命周期参数 服务类
 * </p>
 *
 */
public interface IMbrLifecycleParameterService extends IService<MbrLifecycleParameterPO> {

    MbrLifecycleParameterPO detail();

    boolean save(MbrLifecycleParameterSaveRequestParam saveRequestDTO);

}
