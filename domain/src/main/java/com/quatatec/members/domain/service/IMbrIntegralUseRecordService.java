package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrIntegralUseRecordPO;

/**
 * <p>
 * mbr_积分使用记录 服务类
 * </p>
 *
 */
public interface IMbrIntegralUseRecordService extends IService<MbrIntegralUseRecordPO> {

}
