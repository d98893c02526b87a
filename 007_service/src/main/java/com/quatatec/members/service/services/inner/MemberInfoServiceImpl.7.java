package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.StaffHandleVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;

import io.jsonwebtoken.lang.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberSysService memberSysService;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Transactional
    public ResponseData updateDistributionState(MemberInfoModel memberInfoModel) {
        log.info("enter memberInfoServiceImpl updateDistributionState method !");
        // A missing request or a missing state is refused before any lookup, so no row is touched.
        if (memberInfoModel == null || memberInfoModel.getDistributionState() == null) {
            return ResponseUtil.getFailedData(0);
        }
        MemberInfoModel originMemberInfo = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
        if (originMemberInfo == null) {
            return ResponseUtil.getFailedData(0, "当前会员不存在");
        }
        // The stored state is the opposite of the one sent: a request carrying 0 writes 1, and any
        // other value writes 0.
        memberInfoModel.setDistributionState(memberInfoModel.getDistributionState() == 0 ? 1 : 0);
        // The creator name and time are filled from the modifier fields only once, while the
        // stored state is 0 and no creator has been recorded, so later toggles keep the first
        // creator.
        if (originMemberInfo.getDistributionState() == 0 && originMemberInfo.getDistributionCreateName() == null) {
            memberInfoModel.setDistributionCreateName(memberInfoModel.getDistributionModifiedName());
            memberInfoModel.setDistributionCreateTime(memberInfoModel.getDistributionModifiedTime());
        }
        int result = memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        // Throwing here instead of returning a failure lets the transaction roll back. The message
        // is chosen from the state just written.
        if (result < 1) {
            throw new MemberException(memberInfoModel.getDistributionState() == 0 ? "启用失败" : "禁用失败");
        }
        return ResponseUtil.getSuccessData(result);
    }

    public ResponseData getIntegralByMemberCode(String memberCode) {
        log.info("enter getIntegralByMemberCode method !");
        return ResponseUtil.getSuccessData(memberInfoMapper.getIntegralByMemberCode(memberCode));
    }

    public ResponseData getLevelByMemberCode(String memberCode) {
        log.info("enter getLevelByMemberCode method !");
        return ResponseUtil.getSuccessData(memberInfoMapper.getLevelByMemberCode(memberCode));
    }

    public List<MemberInfoModel> getMemberInfoWithLimitTo(Long limit, Long to) {
        return memberInfoMapper.getMemberInfoWithLimitTo(limit, to);
    }



    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    @Lazy
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;

    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    @Autowired
    private MemberLevelMapper memberLevelMapper;



    @Override
    public ResponseData<String> staffHandle(StaffHandleVo staffHandleVo) {
        log.info("enter staffHandle param:{}", JacksonUtil.bean2Json(staffHandleVo));
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(staffHandleVo.getSysCompanyId());
        SearchExternalRequest<SearchGuideRequest> serviceGuide = new SearchExternalRequest<>();
        List<SearchGuideRequest> serviceGuideList = new ArrayList<>();
        SearchGuideRequest searchGuideRequest = new SearchGuideRequest();
        searchGuideRequest.setSysStaffId(staffHandleVo.getGuideId());
        serviceGuideList.add(searchGuideRequest);
        serviceGuide.setList(serviceGuideList);
        membersInfoSearchVo.setServiceGuide(serviceGuide);

        //获取会员配置
        List<MembersSysModel> membersSysModelList = memberSysMapper.queryMembersSysModel(staffHandleVo.getSysCompanyId());
        if (membersSysModelList == null || membersSysModelList.size() == 0) {
            log.error("会员卡制度未定义");
            return ResponseUtil.getFailedData("会员卡制度未定义");
        }
        // Maps each brand to its configured open-card guide. Entries without a guide are dropped
        // first, and the brand-level filter must leave one entry per brand, because toMap throws
        // on a repeated key.
        Map<Long, Long> membersSysMap = membersSysModelList.stream().filter(model -> model.getOpenCardGuideId() != null).filter(distinctByKey(p -> p.getBrandId())).collect(Collectors.toMap(MembersSysModel::getBrandId, MembersSysModel::getOpenCardGuideId));
        // Makes one staff RPC per distinct guide id, not one per brand, and keys the result by
        // staff id. toMap again needs the distinct filter to avoid a duplicate-key failure.
        Map<Long, SysStaffPo> sysStaffPoMap = membersSysModelList.stream().filter(model -> model.getOpenCardGuideId() != null).filter(distinctByKey(p -> p.getOpenCardGuideId())).map(model -> {
            return staffServiceRpc.getStaffById(model.getOpenCardGuideId()).getData();
        }).collect(Collectors.toMap(SysStaffPo::getSysStaffId, Function.identity()));


        //1、好友转移
        if (staffHandleVo.getFriendsStatus()) {
            //更新好友归属状态
            for (Iterator<Map.Entry<Long, Long>> iterator = membersSysMap.entrySet().iterator(); iterator.hasNext(); ) {
                // Friends of the leaving guide under this brand are reassigned to that brand's
                // configured guide with the assigned status. Brands with no configured guide are
                // never visited.
                Map.Entry<Long, Long> entry = iterator.next();

                //获取最新的归属人作为建卡导购
                EsMbrFriendsVO record = new EsMbrFriendsVO();
                record.setFriendStatus(FriendsStatusEnum.ASSING.getCode());
                record.setPrecedeGuideId(entry.getValue());

                EsMbrFriendsVO query = new EsMbrFriendsVO();
                query.setSysCompanyId(staffHandleVo.getSysCompanyId());
                query.setGuideId(staffHandleVo.getGuideId());
                query.setBrandId(entry.getKey());
                asyncEsAndDbSaveService.updateFriendsCondition(record, query, new HashMap<>());
            }
        }

//        2.会员转移
        int pageNumber = 1;
        while (true) {
            PageVo pageVo = new PageVo();
            pageVo.setPageNumber(pageNumber);
            // Members are fetched in pages of 1000 by the leaving guide's id. The loop ends once
            // the current page number reaches the reported page count, so a count of 0 still runs
            // exactly one page.
            pageVo.setPageSize(1000);
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
            List<BasicMembersInfoSearchPojo> basicMembersInfoSearchPojos = pageInfoResponseData.getData().getList();
            log.info("basicMembersInfoSearchPojos page:{}", JacksonUtil.bean2Json(basicMembersInfoSearchPojos));
            if (!Collections.isEmpty(basicMembersInfoSearchPojos)) {
                //修改会员
                basicMembersInfoSearchPojos.stream().forEach(members -> {

                    //查询当前会员卡制度导购
                    SysStaffPo sysStaffPo = sysStaffPoMap.get(membersSysMap.get(members.getBrandId()));
                    log.info("members:{} sysStaffPo:{}", JacksonUtil.bean2Json(members), JacksonUtil.bean2Json(sysStaffPo));
                    // Members whose brand has no configured guide, or whose guide lookup returned
                    // nothing, are left unchanged.
                    if (sysStaffPo == null) {
                        return;
                    }
                    MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
                    memberInfoUpdateRequestVO.setOfflineCardNo(members.getOfflineCardNo());
                    memberInfoUpdateRequestVO.setBrandId(members.getBrandId());
                    memberInfoUpdateRequestVO.setErpId(members.getErpId());
                    memberInfoUpdateRequestVO.setServiceStoreCode(members.getServiceStoreCode());
                    memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo.getStaffCode());
                    memberInfoUpdateRequestVO.setPhone(members.getPhone());

                    // Level code and name are sent only when the member's level is found;
                    // otherwise they stay unset in the request.
                    MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(members.getLevelId());
                    if (mbrLevelModel != null) {
                        memberInfoUpdateRequestVO.setNewLevelCode(mbrLevelModel.getOfflineLevelCode());
                        memberInfoUpdateRequestVO.setNewLevelName(mbrLevelModel.getLevelName());
                    }
                    memberInfoUpdateRequestVO.setName(members.getName());
                    memberInfoUpdateRequestVO.setBirthday(DateUtil.format(members.getBirthday(), "yyyyMMdd"));
                    log.info("updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
                    Result result = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
                    log.info("updateUseInfo result:{}", JacksonUtil.bean2Json(result));
                    //推送成功后处理es和db
                    if (SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
                        //更新会员建卡导购
                        MemberInfoModel memberInfoModel = new MemberInfoModel();
                        memberInfoModel.setMemberCode(members.getMemberCode());
                        memberInfoModel.setServiceGuideId(membersSysMap.get(members.getBrandId()));
                        memberInfoModel.setServiceGuideCode(sysStaffPo.getStaffCode());
                        // Member rows and channel rows both receive the brand's configured guide
                        // id, the same value used in the friend transfer above.
                        int countMember = memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(memberInfoModel, new HashMap<>());
                        log.info("updateMembersWithNullAssignFieldByMemberCode result:{}", countMember);

                        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
                        wxChannelInfoModel.setMemberCode(members.getMemberCode());
                        wxChannelInfoModel.setOpenCardGuideId(membersSysMap.get(members.getBrandId()));
                        int countChannel = wxChannelInfoMapper.updateWxChannelInfoByMemberCodeWithNullAssignField(wxChannelInfoModel, new HashMap<>());
                        log.info("updateWxChannelInfoByMemberCodeWithNullAssignField result:{}", countChannel);
                        //更新会员导购
                        MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
                        memberFlagPojo.setMemberCode(members.getMemberCode());
                        memberFlagPojo.setServiceGuideId(membersSysMap.get(members.getBrandId()));
                        memberFlagPojo.setStatus(FriendsStatusEnum.ASSING.getCode());
                        asyncEsAndDbSaveService.syncSaveDbFriendsWithMembers(memberFlagPojo, new String[]{"serviceGuideId"});
                        log.info("syncSaveDbFriendsWithMembers param:{}", JacksonUtil.bean2Json(memberFlagPojo));
                        //会员转移记录保存
                        StoreRecordBo storeRecordBo = StoreRecordBo.builder().
                                sysCompanyId(members.getSysCompanyId()).
                                sysBrandId(members.getBrandId()).
                                memberCode(members.getMemberCode()).
                                erpId(members.getErpId()).
                                changedStoreId(members.getServiceStoreId()).
                                changedGuideId(members.getServiceGuideId()).
                                scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_LEADER.getCode())).
                                changeDate(new Date()).
                                storeId(members.getServiceStoreId()).
                                guideId(sysStaffPo.getSysStaffId()).
                                wxUnionId(members.getWxUnionId()).
                                build();

                        mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                    }
                });
            }
            if (pageNumber >= pageInfoResponseData.getData().getPages()) {
                break;
            }
            pageNumber++;
        }
        return ResponseUtil.getSuccessData("员工离职成功");
    }


    public int updateMemberServiceStore361Offline(MemberInfoModel memberInfo, String orderSapStoreCode) {
        // 到icrm推送vip更改员工

        AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
        addVipRequestVO.setBrandId(memberInfo.getBrandId());
        // Returns 0 only when the store code cannot be mapped. A rejected push fails the Assert at
        // the end and throws instead of returning.
        addVipRequestVO.setSource("999");
        addVipRequestVO.setTel(memberInfo.getPhone());
        addVipRequestVO.setVip_code(memberInfo.getCardNo());
        //通过sapCode获取icrmCode
        ResponseData<String> responseData = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(orderSapStoreCode);
        if (responseData == null || SysResponseEnum.SUCCESS.getCode() != responseData.getCode()) {
            log.error("根据sapCode:{},brandId:{}到中台换取icrmCode失败", orderSapStoreCode, memberInfo.getBrandId());
            return 0;
        }
        Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == responseData.getCode(), responseData.getMessage());
        addVipRequestVO.setShop_code(responseData.getData());

        // The mapped code is sent as the shop code, together with the member's card number and
        // phone.
        Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
        Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == result.getCode(), result.getMessage());
        return 1;
    }

    @Override
    public boolean firstOrderUpdateServiceStore361AndServiceGuide(MemberInfoModel member, String orderSapStoreCode, List<Long> orderServiceGuideSysStaffIdList) {
        log.info("MemberInfoServiceImpl firstOrderUpdateServiceStore361AndServiceGuide : {}, orderSapStoreCode : {},orderServiceGuideSysStaffIdList:{}", JSON.toJSONString(member), orderSapStoreCode, orderServiceGuideSysStaffIdList);
        try {
            BatchUpdateMemberInfoVo batchUpdateMemberInfoVo ;
            //查询制度是否可以更改生效门店
            boolean canUpdateServiceStoreFlag =
                    memberSysService.canUpdateServiceStoreForCompany(member.getServiceStoreId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());
            batchUpdateMemberInfoVo=new BatchUpdateMemberInfoVo();
            if (canUpdateServiceStoreFlag) {
                SysStorePo sysStorePo = querySysStoreInfo(member.getSysCompanyId(), orderSapStoreCode);
                // If the store lookup returns nothing, no store id is set, but the update below
                // still runs whenever the store flag is true.
                if (sysStorePo !=null){
                    batchUpdateMemberInfoVo.setServiceStoreId(sysStorePo.getSysStoreId());
                }
            }
            boolean canUpdateServiceGuideFlag =
                    memberSysService.canUpdateServiceGuideForCompany(member.getServiceStoreId(), member.getServiceGuideId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());
            // Staff ids from the order are collapsed into a set. For example, [7, 7] counts as one
            // guide and can be assigned, while [7, 9] leaves the guide unchanged. A null or empty
            // list also leaves it unchanged.
            Set<Long> orderServiceGuideSysStaffIdSets = new HashSet<>();
            if (CollectionUtils.isNotEmpty(orderServiceGuideSysStaffIdList)) {
                orderServiceGuideSysStaffIdSets.addAll(orderServiceGuideSysStaffIdList);
            }
            log.info("orderServiceGuideSysStaffIdSets={}",orderServiceGuideSysStaffIdSets);
            //更新归属导购的唯一性
            if (canUpdateServiceGuideFlag && CollectionUtils.isNotEmpty(orderServiceGuideSysStaffIdSets)
                    && orderServiceGuideSysStaffIdSets.size() == 1) {
                canUpdateServiceGuideFlag = true;
                List<Long> serviceGuideSysStaffIdList = new ArrayList<>(orderServiceGuideSysStaffIdSets);
                batchUpdateMemberInfoVo.setServiceGuideId(serviceGuideSysStaffIdList.get(0));
            } else {
                canUpdateServiceGuideFlag = false;
            }
            log.info("canUpdateServiceStoreFlag={},canUpdateServiceGuideFlag={}",canUpdateServiceStoreFlag,canUpdateServiceGuideFlag);

            // The member list always holds just this member. The first-order source name and code
            // are recorded alongside the change.
            if (canUpdateServiceStoreFlag || canUpdateServiceGuideFlag) {
                //更新归属会员信息
                //批量更新会员归属信息
                batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
                batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
                batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
                batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
                batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
                batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
                return true;
            }
        } catch (Exception e) {
            // Any failure, including one inside the batch update, is logged and reported as false
            // instead of being rethrown to the caller.
            log.info(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
        return false;
    }

    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        // A null response, a non-success code and an empty payload all give null, so callers must
        // check for null before reading the store.
        if (sysStorePoResponseData == null || sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStorePoResponseData.getData() == null) {
            log.warn("StandardOrderServiceImpl:addOrder:querySysStoreInfo查询店铺失败:sysCompanyId:{},storeCode:{}", sysCompanyId, storeCode);
            return null;
        }
        return sysStorePoResponseData.getData();
    }


}
