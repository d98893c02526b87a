package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.connectorservice.entity.common.MbrLabelRecordRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.BatchLabelEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.vo.ImportBatchAddLabelReqVo;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.google.common.collect.Lists;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    @Autowired
  	private RocketMQTemplate rocketMQTemplate;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Override
    public ResponseData<BatchTaskBo> batchImportLabelTask(ImportBatchAddLabelReqVo requestVo, Optional<SysAccountPO> optional) {
        ResponseData<BatchTaskBo> responseData = new ResponseData();
        if (!optional.isPresent()){
            return ResponseUtil.getFailedResponse("未登录");
        }
        SysAccountPO sysAccountPo  = optional.get();
        SysBatchTaskVo sysBatchTaskVo = new SysBatchTaskVo();
        sysBatchTaskVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskVo.setFinishStatus(2);
        List<Integer> types = Arrays.asList(BatchTypeEnum.BATCH_HANDLE_LABEL.getType(),BatchTypeEnum.BATCH_ADD_LABEL.getType());
        sysBatchTaskVo.setTaskType(types);
        ResponseData<Boolean> taskResp = sysBatchTaskRpc.getUnFinishedBatchRecord(sysBatchTaskVo);
        // The import goes ahead only when the RPC's data is true. The query covers both label task
        // types, and line 166 registers new tasks as one of them, so a running add or remove task
        // blocks any new one.
        if (!taskResp.getData()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("有任务正在执行中，请稍后");
            return responseData;
        }
        Long total ;
    	String excelUrl = "";
        if (MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())){
            excelUrl = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", requestVo.getUrl());
            Integer lastRowNum;
            try {
                CommonExportExcelUtil excel = DownLoadFileUtil.urlToExcel(excelUrl);
                // This last row number is used both for the size limit and, at line 153, as the
                // task count. The header row sits in the same sheet.
                lastRowNum = excel.getSheetAt(0).getLastRowNum();
                if (lastRowNum > MemberConstant.LABEL_IMPORT_MAX_LIMIT) {
                    responseData.setCode(SysResponseEnum.FAILED.getCode());
                    // The text repeats the limit as a literal, so keep it in step with
                    // LABEL_IMPORT_MAX_LIMIT.
                    responseData.setMessage("最大导入限制为500000");
                    return responseData;
                }
                AtomicInteger headerCount = new AtomicInteger();
                AtomicBoolean flag = new AtomicBoolean(false);
                excel.readNew(0, 0, 0, 0, 0, row -> {
                	// compareAndSet(0, 0) never changes the counter; it only tests whether the
                	// header has been accepted yet. Once the first row matches, the counter
                	// becomes 1 and every later row is skipped. A non-text first cell fails the
                	// String cast, and the outer catch turns that into "导入异常".
                	if (headerCount.compareAndSet(0, 0)) {
                        String col1 = (String) row[0];
                        if (!"手机号".equals(col1)) {
                            flag.set(true);
                        } else {
                            headerCount.incrementAndGet();
                        }
                    } else {
                        return;
                    }
                });
                // If the reader delivers no rows at all, the counter is still 0, so an empty sheet
                // is rejected as not matching the template.
                if (headerCount.compareAndSet(0, 0)){
                    flag.set(true);
                }
                if (flag.get()){
                    log.error("上传文件与模板不符 !");
                    return ResponseUtil.getFailedResponse("上传文件与模板不符!");
                }
            } catch (Exception e){
                return ResponseUtil.getFailedResponse("导入异常");
            }
            total = lastRowNum.longValue();
        } else {
            // Only the total hit count is used here; the page content is discarded.
            org.springframework.data.domain.Page<MembersInfoSearchPojo> page = getData(requestVo, sysAccountPo, 0, 1000);
            total = page.getTotalElements();
        }
        // A phone file with only its header row, or a search with no hits, stops here before any
        // task record is created.
        if (total == 0) {
            return ResponseUtil.getFailedResponse("可操作数据为0");
        }
        // This id links the task record, the returned BatchTaskBo and the progress helper in
        // asyncBatchImportLabelTask.
        String batchId = UUIDUtil.getUuid16();
        SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
        sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskInsertVo.setBatchId(batchId);
        sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_HANDLE_LABEL.getType());
        // The name is the add label only when the type equals ADD_LABEL's code. Any other type is
        // named as a removal, although the async dispatch at line 218 compares against
        // BATCH_IMPORT_PHONE_ADD instead.
        sysBatchTaskInsertVo.setTaskName(BatchLabelEnum.ADD_LABEL.getCode().equals(requestVo.getType())?
                BatchLabelEnum.ADD_LABEL.getDesc() : BatchLabelEnum.REMOVE_LABEL.getDesc());
        sysBatchTaskInsertVo.setTaskCount(total);
        sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
        sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
        // String.valueOf stores a null label id, type or name as the text "null".
        sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(requestVo.getLabelId()));
        sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(requestVo.getType()));
        sysBatchTaskInsertVo.setTaskExtend3(String.valueOf(requestVo.getLabelName()));
        sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
        sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
        BatchTaskBo batchTaskBo
                = BatchTaskBo
                .builder()
                .sysCompanyId(sysAccountPo.getSysCompanyId())
                .sysBrandId(sysAccountPo.getBrandId())
                .batchId(batchId)
                .taskCount(total)
                .retryFlag(false)
                .excelUrl(excelUrl)
                .sysAccountPo(sysAccountPo)
                .build();
        // The returned BatchTaskBo carries everything asyncBatchImportLabelTask reads. For the
        // search path, excelUrl stays empty.
        return ResponseUtil.getSuccessData(batchTaskBo);
    }

    public org.springframework.data.domain.Page<MembersInfoSearchPojo> getData(ImportBatchAddLabelReqVo requestVo, SysAccountPO sysAccountPo, Integer pageNum ,Integer pageSize) throws MemberException{
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder.filter(QueryBuilders.matchQuery("valid",true));
        builder.filter(QueryBuilders.matchQuery("sysCompanyId",sysAccountPo.getSysCompanyId()));
        builder.filter(QueryBuilders.matchQuery("brandId",sysAccountPo.getBrandId()));
        BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
        // A bool query holding only a should clause must match it, so this keeps members carrying
        // the requested label.
        labelsBuilder.should(QueryBuilders.matchQuery("labelIds", requestVo.getLabelId()));
        builder.filter(labelsBuilder);
        log.info("batchImportLabelTask dsl:{}", builder);
        // Sorting on mbrMemberId gives consecutive pages a fixed order instead of relevance order.
        Sort sort = Sort.by(Sort.Direction.ASC, "mbrMemberId");
        Pageable pageable = PageRequest.of(pageNum, pageSize, sort);
        return searchRepository.search(builder,pageable);
    }

    @Override
    @Async
    public void asyncBatchImportLabelTask(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo) {
        log.info("asyncBatchImportLabelTask requestVo:{} batchTaskBo:{}",JacksonUtil.bean2Json(requestVo), batchTaskBo);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = new BatchTaskProcessBo();
        batchTaskProcessBo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        batchTaskProcessBo.setSysBrandId(batchTaskBo.getSysBrandId());
        batchTaskProcessBo.setBatchId(batchTaskBo.getBatchId());
        batchTaskProcessBo.setTotalNum(batchTaskBo.getTaskCount());
        //初始化批量任务处理的辅助类
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        SysAccountPO sysAccountPO = batchTaskBo.getSysAccountPo();
        // BATCH_IMPORT_PHONE_ADD goes to addLabelBatch, and every other type goes to removeLabel.
        if (MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())) {
            addLabelBatch(requestVo, batchTaskBo, taskProcessHelper,sysAccountPO);
        }
        else {
            removeLabel(requestVo, batchTaskBo,taskProcessHelper, sysAccountPO);
        }
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    @Override
    public void modifyMemberLabel(SysAccountPO sysAccountPO,Map<Long,MemberLabelModel> labelModelMap,MemberInfoModel memberInfoModel,List<String> addMemberAllLabelList,ImportBatchAddLabelReqVo reqVo) {
        SysStoreVo sysStoreVo = new SysStoreVo();
        if (null != sysAccountPO.getSysAccountId() && null != sysAccountPO.getSysCompanyId()) {
            ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber( String.valueOf(sysAccountPO.getSysAccountId()),sysAccountPO.getSysCompanyId(),null);
            if (null != storeListByUserNumber && CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
                // Only the first store linked to the account is recorded.
                sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
                sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
            }
        }

        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountPO.getSysAccountId()) {

            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountPO.getSysAccountId());
            if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
                staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
            }
        }

        List<String> labelNameList = Lists.newArrayList();

        List<LabelRecordDto> recordDtoList= Lists.newArrayList();
        List<String> labelList = Lists.newArrayList();
        // Every id must parse as a long or NumberFormatException aborts the whole update. Ids with
        // no model in the map are dropped from both lists, so names and ids stay in the same order
        // and count.
        addMemberAllLabelList.forEach(id -> {
            MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
            if (null!=model) {
                labelNameList.add(model.getLabelName());
                labelList.add(id);
            }
        });
        LabelRecordDto recordDto = new LabelRecordDto();
        recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
        recordDto.setBrandId(memberInfoModel.getBrandId());
        recordDto.setOperationUserName(sysAccountPO.getName());
        recordDto.setUserCode(memberInfoModel.getMemberCode());
        recordDto.setOperatedMemberName(memberInfoModel.getName());
        recordDto.setOperationTime(new Date());
        recordDto.setCreateTime(new Date());
        recordDto.setLabelType("官方标签");
        // Type 1 is recorded as adding a label and anything else as removing one. A null type
        // throws here.
        if (1 == reqVo.getType().intValue()) {
            recordDto.setActions("贴标签");
        } else {
            recordDto.setActions("撕标签");
        }
        // If the requested label is not in the map, the record carries an empty label name, and
        // that same name is sent offline at the end.
        String addLabelName = null == labelModelMap.get(reqVo.getLabelId()) ? "" : labelModelMap.get(reqVo.getLabelId()).getLabelName();
        recordDto.setLabelName(addLabelName);
        recordDto.setMbrLabelDefId(reqVo.getLabelId());
        recordDto.setPhone(memberInfoModel.getPhone());
        recordDto.setCardNo(memberInfoModel.getCardNo());
        recordDto.setStaffCode(staffVoResult.getStaffCode());
        recordDto.setStoreCode(sysStoreVo.getSysStoreOfflineCode());
        recordDto.setStoreName(sysStoreVo.getStoreName());
        recordDtoList.add(recordDto);
        // A failed send is logged and swallowed, so the member row is still updated even when no
        // record message went out.
        try {
            log.info("export labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
            // The payload is a JSON array holding this single record.
            SendResult send = rocketMQTemplate.send(Destination.builder().topic("members_label_rocord").build(),
                    JSONObject.toJSONString(recordDtoList));
            log.info("export labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
        } catch (Exception e) {
            log.error("批量标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
        }
        String labelNames = CollectionUtil.convertListToString(labelNameList, ",");
        // Ids are joined with "-" and names with ","; for example ids 12 and 34 give "12-34".
        String labelIds = CollectionUtil.convertListToString(labelList, "-");
        memberInfoModel.setLabelIds(labelIds);
        memberInfoModel.setLabelNames(labelNames);
        memberInfoModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberInfoModel.setModifiedUserName(sysAccountPO.getName());
        memberInfoModel.setModifiedDate(new Date());
        memberInfoMapper.updateMemberLabel(memberInfoModel);
        //这里需要给线下回插会员标签
        syncMerberLableRecordToOffline(memberInfoModel,recordDto.getLabelName(),reqVo.getType());
    }
    
    /**
     * This mirrors modifyMemberLabel step for step but leaves out the offline sync; keep the two
     * in step when changing either.
     */
    @Override
    public void modifyMemberLabelNotSyncOffline(SysAccountPO sysAccountPO,Map<Long,MemberLabelModel> labelModelMap,MemberInfoModel memberInfoModel,List<String> addMemberAllLabelList,ImportBatchAddLabelReqVo reqVo) {
        SysStoreVo sysStoreVo = new SysStoreVo();
        if (null != sysAccountPO.getSysAccountId() && null != sysAccountPO.getSysCompanyId()) {
            ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber( String.valueOf(sysAccountPO.getSysAccountId()),sysAccountPO.getSysCompanyId(),null);
            if (null != storeListByUserNumber && CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
                sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
                sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
            }
        }

        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountPO.getSysAccountId()) {

            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountPO.getSysAccountId());
            if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
                staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
            }
        }

        List<String> labelNameList = Lists.newArrayList();

        List<LabelRecordDto> recordDtoList= Lists.newArrayList();
        List<String> labelList = Lists.newArrayList();
        addMemberAllLabelList.forEach(id -> {
            MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
            if (null!=model) {
                labelNameList.add(model.getLabelName());
                labelList.add(id);
            }
        });
        LabelRecordDto recordDto = new LabelRecordDto();
        recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
        recordDto.setBrandId(memberInfoModel.getBrandId());
        recordDto.setOperationUserName(sysAccountPO.getName());
        recordDto.setUserCode(memberInfoModel.getMemberCode());
        recordDto.setOperatedMemberName(memberInfoModel.getName());
        recordDto.setOperationTime(new Date());
        recordDto.setCreateTime(new Date());
        recordDto.setLabelType("官方标签");
        if (1 == reqVo.getType().intValue()) {
            recordDto.setActions("贴标签");
        } else {
            recordDto.setActions("撕标签");
        }
        String addLabelName = null == labelModelMap.get(reqVo.getLabelId()) ? "" : labelModelMap.get(reqVo.getLabelId()).getLabelName();
        recordDto.setLabelName(addLabelName);
        recordDto.setMbrLabelDefId(reqVo.getLabelId());
        recordDto.setPhone(memberInfoModel.getPhone());
        recordDto.setCardNo(memberInfoModel.getCardNo());
        recordDto.setStaffCode(staffVoResult.getStaffCode());
        recordDto.setStoreCode(sysStoreVo.getSysStoreOfflineCode());
        recordDto.setStoreName(sysStoreVo.getStoreName());
        recordDtoList.add(recordDto);
        try {
            log.info("export labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
            SendResult send = rocketMQTemplate.send(Destination.builder().topic("members_label_rocord").build(),
                    JSONObject.toJSONString(recordDtoList));
            log.info("export labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
        } catch (Exception e) {
            log.error("批量标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
        }
        String labelNames = CollectionUtil.convertListToString(labelNameList, ",");
        String labelIds = CollectionUtil.convertListToString(labelList, "-");
        memberInfoModel.setLabelIds(labelIds);
        memberInfoModel.setLabelNames(labelNames);
        memberInfoModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberInfoModel.setModifiedUserName(sysAccountPO.getName());
        memberInfoModel.setModifiedDate(new Date());
        memberInfoMapper.updateMemberLabel(memberInfoModel);
    }

    /**
     * 将标签同步到线下
     * @param memberInfoModel
     */
    @Override
    public void syncMerberLableRecordToOffline(MemberInfoModel memberInfoModel,String labelName,Integer actionType) {
        // A null member is skipped silently, and the connector's response is not checked.
        if (null != memberInfoModel){
            MbrLabelRecordRequestVO vo = new MbrLabelRecordRequestVO();
            vo.setBrandId(memberInfoModel.getBrandId());
            vo.setCardNo(memberInfoModel.getCardNo());
            vo.setGuideCode(memberInfoModel.getServiceGuideCode());
            vo.setLabelItem(labelName);
            vo.setLabelTime(new Date());
            vo.setOperateLabelType(actionType);
            connectorServiceFeign.mbrLabelRecord(vo);
        }
    }


}
