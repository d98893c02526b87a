package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;
import com.quatatec.members.facade.es.vo.WxQyFriendsSearchVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.qywx.WxQyFriendsResponseVo;
import com.quatatec.members.facade.models.qywx.WxqyPendingParam;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.Optional;

/**
 *  企微好友服务
 */
public interface WxQyFriendsService {
    /**
     * Same argument and result types as searchAdvancedApi.
     */
    ResponseData<PageInfo<WxQyFriendsPojo>> searchAdvanced(WxQyFriendsSearchVo vo);

    /**
     * Returns void, so callers learn nothing of which friends were updated.
     */
    void updateFriendsWithMembers(MemberInfoModel model);

    /**
     * brandId is a Long and focus an Integer, both boxed, so either may be null.
     */
    void updateFriendsFocus(String unionId, Long brandId, Integer focus);
    //企微列表获取好友列表
    ResponseData<PageInfo<WxQyFriendsResponseVo>> getWxQyFriendsList(WxQyFriendsSearchVo searchVo, Optional<SysAccountPO> account);

    /**
     * 获取企业微信好友列表excel
     * @param vo
     * @param account
     * @return
     */
    ResponseData<String> exportWxQyFriends(WxQyFriendsSearchVo vo, Optional<SysAccountPO> account);

    /**
     * 【API】客户标签组-客户列表查询
     * @param vo
     * @return
     */
    ResponseData<PageInfo<WxQyFriendsPojo>> searchAdvancedApi(WxQyFriendsSearchVo vo);

    /**
     * 按unionid校验是否为企微好友
     *
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @param unionId 微信unionid
     * @param type 1：需已关注，2：需已是会员，其他：只校验好友记录存在
     * @return
     */
    boolean checkIsFriend(Long sysCompanyId, Long sysBrandId, String unionId, String type);

    /**
     * Returns a String, unlike checkIsFriend, which also takes a check type and returns boolean.
     */
    String getExternalUserId(Long sysCompanyId, Long sysBrandId, String unionId);

    /**
     * Looks up by externalUserId first, then by pendingId, within the company and brand.
     */
    String getUnionId(Long sysCompanyId, Long sysBrandId, String externalUserId, String pendingId);

    /**
     * Takes a single WxqyPendingParam instead of separate ids.
     */
    boolean checkIsBindExternalUserId(WxqyPendingParam param);
}
