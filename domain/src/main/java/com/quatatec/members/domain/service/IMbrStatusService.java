/*
 * Declares the member status service: an add that takes both a request parameter and the member
 * entity, code-keyed delete and detail, and a paged list. These sit over IService CRUD for
 * MbrStatusPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrMembersPO;
import com.quatatec.members.domain.model.entity.MbrStatusPO;
import com.quatatec.members.feign.model.bo.MbrStatusAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrStatusListRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员状态 服务类
 * </p>
 *
 */
public interface IMbrStatusService extends IService<MbrStatusPO> {

    /**
     * The caller passes the member entity alongside the request parameter, so the member has to be
     * obtained before add is called.
     */
    ResponseData<Boolean> add(MbrStatusAddRequestParam requestParam, MbrMembersPO membersPO);

    /**
     * Both delete and detail are keyed by mbrStatusCode, the status record code.
     */
    ResponseData<Boolean> delete(String mbrStatusCode);

    IPage<MbrStatusPO> list(MbrStatusListRequestParam requestParam);

    MbrStatusPO detail(String mbrStatusCode);

}
