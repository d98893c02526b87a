/*
 * Declares the member label definition service: paged listing, add, code-keyed detail and delete,
 * update, and an incremental count adjustment. These sit over MyBatis-Plus IService CRUD for
 * MbrLabelDefPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrLabelDefPO;
import com.quatatec.members.feign.model.bo.MbrLabelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefUpdateRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员标签定义 服务类
 * </p>
 *
 */
public interface IMbrLabelDefService extends IService<MbrLabelDefPO> {

    IPage<MbrLabelDefPO> list(MbrLabelDefListRequestParam requestParam);

    /**
     * Unlike the add methods of the group type, label type and level services, this one returns a
     * Boolean rather than a String inside ResponseData.
     */
    ResponseData<Boolean> add(MbrLabelDefAddRequestParam requestParam);

    MbrLabelDefPO detail(String code);

    ResponseData<Boolean> delete(String code);

    ResponseData<Boolean> update(MbrLabelDefUpdateRequestParam requestParam);

    /**
     * changeCount is added to the stored count of the label definition with labelDefCode.
     */
    void updateCount(String labelDefCode, int changeCount);
}
