package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.es.pojo.MemberInfoWritePojo;
import com.quatatec.members.facade.es.pojo.qywx.FriendsPojo;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxChannelFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojoWritePojo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;

import java.util.Map;

/**
 * Writes member, friend and WeChat channel data to both es and the database. Per the method
 * comments, the Es-named methods take an es write model and also write the database. The Db-named
 * methods take a database model and also write es. Most operations exist in both an async and a
 * sync form. The trailing retryCoolTime varargs may be left out entirely, so implementations must
 * accept a zero-length array. asyncSaveEsFriends and syncSaveEsFriends take no retryCoolTime.
 * syncSaveEsMembers is overloaded. The five-argument form (openId, brandId, unionId, companyId,
 * storeId) is documented as saving consumption behaviour, not a member document. A call with one
 * MemberInfoWritePojo always resolves to the varargs form. Most methods return void, so callers
 * get no count or status back. The only exceptions are syncSaveDbFriendsOnGuideIdAndBrandId,
 * updateFriendsCondition and selectFriends.
 */
public interface AsyncEsAndDbSaveService {

    /**
     * 新增es member表数据异步处理（同时写d）
     * @param memberInfo
     */
    void asyncSaveEsMembers(MemberInfoWritePojo memberInfo, String... retryCoolTime);
    /**
     * 新增Db member表数据异步处理（同时写es）
     * @param memberInfo
     */
    void asyncSaveDbMembers(MemberInfoModel memberInfo, String... retryCoolTime);
    /**
     * 新增es member_friends表数据异步处理 (根据memberCode 同时写d)
     * @param memberFlag
     */
    void asyncSaveEsFriendsWithMemberCode(MemberFlagPojo memberFlag, String... retryCoolTime);
    /**
     * 新增Db member_friends表数据异步处理 (根据memberCode 同时写es)
     * @param memberFlag
     */
    void asyncSaveDbFriendsWithMemberCode(MemberFlagPojo memberFlag, String... retryCoolTime);

    /**
     * 新增es member +  member_friends表数据异步处理 (根据unionId + brandId 同时写d)
     * @param memberFlag
     */
    void asyncSaveEsFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlag, String... retryCoolTime);
    /**
     * 新增Db member +  member_friends表数据异步处理 (根据unionId + brandId 同时写es)
     * @param memberFlag
     */
    void asyncSaveDbFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlag, String... retryCoolTime);

    /**
     * 新增es wx_info +  member_friends表数据异步处理 (根据unionId + brandId  同时写d)
     * @param wxChannelFlag
     */
    void asyncSaveEsFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);
    /**
     * 新增db wx_info +  member_friends表数据异步处理 (根据unionId + brandId  同时写es)
     * @param wxChannelFlag
     */
    void asyncSaveDbFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);

    /**
     * 新增es wx_info + member_friends 表数据异步处理 根据 memberCode
     * @param wxChannelFlag
     */
    void asyncSaveEsFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);
    /**
     * 新增db wx_info + member_friends 表数据异步处理 根据 memberCode
     * @param wxChannelFlag
     */
    void asyncSaveDbFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);

    /**
     * 异步根据externalUserId更新member_fiends表
     * @param friendsPojo
     */
    void asyncSaveEsFriends(WxQyFriendsPojoWritePojo friendsPojo);

    /**
     * 新增es member表数据同步处理
     * @param memberInfo
     */
    void syncSaveEsMembers(MemberInfoWritePojo memberInfo, String... retryCoolTime);

    /**
     * 新增db member表数据同步处理
     * @param memberInfo
     */
    void syncSaveDbMembers(MemberInfoModel memberInfo, String... retryCoolTime);

    /**
     * 新增es member +  member_friends表数据同步处理 (根据unionId + brandId 同时写d)
     * @param memberFlag
     */
    void syncSaveEsFriendsWithMembers(MemberFlagPojo memberFlag, String... retryCoolTime);

    /**
     * 新增db member +  member_friends表数据同步处理 (根据unionId + brandId 同时写es)
     * @param memberFlag
     */
    void syncSaveDbFriendsWithMembers(MemberFlagPojo memberFlag, String... retryCoolTime);

    /**
     * 新增es member +  member_friends表数据同步处理 (根据unionId + brandId 同时写d)
     * @param memberFlag
     */
    void syncSaveEsFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlag, String... retryCoolTime);

    /**
     * 新增db member +  member_friends表数据同步处理 (根据unionId + brandId 同时写es)
     * @param memberFlag
     */
    void syncSaveDbFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlag, String... retryCoolTime);

    /**
     * 批量根据externalUserId覆盖更新会员表和好友表, 再记录member_sys_behavior
     * @param memberId, 文档id
     * @param externalUserId
     */
    void updateMemberFriendsByExternalUserId(Long memberId, String externalUserId);

    /**
     * 新增es wx_info +  member_friends表数据同步处理 (根据unionId + brandId 同时写d)
     * @param wxChannelFlag
     */
    void syncSaveEsFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);

    /**
     * 新增db wx_info +  member_friends表数据同步处理 (根据unionId + brandId 同时写es)
     * @param wxChannelFlag
     */
    void syncSaveDbFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);

    /**
     * 新增es wx_info + member_friends 表数据同步处理 根据 memberCode
     * @param wxChannelFlag
     */
    void syncSaveEsFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);

    /**
     * 新增db wx_info + member_friends 表数据同步处理 根据 memberCode
     * @param wxChannelFlag
     */
    void syncSaveDbFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlag, String... retryCoolTime);

    /**
     * 同步根据externalUserId更新好友表
     * @param friendsPojo
     */
    void syncSaveEsFriends(WxQyFriendsPojoWritePojo friendsPojo);

    /**
     * 直接新增一条会员
     * @param memberInfo
     */
    void asyncInsertDbMembers(MemberInfoModel memberInfo);
    /**
     * 上传七牛云
     * @param wxChannelInfoModel
     */
    void asyncUploadQiniuWx(WxChannelInfoModel wxChannelInfoModel);

    /**
     * 同步根据GuideID更新好友表的guide信息,并且返回更新数量
     * @param friendsPojo
     */
    int syncSaveDbFriendsOnGuideIdAndBrandId(FriendsPojo friendsPojo);


    /**
     * whereFriendsVO and friendsVO share one type, so swapping them still compiles. Keep them in
     * the order the names give. The int result is the only feedback the caller gets.
     */
    int updateFriendsCondition(EsMbrFriendsVO whereFriendsVO, EsMbrFriendsVO friendsVO, Map<String, Object> updateTypeMap);


    /**
     * The request and response types come from the wechatenterprise module, so a change to them
     * there changes this signature.
     */
    EsMbrFriendsResponseVO selectFriends(EsMbrFriendsListRequestVO param);

    /**
     * 企微重新分配好友后更新
     * @param oldGuideId
     * @param newGuideId
     * @param sysAccountPO
     * @param memberInfoModel
     */
    void asyncReAssignFriends(Long oldGuideId, Long newGuideId, MembersSysModel sysAccountPO, MemberInfoModel memberInfoModel);

    /**
     * 异步存消费行为到会员消费行为表
     * @param memberInfo
     */
    void asyncSaveConsumeBehavior(MemberInfoModel memberInfo);

    /**
     * 同步存消费行为到会员消费表
     * @param memberCode
     * @param newLevelId
     * @param newLevelCode
     * @param companyId
     * @param brandId
     */
    void syncSaveEsMembers(String memberCode,Long newLevelId,String newLevelCode,Long companyId,Long brandId);

    /**
     * 异步更新会员及好友信息
     * @param memberFlagPojo
     */
    void asyncUpdateMemberWithFriends(MemberFlagPojo memberFlagPojo);

    /**
     * 开卡后置操作
     * @param memberInfo
     * @param requestOpenCard
     */
    void postProcessAfterOpenCard(MemberInfoModel memberInfo, RequestOpenCardModel requestOpenCard);

    /**
     *异步进入队列中
     * @param membersSysModel
     */
    void asyncAddLevelUpJob(MembersSysModel membersSysModel);

    /**
     * 异步移出升级队列
     * @param membersSysModel
     */
    public void asyncRemoveLevelUpJob(MembersSysModel membersSysModel);

    /**
     * 异步修改会员表关联其他会员信息
     * @param oldMemberInfo
     * @param newMemberInfo
     */
    void asyncUpdateMemberRelative(MemberInfoModel oldMemberInfo, MemberInfoModel newMemberInfo);
}
