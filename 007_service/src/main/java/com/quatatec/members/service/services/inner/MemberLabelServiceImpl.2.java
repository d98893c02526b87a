package com.quatatec.members.service.services.inner;
import com.quatatec.centercontrolservice.models.po.SysLabelLimitPo;
import com.quatatec.centercontrolservice.rpc.LabelLimitServiceRpc;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.excel.LabelExcelModel;
import com.quatatec.members.facade.models.excel.LabelExcelPO;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.ListUtil;
import com.quatatec.members.service.tools.POIUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.UploadUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.util.StringUtil;

@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private MemberLabelMapper memberLabelMapper;

    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Autowired
    private LabelLimitServiceRpc labelLimitServiceRpc;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    /**
     * Queries the matching labels, registers a file task and builds the spreadsheet in the
     * background. An empty result or a refused count returns at once without creating a task.
     */
    public ResponseData exportToExcel(MemberLabelModel memberLabelModel, SysAccountPO currentUser) {
        ResponseData<String> responseData = new ResponseData<>();

        List<LabelExcelModel> labelModels = memberLabelMapper.queryLabels(memberLabelModel);

        if (CollectionUtils.isEmpty(labelModels)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("根据条件,无可导出标签!");
            return responseData;
        }

        // A positive code from judgeCount means the row count is refused, and that response is
        // returned as is.
        ResponseData judgeCount = ExportExcelUtil.judgeCount(labelModels.size());
        if (judgeCount.getCode() > 0) {
            return judgeCount;
        }

        ResponseData<FileTaskPo> taskPoResponseData = ExportExcelUtil.newFileTask((long) labelModels.size(), "会员标签导出", currentUser, fileTaskServiceRpc);
        if (SysResponseEnum.FAILED.getCode() == taskPoResponseData.getCode()) {
            return taskPoResponseData;
        }

        // A success response without a task body is also treated as failure, because the task id
        // is needed below.
        if (taskPoResponseData.getData() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }

        POIUtil<LabelExcelModel> poiUtil = new POIUtil<>();
        poiUtil.setExportProcessId(taskPoResponseData.getData().getTaskId());

        String[] sheetNames = {"会员标签"};
        final String[] headers = {"标签分组", "标签名称", "使用次数"};

        ExportExcelUtil exportExcelUtil = new ExportExcelUtil<LabelExcelModel>();
        // Writing and exporting run as separate background tasks sharing exportExcelUtil. The
        // caller gets only the acknowledgement, and progress is tracked under the file task id.
        CacheThreadFactory.cacheThread().execute(() -> exportExcelUtil.dataToExcel(sheetNames, poiUtil, headers, labelModels));

        CacheThreadFactory.cacheThread().execute(() -> ExportExcelUtil.exportAndUpdateTaskSimple(taskPoResponseData.getData(), exportExcelUtil, fileTaskServiceRpc, currentUser, "会员标签导出"));

        responseData.setMessage("添加导出任务成功!");
        return responseData;
    }

    /**
     * Reads the first sheet from storage, checks the template headers and the brand label quota,
     * then queues the inserts in the background.
     */
    public ResponseData importLabelExcel(String url, SysAccountPO currentUser) {
        log.info("enter memberLabel importLabelExcel method !");
        ResponseData responseData = new ResponseData();
        url = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/", url);

        // A set, so rows equal under LabelExcelPO's equals are imported once, and the quota check
        // counts them once.
        Set<LabelExcelPO> labelExcelPos = new HashSet<>();
        CommonExportExcelUtil excelFile = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        try {
            excelFile = DownLoadFileUtil.urlToExcel(url);
            log.info(excelFile.getNumberOfSheets() + "");
            AtomicInteger headerMatchCount = new AtomicInteger();
            // The first row is checked against the four template headers. On a match the counter
            // moves to 1 and later rows become data. On a mismatch it stays 0, so every later row
            // is also checked as a header and no row is collected.
            excelFile.read(0, 0, 3, 0, row -> {
                if (headerMatchCount.compareAndSet(0, 0)) {
                    String col1 = (String) row[0];
                    String col2 = (String) row[1];
                    String col3 = (String) row[2];
                    String col4 = (String) row[3];
                    if (!"标签组".equals(col1) || !"标签名".equals(col2) || !"标签说明".equals(col3) || !"是否允许导购贴/撕标签".equals(col4)) {
                        flag.set(true);
                        return;
                    } else {
                        headerMatchCount.incrementAndGet();
                        return;
                    }
                }
                String groupName = (String) row[0];
                String labelName = (String) row[1];
                String remark = (String) row[2];
                String openStatus = (String) row[3];
                // Rows without a group name are dropped here. Rows with a group but no label name
                // are kept and count toward the quota, though addNewExcelLabel later skips them.
                if (StringUtil.isEmpty(groupName)) {
                    return;
                }
                LabelExcelPO labelExcelPo = new LabelExcelPO(groupName, labelName, remark, openStatus);
                labelExcelPos.add(labelExcelPo);
            });

            // The counter is still 0 when no row matched the header, including an empty sheet, so
            // that case is rejected as a template mismatch too.
            if (headerMatchCount.compareAndSet(0, 0)) {
                flag.set(true);
            }

        } catch (Exception e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("excel文件url解析出错!");
            e.printStackTrace();
            log.error("importLabelExcel#412 ERROR:", e);
            return responseData;
        }

        if (flag.get()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入excel文件和模板文件不同!");
            return responseData;
        }

        if (CollectionUtils.isNotEmpty(labelExcelPos)) {
            // 查询品牌总共可创建的标签数量
            SysLabelLimitPo sysLabelLimitPo = new SysLabelLimitPo();
            sysLabelLimitPo.setSysCompanyId(currentUser.getSysCompanyId());
            sysLabelLimitPo.setSysBrandId(currentUser.getBrandId());
            Integer labelCountLimit = null;
            try {
                ResponseData<Integer> integerResponseData = labelLimitServiceRpc.getLabelLimtCount(sysLabelLimitPo);
                // Both a failed code and a thrown exception from the limit service stop the import
                // before any label is touched.
                if(integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc失败");
                }
                labelCountLimit = integerResponseData.getData();
            }catch (Exception e) {
                e.printStackTrace();
                log.error("importLabelExcel#438 ERROR:", e);
                return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc异常");
            }
            // 查询品牌已有标签数
            int labelCount = memberLabelMapper.getLabelCountByCompanyAndBrandId(currentUser.getBrandId(),currentUser.getSysCompanyId(),"0");
            log.info("labelCount：{}" + labelCount);
            // 预导入的标签与已有标签之和是否超额
            if(labelCount+labelExcelPos.size() > labelCountLimit) {
                return ResponseUtil.getFailedData(null, "品牌标签限制"+labelCountLimit+"个，当前已超额，请删除后再创建");
            }
            // The upload-size limit is checked only after the quota check has passed.
            ResponseData countData = UploadUtil.decideUploadCount(labelExcelPos.size());
            if (countData.getCode() > 0) {
                return countData;
            }
            // The inserts run on a background thread, so the success reply means the rows were
            // queued, not stored.
            addNewLabelList(labelExcelPos, currentUser);
            return ResponseUtil.getSuccessData(null,"导入成功,请稍后查看！");
        } else {
            return ResponseUtil.getFailedData(null, "导入数据为空");
        }
    }

    /**
     * Same import as importLabelExcel, but first refuses to start while a label import batch task
     * is still open, and tracks the work under a new batch task.
     */
    public ResponseData importLabelExcelTask(String url, SysAccountPO currentUser) {
        log.info("importLabelExcelTask#url:{}", url);
        ResponseData responseData = new ResponseData<>();

        // 判断是否有相同的导入任务在执行中
        SysBatchTaskVo sysBatchTaskVo = new SysBatchTaskVo();
        sysBatchTaskVo.setSysCompanyId(currentUser.getSysCompanyId());
        sysBatchTaskVo.setSysBrandId(currentUser.getBrandId());
        sysBatchTaskVo.setFinishStatus(2);
        sysBatchTaskVo.setTaskType(Arrays.asList(BatchTypeEnum.BATCH_IMPORT_LABEL.getType()));
        ResponseData<Boolean> taskResp = sysBatchTaskRpc.getUnFinishedBatchRecord(sysBatchTaskVo);
        // The import continues only when the RPC reports true; false is answered as a same-type
        // import still running.
        if (!taskResp.getData()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入新增官方标签，有相同任务正在执行中，请稍后");
            return  responseData;
        }
        url = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/", url);
        List<LabelExcelPO> labelExcelPos = new ArrayList<>();
        CommonExportExcelUtil excelFile = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        try {
            excelFile = DownLoadFileUtil.urlToExcel(url);
            log.info(excelFile.getNumberOfSheets() + "");
            AtomicInteger headerMatchCount = new AtomicInteger();
            // Same header rule as importLabelExcel: the counter stays 0 until the first row
            // matches the four template headers, and only then are rows collected.
            excelFile.read(0, 0, 3, 0, row -> {
                if (headerMatchCount.compareAndSet(0, 0)) {
                    String col1 = (String) row[0];
                    String col2 = (String) row[1];
                    String col3 = (String) row[2];
                    String col4 = (String) row[3];
                    if (!"标签组".equals(col1) || !"标签名".equals(col2) || !"标签说明".equals(col3) || !"是否允许导购贴/撕标签".equals(col4)) {
                        flag.set(true);
                        return;
                    } else {
                        headerMatchCount.incrementAndGet();
                        return;
                    }
                }
                String groupName = (String) row[0];
                String labelName = (String) row[1];
                String remark = (String) row[2];
                String openStatus = (String) row[3];
                // Unlike importLabelExcel, this skips a row only when all four cells are empty. A
                // row with a blank group name is still collected and still counts toward the
                // quota.
                if (StringUtil.isEmpty(groupName) && StringUtil.isEmpty(labelName)
                        && StringUtil.isEmpty(remark) && StringUtil.isEmpty(openStatus)) {
                    return;
                }
                LabelExcelPO labelExcelPo = new LabelExcelPO(groupName, labelName, remark, openStatus);
                labelExcelPos.add(labelExcelPo);
            });

            if (headerMatchCount.compareAndSet(0, 0)) {
                flag.set(true);
            }

        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("excel文件url解析出错!");
            log.error("importLabelExcelTask#412 ERROR:{}", ExceptionUtils.getStackTrace(e));
            return responseData;
        }

        if (flag.get()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入excel文件和模板文件不同!");
            return responseData;
        }

        if (CollectionUtils.isEmpty(labelExcelPos)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("可操作官方标签数据为0");
            return responseData;
        }
        // 查询品牌总共可创建的标签数量
        long total = labelExcelPos.size();
        SysLabelLimitPo sysLabelLimitPo = new SysLabelLimitPo();
        sysLabelLimitPo.setSysCompanyId(currentUser.getSysCompanyId());
        sysLabelLimitPo.setSysBrandId(currentUser.getBrandId());
        Integer labelCountLimit = null;
        try {
            ResponseData<Integer> integerResponseData = labelLimitServiceRpc.getLabelLimtCount(sysLabelLimitPo);
            if(integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc失败");
            }
            labelCountLimit = integerResponseData.getData();
        }catch (Exception e) {
            log.error("importLabelExcelTask#438 ERROR:{}", ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc异常");
        }
        // 查询品牌已有标签数
        int labelCount = memberLabelMapper.getLabelCountByCompanyAndBrandId(currentUser.getBrandId(),currentUser.getSysCompanyId(),"0");
        log.info("labelCount:{}", labelCount);
        // 预新建的标签，与已有标签是否超额
        if(labelCount + total > labelCountLimit) {
            return ResponseUtil.getFailedData(null, "品牌标签限制"+labelCountLimit+"个，导入标签+已有标签已超额");
        }
        ResponseData countData = UploadUtil.decideUploadCount(labelExcelPos.size());
        if (countData.getCode() > 0) {
            return countData;
        }
        ResponseData<BatchTaskBo> batchTaskBOResp = createImportLabelTask(currentUser, total);
        if(batchTaskBOResp.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(batchTaskBOResp.getMessage());
            return responseData;
        }
        if (batchTaskBOResp.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(batchTaskBOResp.getMessage());
            return responseData;
        }
        BatchTaskBo batchTaskBo = batchTaskBOResp.getData();
        // The import runs asynchronously; the caller gets the batch id to follow its progress.
        doAsyncImportLabel(batchTaskBo, currentUser, labelExcelPos);
        responseData.setData(batchTaskBo.getBatchId());
        responseData.setMessage("添加批量任务成功");
        return responseData;
    }

    /**
     * Inserts row by row on a background thread. A failing row is printed and skipped so the rest
     * still run.
     */
    private void addLabelList(final Set<LabelExcelPO> labelExcelPos, final SysAccountPO currentUser) {
        CacheThreadFactory.cacheThread().execute(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(labelExcelPos)) {
                    return;
                }
                for (LabelExcelPO po : labelExcelPos) {
                    try {
                        addExcelLabel(po, currentUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Hands the whole set to a background thread that inserts it in blocks of at most 1000.
     */
    private void addNewLabelList(final Set<LabelExcelPO> labelExcelPos, final SysAccountPO currentUser) {
        CacheThreadFactory.cacheThread().execute(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(labelExcelPos)) {
                    return;
                }
                // Inserts run in blocks of 1000. For 2500 rows the blocks start at 0, 1000 and
                // 2000, and the last call gets (2000, 2500) because toIndex drops to 500.
                if (labelExcelPos.size() > 1000) {
                    int listSize = labelExcelPos.size();
                    int toIndex = 1000;
                    for (int i = 0; i < listSize; i += 1000) {
                        if (i + 1000 > listSize) {
                            toIndex = listSize - i;
                        }
                        Set<LabelExcelPO> newLabelPos = ListUtil.subSet(labelExcelPos, i, i + toIndex);
                        addNewExcelLabel(newLabelPos, currentUser);
                    }
                } else {
                    addNewExcelLabel(labelExcelPos, currentUser);
                }
            }
        });
    }

    /**
     * Looks up the group by name within the brand, creating it if absent. A label is added only
     * when the row has a non-blank label name.
     */
    @Transactional
    public void addExcelLabel(LabelExcelPO labelExcelPo, SysAccountPO currentUser) {

        Long groupId = memberLabelGroupMapper.queryIdByName(labelExcelPo.getLabelTypeName(), currentUser.getBrandId());

        // A missing group is created on the fly, so a row with only a group name still creates the
        // group even when no label is inserted.
        if (groupId == null) {
            groupId = addLabelGroup(labelExcelPo.getLabelTypeName(), currentUser);
        }

        if (StringUtils.isNotBlank(labelExcelPo.getLabelName())) {
            MemberLabelModel memberLabelModel = new MemberLabelModel();
            memberLabelModel.setSysCompanyId(currentUser.getSysCompanyId());
            memberLabelModel.setBrandId(currentUser.getBrandId());
            // Each label gets a freshly generated code.
            memberLabelModel.setLabelCode(UUIDUtil.getUuid16());
            memberLabelModel.setLabelName(labelExcelPo.getLabelName());
            memberLabelModel.setLabelGroupId(groupId);
            memberLabelModel.setRemark(labelExcelPo.getRemark());
            memberLabelModel.setCreateUserId(currentUser.getSysAccountId());
            memberLabelModel.setCreateUserName(currentUser.getName());
            memberLabelModel.setCreateDate(new Date());
            memberLabelModel.setModifiedUserId(currentUser.getSysAccountId());
            memberLabelModel.setModifiedUserName(currentUser.getName());

            addLabel(memberLabelModel);
        }
    }

    /**
     * Builds one batch insert from the given rows. Rows with a blank label name are skipped
     * entirely, so unlike addExcelLabel their group is never created.
     */
    public void addNewExcelLabel(Set<LabelExcelPO> labelExcelPos, SysAccountPO currentUser) {

        List<Map> maps = new ArrayList<>();
        List<String> labelNames = new ArrayList<>();

        MemberLabelModel memberLabelModel = new MemberLabelModel();
        for (LabelExcelPO labelExcelPo : labelExcelPos) {
            if (StringUtils.isNotBlank(labelExcelPo.getLabelName())) {
                Long groupId = memberLabelGroupMapper.queryIdByName(labelExcelPo.getLabelTypeName(), currentUser.getBrandId());
                if (groupId == null) {
                    groupId = addLabelGroup(labelExcelPo.getLabelTypeName(), currentUser);
                }
                Map map = new HashMap<>();
                map.put("labelGroupId", groupId);
                map.put("labelName", labelExcelPo.getLabelName());
                map.put("remark", labelExcelPo.getRemark());
                // Only the exact text "否" turns staff tagging off. Any other value, including
                // empty or null, stores 1.
                map.put("openStaff", "否".equals(labelExcelPo.getOpenStatus()) ? 0 : 1);
                maps.add(map);
                labelNames.add(labelExcelPo.getLabelName());
            }
        }
        // Type "0" is the same type that the quota checks count, so labels imported here count
        // against later imports.
        memberLabelModel.setLabelType("0");
        memberLabelModel.setSysCompanyId(currentUser.getSysCompanyId());
        memberLabelModel.setBrandId(currentUser.getBrandId());
        memberLabelModel.setCreateUserId(currentUser.getSysAccountId());
        memberLabelModel.setCreateUserName(currentUser.getName());
        memberLabelModel.setCreateDate(new Date());
        memberLabelModel.setModifiedUserId(currentUser.getSysAccountId());
        memberLabelModel.setModifiedUserName(currentUser.getName());
        memberLabelModel.setModifiedDate(new Date());

        memberLabelModel.setLabelMap(maps);
        memberLabelModel.setLabelNameList(labelNames);
        addNewLabel(memberLabelModel);
    }

}
