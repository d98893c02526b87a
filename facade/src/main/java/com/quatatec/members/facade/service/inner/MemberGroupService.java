/*
 * Member group operations: create, read, update, page through groups, copy a group by id, count
 * the members matching an advanced search, and parse a condition string into group models.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;

public interface MemberGroupService {

    /**
     * Only this method declares the checked MemberException; the rest of the interface declares
     * none.
     */
    ResponseData addGroup(MbrGroupModel mbrGroupModel) throws MemberException;

    ResponseData<MbrGroupModel> queryGroupInfo(Long groupId);

    ResponseData updateMemberGroup(MbrGroupModel mbrGroupModel);

    /**
     * Filters come from the MbrGroupModel fields, and paging comes from PageVo.
     */
    ResponseData<PageInfo<MbrGroupModel>> queryGroupList(MbrGroupModel mbrGroupModel, PageVo pageVo);
    /**
     * 复制并保存会员分组
     */
    ResponseData addGroupByCopy(Long groupId, SysAccountPO sysAccountPO);

    /**
     * 高级筛选查询数量
     */
    ResponseData<Long> queryMemberCount(MembersInfoSearchVo membersInfoSearchVo);

    /**
     * Returns a bare List built from the raw condition string, not a ResponseData.
     */
    List<MbrGroupModel> formatConditions(String condition);

}
