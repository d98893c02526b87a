/*
 * Raises member levels for brands whose card system has online level control turned on, meaning
 * canOnLine equals 1. The job entry handles one brand and company pair given in the parameter.
 * Without a parameter, it instead publishes every company from the company service as a RocketMQ
 * message, and executeByCompany processes one company's brands the same way. For a brand,
 * prepareStatement loads the ordered level ladder, then
 * queryMemberPageInfoWithBrandIdAndSysCompanyId pages through matching members and hands each one
 * to a fixed pool of ten threads. Each worker runs cyclicUpgrade, pushes the final level offline,
 * updates the local level, writes an MbrLevelRecordPO and, on full success, runs levelActivity for
 * notifications, activities and change sync.
 */
package com.quatatec.members.service.services.jobhandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrCheckGradePOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.checkUpGrade.config.CheckorupgradeConfig;
import com.quatatec.members.service.services.common.MemberMessageComponentServiceImpl;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.interfaces.WechatMemeberServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.mktcenterservice.rpc.ActivityServiceRpc;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 会员升级定时服务
 **/
@JobHandler("startMbrUpGrade")
@Component
public class StartMbrUpGrade extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(StartMbrUpGrade.class);

    @Autowired private MemberLevelMapper memberLevelMapper;
    @Autowired private MbrCheckGradePOMapper mbrCheckGradePoMapper;
    @Autowired private MemberSysMapper memberSysMapper;
    @Autowired private MembersAdvancedSearchService membersAdvancedSearchService;
    @Autowired private OrderMapper orderMapper;
    @Autowired private CompanyServiceRpc companyServiceRpc;
    @Autowired private BrandServiceRpc brandServiceRpc;
    @Autowired private ConnectorServiceFeign connectorServiceFeign;
    @Autowired private MemberInfoMapper memberInfoMapper;
    @Autowired private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;
    @Autowired private WechatMemeberServiceFeign wechatMemeberServiceFeign;
    @Autowired private ActivityServiceRpc activityServiceRpc;
    @Autowired private FetchUtil fetchUtil;
    @Autowired private AsyncToRemoteService asyncToRemoteService;
    @Autowired private RocketMQClient rocketMqClient;
    @Autowired private CheckorupgradeConfig checkorupgradeConfig;
    @Autowired private StandardMessageUtil standardMessageUtil;
    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;
    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;
    @Autowired
    private NotifyYouzanRpc notifyYouzanRpc;
    @Autowired
    private MemberMessageComponentServiceImpl memberMessageComponentService;
    /**
     * Work queue of the pool below, bounded at 100 tasks. It is an instance field, so every brand
     * handled by this bean shares it. The member loop polls its remaining capacity before each
     * submit and waits for it to empty after each page, so it also serves as the back-pressure
     * signal.
     */
    private BlockingQueue bq = new LinkedBlockingQueue(100);
    /**
     * Ten fixed threads named start-upgrade-pool-N; core size equals max size, so the 5 minute
     * keep-alive never shrinks the pool. This constructor uses the default abort policy, so a
     * submit made while all threads are busy and bq is full would throw
     * RejectedExecutionException. That is why submits first wait for free capacity in bq.
     */
    private ExecutorService es = new ThreadPoolExecutor(10, 10, 5,
            TimeUnit.MINUTES, bq, new ThreadFactoryBuilder().setNameFormat("start-upgrade-pool-%d").build());
    /**
     * 需要特殊处理的一些品牌=361
     */
    private final String offlineBrandCode361="361JT";
    /**
     * Sent as the source field of every addVip request made for members of the offlineBrandCode361
     * brand.
     */
    private final String Crm2IcrmSource = "999";

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Runs synchronously. The returned code is SUCCESS_CODE whenever upgrade returns normally,
        // while an exception from upgrade, such as a malformed parameter, propagates out of this
        // method instead. In the no-parameter case, success only means the company messages were
        // sent, not that any level changed.
        log.info("会员等级升级执行,定时任务执行,开始,param={}",param);
        ReturnT returnT = new ReturnT();
        upgrade(param);
        log.info("会员等级升级执行,定时任务执行,完成,param={}",param);
        returnT.setCode(ReturnT.SUCCESS_CODE);
        returnT.setContent("升级执行完毕");
        returnT.setMsg("success");
        return returnT;
    }

    public void upgrade(String param) {
        /*带参数*/
        if (StringUtils.isNotBlank(param)) {
            // The parameter is "brandId,sysCompanyId" in that order; for example, "12,7" handles
            // brand 12 of company 7. A single value throws ArrayIndexOutOfBoundsException and a
            // non-numeric part throws NumberFormatException, both propagating out of execute.
            String[] paramArray = param.split(",");
            Long sysBrandId = Long.valueOf(paramArray[0]);
            Long sysCompanyId = Long.valueOf(paramArray[1]);
            log.info("会员等级升级执行,定时任务执行,企业id={},品牌id={}",sysCompanyId,sysBrandId);
            try {
                prepareStatement(sysBrandId, sysCompanyId);
            } catch (ParseException e) {
                log.info("会员等级升级执行,定时任务执行,企业id={},品牌id={},异常={}",sysCompanyId,sysBrandId,ExceptionUtils.getStackTrace(e));
            }
            return;
        }
        /*无参数*/
        ResponseData<List<SysCompanyPo>> sysCompanyRes = companyServiceRpc.getAllCompany();
        // A failed company lookup aborts the whole run, so no company gets a message.
        if (SysResponseEnum.SUCCESS.getCode() != sysCompanyRes.getCode()) {
            log.error("调用中台接口查询企业信息失败!");
            return;
        }
        sysCompanyRes.getData().forEach(x -> {
            // Sends one message per company, holding the JSON-serialized SysCompanyPo, on the
            // configured topic with tag "upGrade". No upgrade work happens in this thread.
            SendResult result = rocketMqClient.sendMessage(JSON.toJSONString(x),checkorupgradeConfig.topic,"upGrade");
            log.info("StartMbrUpGrade upgrade send result : {}",result.toString());
        });
    }

    /**
     * Processes every brand of one company in sequence through prepareStatement. Each brand call
     * returns only after its last page has been queued and the queue has emptied, so brands run
     * one after another while the members of a brand run on the pool.
     */
    public void executeByCompany(SysCompanyPo x) {
        //查询企业下的所有品牌
        ResponseData<List<SysBrandPo>> sysBrandRes = brandServiceRpc.getCompanyBrands(x.getSysCompanyId());
        log.info("会员等级升级执行,企业id={},开始",x.getSysCompanyId());
        // If the brand lookup fails, none of the company's brands are processed.
        if (SysResponseEnum.SUCCESS.getCode() != sysBrandRes.getCode()) {
            log.info("会员等级升级执行,企业id={},调用中台接口查询品牌信息失败!",x.getSysCompanyId());
            return;
        }
        sysBrandRes.getData().forEach(y -> {
            try {
                log.info("会员等级升级执行,企业id={},品牌id={}",x.getSysCompanyId(),y.getSysBrandId());
                // The ParseException is caught per brand, so one failing brand does not stop the
                // brands after it.
                prepareStatement(y.getSysBrandId(), x.getSysCompanyId());//遍历企业下的所有品牌
            } catch (ParseException e) {
                log.info("会员等级升级执行,企业id={},品牌id={},异常:{}",x.getSysCompanyId(),y.getSysBrandId(),ExceptionUtils.getStackTrace(e));
            }
        });
    }

    /**
     * 处理前的一些准备,会员卡体系,等级state,共用的一些参数
     * level:1.查找启用的等级
     */
    private void prepareStatement(Long brandId, Long sysCompanyId) throws ParseException {
        //根据品牌id查询会员卡体系,卡体系是否定义,手动升降级,是否定义等级
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        // Guard chain per brand: the brand is skipped when it has no card system, when canOnLine
        // is null, or when canOnLine is any value other than 1.
        log.info("会员等级升级执行,企业id={},品牌id={},membersSysModel={}",sysCompanyId,brandId, JSONObject.toJSONString(membersSysModel));
        if (membersSysModel == null) {
            log.error("会员卡体系未定义");
            return;
        }
        //是否线上不控制降升级
        if (membersSysModel.getCanOnLine()==null) {
            log.info("默认线上不控制升降级");
            return;
        }
        //是否线上不控制降升级
        if(membersSysModel.getCanOnLine() != null && 1!=membersSysModel.getCanOnLine()){
            log.info("线上不控制升降机");
            return;
        }
        //查找品牌id对应的启用状态的等级
        List<MbrLevelModel> levelList = memberLevelMapper.queryLevelList(brandId,"x");
        log.info("会员等级升级执行,企业id={},品牌id={},levelList={}",sysCompanyId,brandId,JSONObject.toJSONString(levelList));
        if (levelList == null || levelList.size() == 0) {
            log.info("未定义会员等级");
            return;
        }
        // The LinkedHashMap keeps the query order, and levelKeyList copies the keys in that same
        // order. cyclicUpgrade treats index 0 as the top level and index i-1 as the level directly
        // above index i. The order returned by queryLevelList therefore defines the upgrade
        // ladder.
        Map<Long, MbrLevelModel> levelMap = new LinkedHashMap<>();
        levelList.forEach(x -> {
            levelMap.put(x.getMbrLevelId(), x);
        });
        List<Object> levelKeyList = Arrays.asList(levelMap.keySet().toArray());
        queryMemberPageInfoWithBrandIdAndSysCompanyId(brandId, sysCompanyId, membersSysModel, levelMap, levelKeyList);
    }


    /**
     * 根据品牌和企业id查询会员信息
     * @param brandId
     * @param sysCompanyId
     * @param membersSysModel
     * @param levelMap
     * @param levelKeyList
     */
    private void queryMemberPageInfoWithBrandIdAndSysCompanyId(
            Long brandId, Long sysCompanyId,
            MembersSysModel membersSysModel,
            Map<Long, MbrLevelModel> levelMap,
            List<Object> levelKeyList
    ) throws ParseException {
        // One search request is built and reused for every page; only its scrollId changes between
        // pages.
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setBrandId(brandId);
        advancedFlexibleSearchVo.setSysCompanyId(sysCompanyId);
        // These fields are requested for each member; the page mapping below reads them back by
        // enum name.
        MemberFieldEnum[] memberFieldEnums = {
                MemberFieldEnum.memberCode, MemberFieldEnum.levelId, MemberFieldEnum.cardNo,
                MemberFieldEnum.offlineBrandCode, MemberFieldEnum.erpId, MemberFieldEnum.serviceStoreId,
                MemberFieldEnum.wxUnionId, MemberFieldEnum.sysCompanyId, MemberFieldEnum.brandId,
                MemberFieldEnum.offlineLevelCode, MemberFieldEnum.phone, MemberFieldEnum.allChannelIds
        };
        advancedFlexibleSearchVo.setMemberFieldEnums(memberFieldEnums);
        //设置消费金额
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        List<SearchRangRequest> searchRangRequests = new ArrayList<>();
        SearchRangRequest searchRangRequest = new SearchRangRequest();
        // fullCalcFlag becomes true only when levelUpTimePoint is 0, fullOrderCalcDate is set, and
        // that date formats to today's DateUtil.ymd string. A formatting error is logged and
        // leaves the flag false. The two consume-amount variants below differ only in max and val.
        boolean fullCalcFlag = false;
        if(null != membersSysModel && 0 == membersSysModel.getLevelUpTimePoint()
                && null != membersSysModel.getFullOrderCalcDate()){
            String todayYmdStr = DateUtil.format(new Date(), DateUtil.ymd);
            try {
                String fullCalcYmdStr = DateUtil.format(membersSysModel.getFullOrderCalcDate(), DateUtil.ymd);
                log.info("todayYmdStr:{},fullCalcYmdStr:{}",todayYmdStr,fullCalcYmdStr);
                if(todayYmdStr.equals(fullCalcYmdStr)){
                    log.info("次日凌晨计算,且全量订单计算");
                    fullCalcFlag = true;
                }
            } catch (Exception e) {
                log.info("queryMemberPageInfoWithBrandIdAndSysCompanyId#fullCalcYmdStr error:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        if(fullCalcFlag){
            searchRangRequest.setMin("1");
            searchRangRequest.setMax("3000000");
            searchRangRequest.setVal("0");
        }else{
            searchRangRequest.setMin("1");
            searchRangRequest.setMax("200000");
            searchRangRequest.setVal("1");
        }
        searchRangRequests.add(searchRangRequest);
        membersInfoSearchVo.setConsumeAmount(searchRangRequests);
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Pages hold 1000 members each.
        advancedFlexibleSearchVo.setPageSize(1000);
        //按scrollId逐页查询,直到无数据
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                log.info("会员等级升级执行,企业id={},品牌id={},advancedFlexibleSearchVo={}",sysCompanyId,brandId,JSONObject.toJSONString(advancedFlexibleSearchVo));
                response = advancedFlexibleService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.info("会员等级升级执行,企业id={},品牌id={},升级活动查询会员失败={}",sysCompanyId,brandId,ExceptionUtils.getStackTrace(e));
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                log.info("会员等级升级执行,企业id={},品牌id={},response为空,response={}",sysCompanyId,brandId,JSONObject.toJSONString(response));
                return;
            }
            // The scrollId from each response is sent with the next request, so the search
            // continues where the last page stopped.
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            mapList.forEach(map -> {
                MemberInfoVo memberInfoVo = new MemberInfoVo();
                // String.valueOf turns a missing key into the text "null", so an absent code, card
                // number, phone and similar fields reach the offline call as "null". Only
                // serviceStoreId, offlineLevelCode and levelId are null-checked. sysCompanyId and
                // brandId must be present and numeric, or Long.valueOf throws out of the page loop
                // on the calling thread.
                memberInfoVo.setMemberCode(String.valueOf(map.get(MemberFieldEnum.memberCode.name())));
                memberInfoVo.setCardNo(String.valueOf(map.get(MemberFieldEnum.cardNo.name())));
                if (map.get(MemberFieldEnum.serviceStoreId.name()) != null) {
                    memberInfoVo.setServiceStoreId(Long.valueOf(String.valueOf(map.get(MemberFieldEnum.serviceStoreId.name()))));
                }
                memberInfoVo.setOfflineBrandCode(String.valueOf(map.get(MemberFieldEnum.offlineBrandCode.name())));
                memberInfoVo.setWxUnionId(String.valueOf(map.get(MemberFieldEnum.wxUnionId.name())));
                memberInfoVo.setSysCompanyId(Long.valueOf(String.valueOf(map.get(MemberFieldEnum.sysCompanyId.name()))));
                memberInfoVo.setBrandId(Long.valueOf(String.valueOf(map.get(MemberFieldEnum.brandId.name()))));
                if (map.get(MemberFieldEnum.offlineLevelCode.name()) != null) {
                    memberInfoVo.setOfflineLevelCode(String.valueOf(map.get(MemberFieldEnum.offlineLevelCode.name())));
                }
                // A member without levelId keeps a null level, which cyclicUpgrade cannot find in
                // the ladder, so that member is never upgraded.
                if (map.get(MemberFieldEnum.levelId.name()) != null) {
                    memberInfoVo.setLevelId(Long.valueOf(String.valueOf(map.get(MemberFieldEnum.levelId.name()))));
                }
                memberInfoVo.setPhone(String.valueOf(map.get(MemberFieldEnum.phone.name())));
                memberInfoVo.setErpId(String.valueOf(map.get(MemberFieldEnum.erpId.name())));
                memberInfoVo.setAllChannelIds(String.valueOf(map.get(MemberFieldEnum.allChannelIds.name())));
                memberInfoVo.setName(String.valueOf(map.get("name")));
                memberInfoVo.setGender(String.valueOf(map.get("gender")));
                // The birthday is parsed with a fixed +0800 offset written literally into the
                // pattern.
                memberInfoVo.setBirthday(DateUtil.parse(map.get("birthday"),"yyyy-MM-dd'T'HH:mm:ss.SSS+0800"));

                log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},memberInfoVo={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),JSONObject.toJSONString(memberInfoVo));
                // Waits in 100 ms steps until the pool queue has a free slot. An interrupt
                // restores the interrupt flag and throws IllegalStateException, which abandons the
                // rest of the page and the brand.
                while (bq.remainingCapacity() <= 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},InterruptedException={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),ExceptionUtils.getStackTrace(e));
                        Thread.currentThread().interrupt();
                        throw new IllegalStateException(e);
                    }
                }
                log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},准备开启新线程",sysCompanyId,brandId,memberInfoVo.getMemberCode());
                // Each member runs in its own pool task. Every exception inside the task is caught
                // and logged at its end, so one member's failure never stops the page loop.
                es.execute(() -> {
                    try {
                        // cyclicUpgrade fills upgradeLevelList with each level id climbed, lowest
                        // first. An empty list means no offline call and no record.
                        List<Long> upgradeLevelList = new ArrayList<>();
                        log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程",sysCompanyId,brandId,memberInfoVo.getMemberCode());
                        //循环升级
                        cyclicUpgrade(membersSysModel, levelMap, levelKeyList, memberInfoVo, upgradeLevelList);
                        log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,cyclicUpgrade()方法执行,升级过程={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),JacksonUtil.list2Json(upgradeLevelList));
                        //升级信息
                        if (upgradeLevelList.size() > 0) {
                            // Applies only to the offlineBrandCode361 brand. It collects the other
                            // members of the same company with the same erpId, excluding this
                            // member, so they can follow the level change below.
                            List<MemberInfoModel> memberInfo361List = new ArrayList<>();
                            if(offlineBrandCode361.equals(memberInfoVo.getOfflineBrandCode())) {
                                List<MemberInfoModel> memberInfoModels = memberInfoMapper.queryMembersByErpIdCompanyId(memberInfoVo.getSysCompanyId(), memberInfoVo.getErpId());
                                if(CollectionUtils.isNotEmpty(memberInfoModels)){
                                    memberInfo361List = memberInfoModels.stream().filter(memberInfoModel -> !memberInfoModel.getMemberCode().equals(memberInfoVo.getMemberCode())).collect(Collectors.toList());
                                }
                            }
                            // The last climbed level is the target; intermediate levels appear
                            // only in the log. oldLevelModel is always found, because
                            // cyclicUpgrade only climbs from a level id present in levelMap.
                            MbrLevelModel newLevelModel = levelMap.get(upgradeLevelList.get(upgradeLevelList.size() - 1));
                            MbrLevelModel oldLevelModel = levelMap.get(memberInfoVo.getLevelId());
                            // 调线下升级
                            Result result = null;
                            // The offline system is called before any local change. Members of the
                            // offlineBrandCode361 brand go through addVip; all other members go
                            // through modifyMemberGrade with the old and new offline level codes.
                            if(offlineBrandCode361.equals(memberInfoVo.getOfflineBrandCode())){
                                AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
                                addVipRequestVO.setBrandId(memberInfoVo.getBrandId());
                                addVipRequestVO.setSource(Crm2IcrmSource);
                                addVipRequestVO.setTel(memberInfoVo.getPhone());
                                addVipRequestVO.setVip_code(memberInfoVo.getCardNo());
                                addVipRequestVO.setCustomer_code(memberInfoVo.getErpId());
                                addVipRequestVO.setLevel_code(newLevelModel.getOfflineLevelCode());
                                result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
                            }else {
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
                                // A new SimpleDateFormat is created per task, because tasks run
                                // concurrently on the pool and a SimpleDateFormat instance holds
                                // mutable parsing state.
                                SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
                                if(memberInfoVo.getBirthday()!=null){
                                    paramMemberModifyGradeRequestVO.setBirthday(sd.format(memberInfoVo.getBirthday()));
                                }
                                log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,调线下升级,param={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),JacksonUtil.bean2Json(paramMemberModifyGradeRequestVO));
                                result = connectorServiceFeign.modifyMemberGrade(paramMemberModifyGradeRequestVO);
                            }

                            log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,调线下升级,结果={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),JacksonUtil.bean2Json(result));
                            //更新成功 线下返回成功
                            int offlineFlag = 0;
                            int onlineFlag = 0;
                            // The local update runs only when the offline call returned the
                            // success code. onlineFlag holds the affected row count, so 0 means no
                            // row matched memberCode.
                            if (SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
                                log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,线下升级成功,线上升级,cardNo={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),memberInfoVo.getCardNo());
                                MemberInfoModel memberInfoModel = new MemberInfoModel();
                                memberInfoModel.setMemberCode(memberInfoVo.getMemberCode());
                                memberInfoModel.setLevelId(newLevelModel.getMbrLevelId());
                                memberInfoModel.setOfflineLevelCode(newLevelModel.getOfflineLevelCode());
                                onlineFlag = memberInfoMapper.updateMemberLevelByMemberCode(memberInfoModel);

                                //更新比邻会员等级:
                                if(offlineBrandCode361.equals(memberInfoVo.getOfflineBrandCode())){
                                    MbrLevelModel mbrLevelModel = new MbrLevelModel();
                                    mbrLevelModel.setSysCompanyId(memberInfoVo.getSysCompanyId());
                                    List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryMbrLevelModelList(mbrLevelModel);
                                    memberInfo361List.forEach(memberInfo -> {
                                        List<MbrLevelModel> levels = mbrLevelModels.stream().filter(levelModel -> levelModel.getOfflineLevelCode().equals(newLevelModel.getOfflineLevelCode()) && levelModel.getBrandId().equals(memberInfo.getBrandId()) && levelModel.getValid().equals(1)).collect(Collectors.toList());
                                        if (levels.isEmpty()) {
                                            log.info("会员等级升级执行,比邻会员无对应等级,memberCode={}",memberInfo.getMemberCode());
                                            return;
                                        }
                                        memberInfoModel.setMemberCode(memberInfo.getMemberCode());
                                        memberInfoModel.setLevelId(levels.get(0).getMbrLevelId());
                                        memberInfoMapper.updateMemberLevelByMemberCode(memberInfoModel);
                                    });
                                }
                                log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,线下升级成功,线上升级,cardNo={},线上更新等级影响条数:{}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),memberInfoVo.getCardNo(),onlineFlag);
                                // offlineFlag becomes 1 only on offline success. On offline
                                // failure the online update is never attempted, so both flags stay
                                // 0.
                                offlineFlag = 1;
                            }
                            //记录升级信息
                            MbrLevelRecordPO po = new MbrLevelRecordPO();
                            po.setSysCompanyId(memberInfoVo.getSysCompanyId());
                            po.setBrandId(memberInfoVo.getBrandId());
                            po.setMemberCode(memberInfoVo.getMemberCode());
                            po.setCreateDate(new Date());
                            po.setCurrentLevelId(newLevelModel.getMbrLevelId());
                            po.setOfflineFlag(offlineFlag > 0 ? 1 : 0);
                            po.setOnlineFlag(onlineFlag > 0 ? 1 : 0);
                            po.setOriginLevelId(memberInfoVo.getLevelId());
                            // Clears the payload before serializing, so the conditions column
                            // stores the response without its data.
                            result.setData(null);
                            po.setConditions(JacksonUtil.bean2Json(result));
                            // Only when both sides succeeded do the level-up time and
                            // levelActivity run, first for the member and then for each linked
                            // member. updateLevelUpTimeModel is reused with a new memberCode each
                            // time, keeping the same timestamp.
                            if (offlineFlag > 0 && onlineFlag > 0) {
                                po.setResultFlag(1);
                                //最后升级时间
                                MemberInfoModel updateLevelUpTimeModel = new MemberInfoModel();
                                updateLevelUpTimeModel.setMemberCode(memberInfoVo.getMemberCode());
                                updateLevelUpTimeModel.setLevelUpTime(new Date());
                                memberInfoMapper.updateMemberLevelUpTimeByMemberCode(updateLevelUpTimeModel);
                                //升级接口
                                log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,活动接口",sysCompanyId,brandId,memberInfoVo.getMemberCode());
                                levelActivity(memberInfoVo, oldLevelModel, newLevelModel);
                                //比邻会员升级信息
                                if(offlineBrandCode361.equals(memberInfoVo.getOfflineBrandCode())){
                                    memberInfo361List.forEach(memberInfo -> {
                                        updateLevelUpTimeModel.setMemberCode(memberInfo.getMemberCode());
                                        memberInfoMapper.updateMemberLevelUpTimeByMemberCode(updateLevelUpTimeModel);
                                        MemberInfoVo infoVo= new MemberInfoVo();
                                        // BeanUtils copies the same-named properties of the linked
                                        // MemberInfoModel into a fresh MemberInfoVo, which
                                        // levelActivity needs.
                                        BeanUtils.copyProperties(memberInfo,infoVo);
                                        levelActivity(infoVo, oldLevelModel, newLevelModel);
                                    });
                                }
                            } else {
                                po.setResultFlag(0);
                                // The reason texts concatenate. An offline failure gives
                                // "线下同步失败线上同步失败", because the online update never ran. Offline
                                // success with zero updated rows gives only "线上同步失败".
                                StringBuilder reason = new StringBuilder();
                                if (offlineFlag == 0) {
                                    reason.append("线下同步失败");
                                }
                                if (onlineFlag == 0) {
                                    reason.append("线上同步失败");
                                }
                                po.setReason(reason.toString());
                            }
                            // Every attempted upgrade is recorded with opsType 1, whether it
                            // succeeded or not.
                            po.setOpsType(1);
                            mbrLevelRecordPoMapper.insertSelective(po);
                        }
                    } catch (Exception e) {
                        log.info("会员等级升级执行,企业id={},品牌id={},memberCode={},新线程,Exception={}",sysCompanyId,brandId,memberInfoVo.getMemberCode(),ExceptionUtils.getStackTrace(e));
                    }
                });

        });
        // 等待队列中的任务被取走
        while (bq.size() > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                log.info("会员等级升级执行,企业id={},品牌id={},InterruptedException={}",sysCompanyId,brandId,ExceptionUtils.getStackTrace(e));
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
    }

    /**
     * 循环升级
     * @param membersSysModel 会员体系
     * @param levelMap 查询所有的启用的等级
     * @param levelKeyList 升级等级id列表
     * @param memberInfoVo 会员信息
     * @param upgradeLevelList 升级等级列表
     * @throws ParseException 解析异常
     */
    private void cyclicUpgrade(MembersSysModel membersSysModel, Map<Long, MbrLevelModel> levelMap, List<Object> levelKeyList,
                               MemberInfoVo memberInfoVo,
                               List<Long> upgradeLevelList) throws ParseException {
        // Worked example: with ladder [30, 20, 10] and a member at 10, index 2 leads to checking
        // level 20. If it qualifies, 20 is added and the loop repeats from index 1, checking level
        // 30. Reaching index 0 ends the climb with [20, 30].
        Long currentLevelId = memberInfoVo.getLevelId();
        while (true) {
            // Index 0 is the top level. -1 means the level is not in the ladder, which includes a
            // null levelId.
            int currentIndex = levelKeyList.indexOf(currentLevelId);
            if (currentIndex == 0) {
                log.info("当前等级已经是最高等级，无法升级 cardNo:{}", memberInfoVo.getCardNo());
                return;
            }
            if (currentIndex < 0) {
                log.info("当前等级查不到，无法升级 cardNo:{}", memberInfoVo.getCardNo());
                return;
            }
            MbrLevelModel nextLevelModel = levelMap.get(levelKeyList.get(currentIndex - 1));
            // Conditions come from the next level's upGradeCondition JSON. A blank condition stops
            // the climb, even when higher levels exist.
            String upgradeCriteria = nextLevelModel.getUpGradeCondition();
            if (StringUtils.isBlank(upgradeCriteria)) {
                log.info("升级条件为空，直接返回 cardNo:{}", memberInfoVo.getCardNo());
                return;
            }
            JSONObject jsonObj = JSONObject.parseObject(upgradeCriteria);
            String monthDescribe = jsonObj.getString("monthDescribe");
            String totalmonetary = jsonObj.getString("totalmonetary");
            String singlemonetary = jsonObj.getString("singlemonetary");
            // A null upMonthNum stops the climb. A value of 0 leaves beginDate null; any other
            // value has JobUtil.getStartDate derive the start from upMonthNum and now. Both amount
            // queries cover beginDate up to now.
            if (nextLevelModel.getUpMonthNum() == null) {
                log.error("累计时间为空 cardNo:{}", memberInfoVo.getCardNo());
                return;
            }
            Date beginDate = null;
            if (nextLevelModel.getUpMonthNum() != 0 && null != nextLevelModel.getUpMonthNum()) {
                beginDate = JobUtil.getStartDate(nextLevelModel.getUpMonthNum(), new Date());
            }
            //累计金额
            if (StringUtils.isNotBlank(monthDescribe) && StringUtils.isNotBlank(totalmonetary)) {
                BigDecimal totalAmount = orderMapper.getTotalOrderAmount(memberInfoVo.getMemberCode(), beginDate, new Date());
                if (totalAmount != null) {
                    BigDecimal criticalAmount = new BigDecimal(totalmonetary);
                    if (totalAmount.compareTo(criticalAmount)>0) {
                        currentLevelId = nextLevelModel.getMbrLevelId();
                        upgradeLevelList.add(currentLevelId);
                        continue;
                    }
                }
            }
            //单次金额
            if (StringUtils.isNotBlank(singlemonetary)) {
                BigDecimal maxAmount = orderMapper.getMaxOrderAmount(memberInfoVo.getMemberCode(), beginDate, new Date());
                // When no maximum order amount exists, the method returns without the final log.
                // Levels already climbed stay in upgradeLevelList and are still applied by the
                // caller.
                if (maxAmount == null) {
                    return;
                }
                BigDecimal criticalAmount = new BigDecimal(singlemonetary);
                if (maxAmount.compareTo(criticalAmount)>0) {
                    currentLevelId = nextLevelModel.getMbrLevelId();
                    upgradeLevelList.add(currentLevelId);
                    continue;
                }
            }
            // Reached when neither condition qualifies. A non-numeric threshold in the JSON throws
            // NumberFormatException to the worker's catch, which discards the member's whole
            // upgrade.
            break;
        }

        log.info("不满足升级条件 cardNo:{}", memberInfoVo.getCardNo());


    }


    /**
     * 升级等级活动
     **/
    private void levelActivity(MemberInfoVo memberInfoVo, MbrLevelModel oldLevelModel, MbrLevelModel newLevelModel) {
        //发会员消息
        FetchMessagePo messagePo = fetchUtil.queryMessagePo(memberInfoVo.getMemberCode());
        // A member with no message data gets no notification, no activity call and no change sync,
        // since all three follow this return.
        if (messagePo == null) {
            return;
        }
        MemberMessageVO memberMessageVO = new MemberMessageVO();
        BeanUtils.copyProperties(messagePo, memberMessageVO);
        memberMessageVO.setLevelName(newLevelModel.getLevelName());
        memberMessageVO.setNowLevelMember(newLevelModel.getLevelName());
        memberMessageVO.setOriginLevelName(oldLevelModel.getLevelName());
        memberMessageVO.setDate(new Date());
        memberMessageVO.setPubNum(messagePo.getNickName());
        // An empty openId selects "2" for SMS only; otherwise "1" selects WeChat.
        if (StringUtil.isEmpty(messagePo.getOpenId())) {
            //只发短信
            memberMessageVO.setSendWxmember("2");
        } else {
            //发微信
            memberMessageVO.setSendWxmember("1");
        }
        log.info("新等级value: " + newLevelModel.getLevelValue() + "---- 旧等级value: " + oldLevelModel.getLevelValue());
        // All three message channels share one try, so a failure in the WeChat call skips the SMS
        // and subscription sends. The error is only logged and does not prevent the activity call
        // below.
        try {
            log.info("发送升级消息!");
            wechatMemeberServiceFeign.memeberUpgrade(memberMessageVO);
            log.info("调用standardMessageUtil.memberUpgrade发送短信:{}",JSON.toJSONString(memberMessageVO));
            standardMessageUtil.memberUpgrade(memberMessageVO);
            //发送订阅消息
            ResponseData<String> subscribeResp = memberMessageComponentService.memberUpgrade(memberMessageVO, memberInfoVo);
            log.info("levelActivity#memberMessageComponentService#memberUpgrade#subscribeResp:{}",JSON.toJSONString(subscribeResp));
        } catch (Exception e) {
            log.info("调用消息接口出错!");
            log.info("error:{}", e);
        }
        // The activity call has its own try and carries the new level, service store, brand and
        // union id, so its failure cannot block the change sync.
        try {
            log.info("升级调用活动接口! ");
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberInfoVo.getMemberCode());
            memberInfoModel.setLevelId(newLevelModel.getMbrLevelId());
            //升级所属门店
            memberInfoModel.setServiceStoreId(memberInfoVo.getServiceStoreId());
            memberInfoModel.setBrandId(memberInfoVo.getBrandId());
            memberInfoModel.setWxUnionId(memberInfoVo.getWxUnionId());
            log.info("升级调用活动接口! :{}",JacksonUtil.bean2Json(memberInfoModel));
            activityServiceRpc.executeUpgrades(memberInfoModel);//活动接口
        } catch (Exception e) {
            log.error("调用活动接口出错!");
            log.error("error:{}", e);
        }
        //同步会员信息变更
        SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
        syncChangeRequestVo.setMemberCode(memberInfoVo.getMemberCode());
        syncChangeRequestVo.setType(2);
        syncChangeRequestVo.setBrandId(memberInfoVo.getBrandId());
        syncChangeRequestVo.setSysCompanyId(memberInfoVo.getSysCompanyId());
        asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);
    }

}
