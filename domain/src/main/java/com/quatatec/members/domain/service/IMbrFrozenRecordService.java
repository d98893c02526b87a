package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrFrozenRecordPO;
import com.quatatec.members.feign.model.bo.MbrFrozenRecordListRequestParam;

/**
 * <p>
 * t_mbr_frozen_record
 * </p>
 *
 * 会员冻结记录
 */
public interface IMbrFrozenRecordService extends IService<MbrFrozenRecordPO> {

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<MbrFrozenRecordPO> list(MbrFrozenRecordListRequestParam requestParam);

}
