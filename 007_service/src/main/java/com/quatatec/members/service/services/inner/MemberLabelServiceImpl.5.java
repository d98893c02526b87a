package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.vo.ImportBatchAddLabelReqVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.wechatenterprise.service.entity.bo.MbrLabelIncrement;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles batch label tasks. It adds a label to members listed by phone in an Excel file, or
 * removes a label from every member who has it. Each member handled advances the task progress by
 * one step and writes one task record.
 */
@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private MemberLabelMapper memberLabelMapper;

    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;


    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Removes the requested label from all members of the brand who carry it, page by page through
     * the search service.
     */
    private void removeLabel(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO) {
        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(sysAccountPO.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        // toMap throws IllegalStateException if two labels of the brand share a mbrLabelDefId. The
        // map is used to look labels up by id while changing member labels.
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        this.getData(requestVo, batchTaskBo.getSysAccountPo(), 0, 1000);
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysAccountPo().getBrandId());
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysAccountPo().getSysCompanyId());
        MemberFieldEnum[] memberFieldEnums = {MemberFieldEnum.memberCode, MemberFieldEnum.labelIds, MemberFieldEnum.sysCompanyId, MemberFieldEnum.brandId, MemberFieldEnum.phone, MemberFieldEnum.labelNames, MemberFieldEnum.cardNo, MemberFieldEnum.name, MemberFieldEnum.serviceStoreId};
        advancedFlexibleSearchVo.setMemberFieldEnums(memberFieldEnums);
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setBrandId(batchTaskBo.getSysAccountPo().getBrandId());
        membersInfoSearchVo.setSysCompanyId(batchTaskBo.getSysAccountPo().getSysCompanyId());
        membersInfoSearchVo.setLabelsID(Collections.singletonList(requestVo.getLabelId()));
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        advancedFlexibleSearchVo.setPageSize(1000);
        // scroll through all members carrying the label until no more results come back
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = (AdvancedFlexibleResult) advancedFlexibleService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();

            } catch (Exception e) {
                log.error("撕标签查询会员失败:{}", e.getMessage());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                return;
            }
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            //遍历列表，操作标签
            mapList.forEach(map -> {
                // Starts as an empty model so the failure record below still has an object to read
                // when the lookup throws.
                MemberInfoModel memberInfo = new MemberInfoModel();
                try {
                    MemberInfoModel memberInfoModelParam = new MemberInfoModel();
                    memberInfoModelParam.setBrandId(batchTaskBo.getSysAccountPo().getBrandId());
                    memberInfoModelParam.setMemberCode(String.valueOf(map.get("memberCode")));
                    memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModelParam);
                    log.info("撕标签会员原始数据:{}", JacksonUtil.bean2Json(memberInfo));
                    // The label's count is lowered once per member found, before that member's
                    // label is removed.
                    memberLabelMapper.decreaseCount(requestVo.getLabelId());
                    removeMemberLabel(sysAccountPO,labelModelMap, memberInfo, Collections.singletonList(requestVo.getLabelId().toString()));
                    insertBatchRecord(batchTaskBo, taskProcessHelper, memberInfo);

                } catch (Exception e1) {
                    log.info("批量删除标签失败：{}", e1);
                    insertFailBatchRecord(batchTaskBo, taskProcessHelper, memberInfo);
                }
            });
        }
    }

    /**
     * Reads the sheet row by row and labels each phone as soon as its row is read.
     */
    private void addLabel(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO) {
        String excelUrl = batchTaskBo.getExcelUrl();
        CommonExportExcelUtil excelReader = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        excelReader = DownLoadFileUtil.urlToExcel(excelUrl);
        AtomicInteger rowIndex = new AtomicInteger();
        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(sysAccountPO.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        excelReader.read(0, 0, 0, 0, row -> {
            // compareAndSet(0, 0) only succeeds while rowIndex is still 0, so it marks the header
            // check. A first row whose cell is not "手机号" returns without advancing rowIndex, so
            // every later row is checked as a header too and skipped, until one holds "手机号".
            if (rowIndex.compareAndSet(0, 0)) {
                String col1 = (String) row[0];
                if (!"手机号".equals(col1)) {
                    flag.set(true);
                    return;
                }
                rowIndex.incrementAndGet();
                return;
            }
            //获取手机号
            batchTaskBo.setPhone((String) row[0]);
            batchTaskBo.setSysAccountPo(batchTaskBo.getSysAccountPo());
            batchTaskBo.setLabelModelMap(labelModelMap);
            doBatchLabel(requestVo, batchTaskBo, taskProcessHelper);
            rowIndex.incrementAndGet();
        });
    }

    /**
     * Reads all phones first, trimmed, then labels them in chunks, one member query per chunk.
     */
    private void addLabelBatch(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO) {
        String excelUrl = batchTaskBo.getExcelUrl();
        CommonExportExcelUtil excelReader = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        excelReader = DownLoadFileUtil.urlToExcel(excelUrl);
        AtomicInteger rowIndex = new AtomicInteger();
        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(sysAccountPO.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        List<String> phoneList = new ArrayList<>();
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        excelReader.read(0, 0, 0, 0, row -> {
            // Header check as in addLabel: rows are skipped until one starts with "手机号", and only
            // then do later rows count as phone numbers.
            if (rowIndex.compareAndSet(0, 0)) {
                String col1 = (String) row[0];
                if (!"手机号".equals(col1)) {
                    flag.set(true);
                    return;
                }
                rowIndex.incrementAndGet();
                return;
            }
            //获取手机号
            String phone = (String) row[0];
            // Empty cells are dropped here and get no task record or step. In addLabel, by
            // contrast, a blank phone is recorded as a failure.
            if (StringUtils.isNotEmpty(phone)) {
                phoneList.add(StringUtils.trim(phone));
            }
        });
        if (CollectionUtils.isNotEmpty(phoneList)) {
            // Chunks of at most 1000 phones, so 2500 phones give 1000, 1000 and 500. Each chunk is
            // one member query, one doBatchLabelBatch call and one count update.
            List<List<String>> rsList = Lists.partition(phoneList, 1000);
            for (List<String> list : rsList) {
                batchTaskBo.setSysAccountPo(batchTaskBo.getSysAccountPo());
                batchTaskBo.setLabelModelMap(labelModelMap);
                batchTaskBo.setPhoneList(list);
                doBatchLabelBatch(requestVo, batchTaskBo, taskProcessHelper);
            }
        }

    }

    private void insertBatchRecord(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, MemberInfoModel memberInfoModel) {
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .taskPk(memberInfoModel.getPhone())
                .batchId(batchTaskBo.getBatchId())
                .extend1(memberInfoModel.getName())
                .extend2(memberInfoModel.getPhone())
                .extend3(memberInfoModel.getCardNo())
                .extend4(String.valueOf(memberInfoModel.getServiceStoreId()))
                .build();
        taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
        // Status 1 marks a successful record and status 2 a failed one, the same codes used in the
        // other record paths.
        sysBatchTaskRecordVo.setStatus(1);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
    }

    private void insertFailBatchRecord(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, MemberInfoModel memberInfoModel) {
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .taskPk(memberInfoModel.getPhone())
                .batchId(batchTaskBo.getBatchId())
                .extend1(memberInfoModel.getPhone())
                .build();
        taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
        sysBatchTaskRecordVo.setStatus(2);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
    }

    private void doBatchLabel(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        Map<Long, MemberLabelModel> labelModelMap = batchTaskBo.getLabelModelMap();
        String phone = batchTaskBo.getPhone();
        SysAccountPO sysAccountPO = batchTaskBo.getSysAccountPo();
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .taskPk(phone)
                .batchId(batchTaskBo.getBatchId())
                .extend2(phone)
                .build();
        // A blank phone counts as one failed step with a status 2 record, so every row still
        // yields exactly one step and one record.
        if (StringUtils.isBlank(phone)) {
            taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
            sysBatchTaskRecordVo.setStatus(2);
            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            return;
        }
        try {
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setPhone(phone);
            searchModel.setBrandId(sysAccountPO.getBrandId());
            searchModel.setSysCompanyId(sysAccountPO.getSysCompanyId());
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            if (memberInfoModel != null) {
                dealImportLabelTask(requestVo, sysAccountPO, labelModelMap, memberInfoModel);
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
            } else {
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
            }
            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
        } catch (Exception e) {
            log.info("dealImportLabel ERROR:{},MESSAGE:{}", e, e.getMessage());
            taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
            sysBatchTaskRecordVo.setStatus(2);
            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
        }
    }

    @Transactional
    public void doBatchLabelBatch(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        Map<String, MemberInfoModel> memberMap = new HashMap<>();
        Map<Long, MemberLabelModel> labelModelMap = batchTaskBo.getLabelModelMap();
        List<String> phoneList = batchTaskBo.getPhoneList();
        SysAccountPO sysAccountPO = batchTaskBo.getSysAccountPo();
        int labelCount = 0;
        // An empty chunk returns before the count update, so the label count stays unchanged.
        if (CollectionUtils.isEmpty(phoneList)) {
            return;
        }
        List<MemberInfoModel> memberList = memberInfoMapper.findMemberInfoByPhoneList(phoneList, sysAccountPO.getSysCompanyId(), sysAccountPO.getBrandId());
        if (CollectionUtils.isNotEmpty(memberList)) {
            // On duplicate phones the later member in the query result wins, so each phone maps to
            // one member.
            memberMap = memberList.stream().collect(Collectors.toMap(MemberInfoModel::getPhone, Function.identity(), (k1, k2) -> k2));
        }

        MemberLabelModel labelModel = labelModelMap.get(requestVo.getLabelId());
        MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.queryLabelGroupInfo(labelModel.getLabelGroupId());
        List<String> groupLableIdList = new ArrayList<>();
        boolean checkMutex = false;
        // In a mutex group a member may hold only one label of that group. The group's label ids
        // are gathered once per chunk from the brand's label map, and they include the requested
        // label itself.
        if (null != memberLabelTypeModel && memberLabelTypeModel.getMutexStatus() == true) {
            checkMutex = true;
            if (null != batchTaskBo.getLabelModelMap()) {
                batchTaskBo.getLabelModelMap().forEach((key, value) -> {
                    if (null != value && labelModel.getLabelGroupId().equals(value.getLabelGroupId())) {
                        groupLableIdList.add(String.valueOf(key));
                    }
                });
            }
        }

        for (String phone : phoneList){
            SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                    .sysCompanyId(batchTaskBo.getSysCompanyId())
                    .sysBrandId(batchTaskBo.getSysBrandId())
                    .taskPk(phone)
                    .batchId(batchTaskBo.getBatchId())
                    .extend2(phone)
                    .build();
            try {
                MemberInfoModel memberInfoModel = memberMap.get(phone);
                MemberLabelModel memberLabelModel = labelModelMap.get(requestVo.getLabelId());
                if (memberInfoModel != null) {
                    List<String> labelList = new ArrayList<>();
                    if (StringUtils.isNotBlank(memberInfoModel.getLabelIds())) {
                        // Label ids are stored as one "-"-joined string. "12-40" becomes
                        // ["12","40"], and adding label 7 gives ["12","40","7"]. The contains
                        // check compares the label id's string form.
                        labelList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
                    }
                    // Only the add type changes labels. Any other type with a matching member is
                    // still recorded as success.
                    if (MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())) {
                        if (!labelList.contains(requestVo.getLabelId().toString())) {
                            if (checkMutex == true) {
                                List list = new ArrayList<>();
                                list.addAll(labelList);
                                // The member does not hold the requested label at this point, so
                                // any id left after retainAll is another label from the same mutex
                                // group. Such a member is skipped and recorded as failed.
                                list.retainAll(groupLableIdList);
                                if (CollectionUtils.isNotEmpty(list)) {
                                    log.info("当前会员memberCode:{},存在当前标签的互斥标签：{}", memberInfoModel.getMemberCode(), JSONObject.toJSONString(list));
                                    //互斥跳过
                                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                                    sysBatchTaskRecordVo.setStatus(2);
                                    insertBatchTaskRecord(sysBatchTaskRecordVo);
                                    continue;
                                }
                            }
                            labelList.addAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                            modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList, requestVo);
                            // 贴标签同步商秀
                            String externalUserId = memberInfoModel.getExternalUserId();
                            if (StringUtils.isNotBlank(externalUserId)) {
                                MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
                                mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
                                mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
                                mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
                                mbrLabelIncrement.setExternalUserId(externalUserId);
                                List<Long> mbrLabalDefIdListAdd = new ArrayList<>();
                                mbrLabalDefIdListAdd.add(requestVo.getLabelId());
                                mbrLabelIncrement.setMbrLabalDefIdListAdd(mbrLabalDefIdListAdd);
                                log.info("贴标签同步商秀mq:{}", JacksonUtil.bean2Json(mbrLabelIncrement));
                                SendResult send = rocketMQTemplate.send(
                                        Destination.builder().topic("wxqy_sync_mbr_label_right_now").tag("increment").build(),
                                        mbrLabelIncrement);
                                log.info("贴标签同步商秀mq sendResult: {}", JacksonUtil.bean2Json(send));
                            } else {
                                log.info("externalUserId不存在，无法同步商秀企业微信");
                            }
                            //贴标签同步第三方
                            MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
                            mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
                            mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
                            mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
                            log.info("贴标签同步第三方mq:{}", JacksonUtil.bean2Json(mbrLabelIncrement));
                            SendResult send = rocketMQTemplate.send(
                                    Destination.builder().topic("wxqy_sync_mbr_label_right_now")
                                            .tag("increment_third").build(),
                                    mbrLabelIncrement);
                            log.info("贴标签同步第三方mq sendResult: {}", JacksonUtil.bean2Json(send));
                            // labelCount only counts members who newly got the label. Members who
                            // already had it are recorded as success but are not added to the
                            // label's count.
                            labelCount++;
                        }
                    }
                    sysBatchTaskRecordVo.setStatus(1);
                    taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                } else {
                    sysBatchTaskRecordVo.setStatus(2);
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                }
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            } catch (Exception e) {
                log.info("dealImportLabel ERROR:{},MESSAGE:{}", e, e.getMessage());
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            }

        }
        // The count is raised once per chunk by the number of newly labelled members. A chunk of
        // 1000 phones where 300 were new adds 300.
        memberLabelMapper.addCountNum(requestVo.getLabelId(), labelCount);
    }


    @Async
    public void insertBatchTaskRecord(SysBatchTaskRecordVo record) {
        // A null record is ignored.
        if (record == null) {
            return;
        }
        sysBatchTaskRpc.insertBatchTaskRecord(record);
    }


}
