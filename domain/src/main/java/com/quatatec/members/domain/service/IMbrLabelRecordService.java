/*
 * Declares the operation record service. Its page overload takes a list request parameter and sits
 * beside the generic MyBatis-Plus IService page methods for MbrLabelRecordPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrLabelRecordPO;
import com.quatatec.members.feign.model.bo.MbrLabelRecordListRequestParam;

/**
 * <p>
 * 操作记录 服务类
 * </p>
 *
 */
public interface IMbrLabelRecordService extends IService<MbrLabelRecordPO> {

    IPage<MbrLabelRecordPO> page(MbrLabelRecordListRequestParam requestParam);

}
