package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrExtendDefPO;
import com.quatatec.members.feign.model.bo.MbrExtendDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefDeleteRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefUpdateRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * t_mbr_extend_def
 * </p>
 *
 * 会员扩展字段设置表
 */
public interface IMbrExtendDefService extends IService<MbrExtendDefPO> {

    /**
     * add
     * @param requestParam
     * @return
     */
    ResponseData<String> add(MbrExtendDefAddRequestParam requestParam);

    /**
     * update
     * @param updateParam
     * @return
     */
    ResponseData<Boolean> update(MbrExtendDefUpdateRequestParam updateParam);

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<MbrExtendDefPO> list(MbrExtendDefListRequestParam requestParam);

    /**
     * detail
     * @param code
     * @return
     */
    MbrExtendDefPO detail(String code);

    /**
     * delete
     * @param deleteParam
     * @return
     */
    boolean delete(MbrExtendDefDeleteRequestParam deleteParam);
}
