package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.QueryStoreListVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.LevelRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.ImportStoreAndGuideVo;
import com.quatatec.members.facade.vo.LevelRecordVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelRecordMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MemberLevelRecordMapper levelRecordMapper;

    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;

    @Autowired
    private AdvancedFlexibleApiService advancedFlexibleApiService;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    /**
     * Reassigns each imported member's service store and guide by phone number, within the task's
     * company and brand. Every row ends with one task record, and either stepSuccess or stepFail
     * on the progress helper.
     */
    private void doImportBatchStoreAndGuide(List<ImportStoreAndGuideVo> importVoList, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper){
        List<String> phoneList = importVoList.stream().map(item -> item.getPhone()).collect(Collectors.toList());
        List<MemberInfoModel> memberList = memberInfoMapper.findMemberInfoByPhoneList(phoneList, batchTaskBo.getSysCompanyId(), batchTaskBo.getSysBrandId());
        ResponseData<List<SysStoreVo>> allStoreData = sysAccountServiceRpc.getAllStoreByAccountId(batchTaskBo.getSysAccountPo().getSysAccountId(), batchTaskBo.getSysBrandId());
        String message = "";
        Boolean checkDataStatus = false;
        checkResponseData( message,  checkDataStatus,memberList,allStoreData);
        List<String> authStoreCodes = null;
        if(null != allStoreData.getData()){
            authStoreCodes = allStoreData.getData().stream().map(authStore -> authStore.getSysStoreOfflineCode()).collect(Collectors.toList());
        }
        log.info("查询authStoreCodes:{}",authStoreCodes);
        List<String> removePhone = new ArrayList<>();
        //如果有重复的手机号，只修改非重复的手机号
        Map<String,MemberInfoModel> memberInfoModelMap = new HashMap<>();
        // A phone that matches more than one member is taken out of the map and kept in
        // removePhone, so later rows with that phone fail instead of updating one member chosen at
        // random. For example, with three members sharing one phone, the first is put, the second
        // removes it and records the phone, and the third stays out.
        for (MemberInfoModel memberInfoModel:memberList){
            if(!memberInfoModelMap.containsKey(memberInfoModel.getPhone()) && !removePhone.contains(memberInfoModel.getPhone())){
                memberInfoModelMap.put(memberInfoModel.getPhone(),memberInfoModel);
            }else {
                memberInfoModelMap.remove(memberInfoModel.getPhone());
                if(!removePhone.contains(memberInfoModel.getPhone())){
                    removePhone.add(memberInfoModel.getPhone());
                }
            }
        }
        for (ImportStoreAndGuideVo importVo :importVoList) {
            SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                    .sysCompanyId(batchTaskBo.getSysCompanyId())
                    .sysBrandId(batchTaskBo.getSysBrandId())
                    .batchId(batchTaskBo.getBatchId())
                    .extend2(importVo.getPhone())
                    .build();
            // Any exception for one row is recorded as a failure for that row, and the loop moves
            // on. One bad row therefore never stops the rest of the import.
            try {
                if(checkDataStatus){
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,message);
                    continue;
                }
                MemberInfoModel memberInfoModel = memberInfoModelMap.get(importVo.getPhone());
                // This check must come before the "not found" check, because duplicate phones are
                // also missing from the map. Without it they would be reported as nonexistent
                // members.
                if(null == memberInfoModel && removePhone.contains(importVo.getPhone())) {
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"存在重复会员");
                    continue;
                }
                if(null == memberInfoModel){
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"会员不存在");
                    continue;
                }
                //不存在手机号的，不需要在意员工和店铺了
                String memberCode = memberInfoModel.getMemberCode();
                // A missing name or card number is written to the record as "". A missing service
                // store id stays null.
                String name = memberInfoModel.getName()!=null?memberInfoModel.getName():"";
                String cardNo = memberInfoModel.getCardNo()!=null?memberInfoModel.getCardNo():"";
                String serviceStoreId = memberInfoModel.getServiceStoreId()!=null? String.valueOf(memberInfoModel.getServiceStoreId()) :null;
                sysBatchTaskRecordVo.setTaskPk(memberCode);
                sysBatchTaskRecordVo.setExtend1(name);
                sysBatchTaskRecordVo.setExtend3(cardNo);
                sysBatchTaskRecordVo.setExtend4(serviceStoreId);
                sysBatchTaskRecordVo.setExtend5(importVo.getStoreCode());
                sysBatchTaskRecordVo.setExtend6(importVo.getGuideCode());
                SysStaffPo sysStaffPo = null;
                // The guide is looked up only when the row supplies a guide code.
                if(importVo.getGuideCode()!=null){
                    ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(importVo.getGuideCode(), memberInfoModel.getSysCompanyId());
                    if (SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()) {
                        log.info("导购不存在guideCode:{}", importVo.getGuideCode());
                        insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"导购不存在");
                        continue;
                    }
                    sysStaffPo = sysStaffPoResponseData.getData();
                }
                QueryStoreListVo queryStoreListVo = new QueryStoreListVo();
                List<String> storeCodes = new ArrayList<>();
                storeCodes.add(importVo.getStoreCode());
                queryStoreListVo.setSysBrandId(memberInfoModel.getBrandId());
                queryStoreListVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
                queryStoreListVo.setSysStoreOfflineCodeList(storeCodes);
                ResponseData<List<SysStorePo>> listResponseData = storeServiceRpc.queryStoreList(queryStoreListVo);
                if (SysResponseEnum.SUCCESS.getCode() != listResponseData.getCode() || CollectionUtils.isEmpty(listResponseData.getData())) {
                    log.info("店铺不存在storeCode:{}", importVo.getStoreCode());
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"店铺不存在");
                    continue;
                }
                // Only the first store returned for the offline code is used.
                SysStorePo sysStorePo = listResponseData.getData().get(0);
                SysStoreVo sysStoreVo = new SysStoreVo();
                sysStoreVo.setStoreId(sysStorePo.getStoreId());
                sysStoreVo.setSysStoreId(sysStorePo.getSysStoreId());
                sysStoreVo.setSysBrandId(sysStorePo.getSysBrandId());
                sysStoreVo.setSysStoreOfflineCode(sysStorePo.getSysStoreOfflineCode());
                // authStoreCodes is null when the account's store list came back without data. In
                // that case the store-permission check is skipped entirely.
                if(null != authStoreCodes && !authStoreCodes.contains(importVo.getStoreCode())){
                    //判断是否有当前店铺权限
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"账号无当前店铺权限");
                    continue;
                }
                //需要更新变动的数据
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberCode));
                batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.STAGE_FROM_OPENCARD.getMsg());
                batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.STAGE_FROM_OPENCARD.getCode());
                batchUpdateMemberInfoVo.setServiceStoreId(sysStoreVo.getSysStoreId());
                batchUpdateMemberInfoVo.setServiceGuideId(sysStaffPo.getSysStaffId());
                batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
                batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());
                batchUpdateMemberInfoVo.setModifiedUserId(batchTaskBo.getSysAccountPo()==null?null:batchTaskBo.getSysAccountPo().getSysAccountId());
                // The batch id is used as the modifier name when the task has no account.
                batchUpdateMemberInfoVo.setModifiedUserName(batchTaskBo.getSysAccountPo()==null?batchTaskBo.getBatchId():batchTaskBo.getSysAccountPo().getName());
                batchUpdateMemberInfoVo.setModifiedDate(new Date());
                boolean flag = false;
                // A MemberException passes its own message into the failure record. Any other
                // exception is recorded only as the generic "操作失败", with the stack trace logged.
                try{
                    flag = doUpdateStoreAndGuide(batchUpdateMemberInfoVo,sysStaffPo,sysStoreVo);
                }catch (MemberException e){
                    log.info("批量导入分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,e.getMessage());
                    continue;
                }catch (Exception e){
                    log.info("批量导入分配导购失败:{}:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo),org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"操作失败");
                    continue;
                }
                if (!flag) {
                    log.info("批量导入分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"操作失败");
                    continue;
                }
                //拼接批量任务详情
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(),1);
                // Record status 1 marks a row that was updated. insertFailRecordVo uses 2 for a
                // failed row.
                sysBatchTaskRecordVo.setStatus(1);
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }catch (Exception e){
                log.info("批量导入修改会员店铺/导购失败：{}",org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"操作失败");
            }
        }
    }

    /**
     * Each call advances the task's failure count by one and stores the row with status 2 and the
     * given reason.
     */
    private void insertFailRecordVo(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper,SysBatchTaskRecordVo sysBatchTaskRecordVo,String reason){
        taskProcessHelper.stepFail(batchTaskBo.getBatchId(),1);
        sysBatchTaskRecordVo.setStatus(2);
        sysBatchTaskRecordVo.setReason(reason);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
    }

    private void checkResponseData(String message,Boolean checkDataStatus, List<MemberInfoModel> memberList,ResponseData<List<SysStoreVo>> allStoreCodesAndIds) {
        if(CollectionUtils.isEmpty(memberList)){
            checkDataStatus = true;
            message = "会员不存在";
            return;
        }
        // Response code 0 is treated as a successful store query.
        if (null != allStoreCodesAndIds && allStoreCodesAndIds.getCode() == 0){
            return;
        }
        checkDataStatus = true;
        message = "未查询到当前账号有效店铺";
    }

    /**
     * The first search must succeed, or QuatatecMembersException is thrown. Later scroll pages are
     * appended to the first page's list. The loop stops when a page fails, comes back empty, or
     * returns a blank scroll id.
     */
    private List<Map<String, Object>> advancedFlexibleEs(AdvancedFlexibleSearchVo advancedFlexibleSearchVo) {
        ResponseData<AdvancedFlexibleResult> advancedFlexibleResultResponseData = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo);
        if(advancedFlexibleResultResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            throw new QuatatecMembersException("es失败!");
        }
        List<Map<String, Object>> mapList = advancedFlexibleResultResponseData.getData().getMapList();
        ResponseData<AdvancedFlexibleResult> scrollResultResponseData = null;
        do {
            // Each scroll request carries only the company id and a scroll id, not the original
            // search conditions.
            AdvancedFlexibleSearchVo scrollSearchVo = new AdvancedFlexibleSearchVo();
            scrollSearchVo.setSysCompanyId(advancedFlexibleSearchVo.getSysCompanyId());
            scrollSearchVo.setScrollId(advancedFlexibleResultResponseData.getData().getScrollId());
            scrollResultResponseData = advancedFlexibleApiService.advancedFlexibleApi(scrollSearchVo);
            if(scrollResultResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || org.springframework.util.CollectionUtils.isEmpty(scrollResultResponseData.getData().getMapList())){
                break;
            }
            mapList.addAll(scrollResultResponseData.getData().getMapList());
        } while (StringUtils.isNotBlank(scrollResultResponseData.getData().getScrollId()));
        return mapList;
    }

    /**
     * 查询品牌下的所有店铺
     */
    @Override
    public ResponseData<com.github.pagehelper.PageInfo<SysStoreVo>> findServiceStore(SysStoreVo sysStoreVO) throws MemberException {
        log.info("enter memberInfoServiceImpl findServiceStore method !");
        return storeServiceRpc.getSysStoreList(sysStoreVO);
    }

    /**
     * 查询门店下的所有导购
     */
    @Override
    public ResponseData<PageInfo<StaffVo>> findServiceGuide(StaffVo staffVO) throws MemberException {
        log.info("enter memberInfoServiceImpl findServiceGuide method !");
        return staffServiceRpc.getScreenStaff(staffVO);
    }

    /**
     * 调整会员等级
     */
    @Override
    @Transactional
    public ResponseData changeMemberLevel(LevelRecordVo levelRecordVo) throws MemberException {
        log.info("enter memberInfoServiceImpl changeMemberLevel method !");
        // The public id may be null here. It is copied into the level record as it is.
        levelRecordVo.setPublicId(getPublicIdByBrandId(levelRecordVo.getBrandId()));
        //1.调整会员等级
        int result1 = adjustMemberLevel(levelRecordVo);
        // This also fires when the stored level differs from the origin level, or when the new
        // level equals the current one, since adjustMemberLevel returns 0 in both cases.
        if (result1 < 1){
            throw new MemberException("调整会员等级失败");
        }
        //2.插入会员等级流水记录
        int result2 = insertLevelRecord(levelRecordVo);
        if (result2 < 1){
            throw new MemberException("插入会员等级流水失败");
        }
        IntegralRecordModel integralRecordModel = new IntegralRecordModel();
        integralRecordModel.setMemberCode(levelRecordVo.getMemberCode());
        integralRecordModel.setBusinessWay(levelRecordVo.getBusinessWay());
        integralRecordModel.setChangeDetails(levelRecordVo.getConditions());
        integralRecordModel.setChangeIntegral(0);
        integralRecordModel.setBrandId(levelRecordVo.getBrandId());
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Returns null for a null brand id, a null response or a response without data. The remote
     * call is skipped only when the brand id is null.
     */
    private Long getPublicIdByBrandId(Long brandId){
        if (brandId == null){
            return null;
        }
        ResponseData<WxPublicPO> responseData = wxPublicServiceFeign.getWxPublicBySysBrandId(brandId);
        if (responseData == null){
            return null;
        }
        WxPublicPO wxPublicPo = responseData.getData();
        if (wxPublicPo == null)
            return null;
        return wxPublicPo.getWxPublicId();
    }

    /**
     * The member must exist, and both level ids must be non-null, since equals is called on them.
     * The update runs only when the stored level still equals originLevelId, so a level changed by
     * someone else in the meantime is not overwritten.
     */
    private int adjustMemberLevel(LevelRecordVo levelRecordVo){
        //先校验调整前的会员等级与当前等级是否一致，一致再进行调整操作
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(levelRecordVo.getMemberCode());
        memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(!levelRecordVo.getOriginLevelId().equals(memberInfoModel.getLevelId())){
            return 0;
        }
        //若调整前后，会员等级没有变化，则不调整
        if (levelRecordVo.getCurrentLevelId().equals(memberInfoModel.getLevelId())){
            return 0;
        }
        memberInfoModel.setLevelId(levelRecordVo.getCurrentLevelId());
        memberInfoModel.setModifiedUserId(levelRecordVo.getCreateUserId());
        memberInfoModel.setModifiedUserName(levelRecordVo.getCreateUserName());
        memberInfoModel.setModifiedDate(new Date());
        return memberInfoMapper.updateLevel(memberInfoModel);
    }

    private int insertLevelRecord(LevelRecordVo levelRecordVo){
        LevelRecordModel levelRecordModel = new LevelRecordModel();
        levelRecordModel.setMemberCode(levelRecordVo.getMemberCode());
        levelRecordModel.setOriginLevelId(levelRecordVo.getOriginLevelId());
        levelRecordModel.setCurrentLevelId(levelRecordVo.getCurrentLevelId());
        levelRecordModel.setConditions(levelRecordVo.getConditions());
        // One Date instance is shared, so the create and modified times are identical.
        Date date = new Date();
        levelRecordModel.setCreateDate(date);
        levelRecordModel.setModifiedDate(date);
        levelRecordModel.setSysCompanyId(levelRecordVo.getSysCompanyId());
        levelRecordModel.setPublicId(levelRecordVo.getPublicId());
        levelRecordModel.setCreateUserId(levelRecordVo.getCreateUserId());
        levelRecordModel.setCreateUserName(levelRecordVo.getCreateUserName());
        return levelRecordMapper.insertLevelRecord(levelRecordModel);
    }


    /**
     * 查询分销会员列表
     */
    @Override
    public ResponseData<com.github.pagehelper.PageInfo<MemberInfoModel>> findDistributionMemberList(PageVo pageVo, DistributionMemberVo distributionMemberVo) {
        log.info("enter memberInfoServiceImpl findDistributionMemberList method !");
        // PageHelper's paging applies to the query run inside the lambda. The returned Page
        // carries the totals that PageInfo reads.
        Page<MemberInfoModel> page = PageHelper.startPage(pageVo).doSelectPage(()->memberInfoMapper.findDistributionMemberList(distributionMemberVo));
        PageInfo pageInfo = new PageInfo(page);
        return ResponseUtil.getSuccessData(pageInfo);
    }
}
