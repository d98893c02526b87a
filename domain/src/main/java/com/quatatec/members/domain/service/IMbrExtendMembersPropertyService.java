package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrExtendMembersPropertyUpdateRequestDTO;
import com.quatatec.members.domain.model.entity.MbrExtendMembersPropertyPO;

import java.util.List;

/**
 * <p>
 * t_mbr_extend_members_property
 * </p>
 *
 * 会员扩展属性
 */
public interface IMbrExtendMembersPropertyService extends IService<MbrExtendMembersPropertyPO> {

    /**
     * add or update
     * @param updateDTO
     * @return
     */
    boolean addOrUpdate(MbrExtendMembersPropertyUpdateRequestDTO updateDTO);

    /**
     * detail
     * @param membersCode
     * @param propertyCode
     * @return
     */
    MbrExtendMembersPropertyPO detail(String membersCode, String propertyCode);

    /**
     * list
     * @param membersCode
     * @return
     */
    List<MbrExtendMembersPropertyPO> list(String membersCode);
}
