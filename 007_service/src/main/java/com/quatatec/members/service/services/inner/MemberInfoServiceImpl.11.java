package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.connectorservice.entity.common.MbrLabelRecordRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.customized.facade.constants.MbrFrozenRecordConstants;
import com.quatatec.customized.facade.enums.MbrFrozenEnum;
import com.quatatec.customized.facade.interfaces.MbrFrozenRecordServiceFeign;
import com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.enums.MemberLableRecordTypeEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MbrLabelRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import io.jsonwebtoken.lang.Collections;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * Injected as a lazy proxy; the real bean is resolved on the first call.
     */
    @Autowired
    @Lazy
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private AdvancedFlexibleApiService advancedFlexibleApiService;

    @Autowired
    MbrFrozenRecordServiceFeign mbrFrozenRecordServiceFeign;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    public ResponseData<BatchTaskBo> batchUpdateMemberValidTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {
        log.info("batchUpdateMemberValidTask batchMemberTaskVo:{},sysAccountPo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), JacksonUtil.bean2Json(sysAccountPo));
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        // The member codes and the account's company and brand overwrite whatever the supplied
        // search object held, so the task is always scoped to the caller's company and brand.
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
        // A page of 10 is requested only to read the total count; the rows themselves are not
        // used.
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
        if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
            // The count is read from the first page only; more than 500,000 matching members
            // rejects the request before any task record is created.
            if (responseData.getData().getTotal() > 500000L) {
                return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
            }
            // The same batchId links the task record, the returned BatchTaskBo and every
            // per-member record written later.
            String batchId = UUIDUtil.getUuid16();
            //后台管理添加任务进度
            SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_FREEZE.getType());
            sysBatchTaskInsertVo.setTaskName("会员批量解冻/冻结");
            // The task count is a snapshot taken now; the members processed later are searched
            // again and can differ from this number.
            sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                    .sysCompanyId(sysAccountPo.getSysCompanyId())
                    .sysBrandId(sysAccountPo.getBrandId())
                    .batchId(batchId)
                    .taskCount(responseData.getData().getTotal())
                    .retryFlag(false)
                    .sysAccountPo(sysAccountPo).build();

            return ResponseUtil.getSuccessData(batchTaskBo);
        }
        log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");
        return ResponseUtil.getFailedData(null, "批量任务失败");
    }

    @Async
    public void asyncBatchMemberValidTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
        log.info("doBatchStoreAndGuideTask batchMemberTaskVo:{} batchTaskBo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), batchTaskBo);
        //初始化执行进度
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount()).build();
        // Progress must be initialised before any stepSuccess/stepFail call and closed with
        // stepOver once every member is handled.
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        doBatchMemberValid(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
        //全部任务执行完成
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());

    }



    @Async
    @Override
    public void asyncRetryMemberValidTask(BatchTaskBo batchTaskBo) {
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);
        //初始化执行进度
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount()))
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        int pageNumber = 1;
        // Failed records are read 100 at a time, and the loop ends only at the first empty page,
        // which also closes the progress.
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                return;
            }
            // Only positive member codes are set, with no other filter, so doBatchMemberValid
            // reprocesses exactly the members whose records failed.
            BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
            List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
            batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
            log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
            doBatchMemberValid(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
            pageNumber++;
        }


    }


    /**
     * Updates members one at a time and writes exactly one record per member: status 1 on success,
     * status 2 on failure. The retry path reads the status-2 records back by taskPk.
     */
    private void doBatchMemberValid(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {

        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();

        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Only the fields read below are fetched.
        MemberFieldEnum[] erpFieldEnums = new MemberFieldEnum[]{MemberFieldEnum.memberCode, MemberFieldEnum.name,
                MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId, MemberFieldEnum.cardUseStatus};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        advancedFlexibleSearchVo.setPageSize(1000);
        // Walks the results with a scroll of up to 1000 rows per page, reusing the scrollId from
        // the previous response. A failed query is logged and leaves response null, which ends the
        // loop just like an empty page.
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = (AdvancedFlexibleResult) advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.error("doBatchMemberValid 查询会员失败:{}", e.getMessage());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                break;
            }
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            for (Map<String, Object> map : mapList) {

                // memberCode and cardUseStatus are read without null checks, so every row is
                // expected to carry both.
                String memberCode = map.get("memberCode").toString();
                String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
                String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
                String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
                String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;
                MemberInfoModel member = new MemberInfoModel();
                member.setMemberCode(memberCode);
                member.setBrandId(batchTaskBo.getSysBrandId());
                member.setCardNo(cardNo);
                member.setPhone(phone);
                member.setCardUseStatus(Integer.valueOf(String.valueOf((map.get("cardUseStatus")))));
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
                batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());
                // One member per update call, so a failure affects only that member's record and
                // progress step.
                batchUpdateMemberInfoVo.setList(Arrays.asList(member));
                // A BatchTaskBo without an account is accepted; the modifier fields are then left
                // null.
                batchUpdateMemberInfoVo.setModifiedUserId(batchTaskBo.getSysAccountPo() == null ? null : batchTaskBo.getSysAccountPo().getSysAccountId());
                batchUpdateMemberInfoVo.setModifiedUserName(batchTaskBo.getSysAccountPo() == null ? null : batchTaskBo.getSysAccountPo().getName());
                batchUpdateMemberInfoVo.setModifiedDate(new Date());

                SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                        .sysCompanyId(batchTaskBo.getSysCompanyId())
                        .sysBrandId(batchTaskBo.getSysBrandId())
                        .batchId(batchTaskBo.getBatchId())
                        .taskPk(memberCode)
                        .extend1(name)
                        .extend2(phone)
                        .extend3(cardNo)
                        .extend4(serviceStoreId).build();
                boolean flag = false;
                // Both a thrown exception and a non-success code count as one failure and write a
                // status-2 record; continue skips the success path.
                try {
                    ResponseData responseData = batchUpdateMemberValid(batchUpdateMemberInfoVo);
                    if (SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                        flag = true;
                    }
                } catch (Exception e) {
                    log.error("会员冻结失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                if (!flag) {
                    log.info("会员冻结失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }

        }
    }

    public MbrLabelRecordModel syncMerberLableRecord(Long sysCompanyId, Long brandId, String guideCode, String memberCode, String lableCode, String labelName, Integer type
            , Integer actionType) {
        MbrLabelRecordModel mbrLabelRecordModel = new MbrLabelRecordModel();
        mbrLabelRecordModel.setSysCompanyId(sysCompanyId);
        mbrLabelRecordModel.setBrandId(brandId);
        mbrLabelRecordModel.setMemberCode(memberCode);
        mbrLabelRecordModel.setLabelRecordType(type);
        mbrLabelRecordModel.setLabelCode(lableCode);
        mbrLabelRecordModel.setLabelName(labelName);
        mbrLabelRecordModel.setGuideCode(guideCode);
        mbrLabelRecordModel.setLabelRecordTime(new Date());
        mbrLabelRecordModel.setOperateLabelType(actionType);
        syncMerberLableRecord(mbrLabelRecordModel);

        return mbrLabelRecordModel;
    }

    public void syncMerberLableRecord(MbrLabelRecordModel mbrLabelRecordModel) {
        // Only WX-type records are pushed; any other type does nothing here. The record type must
        // not be null, because equals is called on it.
        if (mbrLabelRecordModel.getLabelRecordType().equals(MemberLableRecordTypeEnum.WX.getCode())) {    //微信标签直接推送客户端
            MemberInfoModel model = memberInfoMapper.findMemberInfoByMemberCode(mbrLabelRecordModel.getMemberCode());
            // An unknown member code sends nothing.
            if (null != model) {
                MbrLabelRecordRequestVO vo = new MbrLabelRecordRequestVO();
                vo.setBrandId(mbrLabelRecordModel.getBrandId());
                vo.setCardNo(model.getCardNo());
                vo.setGuideCode(mbrLabelRecordModel.getGuideCode());
                vo.setLabelItem(mbrLabelRecordModel.getLabelName());
                vo.setLabelTime(mbrLabelRecordModel.getLabelRecordTime());
                vo.setOperateLabelType(mbrLabelRecordModel.getOperateLabelType());
                connectorServiceFeign.mbrLabelRecord(vo);
            }

        }

    }

    /**
     * Returns a stateful filter that keeps the first element for each key, e.g. keys a, b, a give
     * true, true, false. The ConcurrentHashMap lets it be used in a parallel stream; a null key
     * throws NullPointerException. Each call makes a fresh map, so a predicate should not be
     * reused across streams.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    private void addFrozenThawRecord(MemberInfoModel memberInfoModel, Long brandId, BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        MemberInfoModel instance = memberInfoMapper.queryMemberBasicInfo(memberInfoModel.getMemberCode());
        log.info("会员冻结流水所需会员信息：instance:{}", JacksonUtil.bean2Json(instance));
        CusMbrFrozenRecordVo cusMbrFrozenRecordVo = fullData(instance, brandId);
        Date now = new Date();
        // A cardUseStatus of 4 records a thaw; any other value records a freeze.
        if (memberInfoModel.getCardUseStatus() == 4) {
            //手动解冻
            cusMbrFrozenRecordVo.setStatus(MbrFrozenRecordConstants.STATUS_Y);
            cusMbrFrozenRecordVo.setFrozenReason(MbrFrozenEnum.MANUAL_THAW.getMsg());
            cusMbrFrozenRecordVo.setFrozenDate(now);
        } else {
            //手动冻结
            cusMbrFrozenRecordVo.setFrozenType(MbrFrozenEnum.MANUAL_FROZEN.getCode());
            cusMbrFrozenRecordVo.setStatus(MbrFrozenRecordConstants.STATUS_N);
            cusMbrFrozenRecordVo.setFrozenDate(now);
        }

        cusMbrFrozenRecordVo.setCreateUserId(batchUpdateMemberInfoVo.getModifiedUserId());
        cusMbrFrozenRecordVo.setCreateUserName(batchUpdateMemberInfoVo.getModifiedUserName());
        cusMbrFrozenRecordVo.setModifiedUserId(batchUpdateMemberInfoVo.getModifiedUserId());
        cusMbrFrozenRecordVo.setModifiedUserName(batchUpdateMemberInfoVo.getModifiedUserName());

        notifyFrozenModel(cusMbrFrozenRecordVo);
    }

    private void notifyFrozenModel(CusMbrFrozenRecordVo cusMbrFrozenRecordVo) {
        // A failure to write the record is only logged, so it never fails the member update that
        // triggered it.
        try {
            mbrFrozenRecordServiceFeign.addRecord(cusMbrFrozenRecordVo);
        } catch (Exception e) {
            log.info("调用会员冻结/解冻流水接口失败!");
        }
    }

}
