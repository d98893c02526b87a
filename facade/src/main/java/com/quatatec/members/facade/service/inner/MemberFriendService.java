package com.quatatec.members.facade.service.inner;

import com.quatatec.couponfacade.utils.PageFormUtil;
import com.quatatec.members.facade.models.po.MbrMemberFriendPO;
import com.quatatec.members.facade.vo.MemberFriendVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageInfo;

/**
 * This uses PageHelper's PageInfo, not the com.quatatec.utils PageInfo used by most other services
 * in this package.
 */
public interface MemberFriendService {

   ResponseData<MemberFriendVO> selectOneMemberFriend(MbrMemberFriendPO mbrMemberFriendPO);

    /**
     * PageFormUtil comes from the coupon facade package rather than the PageVo used elsewhere.
     */
    ResponseData<PageInfo<MemberFriendVO>> selectMemberFriends(MbrMemberFriendPO mbrMemberFriendPO, PageFormUtil pageFormUtil);
}
