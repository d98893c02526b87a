/*
 * Declares lookup, creation and update of member relative records. The lookup is scoped by a
 * CompanyBrandBO, and updateFromMemberUpdate applies a list of relative requests for one member.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.couponfacade.models.bo.CompanyBrandBO;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.UpdateMemberRelativeRequestVO;
import com.quatatec.members.facade.models.po.MbrMembersRelativePO;

import java.util.List;

public interface MbrMembersRelativeService {

    MbrMembersRelativePO queryByMemberCodeAndRelativeName(String memberCode,String relativeName, CompanyBrandBO biz);

    /**
     * Returns a Long, unlike the void update methods.
     */
    Long createSelective(MbrMembersRelativePO mbrMembersRelativePO);

    void updateSelective(MbrMembersRelativePO mbrMembersRelativePO);

    void updateFromMemberUpdate(MemberInfoModel memberInfoModel, List<UpdateMemberRelativeRequestVO> relativeVOList);

}
