package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.centerstageservice.rpc.SysCacheServiceRpc;
import com.quatatec.centerstageservice.utils.OnlineOrgScopeUtil;
import com.quatatec.members.facade.enums.MemberCardStatusModifyActionEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.es.vo.SkuPropertyRequest;
import com.quatatec.members.facade.es.vo.SkuSpecRequest;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPoExample;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.FrozenRecordRequestVo;
import com.quatatec.members.facade.vo.ImportStoreAndGuideVo;
import com.quatatec.members.facade.vo.LogoutRecordRequestVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrCardStatusLogPoMapper;
import com.quatatec.members.service.mappers.MbrFrozenRecordPoMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    @Autowired
    private MbrFrozenRecordPoMapper mbrFrozenRecordPoMapper;

    @Autowired
    private MbrCardStatusLogPoMapper mbrCardStatusLogPoMapper;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private SysCacheServiceRpc sysCacheServiceRpc;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    public ResponseData<PageInfo<MbrFrozenRecordPo>> getFrozenRecord(FrozenRecordRequestVo vo, SysAccountPO sysAccountPo) {
        log.info("enter getFrozenRecord param : {}", JacksonUtil.bean2Json(vo));
        ResponseData<PageInfo<MbrFrozenRecordPo>> responseData = new ResponseData<>();
        //开启分页
        PageHelper.startPage(vo.getPageNumber().intValue(), vo.getPageSize().intValue());
        MbrFrozenRecordPoExample example = new MbrFrozenRecordPoExample();
        MbrFrozenRecordPoExample.Criteria criteria = example.createCriteria()
                .andSysBrandIdEqualTo(Integer.valueOf(sysAccountPo.getBrandId().toString()))
                .andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId());
        // The generated Example applies only the first createCriteria() on its own. criteria2 and
        // criteria3 take effect only when or() adds them below. Each one repeats the brand,
        // company, status, channel and date filters, because OR'd groups do not share conditions.
        MbrFrozenRecordPoExample.Criteria criteria2 = example.createCriteria()
                .andSysBrandIdEqualTo(Integer.valueOf(sysAccountPo.getBrandId().toString()))
                .andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId());
        MbrFrozenRecordPoExample.Criteria criteria3 = example.createCriteria()
                .andSysBrandIdEqualTo(Integer.valueOf(sysAccountPo.getBrandId().toString()))
                .andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId());
        if(vo.getChangeType()!=null){
            criteria.andStatusEqualTo(vo.getChangeType());
            criteria2.andStatusEqualTo(vo.getChangeType());
            criteria3.andStatusEqualTo(vo.getChangeType());
        }
        if(vo.getOperateChannels()!=null){
            criteria.andOperateChannelsEqualTo(vo.getOperateChannels());
            criteria2.andOperateChannelsEqualTo(vo.getOperateChannels());
            criteria3.andOperateChannelsEqualTo(vo.getOperateChannels());
        }
        Date startTime = vo.getStartTime();
        Date endTime = vo.getEndTime();
        try {
            if (startTime!=null) {
                // Both bounds are strict: the start is 00:00:00 of the start day and the end is
                // 23:59:59 of the end day. A record created at exactly either instant is not
                // matched.
                criteria.andCreateDateGreaterThan(jobUtil.getNewDate(startTime, " 00:00:00"));
                criteria2.andCreateDateGreaterThan(jobUtil.getNewDate(startTime, " 00:00:00"));
                criteria3.andCreateDateGreaterThan(jobUtil.getNewDate(startTime, " 00:00:00"));
            }
            if (endTime!=null) {
                criteria.andCreateDateLessThan(jobUtil.getNewDate(endTime, " 23:59:59"));
                criteria2.andCreateDateLessThan(jobUtil.getNewDate(endTime, " 23:59:59"));
                criteria3.andCreateDateLessThan(jobUtil.getNewDate(endTime, " 23:59:59"));
            }
        } catch (ParseException e) {
            log.info("转换时间出错 : " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
        if (StringUtils.isNotBlank(vo.getCondition())) {
            criteria.andNameEqualTo(vo.getCondition());
            criteria2.andCardNoEqualTo(vo.getCondition());
            criteria3.andPhoneEqualTo(vo.getCondition());
            // This gives (filters AND name = condition) OR (filters AND cardNo = condition) OR
            // (filters AND phone = condition). With a blank condition, only the first group's
            // filters apply.
            example.or(criteria2);
            example.or(criteria3);
        }
        example.setOrderByClause("mbr_frozen_record_id desc");
        List<MbrFrozenRecordPo> mbrFrozenRecordPos = mbrFrozenRecordPoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(mbrFrozenRecordPos)){
            mbrFrozenRecordPos = new ArrayList<>();
        }
        // Masking runs after the paged query and changes only the returned objects, so it does not
        // affect paging or totals.
        if(memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(sysAccountPo.getSysAccountId())) {
            for (MbrFrozenRecordPo po : mbrFrozenRecordPos) {
                po.setPhone(DesensitizeUtil.encrypt(po.getPhone()));
                po.setCardNo(DesensitizeUtil.encrypt(po.getCardNo()));
            }
        }
        // PageInfo reads the page totals from the list the paged query returned. When that list is
        // empty it is replaced with a plain ArrayList, which yields an empty page.
        PageInfo<MbrFrozenRecordPo> pageInfo = new PageInfo<>(mbrFrozenRecordPos);
        responseData.setData(pageInfo);
        return responseData;
    }

    public ResponseData<PageInfo<MbrCardStatusLogPo>> getLogoutRecord(LogoutRecordRequestVo vo, SysAccountPO sysAccountPo) {
        // Company, brand, action type and org code are always overwritten from the account, so the
        // request cannot widen the scope with its own values.
        vo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        vo.setSysBrandId(sysAccountPo.getBrandId());
        vo.setActionType(MemberCardStatusModifyActionEnum.LOGOUT_CARD_ACTION.getActionType());
        vo.setOnlineOrgCode(OnlineOrgScopeUtil.normalize(sysAccountPo.getOnlineOrgCode()));
        log.info("enter getLogoutRecord param : {}", JacksonUtil.bean2Json(vo));
        ResponseData<PageInfo<MbrCardStatusLogPo>> responseData = new ResponseData<>();
        //开启分页
        PageHelper.startPage(vo.getPageNumber().intValue(), vo.getPageSize().intValue());
        List<MbrCardStatusLogPo> mbrCardStatusLogPos = mbrCardStatusLogPoMapper.selectByCondition(vo);
        if (CollectionUtils.isEmpty(mbrCardStatusLogPos)){
            mbrCardStatusLogPos = new ArrayList<>();
        }
        if (memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(sysAccountPo.getSysAccountId())) {
            for (MbrCardStatusLogPo po : mbrCardStatusLogPos) {
                po.setMemberPhone(DesensitizeUtil.encrypt(po.getMemberPhone()));
                po.setCardNo(DesensitizeUtil.encrypt(po.getCardNo()));
            }
        }
        PageInfo<MbrCardStatusLogPo> pageInfo = new PageInfo<>(mbrCardStatusLogPos);
        responseData.setData(pageInfo);
        return responseData;
    }

    @Override
    public ResponseData<List<MemberInfoModel>> getOtherBrandMember(MemberInfoModel memberInfoModel) {
        ResponseData<List<MemberInfoModel>> responseData = new ResponseData<>(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        // This changes the caller's model in place. The response starts as FAILED and becomes
        // SUCCESS only when the mapper call returns.
        memberInfoModel.setValid(1);
        List<MemberInfoModel> list = memberInfoMapper.getOtherBrandMember(memberInfoModel);
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(list);
        return responseData;
    }

    @Async
    public void importUpdateServiceStoreAndGuide(List<ImportStoreAndGuideVo> importData, BatchTaskBo batchTaskBo) {

        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        // Lists.partition returns views over importData, so the list must not change while batches
        // are running.
        List<List<ImportStoreAndGuideVo>> partition = Lists.partition(importData, 1000);
        for (List<ImportStoreAndGuideVo> importStoreAndGuideVos : partition) {
            doImportBatchStoreAndGuide(importStoreAndGuideVos, batchTaskBo, taskProcessHelper);
        }
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    public ResponseData<BatchTaskBo> importUpdateServiceStoreAndGuideTask(Long total, SysAccountPO sysAccountPo) {
        String batchId = UUIDUtil.getUuid16();
        SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
        sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskInsertVo.setSysBrandId( sysAccountPo.getBrandId());
        sysBatchTaskInsertVo.setBatchId(batchId);
        sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_STORE_AND_GUIDE.getType());
        sysBatchTaskInsertVo.setTaskName("会员批量修改服务店铺/导购");
        sysBatchTaskInsertVo.setTaskCount(total);
        sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
        sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
        sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
        // The task record is created before the BatchTaskBo is returned. The caller then passes
        // this bo, with its batchId and total, to importUpdateServiceStoreAndGuide.
        sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
        //获取批量导入任务bo对象
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(sysAccountPo.getSysCompanyId())
                .sysBrandId(sysAccountPo.getBrandId())
                .batchId(batchId)
                .taskCount(total)
                .retryFlag(false)
                .sysAccountPo(sysAccountPo)
                .sysStoreVo(null)
                .sysStaffPo(null)
                .build();
        return ResponseUtil.getSuccessData(batchTaskBo);
    }

    /**
     * 获取文件数据
     * @param excelUrl
     * @return
     */
    public ResponseData<List<ImportStoreAndGuideVo>> getImportUpdateStoreAndGuideData(String excelUrl) {
        CommonExportExcelUtil excelUtil = null;

        AtomicBoolean flag = new AtomicBoolean(false);
        // The stored path is combined with the configured domain before it is downloaded.
        excelUrl = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", excelUrl);
        excelUtil = DownLoadFileUtil.urlToExcel(excelUrl);

        AtomicInteger headerRowCount = new AtomicInteger();
        List<ImportStoreAndGuideVo> importList = new ArrayList<>();
        excelUtil.read(0, 0, 2, 0, row -> {
            // compareAndSet(0, 0) is true only while the counter is still 0, so each row is
            // checked against the three header titles until one matches. After a match the counter
            // is 1 and later rows skip this branch. If the first row does not match, the counter
            // stays 0, so every later row is also tested as a header and none is imported; the set
            // flag makes the method return the template error.
            if (headerRowCount.compareAndSet(0, 0)) {
                String col1 = (String) row[0];
                String col2 = (String) row[1];
                String col3 = (String) row[2];
                if ("会员手机号".equals(col1) && "变更后店铺code".equals(col2)&&"变更后导购code".equals(col3)) {
                    headerRowCount.incrementAndGet();
                    return;
                } else {
                    flag.set(true);
                    return;
                }
            }

            // 判断整行是否全为空 - 如果全空则跳过
            boolean isAllNull = true;
            if (row != null && row.length > 0) {
                for (Object cell : row) {
                    if (cell != null && !"".equals(cell.toString().trim())) {
                        isAllNull = false;
                        break;
                    }
                }
            }
            if (isAllNull) {
                return;
            }
            String phone = (String) row[0];
            String storeCode = (String) row[1];
            String guideCode = (String) row[2];
            ImportStoreAndGuideVo vo = new ImportStoreAndGuideVo();
            vo.setPhone(phone);
            vo.setStoreCode(storeCode);
            vo.setGuideCode(guideCode);
            importList.add(vo);
        });
        if (flag.get()) {
            return ResponseUtil.getFailedResponse("上传文件与模板不符!");
        }
        // The limit is checked only after the whole sheet is read, and the template check wins
        // over it. Exactly 100,000 rows pass; 100,001 are rejected.
        if (importList.size() > 100000) {
            return ResponseUtil.getFailedResponse("导入不能超过10万条数据!");
        }
        return ResponseUtil.getSuccessData(importList);
    }

    /**
     * Each key is resolved to guide ids through the cache service. A condition is set only when
     * ids come back; otherwise the search field is left as it was.
     */
    private void dealGuide(MembersInfoSearchVo searchVo) {
        //销售导购
        String serviceGuideKey = searchVo.getServiceGuideKey();
        if (StringUtils.isNotBlank(serviceGuideKey)) {
            ResponseData<List<Long>> listResponseData = sysCacheServiceRpc.getSelectEdIdList(serviceGuideKey);
            List<Long> guideIdList = listResponseData.getData();
            if (CollectionUtils.isNotEmpty(guideIdList)) {
                SearchExternalRequest<SearchGuideRequest> serviceGuide = new SearchExternalRequest<>();
                serviceGuide.setHas(true);
                List<SearchGuideRequest> list = new ArrayList<>();
                for (Long guideId : guideIdList){
                    list.add(new SearchGuideRequest(guideId));
                }
                serviceGuide.setList(list);
                searchVo.setServiceGuide(serviceGuide);
            }
        }
        //开卡导购
        String openCardGuideKey = searchVo.getOpenCardGuideKey();
        if (StringUtils.isNotBlank(openCardGuideKey)) {
            ResponseData<List<Long>> listResponseData = sysCacheServiceRpc.getSelectEdIdList(openCardGuideKey);
            List<Long> guideIdList = listResponseData.getData();
            if (CollectionUtils.isNotEmpty(guideIdList)) {
                SearchExternalRequest<SearchGuideRequest> openCardGuide = new SearchExternalRequest<>();
                openCardGuide.setHas(true);
                List<SearchGuideRequest> list = new ArrayList<>();
                for (Long guideId : guideIdList){
                    list.add(new SearchGuideRequest(guideId));
                }
                openCardGuide.setList(list);
                searchVo.setOpenCardGuide(openCardGuide);
            }
        }
    }

    private void dealStroe(MembersInfoSearchVo searchVo) {
        //销售店铺
        String serviceStoreKey = searchVo.getServiceStoreKey();
        if (StringUtils.isNotBlank(serviceStoreKey)) {
            ResponseData<List<String>> listResponseData = sysCacheServiceRpc.getSelectEdList(serviceStoreKey);
            List<String> storeIdList = listResponseData.getData();
            if (CollectionUtils.isNotEmpty(storeIdList)) {
                SearchExternalRequest<SearchStoreRequest> serviceStore = new SearchExternalRequest<>();
                serviceStore.setHas(true);
                List<SearchStoreRequest> list = new ArrayList<>();
                for (String storeId : storeIdList){
                    // Blank ids are dropped and the rest are parsed as Long, so a non-numeric id
                    // throws NumberFormatException. If every id is blank, the condition is still
                    // set with an empty list.
                    if (StringUtils.isNotBlank(storeId)){
                        list.add(new SearchStoreRequest(Long.valueOf(storeId)));
                    }
                }
                serviceStore.setList(list);
                searchVo.setServiceStore(serviceStore);
            }
        }
        //开卡店铺
        String openCardStoreKey = searchVo.getOpenCardStoreKey();
        if (StringUtils.isNotBlank(openCardStoreKey)) {
            ResponseData<List<String>> listResponseData = sysCacheServiceRpc.getSelectEdList(openCardStoreKey);
            List<String> storeIdList = listResponseData.getData();
            if (CollectionUtils.isNotEmpty(storeIdList)) {
                // This object holds the open-card store condition, despite its variable name.
                SearchExternalRequest<SearchStoreRequest> openCardGuide = new SearchExternalRequest<>();
                openCardGuide.setHas(true);
                List<SearchStoreRequest> list = new ArrayList<>();

                for (String storeId : storeIdList){
                    if (StringUtils.isNotBlank(storeId)){
                        list.add(new SearchStoreRequest(Long.valueOf(storeId)));
                    }
                }
                openCardGuide.setList(list);
                searchVo.setOpenCardStore(openCardGuide);
            }
        }
    }

    /**
     * Each non-blank key becomes one group of codes, and groups left empty after filtering are
     * dropped. Whenever the key list is non-empty, productCodes is replaced, even with an empty
     * list.
     */
    private void dealProduct(MembersInfoSearchVo searchVo) {
        List<String> productCodesKeyList = searchVo.getProductCodesKeyList();
        if (!CollectionUtils.isEmpty(productCodesKeyList)) {
            List<List<String>> productCodes = new ArrayList<>();
            for (String key : productCodesKeyList) {
                if (StringUtils.isNotBlank(key)) {
                    List<String> list = new ArrayList<>();
                    ResponseData<List<String>> listResponseData = sysCacheServiceRpc.getSelectEdList(key);
                    List<String> productCodeList = listResponseData.getData();
                    //这个dimskuList表示这没有选择商品
                    if (CollectionUtils.isNotEmpty(productCodeList)){
                        for (String code : productCodeList) {
                            if (StringUtils.isNotBlank(code) && !("dimskuList").equals(code)) {
                                list.add(code);
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        productCodes.add(list);
                    }
                }
            }
            searchVo.setProductCodes(productCodes);
        }
    }

    /**
     * Each outer group merges the names from all of its keys into one list. Keys are passed to the
     * cache as given, blank ones included. The "sourceList" marker and blank names are left out,
     * and empty groups are dropped.
     */
    private void dealProductProperties(MembersInfoSearchVo searchVo) {
        List<List<String>> propertiesKey = searchVo.getPropertiesKey();
        if (!CollectionUtils.isEmpty(propertiesKey)) {
            List<List<SkuPropertyRequest>> productCodes = new ArrayList<>();
            for (List<String> groupKey : propertiesKey) {
                List<SkuPropertyRequest> list = new ArrayList<>();
                if (!CollectionUtils.isEmpty(groupKey)) {
                    for (String key : groupKey) {
                        ResponseData<List<String>> listResponseData = sysCacheServiceRpc.getSelectEdList(key);
                        List<String> nameList = listResponseData.getData();
                        if (CollectionUtils.isNotEmpty(nameList)) {
                            for (String name : nameList) {
                                if (StringUtils.isNotBlank(name) && !("sourceList").equals(name)) {
                                    list.add(new SkuPropertyRequest(name));
                                }
                            }
                        }
                    }
                }
                if (!list.isEmpty()) {
                    productCodes.add(list);
                }
            }
            searchVo.setProperties(productCodes);
        }
    }

    /**
     * Same grouping as dealProductProperties, but producing SkuSpecRequest entries for specs.
     */
    private void dealProductSpecs(MembersInfoSearchVo searchVo) {
        List<List<String>> specsKey = searchVo.getSpecsKey();
        if (!CollectionUtils.isEmpty(specsKey)) {
            List<List<SkuSpecRequest>> productCodes = new ArrayList<>();
            for (List<String> groupKey : specsKey) {
                List<SkuSpecRequest> list = new ArrayList<>();
                if (!CollectionUtils.isEmpty(groupKey)) {
                    for (String key : groupKey) {
                        ResponseData<List<String>> listResponseData = sysCacheServiceRpc.getSelectEdList(key);
                        List<String> nameList = listResponseData.getData();
                        if (CollectionUtils.isNotEmpty(nameList)) {
                            for (String name : nameList) {
                                if (StringUtils.isNotBlank(name) && !("sourceList").equals(name)) {
                                    list.add(new SkuSpecRequest(name));
                                }
                            }
                        }
                    }
                }
                if (!list.isEmpty()) {
                    productCodes.add(list);
                }
            }
            searchVo.setSpecs(productCodes);
        }
    }

}
