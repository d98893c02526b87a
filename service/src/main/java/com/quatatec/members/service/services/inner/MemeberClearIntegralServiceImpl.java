/*
 * Clears expired member points in bulk and records the outcome of each member. runMbrIntegralReset
 * pages through the members a reset task selects. For each one it sums the income points recorded
 * since the task's keep date and publishes a ClearIntegralMessageModel to a RocketMQ topic.
 * mqRunIntegralReset consumes those messages: it uses Redis markers to drop repeats and
 * off-schedule days, then sends an advance notice or deducts points through clearMemberIntegral
 * and clearIntegral. Each member's outcome goes into a fail-record row and into task counters
 * through updateIntegralState. A Redis counter per execution decides when the task or its cycle
 * batch is marked done, and runFillToPerform retries pending fail records on a worker thread
 * through runFill.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.util.StringUtil;
import com.quatatec.members.facade.constants.MbrIntegralResetConstants;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.enums.DirectionEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.Order;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralFailPO;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralFailPOExample;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetBatchPO;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetBatchPOExample;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetPO;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.api.MembersAdvancedSearchApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.datafetch.model.ClearIntegralMessageModel;
import com.quatatec.members.facade.service.inner.MemeberClearIntegralService;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.service.mappers.CusUrMbrIntegralFailPOMapper;
import com.quatatec.members.service.mappers.CusUrMbrIntegralResetBatchPOMapper;
import com.quatatec.members.service.mappers.CusUrMbrIntegralResetPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.UUIDGenerator;
import com.quatatec.members.service.tools.thread.ThreadPool;
import com.quatatec.messagefacade.interfaces.SendPointMsgServiceFeign;
import com.quatatec.messagefacade.models.vo.ClearPointVO;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.WxqyQujingAreaPO;
import com.quatatec.wechatenterprise.service.rpc.WxqyQujingAreaRpc;
import com.github.pagehelper.PageHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.otto.flummi.Flummi;
import de.otto.flummi.aggregations.FilterAggregationBuilder;
import de.otto.flummi.aggregations.SumAggregationBuilder;
import de.otto.flummi.request.SearchRequestBuilder;
import de.otto.flummi.response.AggregationResult;
import de.otto.flummi.response.SearchResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.logstash.logback.encoder.org.apache.commons.lang.StringUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Apart from injected beans and the configured store list, the class keeps no instance state.
 * Progress, de-duplication and locking across threads and service instances all go through Redis,
 * Redisson and the task, batch and fail-record tables.
 */
@Service
public class MemeberClearIntegralServiceImpl implements MemeberClearIntegralService {

    private static final Logger log = LoggerFactory.getLogger(MemeberClearIntegralServiceImpl.class);
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";
    /**
     * The offset is a literal in the pattern, so every formatted value ends in +0800 whatever zone
     * the formatter uses; dateFormat uses it to build the Elasticsearch range bounds.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Prefix of the Redis counter of members visited for a task code; the task code is appended
     * without a separator.
     */
    public static final String INTEGRAL_MBR_NUM = "IntegralMbrNum";
    /**
     * Prefix of the Redis key that stores the paging cursor (the last mbrMemberId reached) for a
     * task code, joined with a colon.
     */
    public static final String INTEGRAL_PAGE_MIN_ID = "IntegralPageMinId";
    /**
     * Prefix of the Redisson lock name that taskCountAdd takes per task id while it bumps
     * executeNum.
     */
    public static final String SEND_MSG_CLEAR_POINT_REDES = "SEND_MSG_CLEAR_POINT_REDES_";
    /**
     * Prefix of the daily marker that stops advance-notice work for a task once today is known not
     * to be its notice day.
     */
    public static final String MEMBER_CLEAR_INTEGRAL_MSG_KEY = "MEMBER_CLEAR_INTEGRAL_MSG_KEY_";
    /**
     * Prefix of the daily marker that stops clearing work for a task once today is known not to be
     * its clear day.
     */
    public static final String MEMBER_CLEAR_INTEGRAL_KEY = "MEMBER_CLEAR_INTEGRAL_KEY_";
    /**
     * Prefix of the Redisson lock that getRestBatchId takes per task id, so concurrent consumers
     * resolve one batch row per execution.
     */
    public static final String GET_RESET_BATCH_ID = "GET_RESET_BATCH_ID_";


    @Autowired
    private MembersAdvancedSearchApiService membersAdvancedSearchApiService;

    @Autowired
    private IntegralChangeApiService integralChangeApiService;

    @Autowired
    private CusUrMbrIntegralResetPOMapper cusUrMbrIntegralResetPOMapper;

    @Autowired
    private CusUrMbrIntegralFailPOMapper cusUrMbrIntegralFailPOMapper;

    @Autowired
    private SendPointMsgServiceFeign sendPointMsgServiceFeign;

    @Autowired
    private RedissonTemplate redissonTemplate;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    @Autowired
    private Flummi flummi;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Self reference to the Spring bean, used inside the worker Runnable of runFillToPerform so
     * those updateIntegralState calls go through the bean rather than plain this.
     */
    @Autowired
    private MemeberClearIntegralServiceImpl memeberClearIntegralService;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private CusUrMbrIntegralResetBatchPOMapper mbrIntegralResetBatchPOMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private WxqyQujingAreaRpc wxqyQujingAreaRpc;

    //不参与清零的服务门店id，逗号分隔
    @Value("${ur.serviceStoreId:-10}")
    private String serviceStoreIds;

    /**
     * Starts a retry of failed members for one task, or for one batch of a cyclic task, and
     * returns before the retry runs. A call with the same ids within 600 seconds of an earlier one
     * gets REPEAT_FAILED. For task 12 with batch 5 the guard key is PERFORM_STATE_INTEGRAL_KEY125;
     * without a batch it is PERFORM_STATE_INTEGRAL_KEY12.
     */
    public ResponseData<String> runFillToPerform(Long integralResetId, Long resetBatchId) {
        ResponseData<String> responseData = new ResponseData();
        String key = "PERFORM_STATE_INTEGRAL_KEY" + integralResetId;
        if (null != resetBatchId) {
            key = key + resetBatchId;
        }
        // The guard is checked before any database work, so a rejected repeat neither changes
        // executeNum nor loads the task.
        boolean exists = redisTemplate.hasKey(key);
        if (exists) {
            responseData.setCode(SysResponseEnum.REPEAT_FAILED.getCode());
            responseData.setMessage(SysResponseEnum.REPEAT_FAILED.getMessage());
            return responseData;
        }
        // executeNum is raised and the guard key is set before checkTask runs, so both happen even
        // when the task is then rejected.
        taskCountAdd(integralResetId);
        redisTemplate.opsForValue().set(key, "Y", 600L, TimeUnit.SECONDS);
        CusUrMbrIntegralResetPO integralResetPO = cusUrMbrIntegralResetPOMapper.selectByPrimaryKey(integralResetId);
        // checkTask writes the rejection code and message into responseData itself and returns
        // true; the caller only returns it.
        if (checkTask(resetBatchId, responseData, integralResetPO)) {
            return responseData;
        }
        // The Runnable captures integralResetPO as loaded above, so the executionType it branches
        // on is the one that was validated.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runFill(integralResetId, resetBatchId, integralResetPO.getExecutionType());
                // Cyclic task: the task goes back to waiting state 5 and its batch row is
                // overwritten from the task and marked complete. One-off task: state 4 marks the
                // task itself complete.
                if (integralResetPO.getExecutionType()) {
                    memeberClearIntegralService.updateIntegralState(integralResetId, 5);
                    CusUrMbrIntegralResetPO resetPO = cusUrMbrIntegralResetPOMapper.selectByPrimaryKey(integralResetId);
                    CusUrMbrIntegralResetBatchPO resetBatchPO = mbrIntegralResetBatchPOMapper.selectByPrimaryKey(resetBatchId);
                    // The batch keeps its own start and keep dates: they are written onto resetPO
                    // first, so the property copy on the next lines carries them back unchanged.
                    resetPO.setStartDate(resetBatchPO.getStartDate());
                    resetPO.setKeepDate(resetBatchPO.getKeepDate());
                    BeanUtils.copyProperties(resetPO, resetBatchPO);
                    resetBatchPO.setModifiedDate(new Date());
                    resetBatchPO.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_COMPLETE);
                    resetBatchPO.setPerformStateName("已执行");
                    mbrIntegralResetBatchPOMapper.updateByPrimaryKeySelective(resetBatchPO);
                } else {
                    memeberClearIntegralService.updateIntegralState(integralResetId, 4);
                }
            }
        };
        // ThreadPool.run hands the work off, so the response carries only the defaults of a new
        // ResponseData; the retry's result and any exception stay on the worker thread.
        ThreadPool.run(runnable);
        return responseData;
    }

    /**
     * Returns true, with responseData already filled, when the retry must not run. Any task in
     * perform state 2 or 4 is refused, and a one-off task also in state 1. A cyclic task also
     * needs a batch id, an existing batch row, and a batch whose perform state is not 1; a null
     * batch state passes.
     */
    private boolean checkTask(Long resetBatchId, ResponseData<String> responseData, CusUrMbrIntegralResetPO integralResetPO) {
        if (null == integralResetPO) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("未查询到有效清零任务");
            return true;
        }
        if (2 == integralResetPO.getPerformState() || 4 == integralResetPO.getPerformState()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("当前状态不能执行补发操作");
            return true;
        }
        // executionType false marks a one-off task and true a cyclic one that runs in dated
        // batches; runFill and updateResetBatch use the same split.
        if (!integralResetPO.getExecutionType()) {
            if (1 == integralResetPO.getPerformState()) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("当前状态不能执行补发操作");
                return true;
            }
        }
        if (integralResetPO.getExecutionType()) {
            if (null == resetBatchId) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("循环任务批次id不能为空");
                return true;
            }
            CusUrMbrIntegralResetBatchPO batchPO = mbrIntegralResetBatchPOMapper.selectByPrimaryKey(resetBatchId);
            if (null == batchPO) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("未查询到循环任务的批次执行记录");
                return true;
            }
            if (null != batchPO.getPerformState()) {
                if (batchPO.getPerformState().equals(1)) {
                    responseData.setCode(SysResponseEnum.FAILED.getCode());
                    responseData.setMessage("当前状态不能执行补发操作");
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Producer side of a clear run, which walks members in ascending mbrMemberId order, one page
     * at a time. A task in perform state 2 or 4 returns an empty response before executeNum is
     * raised. Otherwise every member not tied to an excluded service store gets one MQ message.
     * The only way out of the paging loop is a return on an empty page or a throw on a failed
     * search.
     */
    public ResponseData<PageInfo<CusUrMbrIntegralResetPO>> runMbrIntegralReset(CusUrMbrIntegralResetPO integralResetPO) {
        CusUrMbrIntegralResetPO vo = cusUrMbrIntegralResetPOMapper.selectByPrimaryKey(integralResetPO.getIntegralResetId());
        if (null != vo.getPerformState()) {
            if (vo.getPerformState() == 2 ||
                    vo.getPerformState() == 4) {
                return new ResponseData();
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // vo was loaded before this increment, so vo.getExecuteNum() stays one below the stored
        // value; the messages compensate with +1.
        taskCountAdd(vo.getIntegralResetId());
        log.info("enter customized getList method param:" + this.getClass().getName(), JSONObject.toJSONString(vo));
        ResponseData<PageInfo<CusUrMbrIntegralResetPO>> resultData = new ResponseData();
        // The first search only tells whether anything matches and how many members match; the
        // paging loop repeats the search with a cursor added.
        MembersInfoSearchVo membersInfoSearchVo = buildMembersInfoSearchVo(vo);
        // getTotal of this first result becomes memberClearNum in every message, which is the
        // count the consumer waits for before it closes the run.
        ResponseData<PageInfo<MemberInfoVo>> memberInfoModelListNum = membersAdvancedSearchApiService.search(membersInfoSearchVo);
        if (memberInfoModelListNum != null && memberInfoModelListNum.getData() != null && !CollectionUtils.isEmpty(memberInfoModelListNum.getData().getList())) {
            // The cursor resumes from Redis when the key holds a value, so a run for the same task
            // code continues after the last mbrMemberId stored rather than from the start. Without
            // one it begins at 0.
            Long minMbrId = 0L;
            String minMbrIdStrRedisKey = INTEGRAL_PAGE_MIN_ID + ":" + vo.getTaskCode();
            String integralMbrNumRedisKey = INTEGRAL_MBR_NUM + vo.getTaskCode();
            String minMbrIdStr = redisTemplateService.stringGetStringByKey(minMbrIdStrRedisKey);
            if (StringUtils.isNotBlank(minMbrIdStr)) {
                log.info("redisTemplateService#stringGetStringByKey,值为{}", minMbrIdStr);
                minMbrId = Long.valueOf(minMbrIdStr);
            }
            // The total is taken once here; members that start to match while the run pages
            // through do not change it.
            long integralMbrAllNum = memberInfoModelListNum.getData().getTotal();
            log.info("taskCode={},minMbrIdStrRedisKey={},minMbrId={},integralMbrNumRedisKey={},起始integralMbrNum={},总数为={}",
                    vo.getTaskCode(), minMbrIdStrRedisKey, minMbrId, integralMbrNumRedisKey,
                    redisTemplateService.getIncrValue(integralMbrNumRedisKey), integralMbrAllNum);
            int i = 0;
            while (true) {
                i++;
                // Each round sets the mbrMemberId lower bound to the cursor and returns to page 1.
                // With the cursor at 0 the first round reads from the lowest ids.
                buildNextMembersInfoSearchVo(membersInfoSearchVo, minMbrId);
                //设置当前最小的mbrMemberId和有效期
                redisTemplateService.stringSetValueAndExpireTime(minMbrIdStrRedisKey, String.valueOf(minMbrId), 600 * 100000L);
                log.info("membersAdvancedSearchApiService#search,搜索条件:{}", JSONObject.toJSONString(membersInfoSearchVo));
                log.info("积分清零任务taskcode="+vo.getTaskCode()+",i="+i+","+"membersAdvancedSearchApiService#search开始搜索");
                ResponseData<PageInfo<MemberInfoVo>> memberInfoModelListPageData = membersAdvancedSearchApiService.search(membersInfoSearchVo);
                log.info("积分清零任务taskcode="+vo.getTaskCode()+",i="+i+","+"membersAdvancedSearchApiService#search搜索完成");
                // A failed search aborts the whole run with an exception, and the cursor stays in
                // Redis for the next run.
                if (SysResponseEnum.SUCCESS.getCode() != memberInfoModelListPageData.getCode()) {
                    log.info("membersAdvancedSearchApiService#search,访问失败,res:{}", JSONObject.toJSONString(memberInfoModelListPageData));
                    throw new RuntimeException("membersAdvancedSearchApiService#search,访问失败");
                }
                // An empty page ends the run with an empty PageInfo; the perform-state update
                // further down is not reached on this path.
                if (memberInfoModelListPageData == null || memberInfoModelListPageData.getData() == null || CollectionUtils.isEmpty(memberInfoModelListPageData.getData().getList())) {
                    log.info("membersAdvancedSearchApiService#search,查询会员结束,res:{}", JSONObject.toJSONString(memberInfoModelListPageData));
                    resultData.setData(new PageInfo<>());
                    return resultData;
                }
                List<MemberInfoVo> memberInfoModelList = memberInfoModelListPageData.getData().getList();
                // The excluded store list is parsed on every page. With the default value it is
                // the single id -10, and any entry that is not a number makes Long.valueOf throw.
                List<Long> collect = Arrays.stream(serviceStoreIds.trim().split(",")).map(src -> Long.valueOf(src)).collect(Collectors.toList());
                int j = 0;
                for (MemberInfoVo memberInfoVo : memberInfoModelList) {
                    j++;
                    //累计已处理的会员数
                    redisTemplateService.incr(integralMbrNumRedisKey, 60 * 1000L);
                    // A member is processed when it has no service store id or its store is not in
                    // the excluded list; excluded members still add to the visited counter but get
                    // no message.
                    if (!StringUtil.isNotNull(memberInfoVo.getServiceStoreId()) || !collect.contains(memberInfoVo.getServiceStoreId())) {
                        try {
                            // Sums the member's income records from the task's keep date up to
                            // now. This sum is the part of the balance that does not expire.
                            ResponseData<Integer> integerResponseData = delIntegralByMemberCode(memberInfoVo.getMemberCode(), memberInfoVo.getBrandId(), DateUtil.format(vo.getKeepDate(), YYYY_MM_DD_HH_MM_SS), DateUtil.format(new Date(), YYYY_MM_DD_HH_MM_SS));
                            log.info("start积分清零任务taskcode="+vo.getTaskCode()+",完成计算流水收入积分");
                            if (integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                                throw new Exception("method delIntegralByMemberCode error");
                            }
                            log.info("end积分清零任务taskcode="+vo.getTaskCode()+",完成计算流水收入积分");
                            int integralRg = integerResponseData.getData();
                            ClearIntegralMessageModel model = new ClearIntegralMessageModel();
                            model.setCountIntegral(memberInfoVo.getCountIntegral());
                            model.setMemberCode(memberInfoVo.getMemberCode());
                            // expireIntegral is the balance minus recent income. A balance of 500
                            // with 320 earned since the keep date gives 180; a zero or negative
                            // result is treated downstream as nothing to clear.
                            model.setExpireIntegral(memberInfoVo.getCountIntegral() - integralRg);
                            // integralType is read from the days field of the argument object, not
                            // from the reloaded vo; mqRunIntegralReset clears on type 1 and sends
                            // an advance notice on type 2.
                            model.setIntegralType(integralResetPO.getDays());
                            model.setIntegralResetId(vo.getIntegralResetId());
                            // The +1 matches the value taskCountAdd just stored. The consumer
                            // drops any type-1 message whose executeNum differs from the task's
                            // current one, so messages left over from an earlier run are ignored.
                            model.setExecuteNum(vo.getExecuteNum() + 1);
                            // The long total goes through a String into an Integer; a total above
                            // Integer.MAX_VALUE throws here, and the catch below skips the member.
                            model.setMemberClearNum(Integer.valueOf(String.valueOf(integralMbrAllNum)));
                            //发送mq
                            SendResult send = rocketMQTemplate.send(Destination.builder().topic("expir_integral_clear_process").build(),
                                    JSONObject.toJSONString(model));
                            log.info("积分清零任务taskcode="+vo.getTaskCode()+","+"积分清零memberCode:{}:{}", memberInfoVo.getMemberCode(), JSONObject.toJSONString(send));
                        } catch (Exception e) {
                            // A failure for one member, whether in the income sum, the conversion
                            // or the send, is logged and the loop moves to the next member, so
                            // that member gets no message in this run.
                            log.info("积分清零任务异常taskcode="+vo.getTaskCode()+",memberCode:{},{}", memberInfoVo.getMemberCode(), ExceptionUtils.getStackTrace(e));
                        }
                    }
                    log.info("积分清零任务taskcode="+vo.getTaskCode()+",i="+i+",j="+j+",单个会员循环执行完成");
                }
                // 以本批最后一个会员的mbrMemberId作为下一批查询的起点
                minMbrId = memberInfoModelList.get(memberInfoModelList.size() - 1).getMbrMemberId();
                log.info("积分清零任务taskcode="+vo.getTaskCode()+","+"i="+i+",该批量清零完成");
            }
        }
        // Reached only when the first search found no members. A task still in state 1 is then
        // marked complete, because no consumer message will ever do it.
        if (null != vo.getPerformState()) {
            if (vo.getPerformState() == 1) {
                vo.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_COMPLETE);
                vo.setPerformStateName("已执行");
                cusUrMbrIntegralResetPOMapper.updateByPrimaryKeySelective(vo);
            }
        }
        log.info("membersAdvancedSearchApiService#search,搜索结果为空,无需执行,{}", JSONObject.toJSONString(memberInfoModelListNum));
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), new PageInfo<>());
    }

    /**
     * Consumer of one clear message. Type 1 deducts points and type 2 sends an advance notice,
     * each only on its scheduled day. The outcome is recorded per member, and all exceptions are
     * logged rather than thrown. After the work, type-1 messages raise a counter per execution,
     * and once the counter reaches memberClearNum the task or its batch is closed.
     */
    @Override
    public ResponseData<String> mqRunIntegralReset(ClearIntegralMessageModel model) {
        // Dates are compared as yyyy-MM-dd strings, so only the day part of the schedule matters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = format.format(new Date());
        // The two daily markers join the prefix, today's date and the task id, so each expires
        // with the day it was set for and is shared by every member of the task.
        String sendMsgKey = MEMBER_CLEAR_INTEGRAL_MSG_KEY + nowStr + "_" + model.getIntegralResetId();
        String clearIntegralKey = MEMBER_CLEAR_INTEGRAL_KEY + nowStr + "_" + model.getIntegralResetId();
        String redisKey = MEMBER_CLEAR_INTEGRAL_KEY + model.getIntegralResetId() + model.getExecuteNum();
        // The completion counter is keyed by executeNum then task id with no separator, one
        // counter per execution.
        String closeTaskKey = "COLSE_TASK_KEY:" + model.getExecuteNum() + model.getIntegralResetId();
        log.info("积分清零任务参数：{}", JSONObject.toJSONString(model));
        ResponseData responseData = new ResponseData();
        try {
            Boolean isNextStep = true;
            // Repeat guard for one member within one execution of one task. Only type-1 messages
            // use it, so a second delivery of the same clear returns before any work or counting.
            String CLEAR_MEMBER = "CLEAR_MEMBER_CODE:" + model.getIntegralResetId() + "_" + model.getExecuteNum() + "_" + model.getMemberCode();
            if (null != model.getIntegralType() && 1 == model.getIntegralType()) {
                if (!redisTemplate.opsForValue().setIfAbsent(CLEAR_MEMBER, "Y")) {
                    log.info("该会员积分清零任务重复消费,直接返回,会员:{}", model.getMemberCode());
                    return responseData;
                }
                // setIfAbsent above sets no expiry, so this second write adds the 20-minute
                // lifetime of the guard.
                redisTemplate.opsForValue().set(CLEAR_MEMBER, "Y", 20, TimeUnit.MINUTES);
            }
            try {
                // Returns false for an invalid message, a missing or non-positive memberClearNum,
                // or when today's marker for this message type already exists.
                isNextStep = clearBeforeCheck(model, sendMsgKey, clearIntegralKey);
                log.info("clearBeforeCheck mthod 会员:{}, isNextStep:{}", model.getMemberCode(), isNextStep);
                if (isNextStep) {
                    // The task is reloaded for every message, so its state, validity, dates and
                    // executeNum are current at the time of consumption.
                    CusUrMbrIntegralResetPO integralResetPo = cusUrMbrIntegralResetPOMapper.selectByPrimaryKey(model.getIntegralResetId());
                    if (null == integralResetPo) {
                        log.info("积分清零执行失败，未查询到清零任务：{}", model.getIntegralResetId());
                        isNextStep = false;
                    }
                    //已清除完成或任务无效
                    if (isNextStep) {
                        // Perform state 4 (complete) or an invalid task skips the work, but the
                        // message is still counted below.
                        if (4 == integralResetPo.getPerformState() || !integralResetPo.getValid()) {
                            isNextStep = false;
                        }
                    }
                    log.info("会员:{}, 最终isNextStep:{}", model.getMemberCode(), isNextStep);
                    if (isNextStep) {
                        if (null != model.getIntegralType() && 2 == model.getIntegralType()) {
                            //发送清零消息通知，在清零日期前指定天数执行
                            if (integralResetPo.getSendMsgStatus() && null != integralResetPo.getDays()) {
                                // The notice day is startDate minus days: with days 3 the notice
                                // goes out three days before the clear date. On any other day the
                                // marker stops the rest of that day's notice messages early.
                                Date sendMsgDay = DateUtil.addDay(integralResetPo.getStartDate(), -integralResetPo.getDays());
                                String sendMsgDayStr = format.format(sendMsgDay);
                                if (sendMsgDayStr.equals(nowStr)) {
                                    sendClearIntegralMsg(model, integralResetPo);
                                } else {
                                    redisTemplate.opsForValue().set(sendMsgKey, "Y", 24, TimeUnit.HOURS);
                                    log.info("积分清零消息通知失败，今日非该任务指定发送日期,任务id：{}", integralResetPo.getIntegralResetId());
                                }
                            }
                        }
                        if (null != model.getIntegralType() && 1 == model.getIntegralType()) {
                            // A message from another execution is discarded, so a redelivered or
                            // late message from an earlier run cannot clear a member a second
                            // time.
                            if (!model.getExecuteNum().equals(integralResetPo.getExecuteNum())) {
                                log.info("执行清零异常，当前执行次数第{}次，应当执行次数为第{}次", model.getExecuteNum(), integralResetPo.getExecuteNum());
                                isNextStep = false;
                            }
                            if (isNextStep) {
                                // Clearing runs on the start date, or on any day while the task is
                                // in perform state 2. Otherwise the daily clear marker is set and
                                // the rest of today's messages stop in clearBeforeCheck.
                                String clearDayStr = format.format(integralResetPo.getStartDate());
                                //非清零当日跳过，执行状态为2时仍然执行清零
                                if (!clearDayStr.equals(nowStr)
                                        && integralResetPo.getPerformState() != 2) {
                                    redisTemplate.opsForValue().set(clearIntegralKey, "Y", 24, TimeUnit.HOURS);
                                    log.info("积分清零消息通知失败，今日非该任务指定发送日志,任务id：{}", integralResetPo.getIntegralResetId());
                                } else {
                                    clearMemberIntegral(model, integralResetPo);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The inner catch keeps a failed check or clear from skipping the completion count
                // below.
                log.info("积分清零消息通知失败,{}", ExceptionUtils.getStackTrace(e));
            }
            // Only type-1 messages are counted. For any other type increment stays 0, so the close
            // below runs only if memberClearNum is 0 or less.
            Integer increment = 0;
            if(Integer.valueOf(1).equals(model.getIntegralType())) {
                // 根据已处理次数判断是否执行完成
                Long incrementLong = redisTemplate.opsForValue().increment(closeTaskKey, 1);
                // The expiry is renewed on every message, so the counter lasts 24 hours after the
                // most recent one.
                redisTemplate.expire(closeTaskKey, 24L, TimeUnit.HOURS);
                increment = Integer.parseInt(String.valueOf(incrementLong));
            }
            // Skipped and failed type-1 messages count too. With memberClearNum 1200, the 1200th
            // counted message of this execution closes the run.
            if (model.getMemberClearNum() <= increment) {
                log.info("积分清零完成,修改状态为已执行");
                updateResetBatch(model.getIntegralResetId());
            }
            responseData.setMessage("操作成功！");
            return responseData;
        } catch (Exception e) {
            log.info("积分清零任务失败任务id:{}异常：{}", model.getIntegralResetId(), ExceptionUtils.getStackTrace(e));
        }
        return responseData;
    }

    /**
     * Closes a run. A cyclic task marks the batch for its current start date complete, inserting
     * one with a new 12-character batch code if none exists, and the task returns to waiting state
     * 5. A one-off task goes to state 4, complete.
     */
    private void updateResetBatch(Long integralResetId) {
        CusUrMbrIntegralResetPO resetPO = cusUrMbrIntegralResetPOMapper.selectByPrimaryKey(integralResetId);
        if (null == resetPO) {
            log.info("清零任务不存在，{}", integralResetId);
            return;
        }
        if (resetPO.getExecutionType()) {
            // The batch is matched by task id, the task's current start date and valid = true;
            // only the first match is used.
            CusUrMbrIntegralResetBatchPOExample example = new CusUrMbrIntegralResetBatchPOExample();
            example.createCriteria().andIntegralResetIdEqualTo(integralResetId)
                    .andStartDateEqualTo(resetPO.getStartDate())
                    .andValidEqualTo(true);
            List<CusUrMbrIntegralResetBatchPO> resetBatchPOList = mbrIntegralResetBatchPOMapper.selectByExample(example);
            CusUrMbrIntegralResetBatchPO resetBatchPO = new CusUrMbrIntegralResetBatchPO();
            if (CollectionUtils.isNotEmpty(resetBatchPOList)) {
                resetBatchPO = resetBatchPOList.get(0);
                BeanUtils.copyProperties(resetPO, resetBatchPO);
                resetBatchPO.setModifiedDate(new Date());
                resetBatchPO.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_COMPLETE);
                resetBatchPO.setPerformStateName("已执行");
                mbrIntegralResetBatchPOMapper.updateByPrimaryKeySelective(resetBatchPO);
            } else {
                BeanUtils.copyProperties(resetPO, resetBatchPO);
                resetBatchPO.setModifiedDate(new Date());
                resetBatchPO.setBatchCode(UUIDGenerator.get12UUID());
                resetBatchPO.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_COMPLETE);
                resetBatchPO.setPerformStateName("已执行");
                mbrIntegralResetBatchPOMapper.insertSelective(resetBatchPO);
            }
            updateIntegralState(resetPO.getIntegralResetId(), 5);
        } else {
            updateIntegralState(resetPO.getIntegralResetId(), 4);
        }
    }

    /**
     * Returns true only when the message may proceed. The memberClearNum check comes first, so a
     * message with none is dropped before field validation.
     */
    private Boolean clearBeforeCheck(ClearIntegralMessageModel model, String sendMsgKey, String clearIntegralKey) {
        if (null == model.getMemberClearNum() || model.getMemberClearNum() <= 0) {
            return false;
        }

        // checkClearIntegralParam returns true for a bad message, so true here means stop.
        if (checkClearIntegralParam(model)) {
            log.info("积分清零任务参数校验失败！{}", model.getIntegralResetId());
            return false;
        }

        //不在指定发送通知
        if (null != model.getIntegralType() && 2 == model.getIntegralType()) {
            // The marker means an earlier message today already found this is not the notice day.
            if (redisTemplate.hasKey(sendMsgKey)) {
                log.info("今日非指定发送通知日期！{}", model.getIntegralResetId());
                return false;
            }
        }

        //积分清零不在指定发送日期
        if (null != model.getIntegralType() && 1 == model.getIntegralType()) {
            if (redisTemplate.hasKey(clearIntegralKey)) {
                log.info("今日非指定清零日期！{}", model.getIntegralResetId());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true, meaning invalid, when the message or any of its task id, member code, type or
     * balance is null; expireIntegral is not required here.
     */
    private boolean checkClearIntegralParam(ClearIntegralMessageModel model) {
        if (null == model) {
            return true;
        }
        if (null == model.getIntegralResetId()) {
            return true;
        }
        if (null == model.getMemberCode()) {
            return true;
        }
        if (null == model.getIntegralType()) {
            return true;
        }
        if (null == model.getCountIntegral()) {
            return true;
        }
        return false;
    }

    /**
     * 发送通知
     */
    private void sendClearIntegralMsg(ClearIntegralMessageModel model, CusUrMbrIntegralResetPO integralResetPo) {
        // Sends an advance notice only if the brand has an INTEGRAL_EXPIRE template, the member
        // exists, and a positive expireIntegral is present. Every failure is logged and swallowed,
        // so the consumer goes on to counting.
        try {
            ResponseData<Boolean> responseData = sendPointMsgServiceFeign.searchMsgTemplateExist(integralResetPo.getSysBrandId(), "INTEGRAL_EXPIRE");
            if (null == responseData || responseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.info("积分清零消息通知校验模板，查询模板失败！");
                return;
            }
            // Success with a false or empty flag means the brand has no active template, and
            // nothing is sent.
            if (!responseData.getData()) {
                log.info("积分清零消息通知校验，无有效模板！");
                return;
            }
            // The member is reloaded to fill the contact and store fields of the notice; the
            // balance in the notice is this current one, not the one in the message.
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(model.getMemberCode(), integralResetPo.getSysBrandId());
            if (null != memberInfoModel) {
                //无需清零 无需发送消息
                if (null != model.getExpireIntegral() && model.getExpireIntegral() <= 0) {
                    log.info("无需清零会员,不发送消息memberCode：{}", model.getMemberCode());
                    return;
                }
                // A null expireIntegral passes the check above and is also excluded here, so no
                // notice is sent for it.
                if (null != model.getExpireIntegral() && model.getExpireIntegral() > 0) {
                    ClearPointVO clearPointVO = new ClearPointVO();
                    clearPointVO.setSysCompanyId(integralResetPo.getSysCompanyId());
                    clearPointVO.setBrandId(integralResetPo.getSysBrandId());
                    clearPointVO.setTaskCode(integralResetPo.getTaskCode());
                    clearPointVO.setExpirePoints(model.getExpireIntegral());
                    clearPointVO.setExpireTime(integralResetPo.getStartDate());
                    clearPointVO.setCountIntegral(memberInfoModel.getCountIntegral());
                    clearPointVO.setMemberCode(memberInfoModel.getMemberCode());
                    clearPointVO.setName(memberInfoModel.getName());
                    clearPointVO.setCardNo(memberInfoModel.getCardNo());
                    clearPointVO.setPhone(memberInfoModel.getPhone());
                    clearPointVO.setAreaCode(memberInfoModel.getAreaCode());
                    clearPointVO.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
                    clearPointVO.setServiceStoreId(memberInfoModel.getServiceStoreId());
                    sendPointMsgServiceFeign.sendPointClearMsg(clearPointVO);
                }
            } else {
                log.info("未查询到有效会员信息memberCode：{}", model.getMemberCode());
            }
        } catch (Exception e) {
            log.info("积分清零提前通知异常：{}:{}:{}", model.getIntegralResetId(), model.getIntegralResetId(), ExceptionUtils.getStackTrace(e));
        }
    }


    /**
     * 执行积分清零
     */
    private void clearMemberIntegral(ClearIntegralMessageModel model, CusUrMbrIntegralResetPO integralResetPo) {
        // Clears one member in the current execution. The first message of an execution resets the
        // task counters. Each member has one fail-record row per task, plus batch for cyclic
        // tasks, which is found or created before clearIntegral runs. A row already in state true
        // is not processed again but still counted. Exceptions count the member as a failure.
        try {
            //每次执行只初始化一次任务统计数
            String key = "INIT_RESET_PO_" + model.getIntegralResetId() + "_" + model.getExecuteNum();
            // Only the first message of an execution gets true here. It zeroes the failure, zero,
            // done and success counts and sets the should and target numbers to memberClearNum.
            if (redisTemplate.opsForValue().setIfAbsent(key, "Y")) {
                redisTemplate.opsForValue().set(key, "Y", 1L, TimeUnit.DAYS);
                CusUrMbrIntegralResetPO cusUrMbrIntegralResetPOUpdate = new CusUrMbrIntegralResetPO();
                cusUrMbrIntegralResetPOUpdate.setIntegralResetId(integralResetPo.getIntegralResetId());
                cusUrMbrIntegralResetPOUpdate.setSysCompanyId(integralResetPo.getSysCompanyId());
                cusUrMbrIntegralResetPOUpdate.setSysBrandId(integralResetPo.getSysBrandId());
                cusUrMbrIntegralResetPOUpdate.setFailureNumber(0);
                cusUrMbrIntegralResetPOUpdate.setZeroNumber(0);
                cusUrMbrIntegralResetPOUpdate.setAlreadyNumber(0);
                cusUrMbrIntegralResetPOUpdate.setSuccessfullyNumber(0);
                cusUrMbrIntegralResetPOUpdate.setShouldNumber(model.getMemberClearNum());
                cusUrMbrIntegralResetPOUpdate.setTargetNumber(model.getMemberClearNum());
                cusUrMbrIntegralResetPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralResetPOUpdate);
            }
            // The marker's one-day expiry is renewed by every message of the execution.
            redisTemplate.expire(key, 1L, TimeUnit.DAYS);
            // null for one-off tasks; for cyclic tasks, the id of the batch row for the current
            // start date.
            Long resetBatchId = getRestBatchId(model, integralResetPo);
            CusUrMbrIntegralFailPOExample failExample = new CusUrMbrIntegralFailPOExample();
            // Cyclic tasks also match on batch id, so each batch keeps its own rows; one-off tasks
            // keep a single row per member and task.
            if (integralResetPo.getExecutionType()) {
                failExample.createCriteria().andValidEqualTo(true)
                        .andSysCompanyIdEqualTo(integralResetPo.getSysCompanyId())
                        .andSysBrandIdEqualTo(integralResetPo.getSysBrandId())
                        .andMemberCodeEqualTo(model.getMemberCode())
                        .andResetBatchIdEqualTo(resetBatchId)
                        .andIntegralResetIdEqualTo(model.getIntegralResetId());
            } else {
                failExample.createCriteria().andValidEqualTo(true)
                        .andSysCompanyIdEqualTo(integralResetPo.getSysCompanyId())
                        .andSysBrandIdEqualTo(integralResetPo.getSysBrandId())
                        .andMemberCodeEqualTo(model.getMemberCode())
                        .andIntegralResetIdEqualTo(model.getIntegralResetId());
            }
            List<CusUrMbrIntegralFailPO> failPOList = cusUrMbrIntegralFailPOMapper.selectByExample(failExample);
            // A new row starts in state false with remark 开始, and clearIntegral updates it by its
            // integralFailId.
            if (CollectionUtils.isEmpty(failPOList)) {
                CusUrMbrIntegralFailPO failPoLog = new CusUrMbrIntegralFailPO();
                failPoLog.setValid(true);
                failPoLog.setState(false);
                failPoLog.setCreateDate(new Date());
                failPoLog.setSysBrandId(integralResetPo.getSysBrandId());
                failPoLog.setSysCompanyId(integralResetPo.getSysCompanyId());
                failPoLog.setIntegralResetId(integralResetPo.getIntegralResetId());
                failPoLog.setKeepDate(integralResetPo.getKeepDate());
                failPoLog.setStartDate(integralResetPo.getStartDate());
                failPoLog.setTaskName(integralResetPo.getTaskName());
                failPoLog.setMemberCode(model.getMemberCode());
                failPoLog.setResetBatchId(resetBatchId);
                failPoLog.setRemark("开始");
                cusUrMbrIntegralFailPOMapper.insertSelective(failPoLog);
                clearIntegral(model, integralResetPo, failPoLog);
            } else {
                CusUrMbrIntegralFailPO failPO = failPOList.get(0);
                // State true means this member was already handled. The matching counter is added
                // to again: zero count for 无需清零, success count otherwise.
                if (failPO.getState()) {
                    if ("无需清零".equals(failPO.getRemark())) {
                        updateIntegralState(model.getIntegralResetId(), 0);
                    } else {
                        updateIntegralState(model.getIntegralResetId(), 2);
                    }
                    return;
                } else {
                    clearIntegral(model, integralResetPo, failPO);
                }
            }
        } catch (Exception e) {
            log.info("积分清零失败memberCode：{},异常：{}", model.getMemberCode(), ExceptionUtils.getStackTrace(e));
            // The member is counted as a failure without a change to its fail-record row.
            updateIntegralState(integralResetPo.getIntegralResetId(), 1);
        }
    }

    /**
     * Returns null for one-off tasks. For a cyclic task it returns the batch id for the current
     * start date, caching it in Redis for a day per execution. The first caller finds the valid
     * batch row or inserts a waiting one; all work runs under a per-task Redisson lock.
     */
    private Long getRestBatchId(ClearIntegralMessageModel model, CusUrMbrIntegralResetPO integralResetPo)  {
        try {
            redissonTemplate.getRLock(GET_RESET_BATCH_ID + integralResetPo.getIntegralResetId(), 10, TimeUnit.SECONDS);
            Long resetBatchId = null;
            // This early return still goes through the finally block, so the lock is released.
            if (!integralResetPo.getExecutionType()) {
                return resetBatchId;
            }
            String resetBatchKey = "RESET_BATCH_KEY:" + model.getIntegralResetId() + "_" + model.getExecuteNum();
            // With the cache key present, the database lookup and the possible insert are skipped,
            // and each later message reads the id from Redis.
            if (!redisTemplate.hasKey(resetBatchKey)) {
                CusUrMbrIntegralResetBatchPOExample example = new CusUrMbrIntegralResetBatchPOExample();
                example.createCriteria().andIntegralResetIdEqualTo(integralResetPo.getIntegralResetId())
                        .andStartDateEqualTo(integralResetPo.getStartDate())
                        .andValidEqualTo(true);
                List<CusUrMbrIntegralResetBatchPO> resetBatchPOList = mbrIntegralResetBatchPOMapper.selectByExample(example);
                CusUrMbrIntegralResetBatchPO resetBatchPO = new CusUrMbrIntegralResetBatchPO();
                if (CollectionUtils.isNotEmpty(resetBatchPOList)) {
                    resetBatchPO = resetBatchPOList.get(0);
                } else {
                    // The new batch takes its fields from the task and starts in waiting state;
                    // its id is read back right after the insert.
                    BeanUtils.copyProperties(integralResetPo, resetBatchPO);
                    resetBatchPO.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_WAIT);
                    resetBatchPO.setPerformStateName("待执行");
                    mbrIntegralResetBatchPOMapper.insertSelective(resetBatchPO);
                }
                redisTemplate.opsForValue().set(resetBatchKey, String.valueOf(resetBatchPO.getResetBatchId()), 1L, TimeUnit.DAYS);
                resetBatchId = resetBatchPO.getResetBatchId();
            } else {
                String resetBatchIdStr = redisTemplate.opsForValue().get(resetBatchKey);
                resetBatchId = Long.parseLong(resetBatchIdStr);
            }
            return resetBatchId;
        } finally {
            // getRUnLook is the release call paired with getRLock above; it runs however the
            // method exits.
            redissonTemplate.getRUnLook(GET_RESET_BATCH_ID + integralResetPo.getIntegralResetId());
        }
    }

    /**
     * Decides one member's clear, checking in this order: missing member, excluded service store,
     * nothing to expire, balance changed since the message, then the deduction. Each outcome
     * updates the member's fail-record row (except a changed balance) and one task counter. An
     * exception counts as a failure and stores its message in the row.
     */
    private void clearIntegral(ClearIntegralMessageModel model, CusUrMbrIntegralResetPO integralResetPo, CusUrMbrIntegralFailPO failPoLog) {
        try {
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(model.getMemberCode(), integralResetPo.getSysBrandId());
            if (null != memberInfoModel) {
                //指定服务门店的会员无需清零
                if (StringUtils.isNotEmpty(serviceStoreIds)) {
                    List<Long> storeCollect = Arrays.stream(serviceStoreIds.trim().split(",")).map(src -> Long.valueOf(src)).collect(Collectors.toList());
                    if (storeCollect.contains(memberInfoModel.getServiceStoreId())) {
                        CusUrMbrIntegralFailPO cusUrMbrIntegralFailPo = new CusUrMbrIntegralFailPO();
                        cusUrMbrIntegralFailPo.setIntegralFailId(failPoLog.getIntegralFailId());
                        cusUrMbrIntegralFailPo.setModifiedDate(new Date());
                        cusUrMbrIntegralFailPo.setState(true);
                        cusUrMbrIntegralFailPo.setRemark("无需清零");
                        cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPo);
                        updateIntegralState(integralResetPo.getIntegralResetId(), 0);
                        return;
                    }
                }
                //无需清零，更新结果为无需清零
                if (null != model.getExpireIntegral() && model.getExpireIntegral() <= 0) {
                    CusUrMbrIntegralFailPO cusUrMbrIntegralFailPO = new CusUrMbrIntegralFailPO();
                    cusUrMbrIntegralFailPO.setIntegralFailId(failPoLog.getIntegralFailId());
                    cusUrMbrIntegralFailPO.setModifiedDate(new Date());
                    cusUrMbrIntegralFailPO.setState(true);
                    cusUrMbrIntegralFailPO.setRemark("无需清零");
                    cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPO);
                    updateIntegralState(integralResetPo.getIntegralResetId(), 0);
                    return;
                }

                //积分发生变化，不进行积分清零
                if (null != model.getCountIntegral() && null != memberInfoModel.getCountIntegral() &&
                        !model.getCountIntegral().equals(memberInfoModel.getCountIntegral())) {
                    // The balance differs from the one the message was built with, so the expiring
                    // amount is stale. The member counts as a failure and the row stays in state
                    // false, so runFill can retry it.
                    updateIntegralState(integralResetPo.getIntegralResetId(), 1);
                    return;
                }
                // The second argument is the part to keep. A balance of 500 with 180 expiring
                // passes 320 and 500, and deductIntegral removes 500 - 320 = 180.
                ResponseData<String> response = deductIntegral(model.getMemberCode(), model.getCountIntegral() - model.getExpireIntegral(),
                        model.getCountIntegral(), memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId());
                // The fail-record row is set to state true only on success; a failed deduction
                // keeps state false with the service's message as remark.
                if (response.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                    CusUrMbrIntegralFailPO cusUrMbrIntegralFailPO = new CusUrMbrIntegralFailPO();
                    cusUrMbrIntegralFailPO.setIntegralFailId(failPoLog.getIntegralFailId());
                    cusUrMbrIntegralFailPO.setModifiedDate(new Date());
                    cusUrMbrIntegralFailPO.setState(true);
                    cusUrMbrIntegralFailPO.setRemark("成功");
                    cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPO);
                    updateIntegralState(model.getIntegralResetId(), 2);
                } else {
                    updateIntegralState(model.getIntegralResetId(), 1);
                    log.info("enter clearIntegral Out fail" + model.getMemberCode() + response.getMessage());
                    CusUrMbrIntegralFailPO cusUrMbrIntegralFailPO = new CusUrMbrIntegralFailPO();
                    cusUrMbrIntegralFailPO.setIntegralFailId(failPoLog.getIntegralFailId());
                    cusUrMbrIntegralFailPO.setModifiedDate(new Date());
                    cusUrMbrIntegralFailPO.setRemark(response.getMessage());
                    cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPO);
                }
            } else {
                // No member record for this brand: counted as a failure, and the row keeps state
                // false so a later runFill can retry it.
                updateIntegralState(model.getIntegralResetId(), 1);
                CusUrMbrIntegralFailPO cusUrMbrIntegralFailPO = new CusUrMbrIntegralFailPO();
                cusUrMbrIntegralFailPO.setIntegralFailId(failPoLog.getIntegralFailId());
                cusUrMbrIntegralFailPO.setModifiedDate(new Date());
                cusUrMbrIntegralFailPO.setRemark("会员不存在，清零失败");
                cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPO);
            }
        } catch (Exception e) {
            updateIntegralState(model.getIntegralResetId(), 1);
            log.info("enter clearIntegral Out memberCode:{}Exception:{}" + model.getMemberCode(), ExceptionUtils.getStackTrace(e));
            CusUrMbrIntegralFailPO cusUrMbrIntegralFailPO = new CusUrMbrIntegralFailPO();
            cusUrMbrIntegralFailPO.setIntegralFailId(failPoLog.getIntegralFailId());
            cusUrMbrIntegralFailPO.setModifiedDate(new Date());
            cusUrMbrIntegralFailPO.setRemark("服务异常:" + e.getMessage());
            cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPO);
        }
    }

    /**
     * Raises the task's executeNum by one, treating null as 0, under a per-task Redisson lock.
     * Exceptions are printed and swallowed, so callers carry on even if the count was not written.
     */
    public void taskCountAdd(Long integralResetId) {
        try {
            redissonTemplate.getRLock(SEND_MSG_CLEAR_POINT_REDES + integralResetId, 10, TimeUnit.SECONDS);
            CusUrMbrIntegralResetPO resetPO = cusUrMbrIntegralResetPOMapper.selectByPrimaryKey(integralResetId);
            if (null != resetPO) {
                int count = null != resetPO.getExecuteNum() ? resetPO.getExecuteNum() : 0;
                resetPO.setExecuteNum(count + 1);
                cusUrMbrIntegralResetPOMapper.updateByPrimaryKeySelective(resetPO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            redissonTemplate.getRUnLook(SEND_MSG_CLEAR_POINT_REDES + integralResetId);
        }
    }

    /**
     * Retries every fail-record row still in state false for the task, or for the batch of a
     * cyclic task. It pages by ascending integralFailId, using the last id of each page as the
     * next lower bound, and stops at the first empty page. Each member's kept income is recomputed
     * and the rest deducted.
     */
    public ResponseData<String> runFill(Long integralResetId, Long resetBatchId, Boolean executionType) {
        ResponseData<String> responseData = new ResponseData();
        // The cursor starts at 0, and only rows with an id above it are read.
        long integralFailId = 0;
        while (true) {
            CusUrMbrIntegralFailPOExample example = new CusUrMbrIntegralFailPOExample();
            CusUrMbrIntegralFailPOExample.Criteria criteria = example.createCriteria();
            if (executionType) {
                criteria.andIntegralResetIdEqualTo(integralResetId)
                        .andResetBatchIdEqualTo(resetBatchId)
                        .andStateEqualTo(false);
            } else {
                criteria.andIntegralResetIdEqualTo(integralResetId)
                        .andStateEqualTo(false);
            }
            // Ascending id order is what lets the last row of a page serve as the cursor for the
            // next page.
            example.setOrderByClause(" integral_fail_id asc");
            criteria.andIntegralFailIdGreaterThan(integralFailId);
            // PageHelper applies to the next mapper query on this thread only, so it must stay
            // right before selectByExample.
            PageHelper.startPage(1, MbrIntegralResetConstants.pageOneHundred);
            List<CusUrMbrIntegralFailPO> failList = cusUrMbrIntegralFailPOMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(failList)) {
                log.info("补发数据完成:" + integralFailId);
                return responseData;
            }
            // The cursor moves past the whole page before any member is handled, so rows whose
            // member is not found or fails are not retried in this run.
            integralFailId = failList.get(failList.size() - 1).getIntegralFailId();
            List<String> memberCodeList = new ArrayList<>();
            // Maps member code to fail-record id so each result can update its row; if a code
            // repeats in a page, the later row's id is kept.
            Map<String, Long> map = new HashMap<>();
            failList.forEach(vo -> {
                memberCodeList.add(vo.getMemberCode());
                map.put(vo.getMemberCode(), vo.getIntegralFailId());
            });

            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            membersInfoSearchVo.setBrandId(failList.get(0).getSysBrandId());
            membersInfoSearchVo.setSysCompanyId(failList.get(0).getSysCompanyId());
            membersInfoSearchVo.setMemberCodeList(memberCodeList);
            membersInfoSearchVo.setPageNumber(1);
            membersInfoSearchVo.setPageSize(MbrIntegralResetConstants.pageOneHundred);
            // The search is scoped to the brand and company of the first row of the page and
            // returns at most one page of those member codes.
            ResponseData<PageInfo<MemberInfoVo>> memberInfoModelListNum = membersAdvancedSearchApiService.search(membersInfoSearchVo);
            memberInfoModelListNum.getData().getList().forEach(vo -> {
                try {
                    // The keep date of the first row is used for every member in the page.
                    ResponseData<Integer> integerResponseData = delIntegralByMemberCode(vo.getMemberCode(), vo.getBrandId(), DateUtil.format(failList.get(0).getKeepDate(), YYYY_MM_DD_HH_MM_SS), DateUtil.format(new Date(), YYYY_MM_DD_HH_MM_SS));
                    if (integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                        throw new Exception("method delIntegralByMemberCode error");
                    }
                    int integralRg = integerResponseData.getData();
                    // Here the kept income itself is passed. With a balance of 500 and income of
                    // 320, 180 is deducted; when income is at least the balance, no deduction call
                    // is made and the fresh ResponseData is returned.
                    ResponseData<String> response = deductIntegral(vo.getMemberCode(), integralRg, vo.getCountIntegral(), vo.getSysCompanyId(), vo.getBrandId());
                    if (response.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                        log.info("enter runFillToPerform Out ok" + vo.getMemberCode() + response.getMessage());
                        CusUrMbrIntegralFailPO cusUrMbrIntegralFailPO = new CusUrMbrIntegralFailPO();
                        cusUrMbrIntegralFailPO.setIntegralFailId(map.get(vo.getMemberCode()));
                        cusUrMbrIntegralFailPO.setModifiedDate(new Date());
                        cusUrMbrIntegralFailPO.setState(true);
                        // Income at or above the balance means nothing expired, so the row is
                        // closed as 无需清零.
                        if (integralRg >= vo.getCountIntegral()) {
                            cusUrMbrIntegralFailPO.setRemark("无需清零");
                        }
                        cusUrMbrIntegralFailPOMapper.updateByPrimaryKeySelective(cusUrMbrIntegralFailPO);

                        // The zero count gets EXEC_NUMBER and the failure count its negation,
                        // moving the member from failure to zero; state 3 only records a success
                        // remark and the executing state.
                        if (integralRg >= vo.getCountIntegral()) {
                            CusUrMbrIntegralResetPO po = new CusUrMbrIntegralResetPO();
                            po.setZeroNumber(MbrIntegralResetConstants.EXEC_NUMBER);
                            po.setFailureNumber(-MbrIntegralResetConstants.EXEC_NUMBER);
                            po.setIntegralResetId(integralResetId);
                            cusUrMbrIntegralResetPOMapper.updateNumberByPrimaryKey(po);
                        } else {
                            updateIntegralState(integralResetId, 3);
                        }
                    } else {
                        log.info("enter runFillToPerform Out fail" + vo.getMemberCode() + response.getMessage());
                    }
                } catch (Exception e) {
                    // A failure for one member is logged and the next member is tried; its row
                    // keeps state false.
                    log.info("enter runFillToPerform Out Exception" + vo.getMemberCode() + e);
                }
            });
        }
    }

    /**
     * Sums a member's income points in the t_mbr_integral_record index. Records must match brand
     * and member code, have changeWay 2, and have a changeDate between keepDate and startDate
     * inclusive. Both bounds are given as yyyy-MM-dd HH:mm:ss text. Any error, parsing included,
     * leaves data null and sets the FAILED code.
     */
    public ResponseData<Integer> delIntegralByMemberCode(String memberCode, Long brandId, String keepDate, String startDate) {
        ResponseData<Integer> responseData = new ResponseData();
        log.info("enter customized delIntegralByMemberCode method param:" + memberCode + brandId + keepDate + startDate);
        try {
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            //品牌id
            builder.must(QueryBuilders.matchQuery("brandId", brandId));
            //会员id
            builder.must(QueryBuilders.matchQuery("memberCode", memberCode));
            //收入
            builder.must(QueryBuilders.matchQuery("changeWay", "2"));
            // Both bounds are inclusive and are read in the Asia/Shanghai zone after dateFormat
            // rewrites them into the +0800 form.
            BoolQueryBuilder createTimeBuilder = QueryBuilders.boolQuery();
            //保留日期至开始日期之间
            createTimeBuilder.must(QueryBuilders.rangeQuery("changeDate").includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI).from(dateFormat(keepDate)).to(dateFormat(startDate)));
            //过滤日期
            builder.filter(createTimeBuilder);
            // The query is built with the Elasticsearch builders, but it is sent through flummi,
            // which takes a Gson JsonObject, so it is round-tripped through its JSON text.
            Gson gson = new Gson();
            JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
            //查询口
            SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_integral_record").setTypes("doc").setQuery(jsonObj);
            //计算相加的和
            searchRequestBuilder.addAggregation(new FilterAggregationBuilder("sum_GroupName")
                    .withFilter(de.otto.flummi.query.QueryBuilders.termQuery("changeWay", "2"))
                    .subAggregation(new SumAggregationBuilder("sum_changeIntegral", "changeIntegral")));
            log.info("delIntegralByMemberCode入参条件：{}", JSONObject.toJSONString(searchRequestBuilder));
            //获取响应
            SearchResponse searchResponse = searchRequestBuilder.execute();
            //获取聚合的相加结果数据
            AggregationResult sum_changeIntegral = searchResponse.getAggregations().get("sum_GroupName").getNestedAggregations().get("sum_changeIntegral");
            // Logs the sum with the wrapper text of the aggregation's toString removed.
            log.info("delIntegralByMemberCode out：" + sum_changeIntegral.toString().replace("}", "").replace("SumAggregationResult{value=", ""));
            // The number is taken from the aggregation's text form:
            // SumAggregationResult{value=320.0} becomes 320. A sum with a fractional part leaves
            // text that Integer.valueOf rejects, so the catch returns FAILED.
            responseData.setData(Integer.valueOf(sum_changeIntegral.toString().replace(".0}", "").replace("SumAggregationResult{value=", "")));
        } catch (Exception e) {
            log.error("计算过期积分异常enter customized delIntegralByMemberCode method param:" + memberCode + brandId + keepDate + startDate);
            responseData.setCode(SysResponseEnum.FAILED.getCode());
        }
        return responseData;
    }

    /**
     * Deducts nowIntegral minus IntegralRg points through the points-change service, only when
     * IntegralRg is below nowIntegral. Otherwise no call is made and the new ResponseData is
     * returned as is. On a call, its code and message are copied into the result.
     */
    public ResponseData<String> deductIntegral(String memberCode, int IntegralRg, int nowIntegral, Long sysCompanyId, Long brandId) {
        ResponseData<String> responseData = new ResponseData();
        if (IntegralRg < nowIntegral) {
            IntegralChangeRequestModel changeRequestModel = new IntegralChangeRequestModel();
            changeRequestModel.setBrandId(brandId);
            changeRequestModel.setSysCompanyId(sysCompanyId);
            changeRequestModel.setMemberCode(memberCode);
            changeRequestModel.setChangeBills("积分清零");
            // With nowIntegral 500 and IntegralRg 320 the request removes 180, with change type 1,
            // business type 3 and bill text 积分清零.
            changeRequestModel.setChangeIntegral(nowIntegral - IntegralRg);
            changeRequestModel.setChangeType("1");
            changeRequestModel.setBusinessType("3");
            log.info("enter customizedintegralChangeOperate  method param:" + this.getClass().getName(), JSONObject.toJSONString(changeRequestModel));
            IntegralChangeResponseModel vo = integralChangeApiService.integralChangeOperate(changeRequestModel);
            log.info("enter customizedintegralChangeOperate  method out:" + this.getClass().getName(), JSONObject.toJSONString(vo));
            responseData.setCode(vo.getCode());
            responseData.setMessage(vo.getMessage());
        }
        return responseData;
    }


    /**
     * Turns an outcome code into a partial task update passed to updateNumberByPrimaryKey. Codes
     * 0, 1 and 2 set EXEC_NUMBER on the zero, failure or success count and on the done count; 3
     * sets only the remark. The perform state becomes complete for 4, waiting for 5 and executing
     * for every other code.
     */
    public ResponseData<String> updateIntegralState(Long integralResetId, int state) {
        ResponseData<String> result = new ResponseData();
        String addNumKey = "ADD_NUM_KEY_" + integralResetId;
        CusUrMbrIntegralResetPO po = new CusUrMbrIntegralResetPO();
        // Code 3 sets no counts, only a remark, which runFill uses after a successful retry
        // deduction.
        if (state == 3) {
            po.setRemark(SysResponseEnum.SUCCESS.getMessage());
        } else if (state == 2) {
            po.setSuccessfullyNumber(MbrIntegralResetConstants.EXEC_NUMBER);
            po.setAlreadyNumber(MbrIntegralResetConstants.EXEC_NUMBER);
        } else if (state == 1) {
            po.setFailureNumber(MbrIntegralResetConstants.EXEC_NUMBER);
            po.setAlreadyNumber(MbrIntegralResetConstants.EXEC_NUMBER);
        } else if (state == 0) {
            po.setZeroNumber(MbrIntegralResetConstants.EXEC_NUMBER);
            po.setAlreadyNumber(MbrIntegralResetConstants.EXEC_NUMBER);
        }
        po.setIntegralResetId(integralResetId);
        if (state == 4) {
            po.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_COMPLETE);
            po.setPerformStateName("已执行");
        } else if (state == 5) {
            po.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_WAIT);
            po.setPerformStateName("待执行");
        } else {
            po.setPerformState(MbrIntegralResetConstants.PERFORM_STATE_EXECUTING);
            po.setPerformStateName("执行中");
        }

        // The result code is set to 200 only when the update did not touch exactly one row;
        // otherwise the result keeps its defaults.
        int rows = cusUrMbrIntegralResetPOMapper.updateNumberByPrimaryKey(po);
        if (rows != 1) {
            result.setCode(200);
        }
        return result;
    }

    /**
     * Ends a task through the mapper's own perform-state update and returns empty data. As in
     * updateIntegralState, code 200 is set only when the row count is not 1.
     */
    public ResponseData<String> updateIntegralEnd(Long integralResetId) {
        ResponseData<String> result = new ResponseData<>();
        int rows = cusUrMbrIntegralResetPOMapper.updatePerformStateByPrimaryKey(integralResetId);
        if (rows != 1) {
            result.setCode(200);
        }
        result.setData("");
        return result;
    }

    /**
     * 构建首次搜索参数
     */
    private MembersInfoSearchVo buildMembersInfoSearchVo(CusUrMbrIntegralResetPO vo) {
        // Builds the first member search: the task's company and brand, page 1 with the
        // thousand-row page constant, ascending mbrMemberId order, optional level, members who
        // opened a card from the keep date, and an area filter. The ascending order is what the
        // mbrMemberId cursor in runMbrIntegralReset relies on.
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setBrandId(vo.getSysBrandId());
        membersInfoSearchVo.setSysCompanyId(vo.getSysCompanyId());
        membersInfoSearchVo.setPageNumber(1);
        // 每页查询多少个会员
        membersInfoSearchVo.setPageSize(MbrIntegralResetConstants.pageOneThousand);
        //排序，根据主键mbrMemberId排序
        List<Order> orderByList = new ArrayList<>();
        Order orderBy = new Order();
        orderBy.setDirection(DirectionEnum.ASC);
        orderBy.setProperty("mbrMemberId");
        orderByList.add(orderBy);
        membersInfoSearchVo.setOrders(orderByList);

        //等级
        if (StringUtils.isNotBlank(vo.getLevel())) {
            List<Long> levelID = new ArrayList<>();
            // The level must be numeric text, or Long.valueOf throws and the run fails before any
            // search.
            levelID.add(Long.valueOf(vo.getLevel()));
            membersInfoSearchVo.setLevelID(levelID);
        }
        //开卡时间
        membersInfoSearchVo.setOpenCardTimeFrom(vo.getKeepDate());

        // Adds a service-store condition only when the task has area ids.
        applyAreaCondition(membersInfoSearchVo, vo.getSysCompanyId(), vo.getSysBrandId(), vo.getAreaIds());
        return membersInfoSearchVo;
    }

    /**
     * Restricts the search to members whose service store lies in the task's areas. The store ids
     * are deduplicated and wrapped as SearchStoreRequest items, with has set to true.
     */
    private void applyAreaCondition(MembersInfoSearchVo membersInfoSearchVo, Long sysCompanyId, Long sysBrandId,
                                    String areaIds) {
        if (StringUtils.isBlank(areaIds)) {
            return;
        }
        List<Long> storeIds = queryStoreIdsByAreaIds(sysCompanyId, sysBrandId, areaIds);
        if (CollectionUtils.isEmpty(storeIds)) {
            // When no store is found, a single id of -1 is used, so the area condition stays on
            // the search rather than being dropped and widening it to all stores.
            storeIds = Collections.singletonList(-1L);
        }
        SearchExternalRequest<SearchStoreRequest> serviceStore = new SearchExternalRequest<>();
        serviceStore.setHas(Boolean.TRUE);
        serviceStore.setList(storeIds.stream()
                .distinct()
                .map(SearchStoreRequest::new)
                .collect(Collectors.toList()));
        membersInfoSearchVo.setServiceStore(serviceStore);
    }

    /**
     * Resolves area ids to store ids in two ways. The area-to-store lookup is tried first. If it
     * returns nothing, the area names are looked up and stores are fetched by business-area name,
     * one call per name with a page of up to 50000. Both ways return distinct ids, and empty or
     * unparsable input gives an empty list.
     */
    private List<Long> queryStoreIdsByAreaIds(Long sysCompanyId, Long sysBrandId, String areaIds) {
        List<Long> qujingAreaIds = parseAreaIds(areaIds);
        if (CollectionUtils.isEmpty(qujingAreaIds)) {
            return new ArrayList<>();
        }
        List<Long> storeIds = queryStoreIdsByQujingAreaIds(sysCompanyId, sysBrandId, qujingAreaIds);
        if (CollectionUtils.isNotEmpty(storeIds)) {
            return storeIds.stream().distinct().collect(Collectors.toList());
        }
        // Fallback path: the areas are matched to stores by their name, not by id.
        List<String> bizAreas = queryAreaNamesByIds(sysCompanyId, areaIds);
        if (CollectionUtils.isEmpty(bizAreas)) {
            return new ArrayList<>();
        }
        List<Long> legacyStoreIds = new ArrayList<>();
        for (String bizArea : bizAreas) {
            SysStoreVo query = new SysStoreVo();
            query.setSysCompanyId(sysCompanyId);
            query.setSysBrandId(sysBrandId);
            query.setBizArea(bizArea);
            query.setPageNumber(1);
            query.setPageSize(50000);
            ResponseData<com.github.pagehelper.PageInfo<SysStorePo>> response = storeServiceRpc.getAllStoreListByRole(query);
            if (response != null && response.getData() != null
                    && CollectionUtils.isNotEmpty(response.getData().getList())) {
                legacyStoreIds.addAll(response.getData().getList().stream()
                        .filter(Objects::nonNull)
                        .map(SysStorePo::getSysStoreId)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList()));
            }
        }
        return legacyStoreIds.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Returns the distinct, sorted, non-blank names of the given areas. Areas of another company
     * are dropped, but areas with no company are kept. When the area lookup returns nothing, the
     * same ids are used as store ids and those stores' business-area names are returned.
     */
    private List<String> queryAreaNamesByIds(Long sysCompanyId, String areaIds) {
        List<Long> qujingAreaIds = parseAreaIds(areaIds);
        if (CollectionUtils.isEmpty(qujingAreaIds)) {
            return new ArrayList<>();
        }
        ResponseData<List<WxqyQujingAreaPO>> response = wxqyQujingAreaRpc.getQujingAreaListByIdList(qujingAreaIds);
        if (response != null && CollectionUtils.isNotEmpty(response.getData())) {
            return response.getData().stream()
                    .filter(Objects::nonNull)
                    .filter(item -> item.getSysCompanyId() == null || Objects.equals(item.getSysCompanyId(), sysCompanyId))
                    .map(WxqyQujingAreaPO::getAreaName)
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .sorted()
                    .collect(Collectors.toList());
        }
        // The parsed area ids are passed on as store ids.
        return queryLegacyAreaNamesByStoreIds(sysCompanyId, qujingAreaIds);
    }

    /**
     * Reads the given stores and returns their distinct, sorted, non-blank business-area names,
     * keeping stores of this company or with no company; an empty list when nothing comes back.
     */
    private List<String> queryLegacyAreaNamesByStoreIds(Long sysCompanyId, List<Long> storeIds) {
        ResponseData<List<SysStorePo>> response = storeServiceRpc.getIdStoreLists(storeIds);
        if (response != null && !CollectionUtils.isEmpty(response.getData())) {
            return response.getData().stream()
                    .filter(Objects::nonNull)
                    .filter(item -> item.getSysCompanyId() == null || Objects.equals(item.getSysCompanyId(), sysCompanyId))
                    .map(SysStorePo::getBizArea)
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .sorted()
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Asks the area service for the store ids of the given areas within company and brand; nulls
     * are dropped and ids deduplicated.
     */
    private List<Long> queryStoreIdsByQujingAreaIds(Long sysCompanyId, Long sysBrandId, List<Long> qujingAreaIds) {
        if (CollectionUtils.isEmpty(qujingAreaIds)) {
            return new ArrayList<>();
        }
        ResponseData<List<Long>> response = wxqyQujingAreaRpc.getStoreIdListByQujingAreaIds(sysCompanyId, sysBrandId,
                qujingAreaIds);
        if (response != null && !CollectionUtils.isEmpty(response.getData())) {
            return response.getData().stream()
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Parses the JSON array text of area ids into distinct longs, in order of first appearance:
     * ["12","7","12"] gives [12, 7]. Blank entries are skipped. Any parse error, a non-numeric
     * entry included, is logged and gives an empty list, so no area filter is applied.
     */
    private List<Long> parseAreaIds(String areaIds) {
        if (StringUtils.isBlank(areaIds)) {
            return new ArrayList<>();
        }
        try {
            List<String> ids = JSONObject.parseArray(areaIds, String.class);
            if (CollectionUtils.isEmpty(ids)) {
                return new ArrayList<>();
            }
            return ids.stream()
                    .filter(StringUtils::isNotBlank)
                    .map(Long::valueOf)
                    .distinct()
                    .collect(Collectors.toList());
        } catch (Exception e) {
            log.info("解析积分清零任务区域id失败,areaIds={}", areaIds, e);
            return new ArrayList<>();
        }
    }

    /**
     * Moves the search to the next slice. With a known cursor the search gets a minimum
     * mbrMemberId and returns to page 1. Without one it goes to the next page number instead, so
     * the loop still advances rather than re-reading the same page.
     */
    private void buildNextMembersInfoSearchVo(MembersInfoSearchVo membersInfoSearchVo, Long minMbrId) {
        log.info("本搜索最小一个会员mbrMemberId:{}", minMbrId);
        if (minMbrId != null) {
            List<SearchRangRequest> searchRangRequestList = new ArrayList<>();
            SearchRangRequest<Object> objectSearchRangRequest = new SearchRangRequest<>();
            objectSearchRangRequest.setMin(minMbrId.toString());
            searchRangRequestList.add(objectSearchRangRequest);
            membersInfoSearchVo.setMbrMemberIdRanges(searchRangRequestList);
            //只要有上一个会员,就从第1页开始取,因为用的是最小id演变查询
            membersInfoSearchVo.setPageNumber(1);
        } else {
            log.info("mbrMemberId为空,为避免死循环,需要强制分页");
            //如果上次批量查询最小值为空,强制设置分页+1,避免死循环
            membersInfoSearchVo.setPageNumber(membersInfoSearchVo.getPageNumber() + 1);
        }

    }

    /**
     * Rewrites yyyy-MM-dd HH:mm:ss text into the ISO-like form with milliseconds and a literal
     * +0800 suffix for the Elasticsearch range; blank input returns null.
     */
    private static String dateFormat(String dateStr) {
        if (StringUtils.isBlank(dateStr)) {
            return null;
        }
        return DateUtil.format(DateUtil.parse(dateStr, YYYY_MM_DD_HH_MM_SS), YYYY_MM_DD_T_HH_MM_SS_SSS_0800);
    }
}
