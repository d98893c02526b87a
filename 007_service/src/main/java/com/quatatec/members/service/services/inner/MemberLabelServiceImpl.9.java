package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.models.excel.LabelExcelPO;
import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.facade.models.po.AutoLabelPoExample;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MemberLabelServiceImpl implements MemberLabelService {
    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;
    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;
    @Autowired
    private AutoLabelPoMapper autoLabelPoMapper;
    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    //查询标签名称列表
    private List getLabelNameList(Long sysCompanyId,Long brandId,String labelIds,Integer type) {
        // A blank id string gives an empty list for every type, without querying.
        if(StringUtils.isBlank(labelIds)){
            return new ArrayList<>();
        }
        if(Integer.valueOf(1).equals(type)){
            // Ids are dash-separated and empty segments are dropped, so "12-34--56" gives [12, 34,
            // 56]; a non-numeric segment throws NumberFormatException. Type 1 returns maps holding
            // mbrLabelDefId and labelName.
            List<Long> labelIdList = Arrays.stream(labelIds.split("-")).filter(labelId -> StringUtils.isNotBlank(labelId)).map(labelId -> Long.valueOf(labelId)).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(labelIdList)){
                return new ArrayList<>();
            }
            MbrLabelDefPOExample mbrLabelDefPOExample=new MbrLabelDefPOExample();
            mbrLabelDefPOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andBrandIdEqualTo(brandId).andMbrLabelDefIdIn(labelIdList).andValidEqualTo(true);
            // Only valid labels of this company and brand come back, so unknown or invalid ids are
            // dropped silently. The result can be shorter than the input.
            List<MbrLabelDefPO> mbrLabelDefPOList=mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
            if(CollectionUtils.isEmpty(mbrLabelDefPOList)){
                return new ArrayList<>();
            }
            List<Map<String,Object>> labelList=new ArrayList<>();
            mbrLabelDefPOList.stream().forEach(label->{
                Map<String,Object> labelMap=new HashMap<>();
                labelMap.put("mbrLabelDefId",label.getMbrLabelDefId());
                labelMap.put("labelName",label.getLabelName());
                labelList.add(labelMap);
            });
            return labelList;
        }else if(Integer.valueOf(2).equals(type)){
            List<Long> labelIdList = Arrays.stream(labelIds.split("-")).filter(labelId -> StringUtils.isNotBlank(labelId)).map(labelId -> Long.valueOf(labelId)).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(labelIdList)){
                return new ArrayList<>();
            }
            MbrLabelDefPOExample mbrLabelDefPOExample=new MbrLabelDefPOExample();
            mbrLabelDefPOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andBrandIdEqualTo(brandId).andMbrLabelDefIdIn(labelIdList).andValidEqualTo(true);
            List<MbrLabelDefPO> mbrLabelDefPOList=mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
            if(CollectionUtils.isEmpty(mbrLabelDefPOList)){
                return new ArrayList<>();
            }
            List<String> labelNameList=mbrLabelDefPOList.stream().map(label->label.getLabelName()).collect(Collectors.toList());
            return labelNameList;
        }else{
            // Any type other than 1 or 2, including null, looks up auto labels by label code. The
            // split segments are used as codes directly, without the blank filter applied to ids.
            AutoLabelPoExample autoLabelPoExample=new AutoLabelPoExample();
            autoLabelPoExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andSysBrandIdEqualTo(brandId).andLabelCodeIn(Arrays.asList(labelIds.split("-"))).andValidEqualTo(true);
            List<AutoLabelPo> autoLabelPoList=autoLabelPoMapper.selectByExample(autoLabelPoExample);
            if(CollectionUtils.isEmpty(autoLabelPoList)){
                return new ArrayList<>();
            }
            List<String> labelNameList=autoLabelPoList.stream().map(label->label.getName()).collect(Collectors.toList());
            return labelNameList;
        }
    }

    /**
     * 创建导入新增官方标签批次任务
     */
    private ResponseData<BatchTaskBo> createImportLabelTask(SysAccountPO sysAccountPO, long total){
        ResponseData<BatchTaskBo> responseData=new ResponseData<>();
        BatchTaskBo batchTaskBo=null;
        try{
            // The same batch id links the task, its per-row records and the progress helper.
            String batchId = UUIDUtil.getUuid16();

            SysBatchTaskInsertVo sysBatchTaskInsertVo=new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPO.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPO.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_IMPORT_LABEL.getType());
            sysBatchTaskInsertVo.setTaskName("导入新增官方标签");
            // The task count is the number of rows expected. Both valid and invalid rows later
            // count against it.
            sysBatchTaskInsertVo.setTaskCount(total);
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPO.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPO.getName());
            sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(sysAccountPO.getSysCompanyId()));
            sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(sysAccountPO.getBrandId()));
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPO.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            batchTaskBo = BatchTaskBo.builder().sysCompanyId(sysAccountPO.getSysCompanyId())
                    .sysBrandId(sysAccountPO.getBrandId()).
                    batchId(batchId).taskCount(total).retryFlag(false).sysAccountPo(sysAccountPO).build();
            responseData.setData(batchTaskBo);
            return responseData;
        }catch (Exception e){
            log.error("创建导入新增官方标签批次任务异常:{}", ExceptionUtils.getStackTrace(e));
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("创建导入新增官方标签批次任务异常");
            return responseData;
        }
    }

    /**
     * This runs on Spring's async executor only when called through the bean proxy. A call from
     * inside this class runs on the caller's thread.
     */
    @Async
    public void doAsyncImportLabel(BatchTaskBo batchTaskBo, SysAccountPO sysAccountPO, List<LabelExcelPO> labelExcelPos) {
        long start = System.currentTimeMillis();
        log.info("doAsyncImportLabel begin:{}", start);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId()).
                sysBrandId(batchTaskBo.getSysBrandId()).batchId(batchTaskBo.getBatchId()).
                totalNum(batchTaskBo.getTaskCount()).build();
        // Progress totals are initialised from the task count given when the batch was created.
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);

        handleImportLabelData(batchTaskBo, taskProcessHelper, sysAccountPO, labelExcelPos);
        // This runs after every chunk has been handled, so the batch is closed only once all
        // per-row counts are recorded.
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
        long end = System.currentTimeMillis();
        log.info("doAsyncImportLabel end :{},耗时:{}", end, end-start);
    }

    /**
     * 处理Excel导入的数据 分页添加
     */
    private void handleImportLabelData(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO, List<LabelExcelPO> labelExcelPos) {
        if (CollectionUtils.isEmpty(labelExcelPos)) {
            log.info("官方标签为空");
            return;
        }
        // Rows are processed in chunks of 1000, so 2500 rows give chunks of 1000, 1000 and 500.
        // Each chunk makes its own addNewLabel call.
        List<List<LabelExcelPO>> rsList = Lists.partition(labelExcelPos, 1000);
        for (List<LabelExcelPO> list : rsList) {
            addTaskImportExcelLabel(batchTaskBo, taskProcessHelper, sysAccountPO, list);
        }
    }

    /**
     * 添加官方标签 并生成批处理记录
     */
    private void addTaskImportExcelLabel(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO, List<LabelExcelPO> labelExcelPos) {
        // Each valid row adds one entry to maps and one to labelNames, so their positions line up.
        List<Map> maps = new ArrayList<>();
        List<String> labelNames = new ArrayList<>();
        MemberLabelModel memberLabelModel = new MemberLabelModel();
        for (LabelExcelPO labelExcelPo : labelExcelPos) {
            SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder().
                    sysCompanyId(sysAccountPO.getSysCompanyId()).sysBrandId(sysAccountPO.getBrandId()).
                    batchId(batchTaskBo.getBatchId()).
                    taskPk(labelExcelPo.getLabelTypeName() + "_" + labelExcelPo.getLabelName()).
                    extend1(labelExcelPo.getLabelTypeName()).
                    extend2(labelExcelPo.getLabelName()).
                    extend3(labelExcelPo.getRemark()).
                    extend4(labelExcelPo.getOpenStatus()).
                    build();
            if (StringUtils.isNotBlank(labelExcelPo.getLabelTypeName()) &&
                    StringUtils.isNotBlank(labelExcelPo.getLabelName())) {
                // Groups are looked up by name within the brand for each row. A group is created
                // only when the lookup finds none.
                Long groupId = memberLabelGroupMapper.queryIdByName(labelExcelPo.getLabelTypeName(), sysAccountPO.getBrandId());
                if (groupId == null) {
                    groupId = addLabelGroup(labelExcelPo.getLabelTypeName(), sysAccountPO);
                }
                Map map = new HashMap<>();
                map.put("labelGroupId", groupId);
                map.put("labelName", labelExcelPo.getLabelName());
                map.put("remark", labelExcelPo.getRemark());
                // Only the exact text "否" gives 0. Null, blank or any other value gives 1.
                map.put("openStaff", "否".equals(labelExcelPo.getOpenStatus()) ? 0 : 1);
                maps.add(map);
                labelNames.add(labelExcelPo.getLabelName());
                // Success is counted once a row passes validation, before addNewLabel runs for its
                // chunk.
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            } else {
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
                String reason = "";
                // The group name is checked first, so a row with both names blank is reported as
                // having an empty group name.
                if (StringUtils.isBlank(labelExcelPo.getLabelTypeName())) {
                    reason = "标签组名称为空";
                } else if (StringUtils.isBlank(labelExcelPo.getLabelName())) {
                    reason = "标签名称为空";
                }
                sysBatchTaskRecordVo.setReason(reason);
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            }
        }
        log.info("labelNames:{}", JacksonUtil.bean2Json(labelNames));
        memberLabelModel.setLabelType("0");
        memberLabelModel.setSysCompanyId(sysAccountPO.getSysCompanyId());
        memberLabelModel.setBrandId(sysAccountPO.getBrandId());
        memberLabelModel.setCreateUserId(sysAccountPO.getSysAccountId());
        memberLabelModel.setCreateUserName(sysAccountPO.getName());
        memberLabelModel.setCreateDate(new Date());
        memberLabelModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberLabelModel.setModifiedUserName(sysAccountPO.getName());
        memberLabelModel.setModifiedDate(new Date());
        memberLabelModel.setLabelMap(maps);
        memberLabelModel.setLabelNameList(labelNames);
        // addNewLabel is skipped when every row in the chunk failed validation.
        if (CollectionUtils.isNotEmpty(labelNames)) {
            //添加官方标签
            addNewLabel(memberLabelModel);
        } else {
            log.info("addTaskImportExcelLabel labelNames is empty");
        }
    }

}
