package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.SysEsbPullLogPO;

/**
 * <p>
 * esb拉取日志 服务类
 * </p>
 *
 */
public interface ISysEsbPullLogService extends IService<SysEsbPullLogPO> {

}
