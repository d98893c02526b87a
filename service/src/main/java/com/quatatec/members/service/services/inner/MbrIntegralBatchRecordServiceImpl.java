/*
 * Applies points adjustments to members in bulk and keeps a per-member trail of each one. Members
 * come from an advanced member search, from a retry list of failed task records, or from an
 * imported spreadsheet. Each member gets one adjustment row, then an IntegralChangeService call
 * that uses the row's batch number as change bill, then a status update on the same row. Bulk runs
 * sit inside a task created through SysBatchTaskRpc, with one task record and one
 * TaskProcessHelper step per adjustment, init before the work and stepOver after it. The same
 * record table is paged for display and streamed into a zipped spreadsheet by two pool threads.
 * orderAddIntegral separately publishes eligible temp-table orders to RocketMQ.
 */
package com.quatatec.members.service.services.inner;

import cn.hutool.core.collection.CollectionUtil;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.ImportBatchIntegralEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.bo.BatchInsertIntegralRecordBO;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.models.bo.IntegralRecordSelectBO;
import com.quatatec.members.facade.models.po.MbrIntegralBatchRecordPO;
import com.quatatec.members.facade.models.po.MbrIntegralBatchRecordPOExample;
import com.quatatec.members.facade.models.po.MbrOrderTemp;
import com.quatatec.members.facade.models.po.MbrOrderTempExample;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.service.inner.MbrIntegralBatchRecordService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.ur.vo.UrOrderDetailResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderPayMentResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderResponseVo;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.BatchIntegralRecordRequestVO;
import com.quatatec.members.facade.vo.BatchIntegralRecordResponseVO;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberIntegralVO;
import com.quatatec.members.facade.vo.ImportBatchIntegralVO;
import com.quatatec.members.facade.vo.ImportIntegralVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.MemberIntegralInfoVO;
import com.quatatec.members.facade.vo.OrderPaymentVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrIntegralBatchRecordPOMapper;
import com.quatatec.members.service.mappers.MbrOrderTempMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.util.StringUtil;

import io.jsonwebtoken.lang.Collections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * Batch integral adjustments for members. Each adjustment first gets a record row in status 0; the
 * integral service call then sets it to 1 (success) or 2 (failure). This class also covers export
 * of those records, replay of eligible orders to MQ, and spreadsheet import.
 */
@Service
public class MbrIntegralBatchRecordServiceImpl implements MbrIntegralBatchRecordService {

    private static final Logger log = LoggerFactory.getLogger(MbrIntegralBatchRecordServiceImpl.class);

    /**
     * Upper limit on usable rows in one spreadsheet import, read from the
     * importExcel.importIntegralNum property. importBatchIntegral rejects a file only when the
     * kept phones exceed it, so a file with exactly this many usable rows is still accepted.
     */
    @Value("${importExcel.importIntegralNum}")
    private Integer importIntegralNum;
    /**
     * Mapper for the adjustment record table. Every single adjustment inserts a row here,
     * updateConsume and updateIntegralBatchRecordStatus rewrite the status and reason of that row,
     * and the list, count and export paths read the rows back.
     */
    @Autowired
    private MbrIntegralBatchRecordPOMapper mbrIntegralBatchRecordPoMapper;

    /**
     * Performs the points change for one member. Its response code and errorStatus decide whether
     * the adjustment row ends in status 1 or 2 and which reason text is stored.
     */
    @Autowired
    private IntegralChangeService integralChangeService;

    /**
     * Creates the export file task and keeps it current. The upload thread moves its status
     * through the progress percent, then 99, then 100 with a URL, or -1.
     */
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    /**
     * Used only in batchChangeIntegralTask, and only to learn how many members a filter matches
     * before a task is created.
     */
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    /**
     * Stores batch tasks and their per-member task records, and pages the failed records that
     * asyncRetryChangeIntegralTask replays.
     */
    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    /**
     * Scroll search that returns requested member fields as maps. The bulk and import paths page
     * through it 1000 hits at a time by passing back the scrollId from the previous page.
     */
    @Autowired
    private AdvancedFlexibleApiService advancedFlexibleApiService;

    /**
     * Source table for orderAddIntegral, read in rounds of 1000 with the last seen mbrOrderId as
     * the lower bound of the next round.
     */
    @Autowired
    private MbrOrderTempMapper mbrOrderTempMapper;

    /**
     * Used by checkOrderAddIntegralState to find a return recorded against the member and order
     * time.
     */
    @Autowired
    private OrderMapper orderMapper;

    /**
     * Used by checkOrderAddIntegralState to find an earlier income record whose change bill is the
     * order number.
     */
    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    /**
     * Supplies the offline level code sent with a replayed order.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Supplies the order topic and the tag used for every replayed order message.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;

    /**
     * Sends the replayed order messages; its result is only logged.
     */
    @Autowired
    private RocketMQClient rocketMqClient;

    /**
     * Looks up members by code alone for single inserts, and by brand and code for order replay.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Payment lines of an order, copied into the replayed message.
     */
    @Autowired
    private OrderPaymentMapper orderPaymentMapper;

    /**
     * Product lines of an order, copied into the replayed message with the tag price rounded to
     * two places.
     */
    @Autowired
    private OrderDetailMapper orderDetailMapper;

    /**
     * Its domain is joined with the stored import path before the spreadsheet is downloaded.
     */
    @Autowired
    private QiNiuConfig qiNiuConfig;

    /**
     * Tells per account whether phone numbers must be masked in the record list and in the export.
     */
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    /**
     * 异步调整前，入库操作
     * @param batchUpdateMemberIntegralVO
     * @param sysAccountPo
     * @return
     */
    @Override
    public ResponseData<BatchInsertIntegralRecordBO> batchInsertIntegralRecordBeforeProcess(BatchUpdateMemberIntegralVO batchUpdateMemberIntegralVO, SysAccountPO sysAccountPo) {
        // A fresh random batch number per call. Together with company, brand and member code it is
        // the key that updateConsume matches, so rows from different calls are addressed apart
        // even for the same member.
        String batchNo = UUID.randomUUID().toString();
        // Only name, phone and member code are copied from each input entry. The mapper receives
        // this list along with the shared fields set below, and every caller in this class passes
        // a list of exactly one member.
        List<MemberInfoModel> memberInfoModels = batchUpdateMemberIntegralVO.getMemberIntegralInfoVOS().stream().map(vo -> {
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setName(vo.getName());
            memberInfoModel.setPhone(vo.getPhone());
            memberInfoModel.setMemberCode(vo.getMemberCode());
            return memberInfoModel;
        }).collect(Collectors.toList());
        // One timestamp serves as both change time and create date.
        Date date = new Date();
        BatchInsertIntegralRecordBO batchInsertIntegralRecordBO = new BatchInsertIntegralRecordBO();
        batchInsertIntegralRecordBO.setSysCompanyId(sysAccountPo.getSysCompanyId());
        batchInsertIntegralRecordBO.setSysBrandId(sysAccountPo.getBrandId());
        // The amount is stored as given. Direction is carried by change type and business type,
        // which is why the import path passes the absolute value of each row.
        batchInsertIntegralRecordBO.setChangeIntegral(batchUpdateMemberIntegralVO.getChangeIntegral());
        batchInsertIntegralRecordBO.setChangeType(batchUpdateMemberIntegralVO.getChangeType());
        batchInsertIntegralRecordBO.setChangeTime(date);
        batchInsertIntegralRecordBO.setChangeStatus(0);
        batchInsertIntegralRecordBO.setCreateUserId(sysAccountPo.getSysAccountId());
        batchInsertIntegralRecordBO.setCreateUserName(sysAccountPo.getName());
        batchInsertIntegralRecordBO.setCreateDate(date);
        batchInsertIntegralRecordBO.setRemark(batchUpdateMemberIntegralVO.getChangeDetail());
        batchInsertIntegralRecordBO.setMemberInfoModels(memberInfoModels);
        // Change type 1 is recorded as an expense adjustment. Every other value, including 2, is
        // recorded as an income adjustment.
        batchInsertIntegralRecordBO.setBusinessType(batchUpdateMemberIntegralVO.getChangeType().equals(1) ? Integer.valueOf(BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode()) : Integer.valueOf(BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode()));
        batchInsertIntegralRecordBO.setBatchNo(batchNo);
        // Any inserted row counts as success. The returned BO carries the generated batchNo that
        // later status updates match on.
        int count = mbrIntegralBatchRecordPoMapper.batchInsertRecord(batchInsertIntegralRecordBO);
        if (count > 0) {
            return ResponseUtil.getSuccessData(batchInsertIntegralRecordBO);
        }
        return ResponseUtil.getFailedData(null);
    }

    /**
     * @Description 异步任务准备
     **/
    @Override
    public ResponseData<BatchTaskBo> batchChangeIntegralTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {

        // The filter may be absent. An empty search object is then used so that the member code
        // lists and the tenant below can still be set on it.
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        // Company and brand come from the logged-in account and replace any in the filter, so the
        // count stays within the caller's tenant.
        membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
        // A null response or any non-success code fails the whole request. No task is created in
        // that case.
        if (responseData == null || SysResponseEnum.SUCCESS.getCode() != responseData.getCode()) {
            log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");
            return ResponseUtil.getFailedData(null, "批量任务失败");
        }
        // The search runs with page size 10 only to learn the total hit count. More than 500000
        // members is rejected before any task is created.
        if (responseData.getData().getTotal() > 500000) {
            return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
        }

        // The batch id generated here keys the task, every task record written for it later and
        // the TaskProcessHelper progress, and the retry path finds failed records by it.
        String batchId = UUIDUtil.getUuid16();
        SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
        sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskInsertVo.setBatchId(batchId);
        sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_INTEGRAL.getType());
        // The change amount, type and detail are copied onto the task so they can be shown with
        // it; the run itself reads them from the returned BatchTaskBo.
        sysBatchTaskInsertVo.setTaskName("会员批量调整积分");
        // The task count is the hit count at preparation time. Members added or removed before the
        // async run can make the processed count differ from it.
        sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
        sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
        sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
        // The change amount, type and detail are kept on the task as text in the extend fields,
        // next to the BatchTaskBo returned to the caller.
        sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(batchMemberTaskVo.getChangeIntegral()));
        sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(batchMemberTaskVo.getChangeType()));
        sysBatchTaskInsertVo.setTaskExtend3(batchMemberTaskVo.getChangeDetail());
        sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
        // The insert result is not read; the BO below is returned as a success whichever way the
        // insert went.
        sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
        // The search filter is not stored in the returned BO. The caller passes it again to
        // asyncBatchChangeIntegralTask.
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(sysAccountPo.getSysCompanyId())
                .sysBrandId(sysAccountPo.getBrandId())
                .batchId(batchId)
                .taskCount(responseData.getData().getTotal())
                .retryFlag(false)
                .changeIntegral(batchMemberTaskVo.getChangeIntegral())
                .changeType(batchMemberTaskVo.getChangeType())
                .changeDetail(batchMemberTaskVo.getChangeDetail())
                .sysAccountPo(sysAccountPo)
                .build();
        return ResponseUtil.getSuccessData(batchTaskBo);

    }


    /**
     * @Description 开始批量修改积分记录
     **/
    @Override
    @Async
    public void asyncBatchChangeIntegralTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
        log.info("doBatchStoreAndGuideTask batchMemberTaskVo:{} batchTaskBo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), batchTaskBo);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        // The progress starts with the preparation-time count as total and no success count,
        // unlike the retry path which seeds the success counter.
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .build();
        // init must come before any step call, and stepOver closes the task even when some members
        // failed.
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        //开始处理积分调整任务
        doBatchIntegralRecord(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
        //完成批量更改任务
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    /**
     * Replays, under the same batch id, the members whose task records were marked failed, using
     * the amount, type, detail and account carried on batchTaskBo. Each replayed member writes a
     * fresh task record with its new outcome, and the run is closed with stepOver after the last
     * page.
     */
    @Override
    @Async
    public void asyncRetryChangeIntegralTask(BatchTaskBo batchTaskBo) {
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        // Failed records are fetched 100 per page; each page becomes one scroll search limited to
        // those member codes.
        searchVo.setPageSize(100);
        //  初始化 taskprocess
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount()))
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        // Pages are numbered from 1 and the number rises by one per round until an empty page is
        // returned.
        int pageNumber = 1;
        while (true) {
            searchVo.setPageNumber(pageNumber);
            // Walks the batch's failed records 100 at a time, stopping at the first empty page.
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            // getData() is expected to be non-null here; only an empty list ends the walk.
            if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                break;
            }
            BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
            // taskPk holds the member code written by doBatchIntegralRecord. Those codes become
            // the positive filter for the retry search.
            List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
            batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
            log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
            // Any member that fails again is written as a new failed task record under the same
            // batch id.
            doBatchIntegralRecord(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
            pageNumber++;
        }
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    /**
     * @Description 处理积分调整任务
     **/
    private void doBatchIntegralRecord(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        //  组装advancedSearchVo
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        // The search object belongs to the caller's BatchMemberTaskVo and is changed in place,
        // including its member code lists.
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        // Positive and negative member codes always replace whatever the search object already
        // carried. In a retry, the retried member codes are the only filter.
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        // Tenant comes from the task rather than from the filter, so the scroll stays within the
        // company and brand the task was created for.
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Only these five fields are requested; they fill the member entry sent for adjustment and
        // the four extend columns of the task record.
        MemberFieldEnum[] erpFieldEnums = {MemberFieldEnum.memberCode, MemberFieldEnum.name, MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        // Each scroll page carries up to 1000 members.
        advancedFlexibleSearchVo.setPageSize(1000);
        // Scroll paging. Each call returns the next page for the stored scrollId. The loop ends on
        // an empty page or a null result. On a search exception, which is logged, the members not
        // handled yet are counted as failed before the loop ends, so the task is not closed as a
        // full success.
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.error("升级活动查询会员失败:{}", e.getMessage());
                taskProcessHelper.stepFailRest(batchTaskBo.getBatchId());
                break;
            }

            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                break;
            }
            // The scrollId is stored before the hits are handled so the next call continues after
            // this page instead of repeating it.
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            for (Map<String, Object> map : mapList) {
                // memberCode is expected in every hit. A hit without it throws here, outside the
                // per-member try.
                String memberCode = map.get("memberCode").toString();
                // Optional fields become null when the hit lacks them, rather than the text "null"
                // that String.valueOf would give for a null value.
                String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
                String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
                String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
                String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;
                BatchUpdateMemberIntegralVO batchUpdateMemberIntegralVO = new BatchUpdateMemberIntegralVO();
                MemberIntegralInfoVO memberIntegralInfoVO = new MemberIntegralInfoVO();
                memberIntegralInfoVO.setMemberCode(memberCode);
                memberIntegralInfoVO.setName(name);
                memberIntegralInfoVO.setPhone(phone);
                // Each member goes through as a one-element list. That gives every member its own
                // batch number, its own record row and its own integral call.
                batchUpdateMemberIntegralVO.setMemberIntegralInfoVOS(Arrays.asList(memberIntegralInfoVO));
                // Amount, type and detail are the same for every member of the run and come from
                // the task BO, not from the hit.
                batchUpdateMemberIntegralVO.setChangeDetail(batchTaskBo.getChangeDetail());
                batchUpdateMemberIntegralVO.setChangeIntegral(batchTaskBo.getChangeIntegral());
                batchUpdateMemberIntegralVO.setChangeType(batchTaskBo.getChangeType());


                // The member is keyed by code in taskPk, which the retry path reads back; name,
                // phone, card number and service store go into extend1 to extend4 for display.
                SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                        .sysCompanyId(batchTaskBo.getSysCompanyId())
                        .sysBrandId(batchTaskBo.getSysBrandId())
                        .batchId(batchTaskBo.getBatchId())
                        .taskPk(memberCode)
                        .extend1(name)
                        .extend2(phone)
                        .extend3(cardNo)
                        .extend4(serviceStoreId)
                        .build();
                // Every member gets exactly one task record and one progress step. Status 1 means
                // success and 2 means failure. An exception from the change is counted as a
                // failure and does not stop the batch.
                boolean flag;
                try {
                    flag = doBatchIntegralRecord(batchUpdateMemberIntegralVO, batchTaskBo.getSysAccountPo());
                } catch (Exception e) {
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                if (!flag) {
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                } else {
                    taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(1);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                }
            }
        }
    }

    /**
     * @Description 批量更改积分
     **/
    private boolean doBatchIntegralRecord(BatchUpdateMemberIntegralVO batchUpdateMemberIntegralVO, SysAccountPO sysAccountPo) {
        // Returns true only when the row was inserted and the integral service answered with the
        // success code. Every false result except a failed insert has already written status 2 and
        // a reason to the row.
        ResponseData<BatchInsertIntegralRecordBO> batchInsertIntegralRecordBOResponseData =
                batchInsertIntegralRecordBeforeProcess(batchUpdateMemberIntegralVO, sysAccountPo);
        // A failed insert means no row exists for this member, so no integral call is made and no
        // status update runs.
        if (SysResponseEnum.SUCCESS.getCode() != batchInsertIntegralRecordBOResponseData.getCode()) {
            return false;
        }
        BatchInsertIntegralRecordBO batchInsertIntegralRecordBO = batchInsertIntegralRecordBOResponseData.getData();
        // Safe to take index 0 only because callers pass exactly one member.
        MemberInfoModel bo = batchInsertIntegralRecordBO.getMemberInfoModels().get(0);
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        integralChangeRequestModel.setSysCompanyId(batchInsertIntegralRecordBO.getSysCompanyId());
        integralChangeRequestModel.setBrandId(batchInsertIntegralRecordBO.getSysBrandId());
        integralChangeRequestModel.setMemberCode(bo.getMemberCode());
        if (BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(batchInsertIntegralRecordBO.getBusinessType().toString())) {
            integralChangeRequestModel.setChangeBills("adjust_in_" + UUIDUtil.getUuid());
        }
        if (BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode().equals(batchInsertIntegralRecordBO.getBusinessType().toString())) {
            integralChangeRequestModel.setChangeBills("adjust_out_" + UUIDUtil.getUuid());
        }
        // The change bill actually sent is the batch number. The prefixed values set just above
        // are replaced here. This is the same batchNo that updateConsume uses to find the row to
        // update.
        integralChangeRequestModel.setChangeBills(batchInsertIntegralRecordBO.getBatchNo());
        // Business type and change type are sent as text. Business type is the income or expense
        // code chosen when the row was inserted, so row and call always agree on direction.
        integralChangeRequestModel.setBusinessType(batchInsertIntegralRecordBO.getBusinessType().toString());
        integralChangeRequestModel.setChangeType(batchInsertIntegralRecordBO.getChangeType().toString());
        integralChangeRequestModel.setChangeIntegral(batchInsertIntegralRecordBO.getChangeIntegral());
        // The change date sent is the call time, not the changeTime stored on the row, so the two
        // can differ by the time the insert took.
        integralChangeRequestModel.setChangeDate(new Date());
        integralChangeRequestModel.setChangeDetails(batchInsertIntegralRecordBO.getRemark());

        // An exception thrown by the integral call propagates to the caller before any status
        // update runs, so the row keeps status 0 while the caller counts the member as failed.
        IntegralChangeResponseModel responseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
        // There are three outcomes. A success code sets record status 1. A response with an
        // errorStatus sets status 2 with the service's message. A null response, or a failure
        // without errorStatus, sets status 2 with "未知异常".
        if (responseModel != null && responseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            updateConsume(batchInsertIntegralRecordBO, bo, 1, "成功");
            return true;
        } else if (responseModel != null && responseModel.getErrorStatus() != null) {
            //已经失败了的单子，改为失败
            updateConsume(batchInsertIntegralRecordBO, bo, 2, responseModel.getErrorMessage());
            return false;
        } else {
            updateConsume(batchInsertIntegralRecordBO, bo, 2, "未知异常");
            return false;
        }
    }

    /**
     * @Description 批量更改积分
     **/
    private IntegralChangeResponseModel doBatchIntegralRecordNew(BatchUpdateMemberIntegralVO batchUpdateMemberIntegralVO, SysAccountPO sysAccountPo) {
        // Follows the same insert, call and status-update steps as doBatchIntegralRecord; only the
        // return value differs.
        ResponseData<BatchInsertIntegralRecordBO> batchInsertIntegralRecordBOResponseData =
                batchInsertIntegralRecordBeforeProcess(batchUpdateMemberIntegralVO, sysAccountPo);
        // When the record insert fails, no integral change is attempted. Callers classify this
        // model by its code, and errorStatus is left unset.
        if (SysResponseEnum.SUCCESS.getCode() != batchInsertIntegralRecordBOResponseData.getCode()) {
            IntegralChangeResponseModel responseModel = new IntegralChangeResponseModel();
            responseModel.setCode(0);
            return responseModel;
        }
        BatchInsertIntegralRecordBO batchInsertIntegralRecordBO = batchInsertIntegralRecordBOResponseData.getData();
        MemberInfoModel bo = batchInsertIntegralRecordBO.getMemberInfoModels().get(0);
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        integralChangeRequestModel.setSysCompanyId(batchInsertIntegralRecordBO.getSysCompanyId());
        integralChangeRequestModel.setBrandId(batchInsertIntegralRecordBO.getSysBrandId());
        integralChangeRequestModel.setMemberCode(bo.getMemberCode());
        if (BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(batchInsertIntegralRecordBO.getBusinessType().toString())) {
            integralChangeRequestModel.setChangeBills("adjust_in_" + UUIDUtil.getUuid());
        }
        if (BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode().equals(batchInsertIntegralRecordBO.getBusinessType().toString())) {
            integralChangeRequestModel.setChangeBills("adjust_out_" + UUIDUtil.getUuid());
        }
        integralChangeRequestModel.setChangeBills(batchInsertIntegralRecordBO.getBatchNo());
        integralChangeRequestModel.setBusinessType(batchInsertIntegralRecordBO.getBusinessType().toString());
        integralChangeRequestModel.setChangeType(batchInsertIntegralRecordBO.getChangeType().toString());
        integralChangeRequestModel.setChangeIntegral(batchInsertIntegralRecordBO.getChangeIntegral());
        integralChangeRequestModel.setChangeDate(new Date());
        integralChangeRequestModel.setChangeDetails(batchInsertIntegralRecordBO.getRemark());

        IntegralChangeResponseModel responseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
        // The three branches write the row status exactly as in doBatchIntegralRecord. A null
        // response gets status 2 with "未知异常" and is then returned as null, which the import path
        // classifies with reason OTHER.
        if (responseModel != null && responseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            updateConsume(batchInsertIntegralRecordBO, bo, 1, "成功");
        } else if (responseModel != null && responseModel.getErrorStatus() != null) {
            //已经失败了的单子，改为失败
            updateConsume(batchInsertIntegralRecordBO, bo, 2, responseModel.getErrorMessage());
        } else {
            updateConsume(batchInsertIntegralRecordBO, bo, 2, "未知异常");
        }
        // Returns the raw service response, which may be null, so the import path can map the
        // service's error message to an import reason.
        return responseModel;
    }

    /**
     * Sends the integral call for every member of an already inserted batch record, one after
     * another in list order on the async executor, and writes each member's outcome to its row. An
     * exception from one member's call ends the forEach, so members after it keep status 0.
     */
    @Override
    @Async
    public void asyncProcessIntegral(BatchInsertIntegralRecordBO batchInsertIntegralRecordBO) {
        batchInsertIntegralRecordBO.getMemberInfoModels().stream().forEach(bo -> {
            IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
            integralChangeRequestModel.setSysCompanyId(batchInsertIntegralRecordBO.getSysCompanyId());
            integralChangeRequestModel.setBrandId(batchInsertIntegralRecordBO.getSysBrandId());
            integralChangeRequestModel.setMemberCode(bo.getMemberCode());
            if (BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(batchInsertIntegralRecordBO.getBusinessType().toString())){
                integralChangeRequestModel.setChangeBills("adjust_in_"+ UUIDUtil.getUuid());
            }
            if (BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode().equals(batchInsertIntegralRecordBO.getBusinessType().toString())){
                integralChangeRequestModel.setChangeBills("adjust_out_"+ UUIDUtil.getUuid());
            }
            // Every member of the batch is sent with the same change bill, the batch number, and
            // each row is told apart in the update by member code.
            integralChangeRequestModel.setChangeBills(batchInsertIntegralRecordBO.getBatchNo());
            integralChangeRequestModel.setBusinessType(batchInsertIntegralRecordBO.getBusinessType().toString());
            integralChangeRequestModel.setChangeType(batchInsertIntegralRecordBO.getChangeType().toString());
            integralChangeRequestModel.setChangeIntegral(batchInsertIntegralRecordBO.getChangeIntegral());
            integralChangeRequestModel.setChangeDate(new Date());
            integralChangeRequestModel.setChangeDetails(batchInsertIntegralRecordBO.getRemark());

            IntegralChangeResponseModel responseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
            if (responseModel != null && responseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                updateConsume(batchInsertIntegralRecordBO, bo, 1,"成功");
            } else if (responseModel != null && responseModel.getErrorStatus() != null) {
                //已经失败了的单子，改为失败
                updateConsume(batchInsertIntegralRecordBO, bo, 2,responseModel.getErrorMessage());
            } else {
                updateConsume(batchInsertIntegralRecordBO, bo, 2,"未知异常");
            }
        });
    }

    /**
     * 异步调整前，入库操作
     * @param integralRecordModel
     * @return
     */
    @Override
    public ResponseData<MbrIntegralBatchRecordPO> InsertIntegralRecordBeforeProcess(IntegralRecordModel integralRecordModel) {
        // The member is looked up by code only. Company and brand on the record come from the
        // member row, not from the request.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberCode(integralRecordModel.getMemberCode());
        ResponseData<MbrIntegralBatchRecordPO> recordPOResponseData = new ResponseData<>();
        if (memberInfo == null) {
            recordPOResponseData.setCode(SysResponseEnum.FAILED.getCode());
            recordPOResponseData.setMessage("会员查询不存在");
            return recordPOResponseData;
        }
        //1 变更枚举类
        BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessTypeEnum(integralRecordModel.getBusinessWay());
        MbrIntegralBatchRecordPO record = new MbrIntegralBatchRecordPO();
        // Each record gets its own random batch number, which updateIntegralBatchRecordStatus
        // later matches together with company, brand and member code.
        String batchNo = UUID.randomUUID().toString();
        record.setSysCompanyId(memberInfo.getSysCompanyId());
        record.setSysBrandId(memberInfo.getBrandId());
        record.setChangeIntegral(integralRecordModel.getChangeIntegral());
        // Unlike the batch path, change time is the date supplied by the caller, while create date
        // is the current time.
        record.setChangeTime(integralRecordModel.getChangeDate());
        record.setChangeStatus(0);
        record.setCreateUserId(integralRecordModel.getCreateUserId());
        record.setCreateUserName(integralRecordModel.getCreateUserName());
        record.setCreateDate(new Date());
        record.setRemark(integralRecordModel.getChangeDetails());
        record.setMemberCode(integralRecordModel.getMemberCode());
        record.setMemberPhone(memberInfo.getPhone());
        record.setMemberName(memberInfo.getName());
        record.setBatchNo(batchNo);
        //根据枚举类来分辨出积分类型，继而修改积分
        if (businessTypeEnum == BusinessTypeEnum.INTEGER_ADJUST_INCOME) {
            // Change type and business type are both derived from the business way, so a caller
            // cannot set them apart; income gives the INCOME change code with the income business
            // code, expense the Expend code with the expense business code.
            record.setChangeType(Integer.valueOf(IntegralChangeTypeEnum.INCOME.getCode()));
            record.setBusinessType(Integer.valueOf(BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode()));
        } else if (businessTypeEnum == BusinessTypeEnum.INTEGER_ADJUST_EXPEND) {
            record.setChangeType(Integer.valueOf(IntegralChangeTypeEnum.Expend.getCode()));
            record.setBusinessType(Integer.valueOf(BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode()));
        } else {
            log.info("无法判断积分类型");
            recordPOResponseData.setCode(SysResponseEnum.FAILED.getCode());
            recordPOResponseData.setMessage("无法判断积分类型");
            return recordPOResponseData;
        }
        // A null or non-positive insert count is reported as an add failure. On success, the
        // inserted record is returned so the caller can later update its status.
        Integer count = mbrIntegralBatchRecordPoMapper.insertSelective(record);
        if (count <= 0) {
            recordPOResponseData.setCode(SysResponseEnum.FAILED.getCode());
            recordPOResponseData.setMessage(SysResponseEnum.OPERATE_FAILED_ADD_ERROR.getMessage());
            return recordPOResponseData;
        } else {
            recordPOResponseData.setData(record);
            return recordPOResponseData;
        }
    }

    /**
     * 修改调整记录状态
     *
     * @param mbrIntegralBatchRecordPO
     * @param changeStatus
     * @param reason
     */
    @Override
    public void updateIntegralBatchRecordStatus(MbrIntegralBatchRecordPO mbrIntegralBatchRecordPO, Integer changeStatus, String reason) {

        // Same selective update as updateConsume, keyed on the record passed in. All four key
        // fields must be set or the criteria will not match the intended row.
        MbrIntegralBatchRecordPO record = new MbrIntegralBatchRecordPO();
        record.setChangeStatus(changeStatus);
        record.setReason(reason);
        MbrIntegralBatchRecordPOExample example = new MbrIntegralBatchRecordPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(mbrIntegralBatchRecordPO.getSysCompanyId())
                .andSysBrandIdEqualTo(mbrIntegralBatchRecordPO.getSysBrandId())
                .andMemberCodeEqualTo(mbrIntegralBatchRecordPO.getMemberCode())
                .andBatchNoEqualTo(mbrIntegralBatchRecordPO.getBatchNo());
        // The updated row count is not read, so a record whose key matches no row leaves the table
        // unchanged without any signal to the caller.
        mbrIntegralBatchRecordPoMapper.updateByExampleSelective(record, example);
    }


    /**
     * 更新调整记录状态及原因
     */
    private void updateConsume(BatchInsertIntegralRecordBO batchInsertIntegralRecordBO, MemberInfoModel bo, Integer changeStatus, String reason) {
        // Selective update, so only the status and reason columns are written. Status 0 means in
        // progress, 1 success and 2 failure, matching the labels in the export. The row is found
        // by company, brand, member code and batch number.
        MbrIntegralBatchRecordPO record = new MbrIntegralBatchRecordPO();
        record.setChangeStatus(changeStatus);
        record.setReason(reason);
        MbrIntegralBatchRecordPOExample example = new MbrIntegralBatchRecordPOExample();
        example.createCriteria()
                .andSysCompanyIdEqualTo(batchInsertIntegralRecordBO.getSysCompanyId())
                .andSysBrandIdEqualTo(batchInsertIntegralRecordBO.getSysBrandId())
                .andMemberCodeEqualTo(bo.getMemberCode())
                .andBatchNoEqualTo(batchInsertIntegralRecordBO.getBatchNo());
        // The row count is not read here either; a batch number that matches no row goes
        // unnoticed.
        mbrIntegralBatchRecordPoMapper.updateByExampleSelective(record, example);
    }


    @Override
    public ResponseData<BatchIntegralRecordResponseVO> selectBatchIntegralRecord(BatchIntegralRecordRequestVO batchIntegralRecordRequestVO, Long sysCompanyId, Long brandId, Long sysAccountId) {
        // The list, count and export all build their filter through createCriteria, so they see
        // the same rows for the same request.
        IntegralRecordSelectBO integralRecordSelectBO = createCriteria(batchIntegralRecordRequestVO, sysCompanyId, brandId);
        // Only the selectByCondition call inside the lambda is paged.
        Page<MbrIntegralBatchRecordPO> page = PageHelper.startPage(batchIntegralRecordRequestVO.getPageNumber(), batchIntegralRecordRequestVO.getPageSize()
        ).doSelectPage(() -> mbrIntegralBatchRecordPoMapper.selectByCondition(integralRecordSelectBO));
        PageInfo<MbrIntegralBatchRecordPO> originPageInfo = new PageInfo<>(page);
        // A null list returns the untouched page info as data, without conversion or masking.
        if (originPageInfo.getList() == null) {
            return ResponseUtil.getSuccessData(originPageInfo);
        }
        // Only display fields are copied; member code, batch number and failure reason are not
        // sent to the caller.
        List<BatchIntegralRecordResponseVO> responseVoList = originPageInfo.getList().stream().map(integralRecord -> {
            BatchIntegralRecordResponseVO responseVO = new BatchIntegralRecordResponseVO();
            responseVO.setMemberName(integralRecord.getMemberName());
            responseVO.setPhone(integralRecord.getMemberPhone());
            responseVO.setChangeType(integralRecord.getChangeType());
            responseVO.setChangeIntegral(integralRecord.getChangeIntegral());
            responseVO.setChangeStatus(integralRecord.getChangeStatus());
            responseVO.setRemark(integralRecord.getRemark());
            responseVO.setChangeTime(integralRecord.getChangeTime());
            responseVO.setCreateUserName(integralRecord.getCreateUserName());
            responseVO.setCreateDate(integralRecord.getCreateDate());
            return responseVO;
        }).collect(Collectors.toList());

        // 脱敏处理
        if (null != sysAccountId && memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(sysAccountId)){
            // Masking applies only when an account id is given and that account's setting asks for
            // it; a null id always returns unmasked phones.
            responseVoList.stream().forEach(item -> {
                item.setPhone(DesensitizeUtil.encrypt(item.getPhone()));
            });
        }

        PageInfo<BatchIntegralRecordResponseVO> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        // Paging numbers are copied from the original page, and each record maps to exactly one
        // response row, so totals and page counts stay correct.
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Builds the filter shared by the list, count and export queries from the request and the
     * caller's tenant.
     */
    private IntegralRecordSelectBO createCriteria(BatchIntegralRecordRequestVO batchIntegralRecordRequestVO, Long sysCompanyId, Long brandId) {
        IntegralRecordSelectBO integralRecordSelectBO = new IntegralRecordSelectBO();
        // Same-named properties are copied first. Company and brand are then overwritten, so the
        // request cannot choose them.
        BeanUtils.copyProperties(batchIntegralRecordRequestVO, integralRecordSelectBO);
        integralRecordSelectBO.setSysCompanyId(sysCompanyId);
        integralRecordSelectBO.setBrandId(brandId);
        return integralRecordSelectBO;
    }

    /**
     * 导出：调用查询方法
     *
     * @param growthRecordSelectBO
     * @param limit
     * @param to
     * @return
     */
    public List<BatchIntegralRecordResponseVO> invokeExportBatchIntegralRecord(IntegralRecordSelectBO growthRecordSelectBO, Long limit, Long to) {
        // Returns null, not an empty list, when the range holds no rows.
        List<MbrIntegralBatchRecordPO> integralRecordPoList = mbrIntegralBatchRecordPoMapper.exportByCondition(growthRecordSelectBO, limit, to);
        // Each exported model carries member name, phone, change type, amount, status, remark and
        // change time; creator fields are not filled because the sheet has no columns for them.
        if (CollectionUtil.isNotEmpty(integralRecordPoList)) {
            return integralRecordPoList.stream().map(integralRecord -> {
                        BatchIntegralRecordResponseVO responseVO = new BatchIntegralRecordResponseVO();
                        responseVO.setMemberName(integralRecord.getMemberName());
                        responseVO.setPhone(integralRecord.getMemberPhone());
                        responseVO.setChangeType(integralRecord.getChangeType());
                        responseVO.setChangeIntegral(integralRecord.getChangeIntegral());
                        responseVO.setChangeStatus(integralRecord.getChangeStatus());
                        responseVO.setRemark(integralRecord.getRemark());
                        responseVO.setChangeTime(integralRecord.getChangeTime());
                        return responseVO;
                    }
            ).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Starts an export of the adjustment records matching the request and returns at once. It
     * counts the matches, registers a file task, then one pool thread writes rows through
     * StreamingExportExcelUtil while another polls its progress and keeps the file task current
     * until the zip is uploaded or the export fails. The success text is returned whether or not
     * the file task was created.
     */
    public ResponseData<String> exportBatchIntegralRecord(BatchIntegralRecordRequestVO batchIntegralRecordRequestVO, SysAccountPO sysAccountPo) {
        log.info("exportBatchIntegralRecord batchIntegralRecordRequestVO:{}", JacksonUtil.bean2Json(batchIntegralRecordRequestVO));
        IntegralRecordSelectBO integralRecordSelectBO = createCriteria(batchIntegralRecordRequestVO, sysAccountPo.getSysCompanyId(), sysAccountPo.getBrandId());
        //查询复合数据条数
        Long total = mbrIntegralBatchRecordPoMapper.countByCondition(integralRecordSelectBO);
        // No file task is created when nothing matches; data 0 is returned with the failure
        // message.
        if (total == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        //导出任务ID
        Long taskId = (long) Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        FileTaskPo fileTaskPo = new FileTaskPo();
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("导出批量调整积分记录");
        fileTaskPo.setTaskTypeCode(total.toString() + "条");
        fileTaskPo.setFileType("EXPORT");
        // Status 0 marks a new task; the poller later writes the progress percent, 99, 100 or -1.
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setSysBrandId(sysAccountPo.getBrandId());
        fileTaskPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        fileTaskPo.setCreateUserId(sysAccountPo.getSysAccountId());
        fileTaskPo.setCreateUserName(sysAccountPo.getName());
        fileTaskPo.setModifiedUserId(sysAccountPo.getSysAccountId());
        fileTaskPo.setModifiedUserName(sysAccountPo.getName());
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // Neither background thread is started when the file task could not be created.
        if (SysResponseEnum.SUCCESS.getCode() == response.getCode()) {
            // Looked up by name and parameter types, so invokeExportBatchIntegralRecord must stay
            // public with exactly (IntegralRecordSelectBO, Long, Long). If it is renamed or its
            // signature changes, findMethod returns null and the export reads nothing.
            Method method = ReflectionUtils.findMethod(this.getClass(), "invokeExportBatchIntegralRecord", IntegralRecordSelectBO.class, Long.class, Long.class);
            //初始化导出工具类
            StreamingExportExcelUtil<BatchIntegralRecordResponseVO> exportExcelUtil = new StreamingExportExcelUtil<>(total);
            // The process id is set before either thread starts, because the poller looks progress
            // up by the same taskId.
            exportExcelUtil.setExportProcessId(taskId);
            // The masking setting is read once, before the export thread starts, and applies to
            // every row.
            Boolean isDesensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            //导出excel
            CacheThreadFactory.cacheThread().execute(() -> {
                try {
                    // The formatter is created inside this thread and used only by it.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // read drives the rows through the reflected query method and the filter
                    // passed last, calling back with each model and the sheet row to fill.
                    exportExcelUtil.read("mbrIntegralBatchRecordServiceImpl", method, (model, row) -> {
                        // Masking runs before the row-0 check, so a non-null model passed with the
                        // header row is masked too.
                        if (isDesensitize && null != model) {
                            model.setPhone(DesensitizeUtil.encrypt(model.getPhone()));
                        }
                        //第0行标题
                        if (row.getRowNum() == 0) {
                            row.createCell(0).setCellValue("会员姓名");
                            row.createCell(1).setCellValue("手机号");
                            row.createCell(2).setCellValue("类型");
                            row.createCell(3).setCellValue("调整积分数");
                            row.createCell(4).setCellValue("状态");
                            row.createCell(5).setCellValue("调整时间");
                            row.createCell(6).setCellValue("备注");
                        } else {
                            row.createCell(0).setCellValue(ObjectUtils.defaultIfNull(model.getMemberName(), ""));
                            row.createCell(1).setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), ""));
                            // Only type 1 is written as "减少". Every other value, including null,
                            // is written as "增加".
                            row.createCell(2).setCellValue(Objects.equals(Integer.valueOf(1), model.getChangeType()) ? "减少" : "增加");
                            // changeIntegral must be present; a null value throws here.
                            row.createCell(3).setCellValue(model.getChangeIntegral().intValue());
                            String changeStatusName = "";
                            // changeStatus must be present to unbox. Values other than 0, 1 and 2
                            // leave the status cell empty.
                            switch (model.getChangeStatus()) {
                                case 0:
                                    changeStatusName = "调整中";
                                    break;
                                case 1:
                                    changeStatusName = "成功";
                                    break;
                                case 2:
                                    changeStatusName = "失败";
                                    break;
                                default:
                                    break;
                            }
                            row.createCell(4).setCellValue(changeStatusName);
                            // A missing change time leaves the cell empty.
                            row.createCell(5).setCellValue(model.getChangeTime() != null ? sd.format(model.getChangeTime()) : null);
                            row.createCell(6).setCellValue(ObjectUtils.defaultIfNull(model.getRemark(), ""));
                        }

                    }, integralRecordSelectBO);
                } catch (Exception e) {
                    // A writer failure is logged here; this thread does not touch the file task.
                    log.error("exportGrowthRecord", e);
                }
            });
            //压缩、上传七牛 阻塞获取文件上传状态
            CacheThreadFactory.cacheThread().execute(() -> {
                // Both streams live outside the loop so the finally block can close them whichever
                // branch ended the loop.
                OutputStream out = null;
                ByteArrayInputStream in = null;
                try {
                    BigDecimal process = null;
                    while (true) {
                        // Progress is a fraction. A negative value means the export failed and the
                        // file task is set to -1. Exactly 1 means all rows are written. Anything
                        // between is stored as a whole percent, so 0.37 becomes 37, and the loop
                        // polls again after one second.
                        process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                        //导出失败
                        if (process.compareTo(new BigDecimal(0)) < 0) {
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        } else if (process.compareTo(new BigDecimal(1)) == 0) {
                            // 99 marks "written, now zipping and uploading". Only a completed
                            // upload sets 100 together with the download URL. Any exception in
                            // this thread sets -1.
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            // The whole zip is built in memory before it is uploaded.
                            out = new ByteArrayOutputStream();
                            exportExcelUtil.exprotToZipOutputStream(out, FileNameUtil.getBatchIntegralInfoExcelFileName(), FileNameUtil.getFileName("批量调整积分记录导出", ".zip"));
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                            //excel文件上传七牛 获取excel下载路径
                            String qiNiuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("批量调整积分记录导出", ".zip"));
                            log.info("qiNiuUrl:{}",qiNiuUrl);
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiNiuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        } else {
                            //重新查询导出进度
                            fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                            fileTaskServiceRpc.update(fileTaskPo);
                            // Polling continues until progress reaches exactly 1 or turns
                            // negative; a value that stays between keeps this thread looping once
                            // per second.
                            Thread.sleep(1000);
                            continue;
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including one from zipping, upload or a progress update,
                    // marks the file task as failed with -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.error("exportGrowthRecord", e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            log.error("exportGrowthRecord close inputStream", e);
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            log.error("exportGrowthRecord close outputStream", e);
                        }
                    }
                }
            });
        }
        return ResponseUtil.getSuccessData("导出成功");
    }


    /**
     * Republishes eligible orders from the temp order table to the order topic and returns how
     * many messages were sent. Each order that passes checkOrderAddIntegralState and has a member
     * is turned into a UrOrderResponseVo with its payments, product lines and level code,
     * serialized to JSON and sent.
     */
    @Override
    public int orderAddIntegral() {
        log.info("orderAddIntegral开始处理");
        //按主键id分页循环处理
        Long mbrOrderId = 0L;
        int count = 0;
        while (true) {
            // PageHelper limits only the next query, so startPage is called again before each
            // selectByExample.
            PageHelper.startPage(1, 1000);
            MbrOrderTempExample example = new MbrOrderTempExample();
            // Only the id lower bound filters the table; eligibility is checked row by row below.
            example.createCriteria().andMbrOrderIdGreaterThan(mbrOrderId);
            List<MbrOrderTemp> list = mbrOrderTempMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(list)) {
                break;
            }
            for (MbrOrderTemp mbrOrderTemp : list) {
                //校验条件是否满足
                if (checkOrderAddIntegralState(mbrOrderTemp)) {
                    String orderNo = mbrOrderTemp.getOrderNo();
                    Long sysCompanyId = mbrOrderTemp.getSysCompanyId();

                    //1 查询会员信息
                    MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
                    searchMemberInfoModel.setBrandId(Long.valueOf(mbrOrderTemp.getBrandId()));
                    searchMemberInfoModel.setMemberCode(mbrOrderTemp.getMemberCode());
                    MemberInfoModel memberInfoModel = memberInfoMapper.getCommonSingleMembersInfo(searchMemberInfoModel, null);
                    // A missing member skips only this order. The run goes on with the next order.
                    if (memberInfoModel == null) {
                        log.error("会员为空，不处理订单：" + mbrOrderTemp.getMemberCode());
                        continue;
                    }

                    //2 组装订单
                    UrOrderResponseVo urOrderResponseVo = new UrOrderResponseVo();
                    //2.1 会员信息
                    urOrderResponseVo.setMemberCode(memberInfoModel.getMemberCode());
                    urOrderResponseVo.setOrderNo(orderNo);
                    urOrderResponseVo.setSysCompanyId(sysCompanyId);
                    urOrderResponseVo.setOrderFrom(mbrOrderTemp.getOrderFrom());
                    urOrderResponseVo.setSysBrandId(Long.valueOf(mbrOrderTemp.getBrandId()));
                    urOrderResponseVo.setServiceStoreId(mbrOrderTemp.getServiceStoreId());
                    urOrderResponseVo.setPhone(memberInfoModel.getPhone());
                    urOrderResponseVo.setPlaceOrderTime(mbrOrderTemp.getPlaceOrderTime());
                    urOrderResponseVo.setUrOriginalOrderDate(mbrOrderTemp.getOriginalOrderDate());
                    urOrderResponseVo.setTradeAmount(mbrOrderTemp.getTradeAmount());
                    urOrderResponseVo.setPlaceOrderCount(mbrOrderTemp.getPlaceOrderCount());
                    urOrderResponseVo.setUrCardCode(mbrOrderTemp.getCardCode());
                    urOrderResponseVo.setUrCashier(mbrOrderTemp.getCashier());

                    //2.2 付款明细
                    List<OrderPaymentVo> salePayDetailVoList = orderPaymentMapper.queryOrderPaymentDetail(orderNo, sysCompanyId, Long.valueOf(mbrOrderTemp.getBrandId()));
                    List<UrOrderPayMentResponseVo> urOrderPayMentResponseVoList = new ArrayList<>();
                    for (OrderPaymentVo payDetailVo : salePayDetailVoList) {
                        UrOrderPayMentResponseVo payMentResponseVo = new UrOrderPayMentResponseVo();
                        payMentResponseVo.setUrPayAmount(payDetailVo.getPayAmount());
                        payMentResponseVo.setUrPayNumber(payDetailVo.getPayNumber());
                        payMentResponseVo.setUrPayTypeId(payDetailVo.getPayTypeId());
                        urOrderPayMentResponseVoList.add(payMentResponseVo);
                    }
                    urOrderResponseVo.setUrOrderPayMentResponseVoList(urOrderPayMentResponseVoList);

                    //2.3 订单产品明细
                    List<OrderDetailModel> orderDetailModelList = orderDetailMapper.queryOrderDetailList(orderNo, sysCompanyId, Long.valueOf(mbrOrderTemp.getBrandId()));
                    List<UrOrderDetailResponseVo> urOrderDetailResponseVoList = new ArrayList<>();
                    for (OrderDetailModel orderDetailModel : orderDetailModelList) {
                        UrOrderDetailResponseVo orderDetailResponseVo = new UrOrderDetailResponseVo();
                        orderDetailResponseVo.setProductName(orderDetailModel.getProductName());
                        orderDetailResponseVo.setColor(orderDetailModel.getColor());
                        orderDetailResponseVo.setQuantity(orderDetailModel.getQuantity());
                        // The special price flag is sent as text, or null when absent.
                        orderDetailResponseVo.setUrSpecialPriceFlag(orderDetailModel.getSpecialPriceFlag() != null ? orderDetailModel.getSpecialPriceFlag().toString() : null);
                        orderDetailResponseVo.setUrSku(orderDetailModel.getSku());
                        orderDetailResponseVo.setSize(orderDetailModel.getSize());
                        orderDetailResponseVo.setTradeAmountDetail(orderDetailModel.getTradeAmountDetail());
                        // The tag price is rounded to two decimals, half up. For example, 12.345
                        // becomes "12.35", and 10 becomes "10.00".
                        orderDetailResponseVo.setTagPrice(orderDetailModel.getTagPrice() != null ? orderDetailModel.getTagPrice().setScale(2, RoundingMode.HALF_UP).toString() : null);
                        orderDetailResponseVo.setProductNo(orderDetailModel.getProductNo());
                        urOrderDetailResponseVoList.add(orderDetailResponseVo);
                    }
                    urOrderResponseVo.setUrOrderDetailResponseVoList(urOrderDetailResponseVoList);

                    //2.4 等级
                    MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
                    if (mbrLevelModel != null) {
                        // When the level is not found, the level code is left unset.
                        urOrderResponseVo.setLevelCode(mbrLevelModel.getOfflineLevelCode());
                    }

                    //2.5 发送mq消息
                    String messageBody = JacksonUtil.bean2Json(urOrderResponseVo);
                    log.info("send rocketmq messageBody param:{}", messageBody);
                    Message message = new Message();
                    message.setTopic(rocketMqConfig.rmqOrderTopic);
                    message.setTag(rocketMqConfig.rmqOrderTopicTagUr);
                    // getBytes without arguments encodes with the platform default charset.
                    message.setBody(messageBody.getBytes());
                    // If sendMessage throws, the run stops there; messages sent earlier stay sent
                    // and the count is not returned.
                    SendResult sendResult = rocketMqClient.sendMessage(message);
                    // Counts only orders whose message was handed to the MQ client.
                    count++;
                    log.info("urOrder sendResult:{}", JacksonUtil.bean2Json(sendResult));
                } else {
                    log.info("条件不满足，跳过该订单：" + mbrOrderTemp.getOrderNo());
                }
            }
            // The cursor advances past every row in the round, including skipped ones, so each
            // order is looked at once per run.
            mbrOrderId = list.get(list.size() - 1).getMbrOrderId();
        }
        log.info("orderAddIntegral数据处理完成");
        return count;
    }

    /**
     * Downloads a three-column spreadsheet of phone, points change and reason, checks the header
     * and rows, creates a batch task and then applies every kept row before returning. The first
     * row must read exactly "会员手机号", "积分变更值" and "变更原因说明"; otherwise the file is rejected and no
     * task is created.
     */
    @Override
    public ResponseData<String> importBatchIntegral(ImportBatchIntegralVO vo,SysAccountPO currentLoginUser) {
        // Only the failure branches set a code and message on this object; the normal path returns
        // it as constructed.
        ResponseData responseData = new ResponseData();
        List<String> importPhones = new ArrayList<>();
        List<ImportIntegralVo> importVos = new ArrayList<>();
        CommonExportExcelUtil excelUtil = null;
        // Set from inside the row callback when the header row is wrong or incomplete, and checked
        // only after reading ends.
        AtomicBoolean flag = new AtomicBoolean(false);
        //解析文件url
        try {
            // The stored import path is joined to the configured domain plus a slash through
            // httpUrlCompatible before download.
            excelUtil = DownLoadFileUtil.urlToExcel(QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", vo.getImportUrl()));
            // Runs exactly once, with i = 0.
            for (int i = 0; i < 1; i++) {
                // headerRows 0 means no header has been accepted yet. compareAndSet(0, 0) only
                // tests that state and changes nothing, so each row is treated as a header until
                // one matches.
                AtomicInteger headerRows = new AtomicInteger();
                excelUtil.read(0, 0, 2, i, (row) -> {
                    //校验导入模板第一行内容是否一致
                    if (headerRows.compareAndSet(0, 0)) {
                        String col1 = (String) row[0];
                        String col2 = (String) row[1];
                        String col3 = (String) row[2];
                        if (col1 == null || col2 == null || col3 == null) {
                            flag.set(true);
                            return;
                        } else if ("会员手机号".equals(col1) && "积分变更值".equals(col2) && "变更原因说明".equals(col3)) {
                            headerRows.incrementAndGet();
                            return;
                        } else {
                            flag.set(true);
                            return;
                        }
                    }
                    //第一行以后的内容校验
                    String phone = (String) row[0];
                    String integral = (String) row[1];
                    String remark = (String) row[2];
                    //会员手机号和积分变更值任一一个为空，都后续不处理
                    if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(integral)) {
                        return;
                    }
                    // importPhones and importVos grow together, one entry per kept row, so a
                    // repeated phone stays repeated in both.
                    importPhones.add(phone);
                    ImportIntegralVo integralVo = new ImportIntegralVo();
                    integralVo.setPhone(phone);
                    // Integer.valueOf accepts only whole-number text. A value such as "1.5" or "10
                    // " throws instead of being imported.
                    integralVo.setIntegral(Integer.valueOf(integral));
                    integralVo.setRemark(remark);
                    importVos.add(integralVo);
                });
            }
        } catch (Exception e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("excel文件url解析出错!");
            log.info("ImportIntegral异常:{},异常堆栈:{}", e.getMessage(), e);
            return responseData;
        }
        // The header result is checked only after the whole file has been read, and a bad header
        // rejects the file even when later rows were valid.
        if (flag.get()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入excel文件和模板文件不同!");
            return responseData;
        }
        //导入模板没数据
        if (CollectionUtils.isEmpty(importPhones)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入有效数据为空！");
            return responseData;
        }
        // importIntegralNum caps the row count. Rows skipped for an empty phone or integral are
        // not counted; duplicate phones each count.
        if (importIntegralNum < importPhones.size()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入积分变更数量不能大于" + importIntegralNum);
            return responseData;
        }
        // 准备批量任务
        ResponseData<BatchTaskBo> taskBoResponseData = importBatchChangeIntegralTask((long) importPhones.size(), currentLoginUser);
        // The phone list drives both the member search and the not-found bookkeeping in
        // doImportBatchIntegralTask, so it must be set before that call.
        taskBoResponseData.getData().setPhoneList(importPhones);
        // 开始处理积分调整任务
        doImportBatchIntegralRecord(taskBoResponseData.getData(), importVos);

        return responseData;
    }

    /**
     * @Description 导入积分流水批量调整积分异步任务准备
     **/
    @Override
    public ResponseData<BatchTaskBo> importBatchChangeIntegralTask(Long total, SysAccountPO sysAccountPo) {

        // Unlike batchChangeIntegralTask, there is no member search or size check here and no
        // change values on the task; amounts come per row from the import.
        String batchId = UUIDUtil.getUuid16();
        SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
        sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskInsertVo.setBatchId(batchId);
        sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_INTEGRAL.getType());
        sysBatchTaskInsertVo.setTaskName("导入积分流水批量调整积分");
        sysBatchTaskInsertVo.setTaskCount(total);
        sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
        sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
        sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
        sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(sysAccountPo.getSysCompanyId())
                .sysBrandId(sysAccountPo.getBrandId())
                .batchId(batchId)
                .taskCount(total)
                .retryFlag(false)
                .sysAccountPo(sysAccountPo)
                .build();
        return ResponseUtil.getSuccessData(batchTaskBo);
    }

    /**
     * @Description 导入积分流水开始批量修改积分记录
     **/
    private void doImportBatchIntegralRecord(BatchTaskBo batchTaskBo, List<ImportIntegralVo> importVos) {
        log.info("doImportBatchIntegralRecord importVos:{} batchTaskBo:{}", JacksonUtil.bean2Json(importVos), batchTaskBo);
        // Same init, work and stepOver order as asyncBatchChangeIntegralTask, but called directly
        // rather than through the async proxy.
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        //开始处理积分调整任务
        doImportBatchIntegralTask(importVos, batchTaskBo, taskProcessHelper);
        //完成批量更改任务
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    /**
     * @Description 处理积分调整任务
     **/
    private void doImportBatchIntegralTask(List<ImportIntegralVo> importVos, BatchTaskBo batchTaskBo,
            TaskProcessHelper taskProcessHelper) {
        //  组装advancedSearchVo
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        // The phone list stands in for a member filter: the scroll search finds members by the
        // imported phones within the task's company and brand.
        advancedFlexibleSearchVo.setPhoneList(batchTaskBo.getPhoneList());
        MemberFieldEnum[] erpFieldEnums = {MemberFieldEnum.memberCode, MemberFieldEnum.name, MemberFieldEnum.phone,
                MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId,MemberFieldEnum.createDate};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        advancedFlexibleSearchVo.setPageSize(1000);
        List<String> notSearchPhoneList = new ArrayList<>();
        // Starts with every imported phone, duplicates included. Phones are removed as members are
        // found, so the phones left over become not-found records.
        notSearchPhoneList.addAll(batchTaskBo.getPhoneList());
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = advancedFlexibleApiService.advancedFlexibleApiNew(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                // A failed search is only logged. response stays null, the loop ends, and every
                // phone not matched yet is then recorded as member not found.
                log.error("导入批量更改积分流水查询会员失败:{}", e.getMessage());
            }

            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                break;
            }
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            for (Map<String, Object> map : mapList) {
                String memberCode = map.get("memberCode").toString();
                String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
                String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
                String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
                String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;
                // One request object per hit is reused for each of its rows, with its fields
                // overwritten every time.
                BatchUpdateMemberIntegralVO batchUpdateMemberIntegralVO = new BatchUpdateMemberIntegralVO();
                // Every import row with this phone is applied to this member hit. Duplicate rows
                // each produce their own change and task record. If several members share the
                // phone, each of them receives every row for it.
                List<ImportIntegralVo> phoneFilterList = importVos.stream().filter(item -> item.getPhone().equals(phone)).collect(Collectors.toList());

                // Exact string equality decides the match, so a hit whose phone is null or
                // formatted differently matches no row and creates nothing.
                if (CollectionUtils.isNotEmpty(phoneFilterList)) {
                    for (ImportIntegralVo integralVo : phoneFilterList) {
                        //导入模板中，有查询到会员手机号
                        notSearchPhoneList.remove(phone);

                        //积分值取绝对值，正数为增加，其余为减少
                        int absIntegral = Math.abs(integralVo.getIntegral());
                        MemberIntegralInfoVO memberIntegralInfoVO = new MemberIntegralInfoVO();
                        memberIntegralInfoVO.setMemberCode(memberCode);
                        memberIntegralInfoVO.setName(name);
                        memberIntegralInfoVO.setPhone(phone);
                        batchUpdateMemberIntegralVO.setMemberIntegralInfoVOS(Arrays.asList(memberIntegralInfoVO));
                        batchUpdateMemberIntegralVO.setChangeDetail(integralVo.getRemark());
                        batchUpdateMemberIntegralVO.setChangeIntegral(absIntegral);
                        // A positive value becomes change type 2, which maps to income in
                        // batchInsertIntegralRecordBeforeProcess. Zero and negative values become
                        // type 1, which maps to expense. For example, -30 is sent as 30 points
                        // with type 1, and 0 is sent as 0 points with type 1.
                        batchUpdateMemberIntegralVO.setChangeType(integralVo.getIntegral() != null && integralVo.getIntegral() > 0 ? 2 : 1);

                        // Recorded like the search path: member code in taskPk, name, phone, card
                        // number and store in extend1 to extend4.
                        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                                .sysCompanyId(batchTaskBo.getSysCompanyId())
                                .sysBrandId(batchTaskBo.getSysBrandId())
                                .batchId(batchTaskBo.getBatchId())
                                .taskPk(memberCode)
                                .extend1(name)
                                .extend2(phone)
                                .extend3(cardNo)
                                .extend4(serviceStoreId)
                                .build();
                        //处理积分流水
                        if (null != integralVo.getIntegral()){
                            IntegralChangeResponseModel responseModel;
                            try {
                                responseModel = doBatchIntegralRecordNew(batchUpdateMemberIntegralVO, batchTaskBo.getSysAccountPo());
                            } catch (Exception e) {
                                // An exception from the adjustment counts as one failed step with
                                // reason OTHER, and the loop moves on to the next row.
                                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                                sysBatchTaskRecordVo.setStatus(2);
                                sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.OTHER.getMsg());
                                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                                continue;
                            }
                            // Each imported row adds exactly one step per member hit, so one row
                            // whose phone belongs to two members gives two steps against a task
                            // total of one.
                            if (responseModel != null && responseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                                sysBatchTaskRecordVo.setStatus(1);
                                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                            } else if (responseModel != null && responseModel.getErrorStatus() != null) {
                                //已经失败了的单子，改为失败
                                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                                sysBatchTaskRecordVo.setStatus(2);
                                // The reason is chosen by exact text match on the integral
                                // service's error message. Both the offline and online "balance
                                // insufficient" texts map to POINT_NOT_ENOUGH. Any wording the
                                // service returns that is not listed here falls back to OTHER.
                                if ("查询会员现有积分失败，会员不存在".equals(responseModel.getErrorMessage())){
                                    sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.MEMBER_NOT_EXIST.getMsg());
                                }else if ("线下判断积分余额不足".equals(responseModel.getErrorMessage())){
                                    sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.POINT_NOT_ENOUGH.getMsg());
                                }else if ("线上判断积分余额不足".equals(responseModel.getErrorMessage())){
                                    sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.POINT_NOT_ENOUGH.getMsg());
                                }else {
                                    sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.OTHER.getMsg());
                                }
                                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                            } else {
                                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                                sysBatchTaskRecordVo.setStatus(2);
                                sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.OTHER.getMsg());
                                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                            }
                        }else {
                            taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                            sysBatchTaskRecordVo.setStatus(2);
                            sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.DATA_EXCEPTION.getMsg());
                            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                        }
                    }
                }
            }
        }
        //模板中部分手机号未查询到，记录数据
        if (CollectionUtils.isNotEmpty(notSearchPhoneList)){
            // Not-found records carry only the phone in extend2, with no member code in taskPk,
            // and each adds one failed step.
            for (String phone:notSearchPhoneList) {
                SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                        .sysCompanyId(batchTaskBo.getSysCompanyId())
                        .sysBrandId(batchTaskBo.getSysBrandId())
                        .batchId(batchTaskBo.getBatchId())
                        .extend2(phone)
                        .build();
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
                sysBatchTaskRecordVo.setReason(ImportBatchIntegralEnum.MEMBER_NOT_EXIST.getMsg());
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }
        }
    }

    /**
     * Decides whether an order may be replayed: it needs a non-negative amount, no return found
     * for it, and no earlier income record for the order. The checks run in that order and stop at
     * the first failure, so the two lookups run only for orders with a valid amount.
     */
    private boolean checkOrderAddIntegralState(MbrOrderTemp mbrOrderTemp) {
        //1 订单金额存在且不为负
        if (mbrOrderTemp.getTradeAmount() == null || mbrOrderTemp.getTradeAmount().doubleValue() < 0) {
            return false;
        }
        //2 订单未退货
        if (CollectionUtils.isNotEmpty(orderMapper.queryUrOrderReturnOriginal(mbrOrderTemp.getMemberCode(), Long.valueOf(mbrOrderTemp.getBrandId()), mbrOrderTemp.getSysCompanyId(), mbrOrderTemp.getPlaceOrderTime()))) {
            log.info("该订单已退货：" + mbrOrderTemp.getOrderNo());
            return false;
        }
        //3 订单未送积分
        IntegralRecordModel integralRecordModelSearch = new IntegralRecordModel();
        // An order counts as already credited when an income record with this order number as
        // change bill and business way "101" exists for the member.
        integralRecordModelSearch.setChangeBills(mbrOrderTemp.getOrderNo());
        integralRecordModelSearch.setChangeWay(IntegralChangeTypeEnum.INCOME.getCode());
        integralRecordModelSearch.setSysCompanyId(mbrOrderTemp.getSysCompanyId());
        integralRecordModelSearch.setBrandId(Long.valueOf(mbrOrderTemp.getBrandId()));
        integralRecordModelSearch.setMemberCode(mbrOrderTemp.getMemberCode());
        integralRecordModelSearch.setBusinessWay("101");
        List<IntegralRecordModel> urIntegralRecordOriginalList = integralRecordMapper.getUrIntegralRecordList(integralRecordModelSearch);

        if (CollectionUtils.isNotEmpty(urIntegralRecordOriginalList)) {
            log.info("该订单已送积分：" + mbrOrderTemp.getOrderNo());
            return false;
        }
        return true;
    }

}
