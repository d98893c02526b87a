/*
 * Declares the group type definition service. It adds code-keyed add, update, delete and detail
 * operations on top of the generic MyBatis-Plus IService CRUD for MbrGroupTypeDefPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrGroupTypeDefPO;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefUpdateRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

public interface IMbrGroupTypeDefService extends IService<MbrGroupTypeDefPO> {

    /**
     * Returns a String inside ResponseData, while update and delete report a Boolean.
     */
    ResponseData<String> add(MbrGroupTypeDefAddRequestParam requestParam);

    ResponseData<Boolean> update(MbrGroupTypeDefUpdateRequestParam requestParam);

    ResponseData<Boolean> delete(String groupTypeCode);

    MbrGroupTypeDefPO detail(String groupTypeCode);

}
