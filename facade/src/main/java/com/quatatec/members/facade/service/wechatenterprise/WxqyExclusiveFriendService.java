package com.quatatec.members.facade.service.wechatenterprise;

public interface WxqyExclusiveFriendService{

    void getAllAssignWxFriendResult(Integer days);


    /**
     * Order here is sysCompanyId, then brandId, as in the other methods. All three ids are Long, so
     * swapped arguments still compile.
     */
    void updateExclusiveFriendOnBindStaff(Long sysCompanyId, Long brandId, Long sysStaffId, String unionId);


    /**
     * Order here is sysCompanyId, then brandId.
     */
    void updateMemberInfoAndFriendInfo(Long sysCompanyId, Long brandId, Long sysStaffId, String unionId);

    /**
     * 导购离职时更新其专属好友状态
     *
     */
    void updateFriendStatusOnStaffOff(Long sysCompanyId,Long brandId,Long staffId);


}
