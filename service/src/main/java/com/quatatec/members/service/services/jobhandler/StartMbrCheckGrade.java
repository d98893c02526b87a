/*
 * Runs the scheduled keep-or-demote check for a brand's members in two stages. execute checks the
 * brand's membership system and its active check configuration, then publishes that configuration
 * as JSON to a RocketMQ topic. executeByBrand takes such a JSON body, inserts a check record,
 * walks each member with a level down the level chain, and then updates the record with the
 * totals. Members arrive in scroll batches and are processed on a shared five-thread pool. Each
 * task picks a target level from accumulated order amounts, changes it offline through the
 * connector service before changing the local member row, and writes a per-member level record.
 * The counters in GradeCondition are incremented from pool threads and read only after every
 * submitted task has been joined.
 */
package com.quatatec.members.service.services.jobhandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.GradeCondition;
import com.quatatec.members.facade.models.bo.GradeResult;
import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.members.facade.models.po.MbrCheckGradePOExample;
import com.quatatec.members.facade.models.po.MbrCheckGradeRecordPO;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrCheckGradePOMapper;
import com.quatatec.members.service.mappers.MbrCheckGradeRecordPOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.checkUpGrade.config.CheckorupgradeConfig;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered with XXL-JOB under the handler name startMbrCheckGrade; the scheduler calls execute
 * with the job parameter string.
 */
@JobHandler(value = "startMbrCheckGrade")
@Component
public class StartMbrCheckGrade extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(StartMbrCheckGrade.class);

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MbrCheckGradePOMapper mbrCheckGradePoMapper;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;


    @Autowired
    private MemberInfoMapper memberInfoMapper;


    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;


    @Autowired
    private MbrCheckGradeRecordPOMapper mbrCheckGradeRecordPoMapper;


    @Autowired
    private RocketMQClient rocketMqClient;


    /**
     * Supplies the topic that execute publishes configurations to.
     */
    @Autowired
    private CheckorupgradeConfig checkorupgradeConfig;

    /**
     * Bounded work queue of 10 behind the pool. memberKeepGrade polls its remaining capacity
     * before each submit, because with all 5 threads busy and 10 tasks queued, the executor's
     * default abort policy would reject the next task with RejectedExecutionException.
     */
    private BlockingQueue bq = new LinkedBlockingQueue(10);
    /**
     * Fixed pool of 5 threads; core equals max, so the 5-minute keep-alive never shrinks it. It
     * belongs to the singleton bean, so every run of executeByBrand shares these threads and the
     * queue above.
     */
    private ExecutorService es = new ThreadPoolExecutor(5, 5, 5, TimeUnit.MINUTES, bq,new ThreadFactoryBuilder().setNameFormat("start-check-grade-pool-%d").build());

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;

    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    /**
     * Expects param as "brandId,sysCompanyId", e.g. "12,3" gives brandId 12 and sysCompanyId 3. A
     * missing second value throws ArrayIndexOutOfBoundsException and a non-numeric one throws
     * NumberFormatException before any lookup. Success here only means the configuration message
     * was sent; the per-member work is done by executeByBrand from the same JSON shape.
     */
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("保级与降级id"+param);
        ReturnT returnT = new ReturnT();
        String[] split = param.split(",");
        Long brandId = Long.valueOf(split[0]);
        Long sysCompanyId = Long.valueOf(split[1]);
        //获取会员体系
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        if(membersSysModel==null){
            log.info("会员卡体系未定义");
            // Failure outcomes return code 0; only the final success returns the success code.
            returnT.setCode(0);
            returnT.setContent("会员卡体系未定义");
            returnT.setMsg("fail");
            return returnT;
        }
        // A null canOnLine is let through; only an explicit value other than 1 stops the job.
        if(membersSysModel.getCanOnLine()!=null&&1!= membersSysModel.getCanOnLine()){
            log.info("线上不控制升降级");
            returnT.setCode(0);
            returnT.setContent("线上不控制升降级");
            returnT.setMsg("fail");
            return returnT;
        }

        //升降级配置
        MbrCheckGradePO mbrCheckGradePo = getMbrCheckGradePo(brandId, sysCompanyId);
        if(mbrCheckGradePo==null){
            log.info("未检测到该品牌设置有保级任务");
            returnT.setCode(0);
            returnT.setContent("未检测到该品牌设置有保级任务");
            returnT.setMsg("fail");
            return returnT;
        }
        // Demotion must be switched on with the value 1 before the configuration is dispatched.
        if(1!=mbrCheckGradePo.getSwitchToDown()){
            log.info("降级任务未开启");
            returnT.setCode(0);
            returnT.setContent("降级任务未开启");
            returnT.setMsg("fail");
            return returnT;
        }
        // Sends the whole configuration row as JSON with the tag checkGrade; executeByBrand parses
        // exactly this shape back into MbrCheckGradePO.
        SendResult result = rocketMqClient.sendMessage(JSON.toJSONString(mbrCheckGradePo), checkorupgradeConfig.topic, "checkGrade");
        log.info("StartMbrCheckGrade sendMessage result : {}", result.toString());
        returnT.setCode(ReturnT.SUCCESS_CODE);
        returnT.setContent("保级与降级执行完毕");
        returnT.setMsg("success");
        return returnT;
    }

    /**
     * The insert comes before businessLogic because saveMbrLevelRecord reads mbrCheckGradeRecordId
     * from this same object for every demoted member. The final update writes the totals that
     * businessLogic stored on it. When no levels are defined, businessLogic returns early and the
     * update carries no counters.
     */
    public void executeByBrand(String body) throws ParseException {
        MbrCheckGradePO mbrCheckGradePo = JSON.parseObject(body, MbrCheckGradePO.class);
        MbrCheckGradeRecordPO mbrCheckGradeRecordPo = saveRecordPo(mbrCheckGradePo);
        mbrCheckGradeRecordPoMapper.insertSelective(mbrCheckGradeRecordPo);

        businessLogic(mbrCheckGradeRecordPo, mbrCheckGradePo);
        mbrCheckGradeRecordPoMapper.updateByPrimaryKeySelective(mbrCheckGradeRecordPo);

    }

    /**
     * Only builds the record in memory; the caller inserts it. The check period label joins the
     * configured month and day with the 月 and 日 markers.
     */
    public MbrCheckGradeRecordPO saveRecordPo(MbrCheckGradePO mbrCheckGradePo) throws ParseException {
        String month = mbrCheckGradePo.getMonth();
        String day = mbrCheckGradePo.getDay();

        MbrCheckGradeRecordPO mbrCheckGradeRecordPo = new MbrCheckGradeRecordPO();
        mbrCheckGradeRecordPo.setBrandId(mbrCheckGradePo.getBrandId());
        mbrCheckGradeRecordPo.setSysCompanyId(mbrCheckGradePo.getSysCompanyId());
        mbrCheckGradeRecordPo.setCheckPeriod(month + "月" + day + "日");
        mbrCheckGradeRecordPo.setCheckTime(new Date());
        return mbrCheckGradeRecordPo;
    }


    /**
     * Returns the first valid configuration row for the brand and company, or null when none
     * matches. If several rows match, the mapper's list order decides which one is used.
     */
    private MbrCheckGradePO getMbrCheckGradePo(Long brandId, Long sysCompanyId) throws NumberFormatException {
        MbrCheckGradePO mbrCheckGrade = new MbrCheckGradePO();
        mbrCheckGrade.setKeepStatus(1);
        MbrCheckGradePOExample example = new MbrCheckGradePOExample();
        example.createCriteria().andBrandIdEqualTo(brandId)
                .andSysCompanyIdEqualTo(sysCompanyId).andValidEqualTo(true);
        List<MbrCheckGradePO> list = mbrCheckGradePoMapper.selectByExample(example);
        if(list==null||list.isEmpty()){
            return null;
        }
        MbrCheckGradePO mbrCheckGradePo=list.get(0);
        return mbrCheckGradePo;
    }


    /**
     * 按等级保级条件核查品牌下的会员，并汇总核准、保级、降级及降级失败数
     * @param mbrCheckGradeRecordPo
     * @param mbrCheckGradePo
     */
    private void businessLogic(MbrCheckGradeRecordPO mbrCheckGradeRecordPo, MbrCheckGradePO mbrCheckGradePo) throws ParseException {
        Long brandId = mbrCheckGradeRecordPo.getBrandId();
        Long sysCompanyId = mbrCheckGradeRecordPo.getSysCompanyId();
        // The order of this list defines the level chain: keepGradeProcedure treats a larger index
        // as a lower level and the last entry as the lowest.
        List<MbrLevelModel> levelList = memberLevelMapper.queryLevelList(brandId, "x");
        if(levelList==null||levelList.size()==0){
            log.info("未定义会员等级");
            return;
        }
        //map为有序的哟
        Map<Long, MbrLevelModel> levelMap = new LinkedHashMap<>();
        // LinkedHashMap keeps the query order, so the key list built next has the same indexes as
        // levelList and holds Long ids that indexOf can match.
        levelList.forEach(x->levelMap.put(x.getMbrLevelId(), x));
        //会员等级list
        List<Object> levelKeyList = Arrays.asList(levelMap.keySet().toArray());
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setPageNumber(1);
        membersInfoSearchVo.setPageSize(10000);
        membersInfoSearchVo.setBrandId(brandId);
        membersInfoSearchVo.setSysCompanyId(sysCompanyId);

        if(1== mbrCheckGradePo.getSwitchToProtect()){
           log.info("降级保护开启:{}", JacksonUtil.bean2Json(mbrCheckGradePo));
            // Protection applies only when the switch is 1 and protectTime is non-zero. The node
            // is now minus protectTime years, e.g. protectTime 2 gives a node two years back, and
            // it is passed to the member search as a filter.
            if (mbrCheckGradePo.getProtectTime()!=null&&0!= mbrCheckGradePo.getProtectTime()) {
                //获取当前时间
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                //获取当前时间往前推算的时间
                cal.add(Calendar.YEAR, -1 * mbrCheckGradePo.getProtectTime().intValue());
                membersInfoSearchVo.setLevelUpTimeNode(cal.getTime());
            }
        }
        GradeCondition gradeCondition = new GradeCondition();
        try {
            // The counters are copied only after memberKeepGrade has joined its tasks. An
            // interruption skips the copy and leaves the record's totals unset.
            memberKeepGrade(membersInfoSearchVo,levelKeyList,levelMap,gradeCondition,mbrCheckGradeRecordPo);
            mbrCheckGradeRecordPo.setCheckMemberTotal(gradeCondition.getCheckMemberCountAi().get());
            mbrCheckGradeRecordPo.setKeepGradeNum(gradeCondition.getKeepMemberCountAi().get());
            mbrCheckGradeRecordPo.setDownGradeNum(gradeCondition.getLowerMemberCountAi().get());
            mbrCheckGradeRecordPo.setDownGradeFailNum(gradeCondition.getFailMemberCountAi().get());

            // With protection on, members excluded by the node were never checked and are counted
            // as kept. A page of size 1 is requested only to read the unfiltered total. Example:
            // total 1000, checked 800 and kept 500 give checked 1000 and kept 1000-800+500=700.
            if (membersInfoSearchVo.getLevelUpTimeNode()!=null) {
                MembersInfoSearchVo membersInfoSearchVoCopy=new MembersInfoSearchVo();
                // Works on a copy so that clearing the node does not change the search object used
                // above.
                BeanUtils.copyProperties(membersInfoSearchVo,membersInfoSearchVoCopy);
                //校正下核准会员数与保级会员数
                //筛选总条数
                membersInfoSearchVoCopy.setLevelUpTimeNode(null);
                ResponseData<PageInfo<MemberInfoVo>> initRes = membersAdvancedSearchService.search(membersInfoSearchVoCopy, new PageVo(1, 1));
                Long total=initRes.getData().getTotal();
                int keepNum=total.intValue()-mbrCheckGradeRecordPo.getCheckMemberTotal()+mbrCheckGradeRecordPo.getKeepGradeNum();
                mbrCheckGradeRecordPo.setCheckMemberTotal(total.intValue());
                mbrCheckGradeRecordPo.setKeepGradeNum(keepNum);
            }
        } catch (InterruptedException e) {
           log.info("会员保级过程异常",e);
            // Restores the interrupt flag so the job thread still sees the interruption after it
            // is logged.
            Thread.currentThread().interrupt();
        }

        log.info("核准会员数：{}，保级会员数:{},降级会员数:{},降级失败数:{}", mbrCheckGradeRecordPo.getCheckMemberTotal(), mbrCheckGradeRecordPo.getKeepGradeNum(),
                mbrCheckGradeRecordPo.getDownGradeNum(),mbrCheckGradeRecordPo.getDownGradeFailNum());
    }


    /**
     * Scrolls the brand's members and hands each to the pool. It returns once the submitted tasks
     * finish, so the counters read afterwards are complete.
     */
    public void memberKeepGrade(MembersInfoSearchVo membersInfoSearchVo,List<Object> levelKeyList,
                                Map<Long, MbrLevelModel> levelMap,GradeCondition gradeCondition,MbrCheckGradeRecordPO mbrCheckGradeRecordPo
    ) throws ParseException, InterruptedException {
        int totalPages = 0,pageNum=0;
        pageNum=membersInfoSearchVo.getPageNumber();
        int pageSize = membersInfoSearchVo.getPageSize();
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(membersInfoSearchVo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(membersInfoSearchVo.getBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Each scroll call asks for batches of 1000; the embedded membersInfoSearchVo supplies the
        // brand, company and protection filters.
        advancedFlexibleSearchVo.setPageSize(1000);
        // Only these fields are requested, and the row conversion below reads them back by the
        // same names.
        MemberFieldEnum[] memberFieldEnums=new MemberFieldEnum[]{MemberFieldEnum.memberCode,MemberFieldEnum.erpId,
                MemberFieldEnum.offlineLevelCode,MemberFieldEnum.levelId,MemberFieldEnum.cardNo,
                MemberFieldEnum.wxUnionId,MemberFieldEnum.serviceStoreId,MemberFieldEnum.offlineBrandCode,
                MemberFieldEnum.offlineCompanyCode};
        advancedFlexibleSearchVo.setMemberFieldEnums(memberFieldEnums);
        List<Future<?>> tasks = new ArrayList<>();
        while (true) {
            log.info("advancedFlexibleSearchVo:{}", JacksonUtil.bean2Json(advancedFlexibleSearchVo));
            ResponseData<AdvancedFlexibleResult> advancedFlexibleResultResponseData = advancedFlexibleService.advancedFlexibleApi(advancedFlexibleSearchVo);
            // A null or failed response ends scrolling, but tasks already submitted are still
            // joined below, so the counts cover only the members seen so far.
            if(advancedFlexibleResultResponseData==null||advancedFlexibleResultResponseData.getCode()!= SysResponseEnum.SUCCESS.getCode()){
                log.error("advancedFlexibleService.advancedFlexibleApi 返回失败");
                break;
            }
            log.info("advancedFlexibleResultResponseData:{}", JacksonUtil.bean2Json(advancedFlexibleResultResponseData));
            AdvancedFlexibleResult advancedFlexibleResult = advancedFlexibleResultResponseData.getData();
            // An empty batch or a blank scroll id ends the scroll; otherwise the returned id must
            // go with the next request to fetch the following batch.
            if(Collections.isEmpty(advancedFlexibleResult.getMapList())||StringUtils.isBlank(advancedFlexibleResult.getScrollId())) break;
            advancedFlexibleSearchVo.setScrollId(advancedFlexibleResult.getScrollId());
            for (Map map : advancedFlexibleResult.getMapList()) {
                //获取会员信息
                MemberInfoVo memberInfoVo = new MemberInfoVo();
                // Members without a level cannot be placed in the chain and are skipped without
                // being counted.
                if(map.get("levelId")==null) continue;
                memberInfoVo.setSysCompanyId(membersInfoSearchVo.getSysCompanyId());
                memberInfoVo.setBrandId(membersInfoSearchVo.getBrandId());
                memberInfoVo.setMemberCode((String) map.get("memberCode"));
                // levelId and serviceStoreId must arrive as Integer values in the map; the int
                // cast then widens to long. Any other numeric type fails the cast here, in the
                // scrolling thread.
                memberInfoVo.setLevelId((long)(int)map.get("levelId"));
                memberInfoVo.setCardNo((String) map.get("cardNo"));
                memberInfoVo.setErpId((String) map.get("erpId"));
                memberInfoVo.setOfflineLevelCode((String) map.get("offlineLevelCode"));
                memberInfoVo.setOfflineBrandCode((String) map.get("offlineBrandCode"));
                memberInfoVo.setServiceStoreId(map.get("serviceStoreId")!=null?Long.valueOf((int)map.get("serviceStoreId")):null);
                memberInfoVo.setWxUnionId((String) map.get("wxUnionId"));
                memberInfoVo.setName((String) map.get("name"));
                memberInfoVo.setGender((String) map.get("gender"));
                memberInfoVo.setPhone((String) map.get("phone"));
                memberInfoVo.setBirthday(DateUtil.parse((String) map.get("birthday"),"yyyy-MM-dd'T'HH:mm:ss.SSS+0800"));

                // Polls every 100 ms until the queue has room so that the submit below is not
                // rejected.
                while(bq.remainingCapacity()<=0){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        log.error("queryMemberPageInfoWithBrandIdAndSysCompanyId InterruptedException", e);
                        Thread.currentThread().interrupt();
                        // Rethrowing stops further submits; businessLogic catches the exception.
                        throw e;
                    }
                }
                log.info("memberInfoVo:{}", JacksonUtil.bean2Json(memberInfoVo));
                tasks.add(doInvoke(levelKeyList, levelMap, gradeCondition, mbrCheckGradeRecordPo, memberInfoVo));
            }
        }
        //等待已提交的会员处理完, 计数才完整
        for (Future<?> task : tasks) {
            try {
                // get blocks until each task ends. Task bodies catch Exception themselves, so
                // ExecutionException only comes from Errors; these are logged and the join
                // continues.
                task.get();
            } catch (ExecutionException e) {
                log.error("memberKeepGrade", e);
            }
        }
    }

    /**
     * The three steps must run in this order, because dealResult sets the offline and online flags
     * that saveMbrLevelRecord reads. Any exception is logged and dropped. If keepGradeProcedure
     * throws, the member is not counted at all, since the checked counter is incremented in
     * dealResult.
     */
    private Future<?> doInvoke(List<Object> levelKeyList, Map<Long, MbrLevelModel> levelMap, GradeCondition gradeCondition, MbrCheckGradeRecordPO mbrCheckGradeRecordPo, MemberInfoVo memberInfoVo) {
        return es.submit(()->{
            try {
                GradeResult gradeResult = this.keepGradeProcedure(levelMap,levelKeyList,memberInfoVo);
                this.dealResult(gradeCondition,gradeResult,memberInfoVo,levelMap);
                this.saveMbrLevelRecord(memberInfoVo,gradeResult,gradeCondition,levelMap,mbrCheckGradeRecordPo);
            } catch (Exception e) {
                log.error("memberKeepGrade",e);
            }
        });
    }

    /**
     * Kept members, with an empty list, write nothing and get null. The target is the last level
     * in the list, the same one dealResult applied. resultFlag is 1 only when both the offline and
     * online changes succeeded, and only that case queues a type 2 sync through asyncInfoChange.
     */
    private MbrLevelRecordPO saveMbrLevelRecord(MemberInfoModel memberInfoVo, GradeResult gradeResult,
                                                GradeCondition gradeCondition, Map<Long, MbrLevelModel> levelMap, MbrCheckGradeRecordPO mbrCheckGradeRecordPo) throws Exception {
        if(gradeResult.getUpgradeLevelList()==null||gradeResult.getUpgradeLevelList().size()==0)   return null;
        MbrLevelModel newLevelModel = levelMap.get(gradeResult.getUpgradeLevelList().get(gradeResult.getUpgradeLevelList().size()-1));
        int offlineFlag = gradeResult.getOfflineFlag(),onlineFlag = gradeResult.getOnlineFlag();
        MbrLevelRecordPO record = new MbrLevelRecordPO();
        record.setSysCompanyId(memberInfoVo.getSysCompanyId());
        record.setBrandId(memberInfoVo.getBrandId());
        record.setMemberCode(memberInfoVo.getMemberCode());
        record.setCreateDate(new Date());
        record.setCurrentLevelId(newLevelModel.getMbrLevelId());
        record.setOfflineFlag(offlineFlag > 0?1:0);
        record.setOnlineFlag(onlineFlag > 0?1:0);
        // originLevelId is the level read from the search; onlineModifyLevel updates the database
        // row and leaves memberInfoVo unchanged.
        record.setOriginLevelId(memberInfoVo.getLevelId());
        record.setConditions(gradeResult.getReason());
        // The check record's id must already be set by the time members are processed.
        record.setMbrCheckGradeRecord(mbrCheckGradeRecordPo.getMbrCheckGradeRecordId().longValue());

        if(offlineFlag>0&&onlineFlag>0){
            record.setResultFlag(1);
            SyncChangeRequestVo requestVo = new SyncChangeRequestVo();
            requestVo.setMemberCode(memberInfoVo.getMemberCode());
            requestVo.setBrandId(memberInfoVo.getBrandId());
            requestVo.setSysCompanyId(memberInfoVo.getSysCompanyId());
            requestVo.setType(2);
            asyncToRemoteService.asyncInfoChange(requestVo);
        }else{
            record.setResultFlag(0);
            StringBuilder reason=new StringBuilder();
            // When the offline change failed, online is never tried and onlineFlag stays 0, so the
            // reason then holds both failure texts.
            if(offlineFlag==0){
               reason.append("线下同步失败");
            }
            if(onlineFlag==0){
                reason.append("线上同步失败");
            }
            record.setReason(reason.toString());
        }
        record.setOpsType(2);
        mbrLevelRecordPoMapper.insertSelective(record);
        return record;
    }

    /**
     * Every member reaching here adds one to checked. An empty list adds one to kept; otherwise
     * one is added to lowered before the change is tried, so lowered includes the failures. For
     * example, lowered 30 with fail 4 means 26 changes were applied.
     */
    private void dealResult(GradeCondition gradeCondition, GradeResult gradeResult, MemberInfoVo memberInfoVo,Map<Long, MbrLevelModel> levelMap) throws Exception {
        //核准会员数
        gradeCondition.getCheckMemberCountAi().getAndIncrement();
        if(gradeResult.getUpgradeLevelList().size()==0) {
            //保级,保级数量
            gradeCondition.getKeepMemberCountAi().getAndIncrement();
            log.info("会员卡号：{}保级", memberInfoVo.getCardNo());
            return;
        }else{
            //未保级，降级数量
            gradeCondition.getLowerMemberCountAi().getAndIncrement();
            log.info("会员：{}降级过程:{}", memberInfoVo.getCardNo(), JacksonUtil.list2Json(gradeResult.getUpgradeLevelList()));
        }
        MbrLevelModel newLevelModel = levelMap.get(gradeResult.getUpgradeLevelList().get(gradeResult.getUpgradeLevelList().size() - 1));
        //调线下
        Result result = this.offlineModifyLevel(memberInfoVo,newLevelModel);
        log.info("线下降级返回结果:{}",JacksonUtil.bean2Json(result));
        int offlineFlag=0,onlineFlag=0;
        if(SysResponseEnum.SUCCESS.getCode()==result.getCode()){
            log.info("线下降级成功，开始线上降级");
            //线上
            onlineFlag = this.onlineModifyLevel(memberInfoVo,newLevelModel);
            log.info("线上更新等级影响条数:{}",onlineFlag);
            offlineFlag=1;
        }
        // A failure means either side did not apply: an offline error, or an offline success with
        // no local row updated.
        if(offlineFlag<=0||onlineFlag<=0){
            //降级失败数量
            gradeCondition.getFailMemberCountAi().getAndIncrement();
        }
        // Stored on the result for saveMbrLevelRecord to read.
        gradeResult.setOfflineFlag(offlineFlag);
        gradeResult.setOnlineFlag(onlineFlag);
    }

    /**
     * Walks down from the member's level. The first pass tests the member against its own level's
     * keep condition, and each later pass tests the next lower level at index+1. The walk stops at
     * the first level whose condition is met, at a blank condition, or at the lowest level. Every
     * level tried is collected, and the last one is the target. Example with levels [A,B,C,D] and
     * a member at B: B needs 500 and the amount 300 fails, giving [B]; C needs 200 and 300 meets
     * it, giving [B,C]; once B is removed, the target is C.
     */
    private GradeResult keepGradeProcedure(Map<Long, MbrLevelModel> levelMap,List<Object> levelKeyList, MemberInfoVo memberInfoVo) throws Exception {
        GradeResult gradeResult = new GradeResult();
        //先获取当前等级
        Long currentLevelId = memberInfoVo.getLevelId();
        List<Long> upgradeLevelList = new ArrayList<>();
        //表示首次检测
        boolean flag = true;
        // A member already at the last index ends the walk at once with an empty list, so the
        // lowest level's own condition is never checked. A level id missing from the list also
        // ends the walk with nothing collected. After a failed test at the lowest level, the next
        // pass hits the last-index stop, so the member lands on the lowest level.
        while (true){
            //当前等级的索引
            int currentIndex = levelKeyList.indexOf(currentLevelId);
            //说明已经到达最低等级了，不用降级
            if(currentIndex==levelKeyList.size()-1) {
               log.info("当前等级已经是最低等级，无法降级");
                break;
            }
            if(currentIndex<0){
                log.info("当前等级查不到，无法降级");
                break;
            }
            MbrLevelModel nextLevelModel = null;
            // Only flag separates the first pass. After a first-pass failure, currentLevelId still
            // equals the member's level, and without flag the same level would be re-tested
            // endlessly.
            if(currentLevelId.equals(memberInfoVo.getLevelId())&&flag){
                //说明是第一次检测，由于map是有序的，所以直接从当前下标取即可
                nextLevelModel = levelMap.get(levelKeyList.get(currentIndex));
            }else{
                //说明如果达不到当前等级，就要取下一个等级的保级条件
                nextLevelModel = levelMap.get(levelKeyList.get(currentIndex+1));
            }
            //获取下一等级的保级条件
            String keepgradeCriteria = nextLevelModel.getKeepGradeCondition();
            // On the first pass, a blank condition means the member's own level has none, so
            // nothing is added and the member keeps the level.
            if(StringUtils.isBlank(keepgradeCriteria)) {
               // A lower level without a keep condition is taken as the target.
               if(!flag) upgradeLevelList.add(nextLevelModel.getMbrLevelId());
               log.info("保级条件为空，直接返回");break;
            }
            //保级条件转json对象
            JSONObject jsonObj = JSONObject.parseObject(keepgradeCriteria);
            //获取保级累计金额
            String totalmonetary = jsonObj.getString("totalmonetary");
            // A missing month count or blank amount stops the walk and keeps the
            // levels collected so far. A member who already failed a level is still moved to the
            // last one added.
            if(nextLevelModel.getKeepMonthNum()==null) {
               log.error("累计时间为空");break;
            }
            // Non-blank text must be a plain number for the BigDecimal below; otherwise the
            // exception reaches doInvoke's catch and the member is not counted.
            if(StringUtils.isBlank(totalmonetary)){
               log.error("累计金额为空");break;
            }
            //获取累计金额
            BigDecimal totalAmount = staticsOrderAmount(memberInfoVo, nextLevelModel);
            //转化为bigdecimal类型
            BigDecimal criticalAmount = new BigDecimal(totalmonetary);
            //说明达到保级条件，记录该等级后直接退出
            if(totalAmount.compareTo(criticalAmount)>=0){
                // A met condition records this level and ends the walk. On the first pass this is
                // the member's own level, which is removed below, leaving an empty list that means
                // the member is kept.
                currentLevelId = nextLevelModel.getMbrLevelId();
                upgradeLevelList.add(currentLevelId);
                break;
            }
            //未达到保级条件，则降一级
            currentLevelId = nextLevelModel.getMbrLevelId();
            upgradeLevelList.add(currentLevelId);
            //置为false,让进入下面逻辑
            flag=false;
        }

        //把原等级去掉
        upgradeLevelList.remove(memberInfoVo.getLevelId());
        // The list set here no longer holds the original level: remove receives a Long, so
        // List.remove(Object) matches by value, not by index.
        gradeResult.setUpgradeLevelList(upgradeLevelList);
        return gradeResult;
    }

    /**
     * Sets both the level id and its offline level code on the row matched by member code. It
     * returns the affected row count, which dealResult treats as success when above 0.
     */
    private int onlineModifyLevel(MemberInfoVo memberInfoVo, MbrLevelModel newLevelModel) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberInfoVo.getMemberCode());
        memberInfoModel.setLevelId(newLevelModel.getMbrLevelId());
        memberInfoModel.setOfflineLevelCode(newLevelModel.getOfflineLevelCode());
        return memberInfoMapper.updateMemberLevelByMemberCode(memberInfoModel);
    }

    /**
     * The old level code comes from the member's current offline code and the new one from the
     * target level. The connector request is keyed by erpId, card number and offline brand code.
     */
    private Result offlineModifyLevel(MemberInfoVo memberInfoVo, MbrLevelModel newLevelModel) {
        MemberModifyGradeRequestVO paramMemberModifyGradeRequestVO = new MemberModifyGradeRequestVO();
        paramMemberModifyGradeRequestVO.setBrandId(memberInfoVo.getBrandId());
        paramMemberModifyGradeRequestVO.setErpId(memberInfoVo.getErpId());
        paramMemberModifyGradeRequestVO.setNewLevelCode(newLevelModel.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setOfflineBrandCode(memberInfoVo.getOfflineBrandCode());
        paramMemberModifyGradeRequestVO.setOfflineCardNo(memberInfoVo.getCardNo());
        paramMemberModifyGradeRequestVO.setOldLevelCode(memberInfoVo.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setName(memberInfoVo.getName());
        paramMemberModifyGradeRequestVO.setGender(memberInfoVo.getGender());
        paramMemberModifyGradeRequestVO.setPhone(memberInfoVo.getPhone());
        // A new formatter is created on each call, so pool threads never share one
        // SimpleDateFormat instance.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        if(memberInfoVo.getBirthday()!=null) {
          paramMemberModifyGradeRequestVO.setBirthday(df1.format(memberInfoVo.getBirthday()));
        }
        log.info("调线下降级param:{}", JacksonUtil.bean2Json(paramMemberModifyGradeRequestVO));
        Result result = connectorServiceFeign.modifyMemberGrade(paramMemberModifyGradeRequestVO);
        return result;
    }

    //统计金额
    private BigDecimal staticsOrderAmount(MemberInfoVo memberInfoVo, MbrLevelModel nextLevelModel) throws ParseException {
        Date beginDate= null;
        // keepMonthNum is checked non-null by the caller. A value of 0 leaves beginDate null for the order query.
        if(nextLevelModel.getKeepMonthNum().intValue()!= 0) {
            // The window ends now; its start comes from JobUtil.getStartDate with the level's
            // month count.
            beginDate = JobUtil. getStartDate(nextLevelModel.getKeepMonthNum(), new Date());
        }
        //统计累计订单金额
        BigDecimal totalAmount = orderMapper.getTotalOrderAmount(memberInfoVo.getMemberCode(), beginDate,new Date());
        // No orders gives a null sum, which is treated as 0, so a member without orders only meets
        // a threshold of 0 or less.
        if(totalAmount==null) totalAmount = new BigDecimal(0);
        return  totalAmount;
    }

}
