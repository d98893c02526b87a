/*
 * Records changes to a member's serving store and guide, and lists or exports those records.
 * asyncSaveStoreRecord writes nothing when neither store nor guide differs. Otherwise it turns
 * store and staff ids into codes through the store and staff RPC services, inserts a row, then
 * publishes a RocketMQ message with the new assignment. pageByVo and exportByVo share one filter
 * step: free-text store or staff names become id lists, and a name that matches nothing ends the
 * request before the database is queried. Each returned row then gets store, staff and scene names
 * from the Redis cache. Exports run on two background threads, one reading rows through
 * exportListByVo by reflection and one writing the file and updating the file task.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MemberServiceStoreAndGuideUpdateBo;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrStoreRecordPo;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.vo.MbrStoreRecordResVo;
import com.quatatec.members.facade.vo.MbrStoreRecordSearchVo;
import com.quatatec.members.service.mappers.MbrStoreRecordPoMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;


@Service
public class MbrStoreRecordServiceImpl implements MbrStoreRecordService {

       private static final Logger log = LoggerFactory.getLogger(MbrStoreRecordServiceImpl.class);
    /**
     * These injected collaborators are the only shared state the service methods use; none of the
     * methods keeps data between calls.
     */
    @Autowired
    private MbrStoreRecordPoMapper mbrStoreRecordPoMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    @Autowired
    private IRedisCacheService redisCacheService;
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    /**
     * Runs on Spring's async executor when called through the bean proxy, so the caller waits for
     * none of the RPC lookups, the insert or the message send. The changed* fields are the values
     * before the change and storeId/guideId the new ones, as the export headers below label them.
     */
    @Override
    @Async
    public void asyncSaveStoreRecord(StoreRecordBo storeRecordBo) {
        log.info("asyncSaveStoreRecord storeRecordBo:{}", JacksonUtil.bean2Json(storeRecordBo));
        // Either id may be null. The == test is true when both are null, and equals covers equal
        // non-null values. So guideId 5 with changedGuideId 5 is equal, and both null is equal.
        // guideId 7 with changedGuideId null counts as changed, because 7 == null is false and
        // null.equals(7) is false.
        Boolean guideEquals = (storeRecordBo.getChangedGuideId()==storeRecordBo.getGuideId())||
                (storeRecordBo.getGuideId() != null && storeRecordBo.getGuideId().equals(storeRecordBo.getChangedGuideId()));
        Boolean storeEquals = (storeRecordBo.getChangedStoreId()==storeRecordBo.getStoreId())||
                (storeRecordBo.getStoreId() != null && storeRecordBo.getStoreId().equals(storeRecordBo.getChangedStoreId()));
        // A record is written only when the store or the guide differs; if both match, nothing is
        // inserted and no message is sent.
        if (guideEquals && storeEquals) {
            log.info("导购及门店未变更");
            return;
        }
        MbrStoreRecordPo mbrStoreRecordPo = new MbrStoreRecordPo();
        mbrStoreRecordPo.setSysCompanyId(storeRecordBo.getSysCompanyId());
        mbrStoreRecordPo.setSysBrandId(storeRecordBo.getSysBrandId());
        mbrStoreRecordPo.setMemberCode(storeRecordBo.getMemberCode());
        mbrStoreRecordPo.setErpId(storeRecordBo.getErpId());
        mbrStoreRecordPo.setChangedStoreId(storeRecordBo.getChangedStoreId());
        mbrStoreRecordPo.setChangedGuideId(storeRecordBo.getChangedGuideId());
        mbrStoreRecordPo.setScene(storeRecordBo.getScene());
        mbrStoreRecordPo.setStoreId(storeRecordBo.getStoreId());
        mbrStoreRecordPo.setGuideId(storeRecordBo.getGuideId());
        mbrStoreRecordPo.setCreateUserId(storeRecordBo.getCreateUserId());
        mbrStoreRecordPo.setCreateUserName(storeRecordBo.getCreateUserName());
        // Without a caller-supplied change date the record is stamped with the current server
        // time.
        mbrStoreRecordPo.setChangeDate(storeRecordBo.getChangeDate() != null ? storeRecordBo.getChangeDate() : new Date());

        // Nulls are dropped so the RPCs only get real ids. With both ids null the list is empty
        // and the lookup below is skipped, leaving both codes unset. Two equal ids appear twice in
        // the list.
        List<Long> storeList = Arrays.asList(storeRecordBo.getChangedStoreId(), storeRecordBo.getStoreId()).stream().filter(store -> store != null).collect(Collectors.toList());
        List<Long> guideList = Arrays.asList(storeRecordBo.getChangedGuideId(), storeRecordBo.getGuideId()).stream().filter(guide -> guide != null).collect(Collectors.toList());

        if (!io.jsonwebtoken.lang.Collections.isEmpty(storeList)) {
            ResponseData<List<SysStorePo>> storeResponse = storeServiceRpc.getIdStoreLists(storeList);
            // Builds a map from store id to offline store code. A store missing from the response
            // gives a null code below, and a repeated id keeps the last entry seen.
            Map<Long, String> storeMap = storeResponse.getData().stream().collect(HashMap<Long, String>::new, (m, s) -> m.put(s.getSysStoreId(), s.getSysStoreOfflineCode()), HashMap::putAll);
            mbrStoreRecordPo.setChangedStoreCode(storeRecordBo.getChangedStoreId() != null ? storeMap.get(storeRecordBo.getChangedStoreId()) : null);
            mbrStoreRecordPo.setStoreCode(storeRecordBo.getStoreId() != null ? storeMap.get(storeRecordBo.getStoreId()) : null);
        }

        if(!io.jsonwebtoken.lang.Collections.isEmpty(guideList)){
            // The staff lookup is scoped by company id, and its result is mapped from staff id to
            // staff code the same way as the store map.
            ResponseData<List<StaffVo>> staffResponse = staffServiceRpc.getByStaffIds(guideList, storeRecordBo.getSysCompanyId());
            Map<Long, String> guideMap = staffResponse.getData().stream().collect(HashMap<Long, String>::new, (m, s) -> m.put(s.getSysStaffId(), s.getStaffCode()), HashMap::putAll);
            mbrStoreRecordPo.setChangedGuideCode(storeRecordBo.getChangedGuideId() != null ? guideMap.get(storeRecordBo.getChangedGuideId()) : null);
            mbrStoreRecordPo.setGuideCode(storeRecordBo.getGuideId() != null ? guideMap.get(storeRecordBo.getGuideId()) : null);
        }


        // The row is inserted before the message is sent, so an exception from the insert stops
        // the notification as well.
        mbrStoreRecordPoMapper.insertSelective(mbrStoreRecordPo);

        // 发送mq通知门店及导购变更
        memberServiceStoreAndGuideUpdateSendMq(storeRecordBo);

    }

    /**
     * Returns one page of change records. Store and staff name filters are turned into id lists
     * first. If a name matches nothing, an empty page comes back at once rather than a query run
     * without that filter.
     */
    public ResponseData<PageInfo<MbrStoreRecordResVo>> pageByVo(MbrStoreRecordSearchVo mbrStoreRecordSearchVo) {
        log.info("pageByVo method mbrStoreRecordSearchVo:{}", JacksonUtil.bean2Json(mbrStoreRecordSearchVo));
        if (StringUtils.isNotBlank(mbrStoreRecordSearchVo.getStoreNameSearch())) {
            List<Long> sysStoreIdList = getStoreNameSearchData(mbrStoreRecordSearchVo);
            if (CollectionUtils.isEmpty(sysStoreIdList)) {
                return new ResponseData<>(new PageInfo<>(new ArrayList<>()));
            }
            mbrStoreRecordSearchVo.setStoreIdsSearch(sysStoreIdList);
        }
        if (StringUtils.isNotBlank(mbrStoreRecordSearchVo.getStaffNameSearch())) {
            List<Long> sysStaffIdList = getStaffNameSearchData(mbrStoreRecordSearchVo);
            if (CollectionUtils.isEmpty(sysStaffIdList)) {
                return new ResponseData<>(new PageInfo<>(new ArrayList<>()));
            }
            mbrStoreRecordSearchVo.setStaffIdsSearch(sysStaffIdList);
        }
        // PageHelper applies the page number and size to the selectByVo call inside doSelectPage
        // and fills the Page with the total count. The mapper's own limit and size are null here,
        // leaving paging to PageHelper.
        Page<MbrStoreRecordResVo> mbrStoreRecordResVoPage = PageHelper.startPage(mbrStoreRecordSearchVo.getPageNumber(), mbrStoreRecordSearchVo.getPageSize())
                .doSelectPage(() -> mbrStoreRecordPoMapper.selectByVo(mbrStoreRecordSearchVo, null, null));

        // An empty page is returned as is, skipping the cache lookups.
        if (io.jsonwebtoken.lang.Collections.isEmpty(mbrStoreRecordResVoPage.getResult())) {
            return new ResponseData<>(new PageInfo<>(mbrStoreRecordResVoPage));
        }
        // Each row on the page gets its names from Redis, up to four cache reads per row.
        mbrStoreRecordResVoPage.getResult().stream().forEach(mbrStoreRecordResVo -> buildMbrStoreRecordResVoOtherInfo(mbrStoreRecordResVo));
        return new ResponseData<>(new PageInfo<>(mbrStoreRecordResVoPage));
    }


    /**
     * Turns the staff name search into staff ids within the company. Returns null, not an empty
     * list, when the response is null or has no ids; callers test with CollectionUtils.isEmpty,
     * which treats both alike.
     */
    private List<Long> getStaffNameSearchData(MbrStoreRecordSearchVo mbrStoreRecordSearchVo) {
        ResponseData<List<Long>> staffIdsRes = staffServiceRpc.findAllStaffIdsByName(mbrStoreRecordSearchVo.getStaffNameSearch(), mbrStoreRecordSearchVo.getSysCompanyId());
        if (staffIdsRes != null && CollectionUtils.isNotEmpty(staffIdsRes.getData())) {
            return staffIdsRes.getData();
        }
        return null;
    }


    /**
     * Turns the store name search into store ids by asking for stores with the same company, brand
     * and name filter. Like the staff variant, it returns null when nothing is found.
     */
    private List<Long> getStoreNameSearchData(MbrStoreRecordSearchVo mbrStoreRecordSearchVo) {
        SysStoreVo sysStoreVoSearch = new SysStoreVo();
        sysStoreVoSearch.setSysCompanyId(mbrStoreRecordSearchVo.getSysCompanyId());
        sysStoreVoSearch.setSysBrandId(mbrStoreRecordSearchVo.getSysBrandId());
        sysStoreVoSearch.setStoreName(mbrStoreRecordSearchVo.getStoreNameSearch());
        ResponseData<List<SysStorePo>> sysStorePosRes = storeServiceRpc.getCouponStoreList(sysStoreVoSearch);
        if (sysStorePosRes != null && CollectionUtils.isNotEmpty(sysStorePosRes.getData())) {
            List<Long> sysStoreIdList = sysStorePosRes.getData().stream().map(SysStorePo::getSysStoreId).collect(Collectors.toList());
            return sysStoreIdList;
        }
        return null;
    }

    /**
     * Fills display names for one row from the Redis cache. Stores are looked up by brand id and
     * store id, staff by company id and staff id. A name is set only when its id is non-null, and
     * a cache miss sets an empty string rather than null.
     */
    private void buildMbrStoreRecordResVoOtherInfo(MbrStoreRecordResVo mbrStoreRecordResVo) {

        // 门店名称
        if(mbrStoreRecordResVo.getStoreId()!=null){
            StoreCacheDto onlineStore = redisCacheService.getOnlineStore(mbrStoreRecordResVo.getSysBrandId(), mbrStoreRecordResVo.getStoreId());
            mbrStoreRecordResVo.setStoreName(onlineStore!=null?onlineStore.getStoreName():"");
        }
        // 变更前门店名称
        if(mbrStoreRecordResVo.getChangedStoreId()!=null){
            StoreCacheDto onlineStore = redisCacheService.getOnlineStore(mbrStoreRecordResVo.getSysBrandId(), mbrStoreRecordResVo.getChangedStoreId());
            mbrStoreRecordResVo.setChangedStoreName(onlineStore!=null?onlineStore.getStoreName():"");
        }
        // 导购名称
        if(mbrStoreRecordResVo.getGuideId()!=null){
            StaffCacheDto onlineStaff = redisCacheService.getOnlineStaff(mbrStoreRecordResVo.getSysCompanyId(), mbrStoreRecordResVo.getGuideId());
            mbrStoreRecordResVo.setGuideName(onlineStaff!=null?onlineStaff.getStaffName():"");
        }
        // 变更前导购名称
        if(mbrStoreRecordResVo.getChangedGuideId()!=null){
            StaffCacheDto onlineStaff = redisCacheService.getOnlineStaff(mbrStoreRecordResVo.getSysCompanyId(), mbrStoreRecordResVo.getChangedGuideId());
            mbrStoreRecordResVo.setChangedGuideName(onlineStaff!=null?onlineStaff.getStaffName():"");
        }
        // The scene is turned into a string to find its enum; for example scene 2 is looked up as
        // code "2".
        mbrStoreRecordResVo.setSceneName(MemberFromEnum.getMemberFromEnumByCode(mbrStoreRecordResVo.getScene()+"").getMsg());
    }

    /**
     * Starts a background Excel export and returns once the file task exists. The order matters:
     * the account's file-task check comes first, then the name filters, the row count and the
     * count limit. A task record is created only after all of these pass, so a rejected request
     * leaves no task behind. Unlike pageByVo, a name that matches nothing is reported as a failure
     * instead of an empty result.
     */
    public ResponseData<String> exportByVo(MbrStoreRecordSearchVo mbrStoreRecordSearchVo, SysAccountPO currentUser) {
        log.info("exportByVo method mbrStoreRecordSearchVo:{},currentUser:{}", JacksonUtil.bean2Json(mbrStoreRecordSearchVo), JacksonUtil.bean2Json(currentUser));
        ResponseData<String> findFileTaskNumResponseData=fileTaskServiceRpc.findFileTaskNum(currentUser.getSysAccountId());
        if(findFileTaskNumResponseData.getCode()!= SysResponseEnum.SUCCESS.getCode()){
            return findFileTaskNumResponseData;
        }
        if (StringUtils.isNotBlank(mbrStoreRecordSearchVo.getStoreNameSearch())) {
            List<Long> sysStoreIdList = getStoreNameSearchData(mbrStoreRecordSearchVo);
            if (CollectionUtils.isEmpty(sysStoreIdList)) {
                return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
            }
            mbrStoreRecordSearchVo.setStoreIdsSearch(sysStoreIdList);
        }
        if (StringUtils.isNotBlank(mbrStoreRecordSearchVo.getStaffNameSearch())) {
            List<Long> sysStaffIdList = getStaffNameSearchData(mbrStoreRecordSearchVo);
            if (CollectionUtils.isEmpty(sysStaffIdList)) {
                return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
            }
            mbrStoreRecordSearchVo.setStaffIdsSearch(sysStaffIdList);
        }
        // startPage(1, 1) fetches a single row only so that PageHelper's count query supplies the
        // total number of matching rows; the row itself is not used.
        Page<MbrStoreRecordResVo> mbrStoreRecordResVoPage = PageHelper.startPage(1, 1)
                .doSelectPage(() -> mbrStoreRecordPoMapper.selectByVo(mbrStoreRecordSearchVo, null, null));
        // 获取导出总数 并判断是否能继续导出
        long total = mbrStoreRecordResVoPage.getTotal();
        if (total == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }
        // judgeCount decides whether the total may be exported; any non-success response goes back
        // to the caller unchanged.
        ResponseData checkRes = ExportExcelUtil.judgeCount(total);
        if (checkRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return checkRes;
        }
        // 新建导出任务记录
        ResponseData<FileTaskPo> fileTaskPoRes = ExportExcelUtil.newFileTask(total, "会员关系记录导出", currentUser, fileTaskServiceRpc);
        FileTaskPo fileTaskPo=fileTaskPoRes.getData();
        if (fileTaskPoRes.getCode() != SysResponseEnum.SUCCESS.getCode() || fileTaskPo==null) {
            return new ResponseData(fileTaskPoRes.getCode(), fileTaskPoRes.getMessage());
        }
        // 新建导出util
        StreamingExportExcelUtil<MbrStoreRecordResVo> exportExcelUtil = new StreamingExportExcelUtil<>(total);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());
        // 读取数据库写入excel
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                exportExcelUtil.read("mbrStoreRecordServiceImpl", this.getClass().getMethod("exportListByVo", MbrStoreRecordSearchVo.class, Long.class, Long.class), (MbrStoreRecordResVo model, Row row) -> {
                    // Row 0 is the header, and each later row holds one record. The eleven header
                    // cells and the eleven value cells are written in the same order, so adding or
                    // moving a column means changing both blocks together.
                    if (row.getRowNum() == 0) {
                        // 填写row标题
                        int i = 0;
                        row.createCell(i++).setCellValue("变动日期");
                        row.createCell(i++).setCellValue("变更前员工Code");
                        row.createCell(i++).setCellValue("变更前员工名称");
                        row.createCell(i++).setCellValue("变更前门店Code");
                        row.createCell(i++).setCellValue("变更前门店名称");
                        row.createCell(i++).setCellValue("变更后员工Code");
                        row.createCell(i++).setCellValue("变更后员工名称");
                        row.createCell(i++).setCellValue("变更后门店Code");
                        row.createCell(i++).setCellValue("变更后门店名称");
                        row.createCell(i++).setCellValue("变动类型");
                        row.createCell(i++).setCellValue("操作人");
                    } else {
                        // 填写row值
                        int i = 0;
                        MbrStoreRecordResVo mbrStoreRecordResVo = model;
                        // The change date is formatted to the second, and null text values are
                        // written as empty strings so every cell is created.
                        row.createCell(i++).setCellValue(DateUtil.format(mbrStoreRecordResVo.getChangeDate(), "yyyy-MM-dd HH:mm:ss"));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getChangedGuideCode(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getChangedGuideName(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getChangedStoreCode(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getChangedStoreName(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getGuideCode(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getGuideName(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getStoreCode(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getStoreName(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getSceneName(), ""));
                        row.createCell(i++).setCellValue(ObjectUtils.defaultIfNull(mbrStoreRecordResVo.getCreateUserName(), ""));
                    }
                }, mbrStoreRecordSearchVo);
            } catch (Exception e) {
                // Errors in the reader thread are only logged, since the caller has already been
                // told the task was added.
                log.error("会员关系记录导出异常:{}", ExceptionUtils.getStackTrace(e));
            }
        });
        // 导出并更新task
        CacheThreadFactory.cacheThread().execute(() -> {
            ExportExcelUtil.exportAndUpdateTask(fileTaskPo,exportExcelUtil, fileTaskServiceRpc, currentUser, "会员关系记录导出");
        });
        // Success here means only that the task was queued, not that the file was produced.
        return new ResponseData("添加导出任务成功");
    }

    /**
     * Reflection target for the export reader. It passes limit and size to selectByVo unchanged
     * and fills names on each row exactly as pageByVo does, so exported names match the paged
     * view.
     */
    public List<MbrStoreRecordResVo> exportListByVo(MbrStoreRecordSearchVo mbrStoreRecordSearchVo, Long limit, Long size) {
        log.info("exportListByVo method mbrStoreRecordSearchVo:{},limit:{},size:{}", JacksonUtil.bean2Json(mbrStoreRecordSearchVo), limit, size);
        List<MbrStoreRecordResVo> mbrStoreRecordResVoList = mbrStoreRecordPoMapper.selectByVo(mbrStoreRecordSearchVo, limit, size);
        if (io.jsonwebtoken.lang.Collections.isEmpty(mbrStoreRecordResVoList)) {
            return mbrStoreRecordResVoList;
        }
        mbrStoreRecordResVoList.stream().forEach(mbrStoreRecordResVo -> buildMbrStoreRecordResVoOtherInfo(mbrStoreRecordResVo));
        return mbrStoreRecordResVoList;
    }


    /**
     * Publishes the new store and guide (storeId and guideId, not the changed* values), with the
     * scene and its enum message, as JSON to the member store/guide update topic and tag through
     * the template's asyncSend.
     */
    private void memberServiceStoreAndGuideUpdateSendMq(StoreRecordBo storeRecordBo) {
        // The scene's string form selects the enum whose msg is sent as sceneMsg.
        MemberFromEnum memberFromEnumByCode = MemberFromEnum.getMemberFromEnumByCode(storeRecordBo.getScene().toString());
        MemberServiceStoreAndGuideUpdateBo memberServiceStoreAndGuideUpdateBo = MemberServiceStoreAndGuideUpdateBo.builder()
                .memberCode(storeRecordBo.getMemberCode())
                .sysCompanyId(storeRecordBo.getSysCompanyId())
                .sysBrandId(storeRecordBo.getSysBrandId())
                .serviceStoreId(storeRecordBo.getStoreId())
                .serviceGuideId(storeRecordBo.getGuideId())
                .wxUnionId(storeRecordBo.getWxUnionId())
                .scene(storeRecordBo.getScene())
                .sceneMsg(memberFromEnumByCode.getMsg())
                .build();

        Destination destination = new Destination();
        destination.setTopic("member_store_guide_update_topic");
        destination.setTag("member_store_guide_update_tag");
        String memberServiceStoreAndGuideUpdateBoJson = JacksonUtil.bean2Json(memberServiceStoreAndGuideUpdateBo);
        log.info("memberServiceStoreAndGuideUpdateSendMq memberServiceStoreAndGuideUpdateBoJson:{}", memberServiceStoreAndGuideUpdateBoJson);
        rocketMqTemplate.asyncSend(destination, memberServiceStoreAndGuideUpdateBoJson);
    }



    /**
     * Read only by main through getDeclaredField("myMap"); renaming it makes that lookup throw
     * NoSuchFieldException.
     */
    private HashMap<Integer,List<String>>  myMap;
    /**
     * Also looked up by name in main, which reads MemberInfoModel back from the field's declared
     * generic type. The initializer builds a writer with 100L for every instance, the Spring bean
     * included.
     */
    StreamingExportExcelUtil<MemberInfoModel> streamingExportExcelUtil=new StreamingExportExcelUtil<>(100L);

    /**
     * Prints the superclass and generic types Spring resolves for the fields and the instance
     * above, and the caller class returned by StackWalker.
     */
    public static void main(String[] args) throws NoSuchFieldException {
        ResolvableType t = ResolvableType.forField(MbrStoreRecordServiceImpl.class.getDeclaredField("myMap"));
        // getSuperType moves from HashMap to AbstractMap and carries the field's Integer and
        // List<String> arguments along.
        System.out.println(t.getSuperType());
        t.asMap();
        // getGeneric(0) and getGeneric(1) are the map's Integer key and List<String> value;
        // resolveGeneric(1, 0) goes one level deeper to String.
        t.getGeneric(0).resolve();
        t.getGeneric(1).resolve();
        t.getGeneric(1);
        t.resolveGeneric(1, 0);

        Lock lock = new ReentrantLock();

        // The cast succeeds because lock was created as a ReentrantLock; the declared type Lock
        // does not change the runtime class.
        ReentrantLock reentrantLock = (ReentrantLock) lock;

        ResolvableType resolvableType = ResolvableType.forField(MbrStoreRecordServiceImpl.class.getDeclaredField("streamingExportExcelUtil"));
        // Resolved from the field's declared generic signature, so this yields MemberInfoModel.
        System.out.println(resolvableType.getGeneric(0).resolve());

        StreamingExportExcelUtil<MemberInfoModel> streamingExportExcelUtil1=new StreamingExportExcelUtil<>(100L);
        // Unlike the field lookup, forInstance works from the object's class, because a local new
        // expression's type arguments are erased at runtime, unless the class implements
        // ResolvableTypeProvider.
        ResolvableType resolvableType1 = ResolvableType.forInstance(streamingExportExcelUtil1);
        System.out.println(resolvableType1.getType());

        // RETAIN_CLASS_REFERENCE is required for getCallerClass; without it the call throws
        // UnsupportedOperationException.
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        System.out.println(caller);

    }



}
