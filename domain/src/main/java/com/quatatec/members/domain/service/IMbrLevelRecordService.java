/*
 * Declares the member level change record service: an add that takes a domain request DTO and a
 * paged list that takes a feign list parameter. Both sit over MyBatis-Plus IService CRUD for
 * MbrLevelRecordPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrLevelRecordAddRequestDTO;
import com.quatatec.members.domain.model.entity.MbrLevelRecordPO;
import com.quatatec.members.feign.model.bo.MbrLevelRecordListRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员等级变更记录
 * </p>
 *
 */
public interface IMbrLevelRecordService extends IService<MbrLevelRecordPO> {

    ResponseData<Boolean> add(MbrLevelRecordAddRequestDTO levelRecordAddDTO);

    IPage<MbrLevelRecordPO> list(MbrLevelRecordListRequestParam levelRecordListRequestDTO);
}
