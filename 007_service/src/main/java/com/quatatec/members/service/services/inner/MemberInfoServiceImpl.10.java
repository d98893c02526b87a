package com.quatatec.members.service.services.inner;
import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberFrozenOrThawRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.customized.facade.constants.MbrFrozenRecordConstants;
import com.quatatec.customized.facade.interfaces.MbrFrozenRecordServiceFeign;
import com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberStatusVo;
import com.quatatec.members.service.mappers.MbrFrozenRecordPoMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Each batch method makes one remote member-system call per member. The local member row is
 * written only after that call reports success. The store and guide method writes nothing locally
 * and only returns the members the remote side accepted.
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;
    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;
    @Autowired
    MbrFrozenRecordServiceFeign mbrFrozenRecordServiceFeign;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MbrFrozenRecordPoMapper mbrFrozenRecordPoMapper;

    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;

    /**
     * The property is one comma-separated string split into brand ids. Brands in this list are
     * synced through ledengServiceRpc instead of the connector service.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Members whose code is not found are skipped. Members whose remote update fails are silently
     * left out of the result. sysStorePo must be non-null. sysStaffPo may be null, and then the
     * guide code is sent as null.
     */
    public List<MemberInfoModel> batchUpdateOfflineServiceStoreAndGuide(SysStaffPo sysStaffPo, SysStorePo sysStorePo, BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws Exception {
        List<MemberInfoModel> memberInfoModels = new ArrayList<MemberInfoModel>();
        for (String memberCode : batchUpdateMemberInfoVo.getMembersCode()) {
            log.info("current memberCode is :{}", memberCode);
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel =
                    memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            if (memberInfoByMemberModel == null) {
                continue;
            }
            log.info("查询会员信息成功,erpid:{}", memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            // The offline store code is the fallback. It stays in place when the mapping call
            // throws or returns a blank code.
            memberInfoUpdateRequestVO.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
            try {
                String icrmStoreCode = (String) cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(sysStorePo.getSysStoreOfflineCode()).getData();
                if (StringUtils.isNotBlank(icrmStoreCode)) {
                    memberInfoUpdateRequestVO.setServiceStoreCode(icrmStoreCode);
                }
            } catch (Exception e) {
                // A failed mapping is only logged, so one bad lookup does not stop the batch.
                log.error("店铺code转换失败", e);
            }
            memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : null);
            memberInfoUpdateRequestVO.setPhone(memberInfoByMemberModel.getPhone());
            memberInfoUpdateRequestVO.setName(memberInfoByMemberModel.getName());
            memberInfoUpdateRequestVO.setLevelCode(memberInfoByMemberModel.getOfflineLevelCode());
            // The level name is optional. When no level matches the offline code and brand,
            // newLevelName stays unset.
            MbrLevelModel model = memberLevelMapper.queryLevelModelByOfflineCode(
                    memberInfoByMemberModel.getOfflineLevelCode(), memberInfoByMemberModel.getBrandId());
            if (model != null) {
                memberInfoUpdateRequestVO.setNewLevelName(model.getLevelName());
            }
            // The birthday is sent as eight digits with the year first. A null birthday is sent as
            // null.
            memberInfoUpdateRequestVO.setBirthday(memberInfoByMemberModel.getBirthday() != null
                    ? DateUtil.format(memberInfoByMemberModel.getBirthday(), "yyyyMMdd")
                    : null);
            log.info("updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));

            // The two branches are exclusive, so a member is sent either to ledeng or to the
            // connector, never to both.
            if (CollectionUtils.isNotEmpty(ledengSysBrandIList)
                    && ledengSysBrandIList.contains(memberInfoByMemberModel.getBrandId())) {
                // Only brand code, card number, erp id, and the store and guide codes resolved
                // above carry values. The other nullable positions are passed as null.
                LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(memberInfoByMemberModel.getOfflineBrandCode(),
                        memberInfoByMemberModel.getCardNo(), memberInfoByMemberModel.getErpId(), null, null, null, null, null,
                        memberInfoUpdateRequestVO.getServiceStoreCode(), memberInfoUpdateRequestVO.getServiceGuideCode(), 1);
                log.info("更新会员资料同步乐登:{}", JacksonUtil.bean2Json(ledengMemberUpdateRequest));
                boolean ledengResult = (Boolean) ledengServiceRpc.updateMember(ledengMemberUpdateRequest).getTData();
                if (ledengResult){
                    memberInfoModels.add(memberInfoByMemberModel);
                    log.info("乐登同步数据成功");
                }
            } else {
                Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVOResult =
                        connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);

                log.info("erpid:{}会员线下修改服务门店导购结果:{}", memberInfoByMemberModel.getErpId(),
                        memberInfoUpdateResponseVOResult.getMessage());
                // A member counts as updated only when the code equals SysResponseEnum.SUCCESS.
                // Any other code drops the member from the result without an error.
                if (memberInfoUpdateResponseVOResult != null
                        && memberInfoUpdateResponseVOResult.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                    memberInfoModels.add(memberInfoByMemberModel);
                    log.info("asyncEsAndDbSaveService.asyncReAssignFriends 注释 - start");
                    log.info("asyncEsAndDbSaveService.asyncReAssignFriends 注释 - end");
                }
            }
        }

        return memberInfoModels;
    }

    /**
     * Toggles card use status: a member at 4 goes to 1, and any other value, including null, goes
     * to 4. The change is sent to icrm addVip for every brand the card number is found under. An
     * empty list fails at once. A whitelisted member or a failed addVip ends the batch, and
     * members and brands already handled stay changed.
     */
    public ResponseData batchUpdateMemberValid(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        log.info("MemberInfoServiceImpl batchUpdateMemberValid : {}", batchUpdateMemberInfoVo);
        try {
            List<MemberInfoModel> memberList = batchUpdateMemberInfoVo.getList();
            log.info("MemberInfoServiceImpl batchUpdateMemberValid memberList:{}", JacksonUtil.bean2Json(memberList));
            if (memberList == null || memberList.size() <= 0) {
                return ResponseUtil.getFailedData("会员信息列表为空");
            }
            for (MemberInfoModel memberInfoModel : memberList) {
                CusMbrFrozenRecordVo cusMbrFrozenRecordVo = new CusMbrFrozenRecordVo();
                cusMbrFrozenRecordVo.setMemberCode(memberInfoModel.getMemberCode());
                cusMbrFrozenRecordVo.setSysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId());
                ResponseData isWhitelist = new ResponseData();
                try {
                    isWhitelist = mbrFrozenRecordServiceFeign.existWhitelist(cusMbrFrozenRecordVo);
                } catch (Exception e) {
                    log.error("调用会员冻结服务查询接口失败!" + e);
                    // When the lookup throws, the decision below compares 0 with WHITELIST_N.
                    // equals also compares types, so only an Integer constant of 0 lets the member
                    // through. A null data value from the remote side always takes the whitelist
                    // branch.
                    isWhitelist.setData(0);
                }
                if (MbrFrozenRecordConstants.WHITELIST_N.equals(isWhitelist.getData())) {
                    List<MemberInfoModel> memberBrand = memberInfoMapper.selectBrandIdByCardNo(memberInfoModel);
                    log.info("MemberInfoServiceImpl selectBrandIdByCardNo brandIdList:{}", JacksonUtil.bean2Json(memberBrand));
                    // The same card number can belong to several brands, and each brand is changed
                    // separately. An empty result changes nothing and raises no error.
                    for (MemberInfoModel memberBrandId : memberBrand) {
                        AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
                        addVipRequestVO.setBrandId(memberBrandId.getBrandId());
                        addVipRequestVO.setSource("999");
                        addVipRequestVO.setTel(memberInfoModel.getPhone());
                        addVipRequestVO.setVip_code(memberInfoModel.getCardNo());
                        MemberInfoModel updateMemberInfo = new MemberInfoModel();
                        if (memberInfoModel.getCardUseStatus() != null && memberInfoModel.getCardUseStatus() == 4) {
                            addVipRequestVO.setStatus("1");
                            updateMemberInfo.setCardUseStatus(1);
                        } else {
                            addVipRequestVO.setStatus("4");
                            updateMemberInfo.setCardUseStatus(4);
                        }
                        log.info("MemberInfoServiceImpl batchUpdateMemberValid icrmConnectorServiceFeign addVip:{}", JacksonUtil.bean2Json(addVipRequestVO));
                        Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
                        if (SysResponseEnum.SUCCESS.getCode() ==  result.getCode()) {
                            updateMemberInfo.setBrandId(memberBrandId.getBrandId());
                            updateMemberInfo.setCardNo(memberInfoModel.getCardNo());
                            updateMemberInfo.setModifiedUserId(batchUpdateMemberInfoVo.getModifiedUserId());
                            updateMemberInfo.setModifiedUserName(batchUpdateMemberInfoVo.getModifiedUserName());
                            // The local row is keyed by brand and card number and is written only
                            // after addVip succeeds.
                            memberInfoMapper.updateMemberValid(updateMemberInfo);
                            //增加同步流水
                            try {
                                addFrozenThawRecord(memberInfoModel, memberBrandId.getBrandId(), batchUpdateMemberInfoVo);
                            } catch (Exception e) {
                                log.error("调用会员冻结流水接口失败" + e);
                                continue;
                            }
                        } else {
                            log.error("更新361线下会员状态失败:：vip_code:{}", memberInfoModel.getCardNo());
                            // Returning here skips the remaining brands and members.
                            return ResponseUtil.getFailedData("更新361线下会员状态失败");
                        }
                    }
                } else {
                    log.info("白名单内会员不可冻结操作!");
                    return this.getFailedData("白名单内会员不可冻结操作");
                }
            }
            return ResponseUtil.getSuccessData("批量修改会员状态成功");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return ResponseUtil.getFailedData("批量修改会员状态失败");
    }

    /**
     * Sets every listed member to newCardUseStatus and stops at the first failure. Members updated
     * before the failure keep their new status, because nothing is rolled back here.
     */
    @Override
    public ResponseData batchUpdateMemberStatus(BatchUpdateMemberStatusVo batchUpdateMemberStatusVo) {
        log.info("MemberInfoServiceImpl batchUpdateMemberValid : {}", batchUpdateMemberStatusVo);
        try {
            List<MemberInfoModel> memberList = batchUpdateMemberStatusVo.getList();
            log.info("MemberInfoServiceImpl batchUpdateMemberValid memberList:{}", JacksonUtil.bean2Json(memberList));
            if (memberList == null || memberList.size() <= 0) {
                return ResponseUtil.getFailedData("会员信息列表为空");
            }
            for (MemberInfoModel memberInfoModel : memberList) {

                MemberInfoModel updateMemberInfo = new MemberInfoModel();
                MemberFrozenOrThawRequestVO requestVO = new MemberFrozenOrThawRequestVO();
                MemberInfoModel instance = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
                requestVO.setErpId(instance.getErpId());
                requestVO.setOfflineCardNo(instance.getOfflineCardNo());
                requestVO.setBrandId(memberInfoModel.getBrandId());
                requestVO.setPhone(memberInfoModel.getPhone());
                requestVO.setAccountStatus(batchUpdateMemberStatusVo.getNewCardUseStatus());
                updateMemberInfo.setCardUseStatus(batchUpdateMemberStatusVo.getNewCardUseStatus());
                Result result = null;

                // A non-null systemSource forces the connector path even for a brand listed in
                // ledengSysBrandIList. Routing here uses the stored brand of instance, while the
                // row update below uses the brand from the request.
                if (batchUpdateMemberStatusVo.getSystemSource() != null || !CollectionUtils.isNotEmpty(ledengSysBrandIList)
                        || !ledengSysBrandIList.contains(instance.getBrandId())) {
                    log.info("MemberInfoServiceImpl batchUpdateMemberValid batchUpdateMemberStatus addVip:{}", JacksonUtil.bean2Json(requestVO));
                    result = connectorServiceFeign.memberFrozenOrThaw(requestVO);
                } else {
                    Integer status = null;
                    // Card status 4 is sent to ledeng as 2, and 1 is sent as 1. Any other status
                    // is not sent and is treated as success, so only the local row changes.
                    if (Integer.valueOf(4).equals(batchUpdateMemberStatusVo.getNewCardUseStatus())) {
                        status = 2;
                    } else if (Integer.valueOf(1).equals(batchUpdateMemberStatusVo.getNewCardUseStatus())) {
                        status = 1;
                    } else {
                        boolean ledengResult = true;
                        result = new Result(0, "成功", ledengResult);
                        log.info("会员状态不同步乐登");
                    }
                    if (status != null) {
                        LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(instance.getOfflineBrandCode(),
                                instance.getCardNo(), status);
                        log.info("更新会员资料同步乐登:{}", JacksonUtil.bean2Json(ledengMemberUpdateRequest));
                        boolean ledengResult = (Boolean) ledengServiceRpc.updateMember(ledengMemberUpdateRequest).getTData();
                        if (ledengResult) {
                            result = new Result(0, "成功", ledengResult);
                            log.info("乐登同步数据成功");
                        }
                    }
                }

                // result stays null when the Ledeng sync did not succeed
                if (result != null && SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
                    updateMemberInfo.setBrandId(memberInfoModel.getBrandId());
                    updateMemberInfo.setCardNo(memberInfoModel.getCardNo());
                    updateMemberInfo.setModifiedUserId(batchUpdateMemberStatusVo.getModifiedUserId());
                    updateMemberInfo.setModifiedUserName(batchUpdateMemberStatusVo.getModifiedUserName());
                    int i = memberInfoMapper.updateMemberValid(updateMemberInfo);
                    if (i < 0) {
                        log.error("更新线上会员状态失败 : cardNo:{}",memberInfoModel.getCardNo());
                        return ResponseUtil.getFailedData("更新线上会员状态失败");
                    }
                    //增加同步流水
                    try {
                        MbrFrozenRecordPo mbrFrozenRecordPo = new MbrFrozenRecordPo();
                        mbrFrozenRecordPo.setMemberCode(memberInfoModel.getMemberCode());
                        mbrFrozenRecordPo.setCardNo(memberInfoModel.getCardNo());
                        mbrFrozenRecordPo.setPhone(memberInfoModel.getPhone());
                        mbrFrozenRecordPo.setName(instance.getName());
                        // Card status 1 is recorded as 2, and every other status, including 4, as
                        // 1. A null new status throws here and is caught below, so the flow record
                        // is skipped while the row update stands.
                        mbrFrozenRecordPo.setStatus(updateMemberInfo.getCardUseStatus() == 1 ? 2 : 1);
                        mbrFrozenRecordPo.setSysCompanyId(batchUpdateMemberStatusVo.getSysCompanyId());
                        mbrFrozenRecordPo.setSysBrandId(Integer.parseInt(memberInfoModel.getBrandId() == null ? null : memberInfoModel.getBrandId().toString()));
                        mbrFrozenRecordPo.setValid(true);
                        mbrFrozenRecordPo.setRemark(batchUpdateMemberStatusVo.getChangeDetail());
                        mbrFrozenRecordPo.setCreateUserId(batchUpdateMemberStatusVo.getModifiedUserId());
                        mbrFrozenRecordPo.setCreateUserName(batchUpdateMemberStatusVo.getModifiedUserName());
                        mbrFrozenRecordPo.setCreateDate(new Date());
                        mbrFrozenRecordPo.setOperateChannels(batchUpdateMemberStatusVo.getOperateChannels());
                        mbrFrozenRecordPoMapper.insertSelective(mbrFrozenRecordPo);
                    } catch (Exception e) {
                        log.error("调用会员冻结流水接口失败" + e);
                    }
                    // Runs even when the flow record insert failed, because that failure is only
                    // logged.
                    clearRedisCacheServiceRpc.clearSessionCache(memberInfoModel.getMemberCode());
                } else {
                    log.error("更新线下会员状态失败:：vip_code:{}", memberInfoModel.getCardNo());
                    return ResponseUtil.getFailedData("更新线下会员状态失败");
                }
            }
            return ResponseUtil.getSuccessData("批量修改会员状态成功");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return ResponseUtil.getFailedData("批量修改会员状态失败");
    }

}
