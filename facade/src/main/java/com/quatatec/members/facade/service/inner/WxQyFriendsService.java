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
     * status is a Long and is_push an Integer, both boxed, so either may be null.
     */
    void updateFriendsFocus(String externalUserId, Long status, Integer is_push);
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
     * 校验external_user_id和unionid
     *
     * @param sysBrandId
     * @param memberInfoId
     * @param externalUserId
     * @param corpId
     * @return
     */
    boolean checkIsFriend(Long sysBrandId, Long memberInfoId, String externalUserId, String corpId);

    /**
     * Returns a String, unlike checkIsFriend, which also takes externalUserId and returns boolean.
     */
    String getExternalUserId(Long sysBrandId, Long memberInfoId, String corpId);

    /**
     * Needs the externalUserId as well as the member and corp ids.
     */
    String getUnionId(Long sysBrandId, Long memberInfoId, String externalUserId, String corpId);

    /**
     * Takes a single WxqyPendingParam instead of separate ids.
     */
    boolean checkIsBindExternalUserId(WxqyPendingParam param);
}
