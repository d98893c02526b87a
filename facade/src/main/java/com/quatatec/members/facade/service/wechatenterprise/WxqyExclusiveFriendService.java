package com.quatatec.members.facade.service.wechatenterprise;

public interface WxqyExclusiveFriendService{

    void getAllAssignWxFriendResult(Integer days);


    /**
     * brandId comes before sysCompanyId here, the reverse of the other methods. Both are Long, so
     * swapped arguments still compile.
     */
    void updateExclusiveFriendOnBindStaff(Long brandId, Long sysCompanyId, Long memberId, String externalUserId);


    /**
     * Order here is sysCompanyId, then brandId.
     */
    void updateMemberInfoAndFriendInfo(Long sysCompanyId, Long brandId, Long memberId, String externalUserId);

    /**
     * 导购离职时更新其专属好友状态
     *
     */
    void updateFriendStatusOnStaffOff(Long sysCompanyId,Long brandId,Long staffId);


}
