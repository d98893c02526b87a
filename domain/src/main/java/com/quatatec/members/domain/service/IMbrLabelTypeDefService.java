/*
 * Declares the label group definition service, with add, code-keyed delete and detail, and update,
 * over MyBatis-Plus IService CRUD for MbrLabelTypeDefPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrLabelTypeDefPO;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefUpdateRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员标签组定义 服务类
 * </p>
 *
 */
public interface IMbrLabelTypeDefService extends IService<MbrLabelTypeDefPO> {

    /**
     * Returns a String inside ResponseData, while delete and update return a Boolean.
     */
    ResponseData<String> add(MbrLabelTypeDefAddRequestParam requestParam);

    ResponseData<Boolean> delete(String code);

    ResponseData<Boolean> update(MbrLabelTypeDefUpdateRequestParam requestParam);

    MbrLabelTypeDefPO detail(String code);

}
