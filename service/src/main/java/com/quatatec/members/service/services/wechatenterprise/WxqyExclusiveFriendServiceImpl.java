/*
 * Reconciles exclusive-guide friend records, read and written through the friends API service,
 * with enterprise WeChat contact transfers and with member records. getAllAssignWxFriendResult
 * reads every page of friends that getAllAssignWxFriend returns for each active brand. It then
 * asks the WeChat RPC for each transfer's result and passes the friend to replaceSuccess,
 * replaceFail or replaceNoRecord, which rewrite friend status. updateExclusiveFriendOnBindStaff
 * starts a transfer away from the current exclusive guide and moves the exclusive flag;
 * replaceSuccess reuses it after saveNewFriend inserts a missing new-guide row. The other two
 * public methods copy member data onto friend rows and back, or mark a departing staff member's
 * friends as being assigned.
 */
package com.quatatec.members.service.services.wechatenterprise;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.quatatec.members.facade.vo.MemberInfoApiModel;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsUpdateVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;
import com.quatatec.wechatenterprise.service.rpc.WeChatServiceRpc;
import com.quatatec.wechatenterprise.service.rpc.WxqyFriendTransferRecordServiceRpc;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring service whose only state is the injected collaborators below, so calls share nothing but
 * the remote services and mappers they reach.
 */
@Service
public class WxqyExclusiveFriendServiceImpl implements WxqyExclusiveFriendService {
    private static final Logger log = LoggerFactory.getLogger(WxqyExclusiveFriendServiceImpl.class);

    /**
     * Used only to read the brand's member-system settings, whose open-card guide id decides
     * whether a bind is skipped.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * All friend reads and writes go through this service; updateFriendsCondition takes a query VO
     * choosing the rows and a record VO holding the fields to set, wrapped in an
     * EsMbrFriendsUpdateVO with an empty field map.
     */
    @Autowired
    private EsMbrFriendsApiService esMbrFriendsApiService;

    /**
     * Starts on-job and resigned contact transfers and reports the result of a transfer as a JSON
     * string.
     */
    @Autowired
    private WeChatServiceRpc weChatServiceRpc;

    /**
     * Looks up a staff member by staff, company and brand id to get the enterprise WeChat account
     * and store of a new guide.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Receives the raw transfer status for friends that carry a transfer record id.
     */
    @Autowired
    private WxqyFriendTransferRecordServiceRpc wxqyFriendTransferRecordServiceRpc;
    /**
     * Supplies the list of active brands that the batch pass walks through.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Override
    public void getAllAssignWxFriendResult(Integer days) {
        // listSyncBrand returns null, not an empty list, both when the brand call fails and when
        // it finds no brands.
        List<SysBrandPo> syncBrandList = listSyncBrand();
        if (syncBrandList == null) {
            return;
        }
        syncBrandList.forEach(brandItem -> {
            Long sysCompanyId = brandItem.getSysCompanyId();
            Long sysBrandId = brandItem.getSysBrandId();
            // Every page for the brand is gathered before any transfer result is queried, so all
            // reads finish before any friend row of this brand is rewritten.
            List<EsMbrFriendsResponseVO> allAssignWxFriendList = new ArrayList<>();
            // Pages are numbered from 1 with 200 rows each; for example 450 matching friends come
            // back as pages 1, 2 and 3 with 200, 200 and 50 rows, and the empty page 4 ends the
            // loop.
            Integer pageNo = 1;
            Integer pageSize = 200;
            while (true) {
                try {
                    log.info("WxqyExclusiveFriendServiceImpl-getAllAssignWxFriendResult-info,pageNo:{},pageSize:{},sysCompanyId:{},sysBrandId:{},days:{}",
                            pageNo, pageSize, sysCompanyId, sysBrandId, days);
                    ResponseData<PageInfo<EsMbrFriendsResponseVO>> allAssignWxFriendData = esMbrFriendsApiService.getAllAssignWxFriend(pageNo, pageSize, sysCompanyId, sysBrandId, days);
                    log.info("WxqyExclusiveFriendServiceImpl-getAllAssignWxFriendResult-info,allAssignWxFriendData:{}", JacksonUtil.bean2Json(allAssignWxFriendData));
                    // Paging ends at the first null response, non-success code, missing data or
                    // empty list, and the pages already gathered are still processed below.
                    if (allAssignWxFriendData != null && allAssignWxFriendData.getCode() == SysResponseEnum.SUCCESS.getCode() && allAssignWxFriendData.getData() != null && !CollectionUtils.isEmpty(allAssignWxFriendData.getData().getList())) {
                        allAssignWxFriendList.addAll(allAssignWxFriendData.getData().getList());
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // An exception stops paging for this brand only; the friends gathered so far
                    // are still handled and the next brand is processed as usual.
                    log.info("WxqyExclusiveFriendServiceImpl-getAllAssignWxFriendResult-info,error: {}", ExceptionUtils.getStackTrace(e));
                    break;
                }
                pageNo++;
            }
            allAssignWxFriendList.stream().forEach(friends -> {
                String externalUserId = friends.getExternalUserId();
                log.info("WxqyExclusiveFriendServiceImpl-getAllAssignWxFriendResult-info,friends: {}",
                        JSON.toJSONString(friends));
                // The transfer-result call needs all five values, so a friend missing its external
                // id, old or new WeChat user id, company or brand is skipped with no change.
                if (!StringUtils.isEmpty(externalUserId) && !StringUtils.isEmpty(friends.getUserId()) && !StringUtils.isEmpty(friends.getNewUserId()) &&
                        friends.getSysCompanyId() != null && friends.getBrandId() != null) {
                    ResponseData<String> transferResult = weChatServiceRpc.getTransferResult(externalUserId, friends.getUserId(), friends.getNewUserId(), friends.getSysCompanyId(), friends.getBrandId());
                    log.info("WxqyExclusiveFriendServiceImpl-getAllAssignWxFriendResult-info,transferResult: {}",
                            JSON.toJSONString(transferResult));
                    // With a non-success code the friend row and its transfer record are both left
                    // untouched.
                    if (transferResult.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                        JSONObject resultJson = JSON.parseObject(transferResult.getData());
                        Integer status = resultJson == null ? null : resultJson.getInteger("status");
                        // Because this return sits inside the forEach lambda, it only skips the
                        // current friend; the remaining friends and brands are still processed.
                        if (status == null) {
                            return;
                        }
                        /**
                         * status: 1 接替成功，3/4 接替失败，5 无接替记录
                         */
                        if (status == 1) {
                            replaceSuccess(friends);
                        } else if (status == 3 || status == 4) {
                            replaceFail(friends);
                        } else if (status == 5) {
                            replaceNoRecord(friends);
                        }
                        // The transfer record gets the raw status for any successful result with a
                        // status, including statuses the branches above ignore.
                        Long esMbrFriendsId = friends.getEsMbrFriendsId();
                        //有接替记录时更新接替状态
                        Long wxqyFriendTransferRecordId = friends.getWxqyFriendTransferRecordId();
                        // The update response is only logged, so a failed status write does not
                        // undo the friend update made above.
                        if (wxqyFriendTransferRecordId != null) {
                            ResponseData<String> stringResponseData = wxqyFriendTransferRecordServiceRpc.updateTransferStatusById(wxqyFriendTransferRecordId, status);
                            log.info("WxqyExclusiveFriendServiceImpl-getAllAssignWxFriendResult-info,updateTransferStatusById esMbrFriendsId: {}, wxqyFriendTransferRecordId: {}, stringResponseData: {}",
                                    esMbrFriendsId, wxqyFriendTransferRecordId, JacksonUtil.bean2Json(stringResponseData));
                        }
                    }
                }
            });
        });
    }

    /**
     * 专属导购绑定，更新新旧专属导购
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param sysStaffId
     * @param unionId
     */
    @Override
    public void updateExclusiveFriendOnBindStaff(Long sysCompanyId, Long sysBrandId, Long sysStaffId, String unionId) {
        // All four arguments are required; replaceSuccess also calls this with the friend's union
        // id, so a friend without one changes nothing here.
        if (sysCompanyId == null || sysBrandId == null || sysStaffId == null || StringUtils.isEmpty(unionId)) {
            log.info("参数校验不通过");
            return;
        }
        MembersSysModel searchMembersSysModel = new MembersSysModel();
        searchMembersSysModel.setSysCompanyId(sysCompanyId);
        searchMembersSysModel.setBrandId(sysBrandId);
        // When the staff member is the brand's open-card guide, the method returns before both the
        // transfer and the final exclusive-flag update.
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchMembersSysModel);
        if (membersSysModel != null && sysStaffId.equals(membersSysModel.getOpenCardGuideId())) {
            log.info("当前导购为默认导购");
            return;
        }
        // Finds the current exclusive row for this union id in the brand among normal, assigning
        // and deleted-follow-user statuses; the same object later serves as the query that clears
        // that row's flag.
        EsMbrFriendsVO searchModel = new EsMbrFriendsVO();
        searchModel.setBrandId(sysBrandId);
        searchModel.setUnionId(unionId);
        searchModel.setExclusiveFriend(1);
        List<Integer> friendStatusList = new ArrayList<>();
        friendStatusList.add(FriendsStatusEnum.NORMAL.getCode());
        friendStatusList.add(FriendsStatusEnum.ASSING.getCode());
        friendStatusList.add(FriendsStatusEnum.DEL_FOLLOW_USER.getCode());
        searchModel.setFriendStatusList(friendStatusList);
        ResponseData<EsMbrFriendsResponseVO> friendsVOResponse = esMbrFriendsApiService.getWxQyFriendsModel(searchModel);
        log.info("friendsVOResponse: {}", JacksonUtil.bean2Json(friendsVOResponse));
        // When no current exclusive row is found or the call fails, control goes straight to the
        // final step that marks the new guide's row as exclusive.
        if (friendsVOResponse != null && friendsVOResponse.getCode() == SysResponseEnum.SUCCESS.getCode() && friendsVOResponse.getData() != null) {
            EsMbrFriendsResponseVO friendsVO = friendsVOResponse.getData();
            Long oldExclusiveStaffId = friendsVO.getGuideId();
            Integer friendStatus = friendsVO.getFriendStatus();
            // Binding the guide who is already exclusive returns here, which also skips the final
            // exclusive-flag update.
            if (sysStaffId.equals(oldExclusiveStaffId)) {
                log.info("updateExclusiveFriendOnBindStaff 新旧接替导购一致，不接替: sysStaffId:{}, friends: {}", sysStaffId, JacksonUtil.bean2Json(friendsVO));
                return;
            }
            //获取external_user_id
            String externalUserId = friendsVO.getExternalUserId();
            // Without an external user id no transfer can be made, so the method returns and the
            // final exclusive-flag update is skipped as well.
            if (StringUtils.isEmpty(externalUserId)) {
                log.info("updateExclusiveFriendOnBindStaff externalUserId不能为空{}", sysStaffId, JacksonUtil.bean2Json(friendsVO));
                return;
            }
            //原专属导购
            String userId = friendsVO.getUserId();
            //接替原导购的客户
            ResponseData<String> externalContactTransferResult;
            // NORMAL and DEL_FOLLOW_USER rows go through the on-job transfer; the only other
            // status the lookup admits, ASSING, goes through the resigned transfer.
            if (friendStatus == FriendsStatusEnum.NORMAL.getCode() || friendStatus == FriendsStatusEnum.DEL_FOLLOW_USER.getCode()) {
                externalContactTransferResult = weChatServiceRpc.externalContactTransfer(externalUserId, oldExclusiveStaffId,
                        userId, sysStaffId, sysCompanyId);
                log.info("externalContactTransferResult: {}", JSON.toJSONString(externalContactTransferResult));
            }else{//离职继承客户
                externalContactTransferResult = weChatServiceRpc.externalContactTransferResigned(externalUserId, oldExclusiveStaffId,
                        userId, sysStaffId, sysCompanyId);
                log.info("externalContactTransferResigned: {}", JSON.toJSONString(externalContactTransferResult));
            }
            // newUserId stays null when the staff lookup fails or returns no data.
            String newUserId = null;
            ResponseData<StaffVo> newStaffVoData = staffServiceRpc.getStoreStaffInfo(sysStaffId, sysCompanyId, sysBrandId);
            log.info("newStaffVoData: {}", JSON.toJSONString(newStaffVoData));
            if (newStaffVoData != null && newStaffVoData.getCode() == SysResponseEnum.SUCCESS.getCode()
                    && newStaffVoData.getData() != null) {
                newUserId = newStaffVoData.getData().getCompanyWechatAccount();
            }
            // The old exclusive row loses its exclusive flag and records the new staff id and
            // WeChat account, whether or not the transfer call succeeded.
            EsMbrFriendsVO record = new EsMbrFriendsVO();
            record.setExclusiveFriend(0);
            record.setNewStaffId(sysStaffId);
            record.setNewUserId(newUserId);
            // 接替接口调用成功时更新好友状态
            if (externalContactTransferResult.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                if (friendStatus == FriendsStatusEnum.ASSING.getCode()) {
                    record.setFriendStatus(FriendsStatusEnum.ASSIGN_CONFIRMED.getCode());
                }else{
                    record.setFriendStatus(FriendsStatusEnum.ON_JOB_ASSING_CONFIRMED.getCode());
                }
            }
            EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
            requestVO.setRecordVO(record);
            // Reusing the lookup criteria means the update targets rows with brand, union id,
            // exclusive flag 1 and one of the three statuses, which is the set the lookup chose
            // from.
            requestVO.setQueryVO(searchModel);
            requestVO.setFieldmap(Maps.newHashMap());
            ResponseData<Integer> updateEsMbrFriendsResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
            log.info("updateEsMbrFriendsResponse: {}", JacksonUtil.bean2Json(updateEsMbrFriendsResponse));
        }
        // Marks the new guide's row for this union id as exclusive; if that guide has no such row
        // nothing matches, and the returned count is only logged.
        EsMbrFriendsVO query = new EsMbrFriendsVO();
        query.setBrandId(sysBrandId);
        query.setGuideId(sysStaffId);
        query.setUnionId(unionId);
        EsMbrFriendsVO record = new EsMbrFriendsVO();
        record.setExclusiveFriend(1);
        EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
        requestVO.setRecordVO(record);
        requestVO.setQueryVO(query);
        requestVO.setFieldmap(Maps.newHashMap());
        ResponseData<Integer> updateEsMbrFriendsResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
        log.info("updateEsMbrFriendsResponse: {}", JacksonUtil.bean2Json(updateEsMbrFriendsResponse));
    }

    /**
     * 绑定员工，更新变更后的会员信息和好友信息
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param sysStaffId
     * @param unionId
     */
    @Override
    public void updateMemberInfoAndFriendInfo(Long sysCompanyId, Long sysBrandId, Long sysStaffId, String unionId) {
        log.info("sysCompanyId: {}, sysBrandId: {}, sysStaffId: {}, unionId: {}", sysCompanyId, sysBrandId, sysStaffId, unionId);
        // Company, brand, staff and union id are all needed; any missing value leaves both member
        // and friend data unchanged.
        if (sysCompanyId == null || sysBrandId == null || sysStaffId == null || StringUtils.isEmpty(unionId)) {
            log.info("信息不全，不更新会员及好友信息");
            return;
        }
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setBrandId(sysBrandId);
        searchMemberInfoModel.setSysCompanyId(sysCompanyId);
        searchMemberInfoModel.setWxUnionId(unionId);
        // The member is found by brand, company and union id; when none exists, neither friend
        // rows nor member data are touched.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        log.info("updateMemberInfoAndFriendInfo memberInfoModel: {}", JacksonUtil.bean2Json(memberInfoModel));
        if (memberInfoModel != null) {
            // Friend rows of this guide for this union id receive the member's code and name; the
            // response of this update is not checked.
            EsMbrFriendsVO query = new EsMbrFriendsVO();
            query.setBrandId(sysBrandId);
            query.setGuideId(sysStaffId);
            query.setUnionId(unionId);
            // 更新好友相关会员信息
            EsMbrFriendsVO record = new EsMbrFriendsVO();
            record.setMemberCode(memberInfoModel.getMemberCode());
            record.setMemberName(memberInfoModel.getName());
            EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
            requestVO.setRecordVO(record);
            requestVO.setQueryVO(query);
            requestVO.setFieldmap(Maps.newHashMap());
            esMbrFriendsApiService.updateFriendsCondition(requestVO);

            // 更新会员信息的好友字段
            //查询品牌下正常状态的好友关系
            EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
            searchModel.setBrandId(sysBrandId);
            searchModel.setUnionId(unionId);
            searchModel.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
            ResponseData<List<EsMbrFriendsResponseVO>> friendsListVOResponse = esMbrFriendsApiService.listByCondition(searchModel);
            log.info("updateMemberInfoAndFriendInfo friendsListVOResponse: {}", JacksonUtil.bean2Json(friendsListVOResponse));
            // When the call fails or finds no normal friends, the member's friend fields keep
            // their previous values.
            if (friendsListVOResponse != null && friendsListVOResponse.getCode() == SysResponseEnum.SUCCESS.getCode() && CollectionUtils.isNotEmpty(friendsListVOResponse.getData())) {
                //导购id，逗号分隔
                String companyGuideFriends = friendsListVOResponse.getData().stream().filter(friend -> {
                    return friend.getGuideId() != null;
                }).map(friend -> {
                    return friend.getGuideId() + "";
                }).collect(Collectors.joining(","));
                // Takes the first non-empty external user id in list order, or an empty string
                // when every row lacks one.
                String externalUserId = friendsListVOResponse.getData().stream().map(friend -> {
                    return friend.getExternalUserId();
                }).filter(id -> {
                    return !StringUtils.isEmpty(id);
                }).findFirst().orElse("");

                // The record only sets external id, guide list and company-friend flag 1; its
                // other fields are left at their defaults.
                MemberInfoModel recordMember = new MemberInfoApiModel();
                recordMember.setExternalUserId(externalUserId);
                recordMember.setCompanyGuideFriends(companyGuideFriends);
                recordMember.setCompanyFriend(1);
                // The update is keyed by brand id and union id only, while the lookup above also
                // used the company id.
                Map map = Maps.newHashMap();
                map.put("brandId", sysBrandId);
                map.put("wxUnionId", unionId);
                memberInfoMapper.updateMemberInfo(recordMember, map);
            }
        }
    }

    /**
     * 员工离职，好友状态更新为待接替
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param sysStaffId
     */
    public void updateFriendStatusOnStaffOff(Long sysCompanyId, Long sysBrandId, Long sysStaffId) {
        // Company, brand and staff id are all required; a missing one leaves every friend row
        // unchanged.
        if (sysCompanyId == null || sysBrandId == null || sysStaffId == null) {
            log.info("参数校验不通过");
            return;
        }
        // The query has no status filter, so every friend row of this staff member in the company
        // and brand is set to ASSING whatever its current status.
        EsMbrFriendsVO searchModel = new EsMbrFriendsVO();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(sysBrandId);
        searchModel.setGuideId(sysStaffId);
        EsMbrFriendsVO record = new EsMbrFriendsVO();
        record.setFriendStatus(FriendsStatusEnum.ASSING.getCode());
        EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
        requestVO.setRecordVO(record);
        requestVO.setQueryVO(searchModel);
        requestVO.setFieldmap(Maps.newHashMap());
        ResponseData<Integer> updateFriendsConditionResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
        log.info("updateFriendsConditionResponse: {}", JacksonUtil.bean2Json(updateFriendsConditionResponse));
    }

    /**
     * Handles a completed transfer in two updates: the old guide's row is marked WXQY_DELETE, then
     * the new guide's valid row is made NORMAL and exclusive, and a new row is inserted only when
     * that second update matches nothing.
     */
    private void replaceSuccess(EsMbrFriendsResponseVO esMbrFriendsModel) {
        // The old row is matched by company, brand, external id, old WeChat user id and friend
        // record id, so only that one record is marked deleted.
        EsMbrFriendsVO query = new EsMbrFriendsVO();
        query.setSysCompanyId(esMbrFriendsModel.getSysCompanyId());
        query.setBrandId(esMbrFriendsModel.getBrandId());
        query.setExternalUserId(esMbrFriendsModel.getExternalUserId());
        query.setUserId(esMbrFriendsModel.getUserId());
        query.setEsMbrFriendsId(esMbrFriendsModel.getEsMbrFriendsId());
        EsMbrFriendsVO record = new EsMbrFriendsVO();
        record.setFriendStatus(FriendsStatusEnum.WXQY_DELETE.getCode());
        EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
        requestVO.setRecordVO(record);
        requestVO.setQueryVO(query);
        requestVO.setFieldmap(Maps.newHashMap());
        ResponseData<Integer> deleteFriendsConditionResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
        log.info("replaceSuccess deleteFriendsConditionResponse: {}", JacksonUtil.bean2Json(deleteFriendsConditionResponse));
        //转移后的成员变为新的专属好友
        query = new EsMbrFriendsVO();
        query.setSysCompanyId(esMbrFriendsModel.getSysCompanyId());
        query.setBrandId(esMbrFriendsModel.getBrandId());
        query.setExternalUserId(esMbrFriendsModel.getExternalUserId());
        query.setUserId(esMbrFriendsModel.getNewUserId());
        query.setValid(1);
        record = new EsMbrFriendsVO();
        record.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
        record.setExclusiveFriend(1);
        requestVO = new EsMbrFriendsUpdateVO();
        requestVO.setRecordVO(record);
        requestVO.setQueryVO(query);
        requestVO.setFieldmap(Maps.newHashMap());
        ResponseData<Integer> updateFriendsConditionResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
        log.info("updateFriendsConditionResponse: {}", JacksonUtil.bean2Json(updateFriendsConditionResponse));
        // Only a successful update that reports zero rows triggers the insert; a null, failed or
        // data-less response inserts nothing.
        if (updateFriendsConditionResponse != null && updateFriendsConditionResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && updateFriendsConditionResponse.getData() != null && updateFriendsConditionResponse.getData() < 1) {
            // The inserted row is followed by a bind for the new staff id, which runs the full
            // bind path, including its early return when the guide is the brand's open-card guide.
            saveNewFriend(esMbrFriendsModel);
            //再更新专属导购
            updateExclusiveFriendOnBindStaff(esMbrFriendsModel.getSysCompanyId(), esMbrFriendsModel.getBrandId(),
                    esMbrFriendsModel.getNewStaffId(), esMbrFriendsModel.getUnionId());
        }
    }

    /**
     * With no transfer record, an ASSIGN_CONFIRMED row goes back to ASSING, while any other status
     * returns to NORMAL.
     */
    private void replaceNoRecord(EsMbrFriendsResponseVO esMbrFriendsModel) {
        // Uses the same five-field match as the first step of replaceSuccess, so only this friend
        // record is rewritten.
        EsMbrFriendsVO query = new EsMbrFriendsVO();
        query.setSysCompanyId(esMbrFriendsModel.getSysCompanyId());
        query.setBrandId(esMbrFriendsModel.getBrandId());
        query.setExternalUserId(esMbrFriendsModel.getExternalUserId());
        query.setUserId(esMbrFriendsModel.getUserId());
        query.setEsMbrFriendsId(esMbrFriendsModel.getEsMbrFriendsId());
        Integer friendStatus = esMbrFriendsModel.getFriendStatus();
        EsMbrFriendsVO record = new EsMbrFriendsVO();
        if (friendStatus == FriendsStatusEnum.ASSIGN_CONFIRMED.getCode()) {
            record.setFriendStatus(FriendsStatusEnum.ASSING.getCode());
        } else {
            record.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
        }
        EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
        requestVO.setRecordVO(record);
        requestVO.setQueryVO(query);
        requestVO.setFieldmap(Maps.newHashMap());
        ResponseData<Integer> updateFriendsConditionResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
        log.info("replaceSuccess updateFriendsConditionResponse: {}", JacksonUtil.bean2Json(updateFriendsConditionResponse));
    }

    /**
     * After a failed transfer, an ASSIGN_CONFIRMED row is marked WXQY_DELETE, while any other
     * status returns to NORMAL; for example an ON_JOB_ASSING_CONFIRMED row becomes NORMAL.
     */
    private void replaceFail(EsMbrFriendsResponseVO esMbrFriendsModel) {
        EsMbrFriendsVO query = new EsMbrFriendsVO();
        query.setSysCompanyId(esMbrFriendsModel.getSysCompanyId());
        query.setBrandId(esMbrFriendsModel.getBrandId());
        query.setExternalUserId(esMbrFriendsModel.getExternalUserId());
        query.setUserId(esMbrFriendsModel.getUserId());
        query.setEsMbrFriendsId(esMbrFriendsModel.getEsMbrFriendsId());
        Integer friendStatus = esMbrFriendsModel.getFriendStatus();
        EsMbrFriendsVO record = new EsMbrFriendsVO();
        if (friendStatus == FriendsStatusEnum.ASSIGN_CONFIRMED.getCode()) {
            record.setFriendStatus(FriendsStatusEnum.WXQY_DELETE.getCode());
        } else {
            record.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
        }
        EsMbrFriendsUpdateVO requestVO = new EsMbrFriendsUpdateVO();
        requestVO.setRecordVO(record);
        requestVO.setQueryVO(query);
        requestVO.setFieldmap(Maps.newHashMap());
        ResponseData<Integer> updateFriendsConditionResponse = esMbrFriendsApiService.updateFriendsCondition(requestVO);
        log.info("replaceSuccess updateFriendsConditionResponse: {}", JacksonUtil.bean2Json(updateFriendsConditionResponse));
    }

    /**
     * Builds the new guide's friend row from the transferred friend, so fields the two VOs share
     * by name carry over before the guide-specific values below overwrite them.
     */
    private void saveNewFriend(EsMbrFriendsResponseVO friendsModel) {
        EsMbrFriendsVO esMbrFriendsModel = new EsMbrFriendsVO();
        BeanUtils.copyProperties(friendsModel, esMbrFriendsModel);

        // Create and modify audit fields are set to the same moment, with user id 0 and a fixed
        // system name, because no user drives this insert.
        esMbrFriendsModel.setCreateDate(new Date());
        esMbrFriendsModel.setCreateUserId(0l);
        esMbrFriendsModel.setCreateUserName("微信好友关系save");
        esMbrFriendsModel.setModifiedDate(new Date());
        esMbrFriendsModel.setModifiedUserId(0l);
        esMbrFriendsModel.setModifiedUserName("微信好友关系save");
        // Both the service guide and the guide become the new staff member and the WeChat user
        // becomes newUserId, making the row NORMAL and exclusive for the new guide.
        esMbrFriendsModel.setServiceGuideId(friendsModel.getNewStaffId());
        esMbrFriendsModel.setGuideId(friendsModel.getNewStaffId());
        esMbrFriendsModel.setUserId(friendsModel.getNewUserId());
        esMbrFriendsModel.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
        esMbrFriendsModel.setExclusiveFriend(1);
        //赋值实体门店
        ResponseData<StaffVo> newStaffVoData = staffServiceRpc.getStoreStaffInfo(friendsModel.getNewStaffId(), friendsModel.getSysCompanyId(), friendsModel.getBrandId());
        log.info("newStaffVoData: {}", JSON.toJSONString(newStaffVoData));
        // The service store comes from the new staff member's store only when the lookup succeeds;
        // otherwise it keeps whatever value the property copy gave it.
        if (newStaffVoData != null && newStaffVoData.getCode() == SysResponseEnum.SUCCESS.getCode()
                && newStaffVoData.getData() != null) {
            StaffVo staffVo = newStaffVoData.getData();
            esMbrFriendsModel.setServiceStoreId(staffVo.getSysStoreId());
        }
        // The insert result is neither checked nor logged, and replaceSuccess calls the bind
        // method right after this returns.
        esMbrFriendsApiService.insertMbrFriends(esMbrFriendsModel);
    }

    /**
     * 需要同步会员/好友接替数据的品牌列表
     */
    private List<SysBrandPo> listSyncBrand() {
        // Only brands whose status is TRUE are requested, which limits the batch pass to active
        // brands.
        SysBrandVo reqVO = new SysBrandVo();
        // 只查询正常品牌
        reqVO.setStatus(Boolean.TRUE);
        ResponseData<List<SysBrandPo>> brandListResDate = brandServiceRpc.listByCondition(reqVO);
        // A non-success code yields null, so the caller ends the whole pass without visiting any
        // brand.
        if (brandListResDate.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.info("WxqyExclusiveFriendServiceImpl-listSyncBrand-info,调用中台查询品牌列表接口listByCondition失败");
            return null;
        }
        List<SysBrandPo> syncBrandList = brandListResDate.getData();
        // A null or empty brand list also yields null, so callers cannot tell this case from a
        // failed call.
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(syncBrandList)) {
            log.info("WxqyExclusiveFriendServiceImpl-listSyncBrand-info,查询品牌列表结果为空");
            return null;
        }
        return syncBrandList;
    }
}
