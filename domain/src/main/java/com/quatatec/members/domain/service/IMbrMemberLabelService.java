/*
 * Declares the member label service: add and remove take a change DTO, delete takes member and
 * label def codes, list is keyed by member, and a paged listing is keyed by label def. These sit
 * over MyBatis-Plus IService CRUD for MbrMemberLabelPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrMemberLabelChangeRequestDTO;
import com.quatatec.members.domain.model.entity.MbrMemberLabelPO;
import com.quatatec.members.feign.model.vo.MbrMemberLabelVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * <p>
 * 会员标签 服务类
 * </p>
 *
 */
public interface IMbrMemberLabelService extends IService<MbrMemberLabelPO> {

    ResponseData<Boolean> add(MbrMemberLabelChangeRequestDTO requestDTO);

    ResponseData<Boolean> remove(MbrMemberLabelChangeRequestDTO requestDTO);

    ResponseData<Boolean> delete(String memberCode, String labelDefCode);

    /**
     * Returns MbrMemberLabelVO view objects rather than MbrMemberLabelPO entities.
     */
    List<MbrMemberLabelVO> list(String memberCode);

    IPage<MbrMemberLabelPO> listByMbrLabelDefCode(String mbrLabelDefCode, int pageNo, int pageSize, long minId);

}
