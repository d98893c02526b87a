/*
 * Adjusts member points balances and keeps them in step with the offline systems that also hold
 * them. Requests from third-party callers and Tmall are checked against a balance, usually the
 * offline one, and then handed to the inherited integralChange. invokeOfflineChange pushes a
 * change to the owning offline system, and invokeOnlineSyncData writes the online side through
 * changeMemberIntegral, which updates the balance and inserts a points record in one transaction.
 * Three sync methods apply changes that arrive from offline systems: each writes the balance and a
 * record, queues a member-info sync and notifies the member on a new thread while holding a
 * Redisson lock. Business-type codes are translated through per-company and company-0 tables
 * cached in Redis, and batchChangeAboutExpireIntegral zeroes expiring points one page at a time,
 * keeping a Redis cursor and sending a RocketMQ message to continue.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.baisonBase.facade.rpc.MjMemberServiceRpc;
import com.quatatec.centerstageservice.models.bo.BrandConfigsBO;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.QuatatecBusinessTypeEnum;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.enums.IntegralConsumeTypeEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePOExample;
import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.card.AbstractApiIntegralChangeService;
import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.datafetch.model.DisableIntegralResetAboutExpireModel;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.members.service.config.SwitchConfig;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MbrIntegralRecordBusinessTypePOMapper;
import com.quatatec.members.service.mappers.MbrSwitchPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.common.IntegralMessageComponentServiceImpl;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.outer.WeChatInterfaceTransform;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.interfaces.WechatIntegralServiceFeign;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description: 会员积分变更
 */
@Service
public class IntegralChangeServiceImpl extends AbstractApiIntegralChangeService implements IntegralChangeService {

    private static final Logger log = LoggerFactory.getLogger(IntegralChangeServiceImpl.class);
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private WechatIntegralServiceFeign wechatIntegralServiceFeign;
    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;
    @Autowired
    private FetchUtil fetchUtil;
    @Autowired
    private AsyncToRemoteService asyncToRemoteService;
    /**
     * Locks taken through this template are keyed by member code, or by ERP id plus brand, so
     * concurrent changes aimed at one member contend for the same lock while the entry point runs.
     */
    @Autowired
    private RedissonTemplate redissonTemplate;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private StandardMessageUtil standardMessageUtil;
    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPoMapper;
    @Autowired
    private SwitchConfig switchConfig;
    @Autowired
    private MbrSwitchPOMapper mbrSwitchPoMapper;
    @Autowired
    private MbrIntegralRecordBusinessTypePOMapper mbrIntegralRecordBusinessTypePoMapper;
    /**
     * Holds the business-type conversion maps as JSON strings with a ten-minute expiry; a miss
     * rebuilds them from mbrIntegralRecordBusinessTypePoMapper.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    /**
     * Stores the paging cursor of batchChangeAboutExpireIntegral, a member id kept for 24 hours
     * under a key made of company id and keepDate.
     */
    @Autowired
    private RedisTemplate<String, String> redisTemplate;
    @Autowired
    private NotifyYouzanRpc notifyYouzanRpc;
    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;
    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    @Autowired
    private MjMemberServiceRpc mjMemberServiceRpc;
    @Autowired
    private MemberSysService memberSysService;
    @Autowired
    private IntegralMessageComponentServiceImpl integralMessageComponentService;
    /**
     * This bean's own proxy, so that changeMemberIntegral runs in its transaction.
     */
    @Autowired
    private IntegralChangeServiceImpl integralChangeServiceImpl;

    /**
     * The company whose expiring points are reset by ERP id rather than by member code in
     * batchChangeAboutExpireIntegral.
     */
    @Value("${c361.companyId}")
    private Long c361CompanyId;


    //百胜对接的企业id列表
    @Value("${icrmBaison.sysCompanyId}")
    private String[] icrmBaisonCompanyIds;

    /**
     * The SpEL expression splits the comma-separated property and Spring converts each piece to
     * Long, so "3,7" becomes [3, 7]. A member whose brandId is in this list has its balance
     * queried and adjusted through ledengServiceRpc instead of the connector, unless its company
     * is in icrmBaisonCompanyIds, which is checked first.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;
    /**
     * Redis key prefix of the conversion caches: ":" plus a company id gives the per-company map,
     * and ":0" the standard map built from company-0 rows.
     */
    private String prefixIntegralTypeConvertOnLineToOffline = "prefixIntegralTypeConvert";
    /**
     * Key prefix of the cache built by convertTypeToOffline, joined to the company id with "_" so
     * it stays apart from the ":"-joined keys of the other prefix.
     */
    private String prefixSwitchTypeConvert = "prefixSwitchTypeConvert";
    /**
     * Marks an online business-type code in its offline form; invokeOnlineSyncData strips it,
     * while the record, notification and subscription code adds it.
     */
    private static final String QUATATEC_BUSINESS_CODE_PREFIX = "quatatec-";
    @Autowired
    private LedengServiceRpc ledengServiceRpc;
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * @Description: 三方接口调用会员积分变更
     */
    @Override
    public IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel integralChangeRequestModel) {
        // Locks the member, takes phone, channel ids and company from the stored member, then for
        // change type "1" compares a balance with the requested amount and for type "2" honours a
        // per-member switch, before passing the request to the inherited integralChange. Refusals
        // return code 100 with an error status and never reach integralChange; the lock and the
        // timing are released in the finally block on every path.
        log.info("enter integralChangeOperate method ! param:{}",JacksonUtil.bean2Json(integralChangeRequestModel));
        // integralChangeResponseModel carries the early refusals below, while reslutResponseModel
        // holds what integralChange returns.
        IntegralChangeResponseModel integralChangeResponseModel = new IntegralChangeResponseModel();
        IntegralChangeResponseModel reslutResponseModel = new IntegralChangeResponseModel();
        try {
            try {
                // The key is per member code, so two changes for the same member contend for one
                // lock while different members run in parallel; an interruption while waiting is
                // only logged and the method goes on.
                redissonTemplate.tryRLock("integralChangeOperate:" + integralChangeRequestModel.getMemberCode(),10,10);
                log.info("redissonTemplate.tryRLock");
            } catch (InterruptedException e) {
                log.error("redissonTemplate.tryRLock:", e);
            }
            // The member is read before anything else because its phone, channel ids and company
            // replace whatever the caller sent in the request.
            MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
            integralChangeRequestModel.setPhone(memberInfo.getPhone());
            integralChangeRequestModel.setAllChannelIds(memberInfo.getAllChannelIds());
            integralChangeRequestModel.setSysCompanyId(memberInfo.getSysCompanyId());
            // Timing starts here and is printed and destroyed in the finally block, so the
            // StopWatchTime.start and stop pairs in the methods reached from here record into it.
            StopWatchTime.init(log);
            // Change type "1" is the only one that gets a balance check; the brand's configuration
            // decides whether negative balances are allowed.
            if("1".equals(integralChangeRequestModel.getChangeType())){
                ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrandConfigsByBrandId(memberInfo.getSysCompanyId(), memberInfo.getBrandId());
                Boolean negativeIntegral = this.enableNegativeIntegral(brandInfo.getData());
                log.info("IntegralChangeServiceImpl#IntegralChangeResponseModel#negativeIntegral:{}",negativeIntegral);
                //有赞深度对接或者Wm的对接且允许负积分时支持超扣，否则校验积分余额
                if (!BusinessTypeEnum.YOUZAN_API_EXCHANGE.getCode().equals(integralChangeRequestModel.getBusinessType()) &&
                        !BusinessTypeEnum.WM_API_EXCHANGE.getCode().equals(integralChangeRequestModel.getBusinessType()) || negativeIntegral.equals(false)) {
                    // By operator precedence the test reads (not YOUZAN and not WM) or negatives
                    // disallowed, so the check is skipped only for a YOUZAN or WM exchange on a
                    // brand that allows negative points; any other business type is checked even
                    // when negatives are allowed.
                    log.info("不超扣");
                    MemberInfoQueryRequestVO memberInfoQueryRequestVO = new MemberInfoQueryRequestVO();
                    memberInfoQueryRequestVO.setOfflineCardNo(memberInfo.getOfflineCardNo());
                    memberInfoQueryRequestVO.setBrandId(integralChangeRequestModel.getBrandId());
                    // integralInfo starts empty so that the Baison and Ledeng branches can fill in
                    // only the code and, when they get member data, the remote balance; the
                    // connector branch replaces it wholesale.
                    Result<MemberInfoQueryResponseVO> integralInfo = new Result<>();
                    // The remote balance source is picked in order: companies in
                    // icrmBaisonCompanyIds query by ERP id, then brands in ledengSysBrandIList
                    // query by card number under the brand code from the Redis cache, and all
                    // others go through the connector with the offline card number.
                    if (icrmBaisonCompanyIds != null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(memberInfo.getSysCompanyId()))) {
                        MjQueryMemberInfoRequestVo requestVo = new MjQueryMemberInfoRequestVo();
                        requestVo.setSysCompanyId(memberInfo.getSysCompanyId());
                        requestVo.setCardNo(memberInfo.getErpId());
                        Result<MemberLoginResponseVO> baisonResult = mjMemberServiceRpc.queryMemberInfo(requestVo);
                        integralInfo.setCode(baisonResult.getCode());
                        if (baisonResult.getTData() != null) {
                            MemberInfoQueryResponseVO memberInfoQuery = new MemberInfoQueryResponseVO();
                            memberInfoQuery.setCountIntegral(baisonResult.getTData().getCountIntegral());
                            integralInfo.setData(memberInfoQuery);
                        }
                    } else if(CollectionUtils.isNotEmpty(ledengSysBrandIList)&&ledengSysBrandIList.contains(memberInfo.getBrandId())){
                        // The online brand is read from the Redis cache only to get the brand code
                        // the Ledeng query is keyed by.
                        String brandCode = iRedisCacheService.getOnlineBrand(memberInfo.getSysCompanyId(),
                                memberInfo.getBrandId()).getBrandCode();
                        Result<MemberLoginResponseVO> ledengResponseVO = ledengServiceRpc.queryMemberInfoByErpId(brandCode, memberInfo.getCardNo());
                        integralInfo.setCode(ledengResponseVO.getCode());
                        if (ledengResponseVO.getTData() != null) {
                            MemberInfoQueryResponseVO memberInfoQuery = new MemberInfoQueryResponseVO();
                            memberInfoQuery.setCountIntegral(ledengResponseVO.getTData().getCountIntegral());
                            integralInfo.setData(memberInfoQuery);
                        }
                    }else{
                        integralInfo = connectorServiceFeign.queryMemberInfo(memberInfoQueryRequestVO);
                    }
                    // With a successful remote answer the remote balance decides; for example a
                    // remote balance of 50 against a change of 80 gives -30 and a refusal marked
                    // as judged offline.
                    if (integralInfo.getCode() == SysResponseEnum.SUCCESS.getCode() && integralInfo.getData() != null) {
                        MemberInfoQueryResponseVO responseVO = integralInfo.getData();
                        if (responseVO.getCountIntegral() - integralChangeRequestModel.getChangeIntegral() < 0) {
                            integralChangeResponseModel.setCode(100);
                            integralChangeResponseModel.setMessage("积分余额不足");
                            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
                            integralChangeResponseModel.setErrorMessage("线下判断积分余额不足");
                            return integralChangeResponseModel;
                        }
                    } else {
                        // When the remote query fails or returns no data, the locally stored
                        // balance is used instead, and the refusal message says the balance was
                        // judged online.
                        if (memberInfo.getCountIntegral() - integralChangeRequestModel.getChangeIntegral() < 0) {
                            integralChangeResponseModel.setCode(100);
                            integralChangeResponseModel.setMessage("积分余额不足");
                            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
                            integralChangeResponseModel.setErrorMessage("线上判断积分余额不足");
                            return integralChangeResponseModel;
                        }
                    }
                }
            }
            // For change type "2", companies listed in the integral switch config can refuse
            // points per member: the first switch row for the member's company, brand and code is
            // checked, and a value of 0 refuses the change; no row or a null value lets it
            // through.
            if ("2".equals(integralChangeRequestModel.getChangeType()) && CollectionUtil.isNotEmpty(switchConfig.getIntegralSwitch()) && (switchConfig.getIntegralSwitch().contains(memberInfo.getSysCompanyId()))) {
                MbrSwitchPOExample example = new MbrSwitchPOExample();
                example.createCriteria().andSysCompanyIdEqualTo(memberInfo.getSysCompanyId()).andSysBrandIdEqualTo(memberInfo.getBrandId()).andMemberCodeEqualTo(memberInfo.getMemberCode());
                List<MbrSwitchPO> switchPos = mbrSwitchPoMapper.selectByExample(example);
                if (CollectionUtil.isNotEmpty(switchPos)) {
                    MbrSwitchPO switchPo = switchPos.get(0);
                    if (switchPo.getIntegralSwitch() != null && switchPo.getIntegralSwitch().equals(0)) {
                        integralChangeResponseModel.setCode(100);
                        integralChangeResponseModel.setMessage("会员获取积分开关已开启，无法获取积分");
                        integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.DEFAULT.getCode());
                        integralChangeResponseModel.setErrorMessage("会员获取积分开关已开启，无法获取积分");
                        return integralChangeResponseModel;
                    }
                }
            }
            // Only requests that pass both gates reach the inherited integralChange, and its
            // result is returned as is.
            reslutResponseModel = this.integralChange(integralChangeRequestModel);
            return reslutResponseModel;
        } finally {
            StopWatchTime.pretty();
            StopWatchTime.destroy();
            try {
                // Unlocking runs on every exit, the early refusals included; an exception from it
                // is logged and not rethrown so it cannot replace the method's result.
                redissonTemplate.getRUnLook("integralChangeOperate:" + integralChangeRequestModel.getMemberCode());
            } catch (Exception e) {
                log.info("redissonTemplate getRUnLook Exception : {}", ExceptionUtils.getStackTrace(e));
            }

        }
    }

    @Override
    public IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo vo){
        // Finds the member by phone and brand, checks the balance for deductions, then builds a
        // change request and runs it through integralChange with timing; an unknown phone returns
        // FAILED with "no-exsit-member" without touching anything.
        log.info("enter integralChangeOperateForTmall method ! param:{}", JacksonUtil.bean2Json(vo));
        IntegralChangeResponseModel responseModel = new IntegralChangeResponseModel();
        MemberInfoModel queryMemberInfoByPhone = memberInfoMapper.queryMemberInfoByPhone(vo.getPhone(), vo.getBrandId());
        if (queryMemberInfoByPhone != null) {
            // The balance check runs only for change type "1" and only when the business type is
            // not INTEGER_ADJUST_INCOME. The connector is queried with the member's card number;
            // on failure or no data the stored balance is used, and balance minus point below
            // zero, such as 20 - 30, is refused.
            if(!BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(vo.getBizType()) && "1".equals(vo.getType())){
                //扣减积分时，先查线下判断会员积分余额
                MemberInfoQueryRequestVO memberInfoQueryRequestVO = new MemberInfoQueryRequestVO();
                memberInfoQueryRequestVO.setOfflineCardNo(queryMemberInfoByPhone.getCardNo());
                memberInfoQueryRequestVO.setBrandId(vo.getBrandId());
                Result<MemberInfoQueryResponseVO> integralInfo = connectorServiceFeign.queryMemberInfo(memberInfoQueryRequestVO);
                if (integralInfo.getCode() == SysResponseEnum.SUCCESS.getCode() && integralInfo.getData() != null) {
                    MemberInfoQueryResponseVO responseVO = integralInfo.getData();
                    if (responseVO.getCountIntegral() - vo.getPoint() < 0) {
                        responseModel.setCode(SysResponseEnum.FAILED.getCode());
                        responseModel.setMessage("deduct-fail:point-no-enough");
                        return responseModel;
                    }
                } else {
                    if (queryMemberInfoByPhone.getCountIntegral() - vo.getPoint() < 0) {
                        responseModel.setCode(SysResponseEnum.FAILED.getCode());
                        responseModel.setMessage("deduct-fail:point-no-enough");
                        return responseModel;
                    }
                }
            }
            // The request is rebuilt from the stored member, so phone, channel ids, company and
            // member code come from the database rather than the caller.
            IntegralChangeRequestModel requestModel = new IntegralChangeRequestModel();
            requestModel.setSysCompanyId(queryMemberInfoByPhone.getSysCompanyId());
            requestModel.setBusinessType(vo.getBizType());
            requestModel.setChangeIntegral(vo.getPoint());
            requestModel.setMemberCode(queryMemberInfoByPhone.getMemberCode());
            requestModel.setBrandId(vo.getBrandId());
            requestModel.setChangeBills(vo.getRecordId());
            // businessType is first set from bizType and then replaced by the fixed code "40"; the
            // caller's bizType is kept only in changeDetails.
            requestModel.setBusinessType("40");
            requestModel.setChangeDetails(vo.getBizType());
            requestModel.setChangeDate(new Date());
            requestModel.setChangeType(vo.getType());
            requestModel.setPhone(queryMemberInfoByPhone.getPhone());
            requestModel.setAllChannelIds(queryMemberInfoByPhone.getAllChannelIds());
            // A Taobao binding for the member, if any, supplies the nick that invokeOfflineChange
            // sends to the offline side; only the first matching row is used.
            MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
            example.createCriteria()
                    .andSysCompanyIdEqualTo(queryMemberInfoByPhone.getSysCompanyId())
                    .andBrandIdEqualTo(queryMemberInfoByPhone.getBrandId())
                    .andMemberCodeEqualTo(queryMemberInfoByPhone.getMemberCode());
            List<MbrTaoBaoPO> mbrTaoBaoPos = mbrTaoBaoPoMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(mbrTaoBaoPos)) {
                requestModel.setTaoBaoNick(mbrTaoBaoPos.get(0).getTaobaoNick());
            }
            try {
                // Unlike integralChangeOperate, this path takes no member lock; timing is still
                // set up and always torn down around integralChange.
                StopWatchTime.init(log);
                return integralChange(requestModel);
            } finally {
                StopWatchTime.pretty();
                StopWatchTime.destroy();
            }
        } else {
            responseModel.setCode(SysResponseEnum.FAILED.getCode());
            responseModel.setMessage("no-exsit-member");
            return responseModel;
        }
    }

    /**
     * @Description: 线下积分同步
     */
    @Transactional
    @Override
    public ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo vo) {
        // Applies a points change reported by an offline system for one ERP id and serial number.
        // It resolves the brand and member, rejects duplicates and, unless the brand allows them,
        // negative results, updates the balance, maps business codes, writes a points record,
        // queues a member-info sync and notifies the member on a separate thread. Any exception
        // marks the transaction rollback-only and returns a generic failure.
        log.info("IntegralChangeApiServiceImpl offlineSyncIntegral vo:{}", JacksonUtil.bean2Json(vo));
        // Declared outside the try because the success return after the finally block hands back
        // this updated model.
        MemberInfoModel memberInfoModel;
        try {
            // The lock key is the plain concatenation of ERP id, brand code and serial number, so
            // one offline serial is handled by one caller at a time; the same expression rebuilds
            // the key in finally.
            redissonTemplate.getRLock(vo.getErpId() + vo.getBrandCode() + vo.getSerialNumber(), 10, TimeUnit.SECONDS);
            // The brand is resolved from company id and offline brand code; a FAILED code or no
            // data ends the call before any write.
            ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrand(vo.getSysCompanyId(), vo.getBrandCode());
            if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
                return ResponseUtil.getFailedData(null, "企业编号不存在");
            }

            Long sysBrandId = brandInfo.getData().getSysBrandId();
            vo.setSysBrandId(sysBrandId);
            // The sysBrandId just resolved is stored on the vo first because the member lookup
            // reads it from there.
            memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(vo.getErpId(), vo.getSysBrandId());
            if (memberInfoModel == null) {
                return ResponseUtil.getFailedData(null, "会员不存在");
            }
            /**
             * 根据线下企业编码、品牌编码与线下流水id去重
             */
            IntegralRecordFetchModel integralRecordFetchModel = new IntegralRecordFetchModel();
            integralRecordFetchModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
            integralRecordFetchModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
            integralRecordFetchModel.setOfflineIntegralId(vo.getSerialNumber());
            // A record already carrying this offline company code, brand code and serial number
            // means the change was applied earlier, so it is refused rather than counted twice.
            IntegralRecordModel integralResponse = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
            if (integralResponse != null) {
                return ResponseUtil.getFailedData(null, "流水已存在");
            }
            // The projected balance serves only the negative check: 100 with a change of -150
            // gives -50, refused unless the brand enables negative points, while a change of -30
            // gives 70 and proceeds.
            Integer countIntegral = memberInfoModel.getCountIntegral() + vo.getChangeIntegral();
            if (!this.enableNegativeIntegral(brandInfo.getData()) && countIntegral < 0) {
                return ResponseUtil.getFailedData(null, "线上积分不足");
            }
            // The accumulated total only grows, so a positive change of 20 takes 500 to 520 and
            // negative changes leave it alone.
            if (vo.getChangeIntegral() > 0) {
                Integer addUpIntegral = memberInfoModel.getAddUpIntegral() + vo.getChangeIntegral();
                memberInfoModel.setAddUpIntegral(addUpIntegral);
            }
            // The signed change goes into consumeIntegral while the balance field still holds the
            // value read, and updateIntegral receives both.
            memberInfoModel.setConsumeIntegral(vo.getChangeIntegral());
            memberInfoModel.setModifiedDate(new Date());
            int count = this.getCount(memberInfoModel);
            log.info("修改积分:{}",JSON.toJSONString(memberInfoModel));
            // Zero updated rows ends the call with a failure before any record is written; this
            // early return does not mark the transaction rollback-only.
            if (count == 0) {
                return ResponseUtil.getFailedData(null, "更新会员积分失败");
            }
            // For source "3" the business way is chosen by the sign of the change; the mapping
            // lookups below can still replace it.
            if("3".equals(vo.getSource())){
                if(vo.getChangeIntegral()>0){
                    vo.setBusinessWay("quatatec-36");
                }else {
                    vo.setBusinessWay("quatatec-35");
                }
            }

            // An offline business code takes precedence over the online one; when the matching
            // mapping has a business code, both codes and the description are taken from it, and
            // otherwise the vo keeps what it had.
            if(StringUtils.isNotBlank(vo.getBusinessWayOffline())){
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVoByOfflineBusinessCode = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByOfflineBusinessCode(vo.getBusinessWayOffline(), memberInfoModel.getSysCompanyId());
                log.info("offlineSyncIntegral integralRecordBusinessTypeVoByOfflineBusinessCode businessWay{}, integralRecordBusinessTypeVo{}",vo.getBusinessWay(),JSONObject.toJSONString(integralRecordBusinessTypeVoByOfflineBusinessCode));
                if(integralRecordBusinessTypeVoByOfflineBusinessCode!=null&&integralRecordBusinessTypeVoByOfflineBusinessCode.getBusinessCode()!=null){
                    vo.setBusinessWay(integralRecordBusinessTypeVoByOfflineBusinessCode.getQuatatecCode());
                    vo.setBusinessWayOffline(integralRecordBusinessTypeVoByOfflineBusinessCode.getBusinessCode());
                    vo.setBusinessDescription(integralRecordBusinessTypeVoByOfflineBusinessCode.getDescription());
                }
            }else if(StringUtils.isNotBlank(vo.getBusinessWay())){
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVoByCode = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByBusinessCodeNew(vo.getBusinessWay(), memberInfoModel.getSysCompanyId());
                log.info("offlineSyncIntegral findIntegralRecordBusinessTypeVoByBusinessCodeNew businessWay{}, integralRecordBusinessTypeVo{}",vo.getBusinessWay(),JSONObject.toJSONString(integralRecordBusinessTypeVoByCode));
                if(integralRecordBusinessTypeVoByCode!=null&&integralRecordBusinessTypeVoByCode.getBusinessCode()!=null){
                    vo.setBusinessWay(integralRecordBusinessTypeVoByCode.getQuatatecCode());
                    vo.setBusinessWayOffline(integralRecordBusinessTypeVoByCode.getBusinessCode());
                    vo.setBusinessDescription(integralRecordBusinessTypeVoByCode.getDescription());
                }
            }
            // integralModel stays an empty request for C361 brands, because no record is written
            // for them and there is nothing to build it from.
            IntegralChangeRequestModel integralModel = new IntegralChangeRequestModel();
            //c361品牌不在此写入积分流水
            if (!Arrays.asList(MemberConstant.C_361_BRAND).contains(brandInfo.getData().getBrandCode())) {
                IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                integralRecordModel.setBrandId(sysBrandId);
                integralRecordModel.setChangeBills(vo.getChangeBills());
                integralRecordModel.setMemberCode(memberInfoModel.getMemberCode());
                integralRecordModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                integralRecordModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                integralRecordModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                // Each record gets a fresh code from UUIDUtil.getUuid16, which
                // getIntegralChangeRequestModel carries on as pointsIdUnique.
                integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
                // A positive change is recorded as way "2" and anything else, zero included, as
                // "1".
                integralRecordModel.setChangeWay(vo.getChangeIntegral() > 0 ? "2" : "1");
                integralRecordModel.setErpId(memberInfoModel.getErpId());
                // The caller's change date is kept when given; otherwise the time of this sync is
                // recorded.
                integralRecordModel.setChangeDate(vo.getChangeDate() != null ? vo.getChangeDate() : new Date());
                integralRecordModel.setChangeDetails(vo.getChangeDetails());
                integralRecordModel.setCreateDate(new Date());
                integralRecordModel.setBusinessWay(vo.getBusinessWay());
                integralRecordModel.setBusinessWayOffline(vo.getBusinessWayOffline());
                integralRecordModel.setChangeIntegral(vo.getChangeIntegral());
                integralRecordModel.setSource(vo.getSource());
                integralRecordModel.setOfflineIntegralId(vo.getSerialNumber());
                integralRecordModel.setBusinessDescription(vo.getBusinessDescription());
                // The offline store code is copied as given, and the online code is then resolved
                // three ways: with neither code the brand's default store is used, with only an
                // offline code the store service supplies the online code and leaves it unset if
                // that lookup fails or finds nothing, and a supplied online code is used as is.
                integralRecordModel.setOfflineStoreCode(vo.getOfflineStoreCode());
                // 设置线上门店code
                if (StringUtils.isEmpty(vo.getOnlineStoreCode()) && StringUtils.isEmpty(vo.getOfflineStoreCode())) {
                    String onlineStoreCode = memberSysService.getSysDefaultStoreCode(memberInfoModel.getSysCompanyId(), sysBrandId);
                    integralRecordModel.setOnlineStoreCode(onlineStoreCode);
                } else if (StringUtils.isEmpty(vo.getOnlineStoreCode()) && StringUtils.isNotEmpty(vo.getOfflineStoreCode())) {
                    ResponseData<SysStorePo> sysStorePoRes = storeServiceRpc.getStoreInfoByCodeAndBrandId(vo.getOfflineStoreCode(), sysBrandId);
                    if (sysStorePoRes.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoRes.getData() != null) {
                        integralRecordModel.setOnlineStoreCode(sysStorePoRes.getData().getSysStoreOnlineCode());
                    }
                } else {
                    integralRecordModel.setOnlineStoreCode(vo.getOnlineStoreCode());
                }
                //添加流水的会员卡号与会员姓名
                integralRecordModel.setMemberCardNo(memberInfoModel.getCardNo());
                integralRecordModel.setMemberName(memberInfoModel.getName());

                // The record is inserted before the sync request is built, so its generated record
                // code and resolved fields flow into integralModel.
                integralRecordMapper.insertSelective(integralRecordModel);
                //根据流水构造积分变更请求参数
                integralModel = this.getIntegralChangeRequestModel(integralRecordModel);
                if (StringUtils.isBlank(integralModel.getPhone())) {
                    integralModel.setPhone(memberInfoModel.getPhone());
                }
            }
            //组装会员信息变更同步请求参数
            SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
            syncChangeInfo.setBrandId(sysBrandId);
            syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
            syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
            syncChangeInfo.setType(1);
            syncChangeInfo.setIntegralChangeRequestModel(integralModel);
            syncChangeInfo.setOnlyIntegral(true);
            // The sync is queued with onlyIntegral set and with integralModel attached, which is
            // the empty request for C361 brands.
            asyncToRemoteService.asyncInfoChange(syncChangeInfo);
            // The notification model is built from the vo; changeType follows the same sign rule
            // as the record, so -30 gives "1" and 30 gives "2".
            IntegralChangeResponseModel model = IntegralChangeResponseModel.builder().brandId(sysBrandId)
                    .businessType(BusinessTypeEnum.OFFLINE_HAND_TYPE.getCode())
                    .changeDate(new Date())
                    .changeIntegral(vo.getChangeIntegral())
                    .changeType(vo.getChangeIntegral() > 0 ? "2" : "1")
                    .memberCode(memberInfoModel.getMemberCode())
                    .offlineBrandCode(vo.getBrandCode())
                    .integralAdjustId(vo.getSerialNumber())
                    .changeDetails(vo.getChangeDetails())
                    .businessDescription(vo.getBusinessDescription())
                    .build();
            // The new balance is written back onto memberInfoModel, and the notification shows it
            // as the current balance.
            memberInfoModel.setCountIntegral(countIntegral);
            // The notification runs on a new thread, so its failures neither reach the catch below
            // nor affect the transaction, and the caller does not wait for the WeChat calls.
            new Thread(() -> this.notifySendMessage(model, memberInfoModel)).start();
        } catch (Exception e) {
            // Only the exception message is logged. Because the exception is swallowed, the
            // transactional proxy would otherwise commit; setRollbackOnly undoes the balance
            // update and the record insert instead.
            log.error("IntegralChangeApiServiceImpl offlineSyncIntegral error:{}", e.getMessage());
            //异常时回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null);
        } finally {
            // Unlocking happens on every path, the early failure returns included.
            redissonTemplate.getRUnLook(vo.getErpId() + vo.getBrandCode() + vo.getSerialNumber());
        }
        // The data returned is the member as updated in memory: the accumulated total and the
        // balance.
        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    /**
     * Thin wrapper over updateIntegral that, unlike modifyIntegral, lets exceptions propagate to
     * the caller's catch and so to the rollback.
     */
    private int getCount(MemberInfoModel memberInfoModel) {
        return memberInfoMapper.updateIntegral(memberInfoModel);
    }


    /**
     * @Description: 线下积分消费同步
     */
    @Transactional
    @Override
    public ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo) {
        // Applies an offline consumption or change for an ERP id under the brand found by company
        // and brand code. It mirrors offlineSyncIntegral but treats the serial number as optional,
        // retries the balance update once, always looks up the business type from the business
        // way, and attaches no change request to the queued sync.
        log.info("IntegralChangeApiServiceImpl offlineSyncIntegral vo:{}", JacksonUtil.bean2Json(syncIntegralVo));
        // The key is computed once from the incoming sysBrandId, before the brand lookup
        // overwrites that field, so finally releases exactly the key that was locked; with no
        // sysBrandId sent, string concatenation makes the key end in "null".
        String lockKey = syncIntegralVo.getErpId() + syncIntegralVo.getSysBrandId();
        try {

            // The lock here is taken with 30 seconds, against 10 in offlineSyncIntegral.
            redissonTemplate.getRLock(lockKey, 30, TimeUnit.SECONDS);
            ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrand(syncIntegralVo.getSysCompanyId(), syncIntegralVo.getBrandCode());
            if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
                return ResponseUtil.getFailedData(null, "企业编号不存在");
            }

            Long sysBrandId = brandInfo.getData().getSysBrandId();
            syncIntegralVo.setSysBrandId(sysBrandId);
            MemberInfoModel memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(syncIntegralVo.getErpId(), syncIntegralVo.getSysBrandId());
            if (memberInfoModel == null) {
                return ResponseUtil.getFailedData(null, "会员不存在");
            }

            // A blank serial number skips deduplication and, further down, the record insert,
            // leaving only the balance update, the sync and the notification.
            if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                /**
                 * 根据线下企业编码、品牌编码与线下流水id去重
                 */
                IntegralRecordFetchModel integralRecordFetchModel = new IntegralRecordFetchModel();
                integralRecordFetchModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                integralRecordFetchModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                integralRecordFetchModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                IntegralRecordModel integralResponse = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
                if (integralResponse != null) {
                    return ResponseUtil.getFailedData(null, "流水已存在");
                }
            }

            // Same negative-balance rule as offlineSyncIntegral: a projected balance below zero is
            // refused unless the brand allows negatives.
            Integer countIntegral = memberInfoModel.getCountIntegral() + syncIntegralVo.getChangeIntegral();
            if (!this.enableNegativeIntegral(brandInfo.getData()) && countIntegral < 0) {
                return ResponseUtil.getFailedData(null, "线上积分不足");
            }

            if (syncIntegralVo.getChangeIntegral() > 0) {
                Integer addUpIntegral = memberInfoModel.getAddUpIntegral() + syncIntegralVo.getChangeIntegral();
                memberInfoModel.setAddUpIntegral(addUpIntegral);
            }
            memberInfoModel.setConsumeIntegral(syncIntegralVo.getChangeIntegral());
            memberInfoModel.setModifiedDate(new Date());
            // modifyIntegral turns exceptions into 0, so a thrown error and an unmatched update
            // both lead to one more attempt, and a second 0 ends the call with a failure.
            int count = this.modifyIntegral(memberInfoModel);
            if (count == 0) {
                //重试一次
                int i = this.modifyIntegral(memberInfoModel);
                if (i == 0) {
                    return ResponseUtil.getFailedData(null, "更新会员积分失败");
                }
            }
            if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                integralRecordModel.setBrandId(sysBrandId);
                integralRecordModel.setChangeBills(syncIntegralVo.getChangeBills());
                integralRecordModel.setMemberCode(memberInfoModel.getMemberCode());
                integralRecordModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                integralRecordModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                integralRecordModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
                integralRecordModel.setChangeWay(syncIntegralVo.getChangeIntegral() > 0 ? "2" : "1");
                integralRecordModel.setErpId(memberInfoModel.getErpId());
                integralRecordModel.setChangeDate(syncIntegralVo.getChangeDate() != null ? syncIntegralVo.getChangeDate() : new Date());
                integralRecordModel.setChangeDetails(syncIntegralVo.getChangeDetails());
                integralRecordModel.setCreateDate(new Date());
                integralRecordModel.setBusinessWay(syncIntegralVo.getBusinessWay());
                integralRecordModel.setChangeIntegral(syncIntegralVo.getChangeIntegral());
                integralRecordModel.setSource(syncIntegralVo.getSource());
                integralRecordModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                // The business way is always looked up here; a mapping without a business code
                // keeps the caller's way and records the UR_OTHER code and text as the offline
                // type.
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByBusinessCodeNew(syncIntegralVo.getBusinessWay(), memberInfoModel.getSysCompanyId());
                log.info("offlineSyncIntegralConsume findIntegralRecordBusinessTypeVoByBusinessCodeNew businessWay{}, integralRecordBusinessTypeVo{}",syncIntegralVo.getBusinessWay(),JSONObject.toJSONString(integralRecordBusinessTypeVo));
                if(integralRecordBusinessTypeVo!=null&&integralRecordBusinessTypeVo.getBusinessCode()!=null){
                    integralRecordModel.setBusinessWay(integralRecordBusinessTypeVo.getQuatatecCode());
                    integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
                    integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
                }else {
                    //其他
                    integralRecordModel.setBusinessWayOffline(QuatatecBusinessTypeEnum.UR_OTHER.getCode());
                    integralRecordModel.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
                }
                // The online store code is copied as sent, with no default-store or offline-code
                // lookup as in offlineSyncIntegral.
                integralRecordModel.setOnlineStoreCode(syncIntegralVo.getOnlineStoreCode());
                integralRecordMapper.insertSelective(integralRecordModel);
            }
            //组装会员信息变更同步请求参数
            SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
            syncChangeInfo.setBrandId(sysBrandId);
            syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
            syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
            syncChangeInfo.setType(1);
            syncChangeInfo.setOnlyIntegral(true);
            // The queued sync carries no change request here, only the member identity and the
            // points-only flag.
            asyncToRemoteService.asyncInfoChange(syncChangeInfo);

            // No business description is set on this model, so notifySendMessage looks one up from
            // the business type, which is OFFLINE_HAND_TYPE here.
            IntegralChangeResponseModel model = IntegralChangeResponseModel.builder().brandId(sysBrandId)
                    .businessType(BusinessTypeEnum.OFFLINE_HAND_TYPE.getCode())
                    .changeDate(new Date())
                    .changeIntegral(syncIntegralVo.getChangeIntegral())
                    .changeType(syncIntegralVo.getChangeIntegral() > 0 ? "2" : "1")
                    .memberCode(memberInfoModel.getMemberCode())
                    .offlineBrandCode(syncIntegralVo.getBrandCode())
                    .integralAdjustId(syncIntegralVo.getSerialNumber())
                    .changeDetails(syncIntegralVo.getChangeDetails())
                    .build();
            // The same detached notification as in offlineSyncIntegral, given the member as it was
            // read at the start of the call.
            new Thread(() -> this.notifySendMessage(model, memberInfoModel)).start();
        } catch (Exception e) {
            // Same rollback handling as offlineSyncIntegral: the exception is swallowed and the
            // transaction marked rollback-only, so the balance update and any record insert are
            // undone.
            log.error("IntegralChangeApiServiceImpl offlineSyncIntegral error:{}", e.getMessage());
            //异常时回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null);
        } finally {
            redissonTemplate.getRUnLook(lockKey);
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * @Description: 百胜积分流水同步
     */
    @Transactional
    @Override
    public ResponseData baisonSyncIntegralRecord(SyncIntegralVo syncIntegralVo) {
        // Applies a points change pushed by Baison for an ERP id, finding brand and company from
        // the brand code alone. It follows offlineSyncIntegralConsume but has no negative-balance
        // check, stamps the record with the current time, derives the offline business code by
        // prefixing, resolves the online store from the offline store code or the default store,
        // and queues a sync without the points-only flag.
        log.info("IntegralChangeApiServiceImpl baisonSyncIntegralRecord vo:{}", JacksonUtil.bean2Json(syncIntegralVo));
        try {
            // Keyed by ERP id and brand code; the same expression releases the lock in finally.
            redissonTemplate.getRLock(syncIntegralVo.getErpId() + syncIntegralVo.getBrandCode(), 30, TimeUnit.SECONDS);
            SysBrandPo sysBrandPo = new SysBrandPo();
            sysBrandPo.setBrandCode(syncIntegralVo.getBrandCode());
            // Only the brand code is sent, so the brand service alone decides which company the
            // brand belongs to; the vo's sysCompanyId plays no part in the lookup.
            ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrandIdAndCompanyIdByCode(sysBrandPo);
            if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
                return ResponseUtil.getFailedData(null, "企业编号不存在");
            }

            Long sysBrandId = brandInfo.getData().getSysBrandId();
            syncIntegralVo.setSysBrandId(sysBrandId);
            MemberInfoModel memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(syncIntegralVo.getErpId(), syncIntegralVo.getSysBrandId());
            if (memberInfoModel == null) {
                return ResponseUtil.getFailedData(null, "会员不存在");
            }

            if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                /**
                 * 根据线下企业编码、品牌编码与线下流水id去重
                 */
                IntegralRecordFetchModel integralRecordFetchModel = new IntegralRecordFetchModel();
                integralRecordFetchModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                integralRecordFetchModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                integralRecordFetchModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                IntegralRecordModel integralResponse = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
                if (integralResponse != null) {
                    return ResponseUtil.getFailedData(null, "流水已存在");
                }
            }
            if (syncIntegralVo.getChangeIntegral() > 0) {
                //只有在增加的时候，才会处理累计积分
                Integer addUpIntegral = memberInfoModel.getAddUpIntegral() + syncIntegralVo.getChangeIntegral();
                memberInfoModel.setAddUpIntegral(addUpIntegral);
            }
            memberInfoModel.setConsumeIntegral(syncIntegralVo.getChangeIntegral());
            memberInfoModel.setModifiedDate(new Date());
            // No negative-balance check precedes this update, so a Baison change is applied
            // whatever the resulting balance.
            int count = this.modifyIntegral(memberInfoModel);
            if (count == 0) {
                //重试一次
                int i = this.modifyIntegral(memberInfoModel);
                if (i == 0) {
                    return ResponseUtil.getFailedData(null, "更新会员积分失败");
                }
            }
            if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                integralRecordModel.setBrandId(sysBrandId);
                integralRecordModel.setChangeBills(syncIntegralVo.getChangeBills());
                integralRecordModel.setMemberCode(memberInfoModel.getMemberCode());
                integralRecordModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                integralRecordModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                integralRecordModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
                integralRecordModel.setChangeWay(syncIntegralVo.getChangeIntegral() > 0 ? "2" : "1");
                integralRecordModel.setErpId(memberInfoModel.getErpId());
                // The record's change date is always the time of this sync, not a date from the
                // vo.
                integralRecordModel.setChangeDate(new Date());
                integralRecordModel.setChangeDetails(syncIntegralVo.getChangeDetails());
                integralRecordModel.setCreateDate(new Date());
                integralRecordModel.setBusinessWay(syncIntegralVo.getBusinessWay());
                // The offline code is derived by prefixing, so businessWay "12" gives
                // "quatatec-12". A null businessWay gives the literal "quatatec-null".
                integralRecordModel.setBusinessWayOffline(QUATATEC_BUSINESS_CODE_PREFIX + syncIntegralVo.getBusinessWay());
                integralRecordModel.setChangeIntegral(syncIntegralVo.getChangeIntegral());
                integralRecordModel.setSource(syncIntegralVo.getSource());
                integralRecordModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                integralRecordModel.setBusinessDescription(syncIntegralVo.getBusinessDescription());

                // 设置线上门店code
                if (StringUtils.isNotEmpty(syncIntegralVo.getOfflineStoreCode())) {
                    // With an offline store code the online code is looked up and left unset when
                    // the lookup fails or finds nothing; without one the brand's default store is
                    // used.
                    ResponseData<SysStorePo> sysStorePoRes = storeServiceRpc.getStoreInfoByCodeAndBrandId(syncIntegralVo.getOfflineStoreCode(), sysBrandId);
                    if (sysStorePoRes.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoRes.getData() != null) {
                        integralRecordModel.setOnlineStoreCode(sysStorePoRes.getData().getSysStoreOnlineCode());
                    }
                } else {
                    String onlineStoreCode = memberSysService.getSysDefaultStoreCode(memberInfoModel.getSysCompanyId(), sysBrandId);
                    integralRecordModel.setOnlineStoreCode(onlineStoreCode);
                }

                integralRecordMapper.insertSelective(integralRecordModel);
            }
            //组装会员信息变更同步请求参数
            SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
            syncChangeInfo.setBrandId(sysBrandId);
            syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
            syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
            syncChangeInfo.setType(1);
            // onlyIntegral is not set on this sync, unlike the other two offline sync methods.
            asyncToRemoteService.asyncInfoChange(syncChangeInfo);
            // The notification's business type is the sent business way, or OFFLINE_HAND_TYPE when
            // blank; with no description set, notifySendMessage prefixes it with "quatatec-" to
            // find one.
            IntegralChangeResponseModel model = IntegralChangeResponseModel.builder().brandId(sysBrandId)
                    .businessType(StringUtils.isBlank(syncIntegralVo.getBusinessWay()) ?
                            BusinessTypeEnum.OFFLINE_HAND_TYPE.getCode() : syncIntegralVo.getBusinessWay())
                    .changeDate(new Date())
                    .changeIntegral(syncIntegralVo.getChangeIntegral())
                    .changeType(syncIntegralVo.getChangeIntegral() > 0 ? "2" : "1")
                    .memberCode(memberInfoModel.getMemberCode())
                    .offlineBrandCode(syncIntegralVo.getBrandCode())
                    .integralAdjustId(syncIntegralVo.getSerialNumber())
                    .changeDetails(syncIntegralVo.getChangeDetails())
                    .build();
            new Thread(() -> this.notifySendMessage(model, memberInfoModel)).start();
        } catch (Exception e) {
            log.error("IntegralChangeApiServiceImpl baisonSyncIntegralRecord error:{}", e.getMessage());
            //异常时回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null);
        } finally {
            redissonTemplate.getRUnLook(syncIntegralVo.getErpId() + syncIntegralVo.getBrandCode());
        }
        return ResponseUtil.getSuccessData(null);
    }

    @Override
    public ResponseData batchChangeAboutExpireIntegral(DisableIntegralResetAboutExpireModel vo) {
        // Zeroes the expiring points of one page of up to 1000 members of a company and brand that
        // still have expiring points, optionally of one level and with open-card time from
        // keepDate, then stores a cursor and sends a message to continue. An empty page ends the
        // sequence. The returned ResponseData carries FAILED only when company or brand is missing
        // and is otherwise left empty.
        log.info("IntegralChangeApiServiceImpl batchChangeAboutExpireIntegral params:{}", JacksonUtil.bean2Json(vo));
        ResponseData responseData = new ResponseData();
        //检测入参
        if (vo.getCompanyId() == null || vo.getBrandId() == null) {
            log.info("batchChangeAboutExpireIntegral 企业id或品牌id为空");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("企业id或品牌id为空");
            return responseData;
        }
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setBrandId(vo.getBrandId());
        membersInfoSearchVo.setSysCompanyId(vo.getCompanyId());

        membersInfoSearchVo.setPageNumber(1);
        membersInfoSearchVo.setPageSize(1000);
        //过滤会员等级
        if (StringUtils.isNotBlank(vo.getLevel())) {
            List<Long> levelId = new ArrayList<>();
            // The level must be numeric text; anything else throws NumberFormatException from
            // Long.valueOf.
            levelId.add(Long.valueOf(vo.getLevel()));
            membersInfoSearchVo.setLevelID(levelId);
        }
        membersInfoSearchVo.setOpenCardTimeFrom(vo.getKeepDate());
        //即将过期积分不为0
        List<SearchRangRequest> expireIntegralRanges = new ArrayList<>();
        SearchRangRequest aboutExpireIntgralRang = new SearchRangRequest();
        // Only members whose expiring points are at least 1 match, so members zeroed by an earlier
        // batch drop out once the search reflects the update.
        aboutExpireIntgralRang.setMin("1");
        expireIntegralRanges.add(aboutExpireIntgralRang);
        membersInfoSearchVo.setExpiringIntegral(expireIntegralRanges);

        // The cursor key combines companyId with keepDate in epoch milliseconds, so runs with
        // different keepDate values keep separate cursors.
        String timestamp = String.valueOf(vo.getKeepDate().getTime());
        //id最大值
        String maxMbrMemberIds = redisTemplate.opsForValue().get("DISABLE_INTEGRAL_RESET_MEMBERID_MAX" + vo.getCompanyId() + timestamp);
        // With a stored cursor the search is bounded above by that member id; on the first run
        // there is no bound.
        if (StringUtils.isNotEmpty(maxMbrMemberIds)) {
            log.info("batchChangeAboutExpireIntegral maxMbrMemberId:{}", maxMbrMemberIds);
            List<SearchRangRequest> mbrMemberIdRanges = new ArrayList<>();
            SearchRangRequest searchRangRequest = new SearchRangRequest();
            searchRangRequest.setMax(maxMbrMemberIds);
            mbrMemberIdRanges.add(searchRangRequest);
            membersInfoSearchVo.setMbrMemberIdRanges(mbrMemberIdRanges);
        }
        PageVo pageVo = new PageVo();
        // The page is always the first one; progress comes from the id bound and the
        // expiring-points filter, not from the page number.
        pageVo.setPageNum(1);
        pageVo.setPageSize(1000);
        ResponseData<PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
        if (search.getData() != null && CollectionUtil.isNotEmpty(search.getData().getList())) {
            List<MemberInfoVo> list = search.getData().getList();
            //最后的id最大值
            MemberInfoVo memberInfo = list.get(list.size() - 1);
            log.info("batchChangeAboutExpireIntegral size{},maxMbrMemberId:{}", list.size(), memberInfo.getMbrMemberId());
            //更新consumebehavior
            if (c361CompanyId.equals(vo.getCompanyId())) {
                List<String> erpIds = list.stream().filter(member -> StringUtils.isNotEmpty(member.getErpId())).map(MemberInfoModel::getErpId).collect(Collectors.toList());
                mbrConsumeBehaviorMapper.updateExpiringIntegralByErpId(erpIds, vo.getCompanyId(), vo.getBrandId(), 0);
            } else {
                List<String> memberCodes = list.stream().filter(member -> StringUtils.isNotEmpty(member.getMemberCode())).map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
                mbrConsumeBehaviorMapper.updateExpiringIntegralByMemberCodes(memberCodes, vo.getCompanyId(), vo.getBrandId(), 0);
            }

            // The cursor is stored before the next message is sent so that the next run reads the
            // new bound; it expires after 24 hours.
            redisTemplate.opsForValue().set("DISABLE_INTEGRAL_RESET_MEMBERID_MAX" + vo.getCompanyId() + timestamp, String.valueOf(memberInfo.getMbrMemberId()), 24, TimeUnit.HOURS);
            DisableIntegralResetAboutExpireModel disableIntegralModel = new DisableIntegralResetAboutExpireModel();
            disableIntegralModel.setCompanyId(vo.getCompanyId());
            disableIntegralModel.setBrandId(vo.getBrandId());
            disableIntegralModel.setLevel(vo.getLevel());
            disableIntegralModel.setKeepDate(vo.getKeepDate());
            //再次发送消息处理下一批
            Destination destination = new Destination();
            destination.setTopic("DISABLE_INTEGRAL_RESET_ABOUT_EXPIRE");
            log.info("again DisableIntegralResetAboutExpire send RocketMqMessage :destination:{},disableIntegralModel:{}",
                    com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(destination), com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(disableIntegralModel));
            // The next batch is requested asynchronously with the same company, brand, level and
            // keepDate, so the chain keeps going until a search comes back empty.
            rocketMQTemplate.asyncSend(destination, com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(disableIntegralModel));
        } else {
            log.info("IntegralChangeApiServiceImpl batchChangeAboutExpireIntegral end");
        }
        return responseData;

    }

    /**
     * 更新会员积分模块
     */
    private int modifyIntegral(MemberInfoModel memberInfoModel) {
        // Returns the updated row count, or 0 when updateIntegral throws; the exception is logged,
        // not rethrown, so callers see a failure only through the count.
        int i = 0;
        try {
            i = memberInfoMapper.updateIntegral(memberInfoModel);
        } catch (Exception e) {
            log.error("modifyIntegral exception", e);
        }
        return i;
    }

    /**
     * 品牌配置是否允许负积分
     */
    private boolean enableNegativeIntegral(SysBrandPo sysBrandPo) {
        // Reads enableNegativeIntegral from the brand's JSON configuration; an empty config
        // string, a null parse result or a missing flag all mean negatives are not allowed, while
        // malformed JSON makes fastjson throw.
        if (StringUtils.isEmpty(sysBrandPo.getBrandConfigs())) {
            return false;
        }
        BrandConfigsBO brandConfigsBO = JSON.parseObject(sysBrandPo.getBrandConfigs(), BrandConfigsBO.class);
        if (brandConfigsBO == null) {
            return false;
        }
        Boolean enableNegativeIntegral = brandConfigsBO.getEnableNegativeIntegral();
        if (enableNegativeIntegral == null) {
            return false;
        }
        return enableNegativeIntegral;
    }

    /**
     * @Description: 验证数据
     */
    public void validationData(IntegralChangeRequestModel integralChangeRequestModel) {
        // Checks run in this order and the first missing field throws MemberException after
        // logging; blank text counts as missing for member code, bills, change type and business
        // type, while company, brand and change amount only need to be non-null.
        if (integralChangeRequestModel.getSysCompanyId() == null) {
            log.error("sysCompanyId 不能为空 !");
            throw new MemberException("sysCompanyId 不能为空 !");
        }
        if (integralChangeRequestModel.getBrandId() == null) {
            log.error("brandId 不能为空!");
            throw new MemberException("brandId 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getMemberCode())) {
            log.error("memberCode 不能为空!");
            throw new MemberException("memberCode 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getChangeBills())) {
            log.error("changeBills 不能为空!");
            throw new MemberException("changeBills 不能为空!");
        }
        if (integralChangeRequestModel.getChangeIntegral() == null) {
            log.error("changeIntegral 不能为空!");
            throw new MemberException("changeIntegral 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getChangeType())) {
            log.error("changeType 不能为空!");
            throw new MemberException("changeType 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getBusinessType())) {
            log.error("businessType 不能为空!");
            throw new MemberException("businessType 不能为空!");
        }
    }

    /**
     * @Description: 线下操作
     */
    public IntegralChangeResponseModel invokeOfflineChange(IntegralChangeRequestModel integralChangeRequestModel) {
        // Sends the change to the offline system that owns the member and reports the outcome. The
        // request is copied into an adjust request, its sign, bill number, change type and
        // business codes are set, and it goes to the Baison, Ledeng or connector adjust endpoint.
        // A missing member or a failed adjustment returns FAILED with OFFLINE_FAILED_BEFORE, so
        // nothing online has been changed yet.
        IntegralChangeResponseModel integralChangeResponseModel = new IntegralChangeResponseModel();
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(integralChangeRequestModel.getMemberCode());
        if (null == memberInfoModel) {
            log.error("添加积分流水失败,会员不存在!");
            integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            integralChangeResponseModel.setMessage("添加积分流水失败,会员不存在!");
            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
            integralChangeResponseModel.setErrorMessage("添加积分流水失败,会员不存在!");
            return integralChangeResponseModel;
        }
        IntegralAdjustRequestVO integralAdjustRequestVO = new IntegralAdjustRequestVO();
        // copyProperties fills same-named fields; the explicit setters below then override the
        // ones whose names or meanings differ.
        BeanUtils.copyProperties(integralChangeRequestModel, integralAdjustRequestVO);
        // The card number comes from the stored member, not the request. For an Expend change the
        // amount is forced negative whatever sign the caller used, so 30 and -30 both go out as
        // -30; other types keep the copied amount.
        integralAdjustRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());

        //根据积分类型确定积分变更的实际操作方法
        if (IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralChangeRequestModel.getChangeType()) == IntegralChangeTypeEnum.Expend) {
            //积分变更金额
            integralAdjustRequestVO.setChangeIntegral(-Math.abs(integralChangeRequestModel.getChangeIntegral()));
        }

        //积分变更单号
        integralAdjustRequestVO.setOrderBillNo(integralChangeRequestModel.getChangeBills());
        // The string change type is parsed to an int for the offline request; a non-numeric value
        // throws NumberFormatException.
        integralAdjustRequestVO.setChangeType(Integer.parseInt(integralChangeRequestModel.getChangeType()));

        //标准业务类型转换 兼容逻辑
        Map<String, String> standardIntegralRecordBusinessTypeVoMap = standardConvertOnLineTypeToOffline();
        // The company-0 standard map is looked up with the business type as received, prefix
        // included; a hit sets the offline business type to the mapping's description and the
        // create type to its business code.
        if (CollectionUtil.isNotEmpty(standardIntegralRecordBusinessTypeVoMap) && StringUtils.isNotBlank(integralChangeRequestModel.getBusinessType()) && StringUtils.isNotBlank(standardIntegralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType()))) {
            String standardIntegralRecordBusinessTypeVoStr = standardIntegralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType());
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = JacksonUtil.json2Obj(standardIntegralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class);
            integralAdjustRequestVO.setBusinessType(integralRecordBusinessTypeVo.getDescription());
            integralAdjustRequestVO.setCreateType(integralRecordBusinessTypeVo.getBusinessCode());
        }

        //手机号
        integralAdjustRequestVO.setPhone(integralChangeRequestModel.getPhone());
        //积分变更详情
        integralAdjustRequestVO.setDetail(integralChangeRequestModel.getChangeDetails());
        //归属门店
        integralAdjustRequestVO.setStoreId(integralChangeRequestModel.getStoreId());
        //积分变更金额
        integralAdjustRequestVO.setPointsAmount(integralChangeRequestModel.getPointsAmount() != null ? Double.valueOf(integralChangeRequestModel.getPointsAmount()) : null);
        //请求来源
        integralAdjustRequestVO.setSource(integralChangeRequestModel.getSource());

        //旧流程兼容
        Map<String, String> integralRecordBusinessTypeVoMap = convertOnLineTypeToOffline(memberInfoModel.getSysCompanyId());
        // A company-specific mapping for this type, when the company is switched on and has one,
        // overrides the create type; otherwise a create type still blank after the standard step
        // defaults to "1".
        if (CollectionUtil.isNotEmpty(integralRecordBusinessTypeVoMap) && StringUtils.isNotBlank(integralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType()))) {
            String standardIntegralRecordBusinessTypeVoStr = integralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType());
            //取值businessCode
            integralAdjustRequestVO.setCreateType(JacksonUtil.json2Obj(standardIntegralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class).getBusinessCode());

        } else if (StringUtils.isBlank(integralAdjustRequestVO.getCreateType())) {
            integralAdjustRequestVO.setCreateType("1");
        }

        //设置积分流水识别唯一码
        if (StringUtils.isNotBlank(integralChangeRequestModel.getPointsIdUnique())) {
            // A caller-supplied unique id is passed through; otherwise a fresh one is generated,
            // so a retry without it carries a different id.
            integralAdjustRequestVO.setPointsIdUnique(integralChangeRequestModel.getPointsIdUnique());
        } else {
            integralAdjustRequestVO.setPointsIdUnique(UUIDUtil.getUuid16());
        }

        integralAdjustRequestVO.setErpId(memberInfoModel.getErpId());
        integralAdjustRequestVO.setTaobaoNick(integralChangeRequestModel.getTaoBaoNick());


        StopWatchTime.start("invokeOfflineChange.connectorServiceFeign.adjustIntegral");
        log.info("调用线下接口参数:integralAdjustRequestVO:{}", JacksonUtil.bean2Json(integralAdjustRequestVO));
        //请求线下
        Result<IntegralAdjustResponseVO> result = new Result<IntegralAdjustResponseVO>();
        // adjustChannel names the endpoint chosen below: Baison by the request's company id first,
        // then Ledeng by the member's brand, and the connector otherwise. Only the Baison request
        // gets the bill number as its relation code.
        String adjustChannel = "connectorServiceFeign.adjustIntegral";
        // 根据企业id、品牌id区分不同的线下接口

        if (icrmBaisonCompanyIds != null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(integralChangeRequestModel.getSysCompanyId()))) {
            // 订单号作为关联编码，用于唯一性校验，限制重复调整积分
            integralAdjustRequestVO.setRelationCode(integralAdjustRequestVO.getOrderBillNo());
            adjustChannel = "mjMemberServiceRpc.adjustIntegral";
            result = mjMemberServiceRpc.adjustIntegral(integralAdjustRequestVO);
        } else if(CollectionUtils.isNotEmpty(ledengSysBrandIList)&&ledengSysBrandIList.contains(memberInfoModel.getBrandId())){
            adjustChannel="ledengServiceRpc.adjustIntegral";
            result=ledengServiceRpc.adjustIntegral(integralAdjustRequestVO);
        }else{
            result = connectorServiceFeign.adjustIntegral(integralAdjustRequestVO);
        }

        StopWatchTime.stop();
        // A null result, a null code or any code other than SUCCESS counts as failure, and the
        // message falls back to a fixed text only when the whole result is null.
        if (result == null || result.getCode() == null || result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            //调整积分请求失败
            integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            integralChangeResponseModel.setMessage(result == null ? "线下调整积分流水失败" : result.getMessage());
            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
            integralChangeResponseModel.setErrorMessage(result == null ? "线下调整积分流水失败" : result.getMessage());
            return integralChangeResponseModel;
        }
        IntegralAdjustResponseVO integralAdjustResponseVO = result.getData();
        integralChangeResponseModel.setCode(result.getCode());
        integralChangeResponseModel.setMessage(result.getMessage());
        // The offline response is copied in by matching property names; invokeOnlineSyncData later
        // reads integralAdjustId and offlineBrandCode from this model.
        BeanUtils.copyProperties(integralAdjustResponseVO, integralChangeResponseModel);
        return integralChangeResponseModel;
    }

    /**
     * @description 按企业配置转换业务类型
     */
    private Map<String, String> convertOnLineTypeToOffline(Long sysCompanyId) {
        // Applies only to companies listed in the integral type switch and returns null for
        // others; callers test with isNotEmpty, so null and an empty map lead to the same branch.
        if (!CollectionUtil.isEmpty(switchConfig.getIntegralTypeSwitch()) && switchConfig.getIntegralTypeSwitch().contains(sysCompanyId)) {
            String redisKey = prefixIntegralTypeConvertOnLineToOffline + ":" + sysCompanyId;
            String integralRecordBusinessTypeVoMapStr = stringRedisTemplate.opsForValue().get(redisKey);
            if (StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)) {
                // A cache hit skips the database, so table edits show up only after the ten-minute
                // expiry of the cached value.
                return JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr, Map.class);
            }

            MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
            mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
            List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOS = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
            if (CollectionUtil.isEmpty(mbrIntegralRecordBusinessTypePOS)) {
                // No rows returns an empty map without caching it, so such a company queries the
                // table on every call.
                return new HashMap<>();
            }
            Map<String, String> integralRecordBusinessTypeVoMap = new HashMap<>();
            //线上编码有多个逗号分隔 需要转为集合
            mbrIntegralRecordBusinessTypePOS.stream().forEach(
                    mbrIntegralRecordBusinessTypePO -> {
                        if (StringUtils.isNotBlank(mbrIntegralRecordBusinessTypePO.getQuatatecCode())) {
                            // One row may list several online codes separated by commas; each
                            // becomes its own key pointing at the same offline code and
                            // description, so "12,13" yields keys "12" and "13". When two rows
                            // share a code, the later row in the result replaces the earlier one.
                            String[] quatatecCodes = StringUtils.split(mbrIntegralRecordBusinessTypePO.getQuatatecCode(), ",");
                            Stream.of(quatatecCodes).forEach(
                                    quatatecCode -> {
                                        IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                                        integralRecordBusinessTypeVo.setQuatatecCode(quatatecCode);
                                        integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
                                        integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
                                        integralRecordBusinessTypeVoMap.put(quatatecCode, JacksonUtil.bean2Json(integralRecordBusinessTypeVo));
                                    });

                        }
                    }
            );
            // Written with fastjson and read back with JacksonUtil, the cached value is a JSON
            // object of code to vo JSON string.
            stringRedisTemplate.opsForValue().set(redisKey, JSONObject.toJSONString(integralRecordBusinessTypeVoMap), 10, TimeUnit.MINUTES);
            return integralRecordBusinessTypeVoMap;
        }
        return null;
    }

    /**
     * @description 标准业务类型转换
     */
    private Map<String, String> standardConvertOnLineTypeToOffline() {
        // Company 0 holds the standard mapping that applies when a company has none of its own;
        // its cache key ends in ":0".
        String redisKey = prefixIntegralTypeConvertOnLineToOffline + ":0";

        String integralRecordBusinessTypeVoMapStr = stringRedisTemplate.opsForValue().get(redisKey);
        if (StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)) {
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr, Map.class);
        }

        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(0L);
        List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOList = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
        // As with the per-company map, an empty result is returned uncached.
        if (CollectionUtils.isEmpty(mbrIntegralRecordBusinessTypePOList)) {
            return new HashMap<>();
        }
        Map<String, String> integralRecordBusinessTypeVoMap = new HashMap<>();

        mbrIntegralRecordBusinessTypePOList.stream().forEach(
                mbrIntegralRecordBusinessTypePO -> {
                    IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                    integralRecordBusinessTypeVo.setQuatatecCode(mbrIntegralRecordBusinessTypePO.getQuatatecCode());
                    integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
                    integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
                    // Here quatatecCode is used whole, not split on commas.
                    integralRecordBusinessTypeVoMap.put(mbrIntegralRecordBusinessTypePO.getQuatatecCode(), JacksonUtil.bean2Json(integralRecordBusinessTypeVo));
                }
        );
        stringRedisTemplate.opsForValue().set(redisKey, JSONObject.toJSONString(integralRecordBusinessTypeVoMap), 10, TimeUnit.MINUTES);
        return integralRecordBusinessTypeVoMap;
    }


    /**
     * @description 转换业务类型
     */
    private Map<String, String> convertTypeToOffline(MemberInfoModel memberInfoModel) {
        // This map has its own cache key and value shape: quatatecCode maps to the plain
        // businessCode, not a JSON vo. It returns null instead of an empty map when there are no
        // rows.
        if (CollectionUtil.isEmpty(switchConfig.getIntegralTypeSwitch()) || !(switchConfig.getIntegralTypeSwitch().contains(memberInfoModel.getSysCompanyId()))) {
            return null;
        }
        // The key is prefixSwitchTypeConvert, "_" and the company id, so this cache is kept apart
        // from the vo-valued maps.
        String key = this.prefixSwitchTypeConvert + "_" + memberInfoModel.getSysCompanyId();
        String convertBusinessValue = this.stringRedisTemplate.opsForValue().get(key);
        if (StringUtils.isNotBlank(convertBusinessValue)) {
            return JacksonUtil.json2Objs(convertBusinessValue, Map.class);
        }

        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        List<MbrIntegralRecordBusinessTypePO> integralRecordBusinessTypePos = this.mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(integralRecordBusinessTypePos)) {
            return null;
        }
        Map<String, String> businessMap = new HashMap<>();
        integralRecordBusinessTypePos.stream().forEach(
                business -> {
                    if (StringUtils.isNotBlank(business.getQuatatecCode())) {
                        // Spring's commaDelimitedListToStringArray keeps empty entries and does
                        // not trim, so "12,,13" gives "12", "" and "13", whereas the commons split
                        // used in convertOnLineTypeToOffline gives "12" and "13".
                        String[] quatatecCodes = org.springframework.util.StringUtils.commaDelimitedListToStringArray(business.getQuatatecCode());
                        Stream.of(quatatecCodes).forEach(
                                quatatecCode -> {
                                    String s = businessMap.put(quatatecCode, business.getBusinessCode());
                                }
                        );
                    }
                }
        );
        this.stringRedisTemplate.opsForValue().set(key, JSONObject.toJSONString(businessMap), 10, TimeUnit.MINUTES);
        return businessMap;
    }

    /**
     * @Description: 在线上处理数据
     */
    public IntegralChangeResponseModel invokeOnlineSyncData(IntegralChangeRequestModel integralChangeRequestModel,
                                                    IntegralChangeResponseModel integralChangeResponseModel,
                                                    MemberInfoModel memberInfoModel) {
        // Writes the online side of a change that the offline system has already accepted. It
        // builds a points record from the request and the offline response, resolves business and
        // store codes, refreshes memberInfoModel in place from the database, applies the change
        // through changeMemberIntegral and queues a member-info sync. If the member cannot be
        // found by code, no online change is made and the method still reports success.
        IntegralRecordModel integralRecordModel = new IntegralRecordModel();
        BeanUtils.copyProperties(integralChangeRequestModel, integralRecordModel);
        // The offline adjust id becomes the record's offline id; changeMemberIntegral writes a
        // record only when it is not blank.
        integralRecordModel.setOfflineIntegralId(integralChangeResponseModel.getIntegralAdjustId());
        integralRecordModel.setChangeWay(integralChangeRequestModel.getChangeType());

        //积分流水业务类型
        integralRecordModel.setBusinessWay(integralChangeRequestModel.getBusinessType());
        //记录创建人与修改人
        integralRecordModel.setCreateUserId(integralChangeRequestModel.getOperateUserId());
        integralRecordModel.setCreateUserName(integralChangeRequestModel.getOperateUserName());
        integralRecordModel.setModifiedUserId(integralChangeRequestModel.getOperateUserId());
        integralRecordModel.setModifiedUserName(integralChangeRequestModel.getOperateUserName());
        //存储记录品牌id对应的线下编码
        integralRecordModel.setOfflineBrandCode(integralChangeResponseModel.getOfflineBrandCode());

        String businessType = integralChangeRequestModel.getBusinessType();
        // The prefix is stripped for lookups, so "quatatec-12" becomes "12". The store checks
        // further down still use the unstripped request type.
        if (businessType.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
            businessType = StringUtils.substringAfter(businessType, QUATATEC_BUSINESS_CODE_PREFIX);
        }
        // The stripped type replaces the raw one set above, so the record stores the code without
        // the prefix.
        integralRecordModel.setBusinessWay(businessType);
        Map<String, String> integralRecordBusinessTypeVoMap = convertOnLineTypeToOffline(integralChangeRequestModel.getSysCompanyId());
        // There are three outcomes here. A hit in the company map gives its offline code and
        // description. A company map with no entry for this type falls back to "1" and "调整". No
        // company map at all (company not switched on, or no rows) tries the company-0 standard
        // map, and after that "quatatec-" plus the type.
        if (CollectionUtil.isNotEmpty(integralRecordBusinessTypeVoMap) && integralRecordBusinessTypeVoMap.get(businessType) != null) {
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = JacksonUtil.json2Obj(integralRecordBusinessTypeVoMap.get(businessType), IntegralRecordBusinessTypeVo.class);
            integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
            integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
        } else if (CollectionUtil.isNotEmpty(integralRecordBusinessTypeVoMap)) {
            integralRecordModel.setBusinessWayOffline("1");
            integralRecordModel.setBusinessDescription("调整");

        } else {
            //企业未配置业务类型对照时,走标准业务类型转化兼容逻辑
            Map<String, String> standardIntegralRecordBusinessTypeVoMap = standardConvertOnLineTypeToOffline();
            if (CollectionUtil.isNotEmpty(standardIntegralRecordBusinessTypeVoMap) && StringUtils.isNotBlank(standardIntegralRecordBusinessTypeVoMap.get(businessType))) {
                String standardIntegralRecordBusinessTypeVoStr = standardIntegralRecordBusinessTypeVoMap.get(businessType);
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = JacksonUtil.json2Obj(standardIntegralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class);
                integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
                integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
            } else {
                //线下积分流水业务类型添加bizvane-
                integralRecordModel.setBusinessWayOffline(QUATATEC_BUSINESS_CODE_PREFIX + businessType);
            }
        }

        //积分流水变更详情
        integralRecordModel.setChangeDetails(integralChangeRequestModel.getChangeDetails());
        //积分流水变更金额
        integralRecordModel.setPointsAmount(integralChangeRequestModel.getPointsAmount());
        //归属门店
        integralRecordModel.setStoreId(integralChangeRequestModel.getStoreId());
        integralRecordModel.setSource(integralChangeRequestModel.getSource());
        // The caller's online store code is the starting point; the two steps below may replace
        // it.
        integralRecordModel.setOnlineStoreCode(integralChangeRequestModel.getOnlineStoreCode());
        //如果为活动下单/首次下单,且存在归属门店,onlineStoreCode为空,使用归属门店Id查询onlineStoreCode
        if ((BusinessTypeEnum.ACTIVITY_TYPE_ORDER.getCode().equals(integralChangeRequestModel.getBusinessType()) ||
                        BusinessTypeEnum.ACTIVITY_FIRST_ORDER.getCode().equals(integralChangeRequestModel.getBusinessType()))
                && StringUtils.isNotEmpty(integralChangeRequestModel.getStoreId()) && StringUtils.isEmpty(integralChangeRequestModel.getOnlineStoreCode())) {

            // For activity orders with a store id but no online code, the store id is parsed as a
            // Long, which throws on non-numeric text, and that store's online code is used.
            Long serviceStoreId = Long.parseLong(integralChangeRequestModel.getStoreId());
            String sysStoreOnineCode = storeServiceRpc.getSysStoreById(serviceStoreId).getData().getSysStoreOnlineCode();
            integralRecordModel.setOnlineStoreCode(sysStoreOnineCode);
        }

        // Both flags are judged on the business type as received; a default-store type overrides
        // any online code chosen so far with the brand's default store.
        Boolean isDefaultStore = integralRecordBusinessTypeService.judgeBusinessTypeDefault(integralChangeRequestModel.getBusinessType());
        Boolean isServiceStore = integralRecordBusinessTypeService.judgeBusinessTypeService(integralChangeRequestModel.getBusinessType());
        if (isDefaultStore) {
            String sysDefaultStoreCode = memberSysService.getSysDefaultStoreCode(integralChangeRequestModel.getSysCompanyId(), integralChangeRequestModel.getBrandId());
            integralRecordModel.setOnlineStoreCode(sysDefaultStoreCode);
        }

        StopWatchTime.start("invokeOnlineSyncData.findMemberInfoByMemberCode");
        // The member is reread by code and copied into the caller's memberInfoModel, so the caller
        // sees fresh member data after this method returns.
        MemberInfoModel model = memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
        StopWatchTime.stop();

        if (model != null) {
            BeanUtils.copyProperties(model, memberInfoModel);
            integralRecordModel.setMemberName(model.getName());
            integralRecordModel.setMemberCardNo(model.getCardNo());
            integralRecordModel.setOfflineCompanyCode(model.getOfflineCompanyCode());
            integralRecordModel.setErpId(model.getErpId());
            //若有服务门店,使用服务门店Id获取线下门店编码
            Long serviceStoreId = memberInfoModel.getServiceStoreId();
            if (serviceStoreId != null) {
                try {
                    SysStoreVo sysStoreVo = storeServiceRpc.getSysStoreById(serviceStoreId).getData();
                    String sysStoreOfflineCode = sysStoreVo.getSysStoreOfflineCode();
                    integralRecordModel.setOfflineStoreCode(sysStoreOfflineCode);
                    if (isServiceStore) {
                        integralRecordModel.setOnlineStoreCode(sysStoreVo.getSysStoreOnlineCode());
                    }
                }catch(Exception e){
                    log.info("无法获取serviceStoreId");
                }
            }

            //变更线上会员积分
            try {
                // This runs after the offline side has already been adjusted. On failure the
                // response is marked ONLINE_FAILED_AFTER_OFFLINE, and errorBody holds a
                // SyncIntegralVo in the shape the offline sync methods take. The call goes through
                // the proxy, so a failed record write rolls the balance change back as well.
                integralChangeServiceImpl.changeMemberIntegral(integralRecordModel);
            } catch (Exception e){
                log.error("changeMemberIntegral", e);
                SyncIntegralVo syncIntegralVo = new SyncIntegralVo();
                syncIntegralVo.setSysCompanyId(integralChangeRequestModel.getSysCompanyId());
                syncIntegralVo.setSysBrandId(integralChangeRequestModel.getBrandId());
                syncIntegralVo.setBrandCode(model.getOfflineBrandCode());
                syncIntegralVo.setErpId(model.getErpId());
                syncIntegralVo.setChangeBills(integralRecordModel.getChangeBills());
                syncIntegralVo.setChangeIntegral(integralRecordModel.getChangeIntegral());
                syncIntegralVo.setSource(integralRecordModel.getSource());
                syncIntegralVo.setSerialNumber(integralRecordModel.getOfflineIntegralId());
                syncIntegralVo.setBusinessWay(integralRecordModel.getBusinessWay());
                syncIntegralVo.setBusinessWayOffline(integralRecordModel.getBusinessWayOffline());
                syncIntegralVo.setBusinessDescription(integralRecordModel.getBusinessDescription());
                syncIntegralVo.setOnlineStoreCode(integralRecordModel.getOnlineStoreCode());
                syncIntegralVo.setChangeDetails(integralRecordModel.getChangeDetails());
                integralChangeResponseModel.setErrorBody(JacksonUtil.bean2Json(syncIntegralVo));
                integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
                integralChangeResponseModel.setMessage("线上写入积分失败");
                integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.ONLINE_FAILED_AFTER_OFFLINE.getCode());
                integralChangeResponseModel.setErrorMessage("线上写入积分失败");
                return integralChangeResponseModel;
            }

            // This sync is queued only after the online change succeeded, and only for a member
            // found by code.
            SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
            syncChangeInfo.setBrandId(model.getBrandId());
            syncChangeInfo.setMemberCode(integralChangeRequestModel.getMemberCode());
            syncChangeInfo.setSysCompanyId(model.getSysCompanyId());
            syncChangeInfo.setType(1);
            // pointsIdUnique takes the record code, which insertIntegralRecord generated on this
            // same object when it wrote a record.
            integralChangeRequestModel.setPointsIdUnique(integralRecordModel.getRecordCode());
            syncChangeInfo.setIntegralChangeRequestModel(integralChangeRequestModel);
            //同步会员信息变更
            asyncToRemoteService.asyncInfoChange(syncChangeInfo);
        }
        // The response ends as a copy of the request with SUCCESS, overwriting fields taken from
        // the offline response wherever the request has same-named properties.
        BeanUtils.copyProperties(integralChangeRequestModel, integralChangeResponseModel);
        integralChangeResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        integralChangeResponseModel.setMessage("操作成功");
        return integralChangeResponseModel;
    }


    /**
     * @Description: 消息推送
     */
    protected void notifySendMessage(IntegralChangeResponseModel instance, MemberInfoModel memberInfoModel) throws MemberException {
        // Builds the WeChat points message for a change and sends it through the feign endpoints
        // and the standard template util. Nothing is sent when no message data exists for the
        // member. The change type picks the message: Expend sends a use message, INCOME an add
        // message plus, for some task types, a subscription message, and any other type an expiry
        // message.
        IntegralMessageVO integralMessageVO = new IntegralMessageVO();
        FetchMessagePo messagePo = fetchUtil.queryMessagePo(instance.getMemberCode());
        if(messagePo==null){
            return;
        }
        BeanUtils.copyProperties(messagePo, integralMessageVO);
        //获取业务类型描述
        if (StringUtils.isBlank(instance.getBusinessDescription())) {
            // Business type "12" is looked up as "quatatec-12". A miss gives the UR_OTHER text.
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(QUATATEC_BUSINESS_CODE_PREFIX + instance.getBusinessType(), memberInfoModel.getSysCompanyId());
            log.info(" findIntegralRecordBusinessTypeVoByCode businessType{}, integralRecordBusinessTypeVo{}",QUATATEC_BUSINESS_CODE_PREFIX + instance.getBusinessType(),JSONObject.toJSONString(integralRecordBusinessTypeVo));
            if(integralRecordBusinessTypeVo!=null&&integralRecordBusinessTypeVo.getBusinessCode()!=null){
                integralMessageVO.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
            }else {
                integralMessageVO.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
            }
        } else {
            integralMessageVO.setBusinessDescription(instance.getBusinessDescription());
        }

        // cardnumber is set explicitly because its spelling differs from messagePo's cardNumber,
        // so copyProperties does not carry it.
        integralMessageVO.setCardnumber(messagePo.getCardNumber());
        integralMessageVO.setSysBrandId(instance.getBrandId());
        integralMessageVO.setChangeDate(instance.getChangeDate());
        if (integralMessageVO.getChangeDate() == null) {
            integralMessageVO.setChangeDate(new Date());
        }
        //public account
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByBrandId(instance.getBrandId());
        // The nick name of the brand's public account is added only when one exists.
        if (wxPublicPo != null) {
            integralMessageVO.setNickName(wxPublicPo.getNickName());
        }
        //当前积分取自会员实体
        integralMessageVO.setNowIntegral(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral().toString() : "0");

        // Whatever change date was set above, the message carries the time of sending.
        integralMessageVO.setChangeDate(new Date());
        integralMessageVO.setChangeDetails(instance.getChangeDetails());
        integralMessageVO.setServiceStoreId(messagePo.getServiceStoreId());

        if (IntegralChangeTypeEnum.getIntegralChangeTypeEnum(instance.getChangeType()) == IntegralChangeTypeEnum.Expend) {
            //获取变更的积分
            String changeIntegral = instance.getChangeIntegral().toString();
            // Minus signs are removed for display, so a change of -30 shows as 30 and a balance of
            // -5 as 5.
            if (StringUtils.isNoneBlank(changeIntegral)) {
                integralMessageVO.setUseIntegral(changeIntegral.replace("-", ""));
            }
            //现有会员积分
            String nowIntegral = integralMessageVO.getNowIntegral();
            if (StringUtils.isNoneBlank(nowIntegral)) {
                integralMessageVO.setNowIntegral(nowIntegral.replace("-", ""));
            }

            // Each path calls the feign endpoint first and the standard template second, so an
            // exception from the first stops the second.
            wechatIntegralServiceFeign.integralUse(integralMessageVO);
            log.info("调用standardMessageUtil.useIntegralMessage:{}", JSON.toJSONString(integralMessageVO));
            //发送新模板消息
            standardMessageUtil.useIntegralMessage(integralMessageVO);

        } else if (IntegralChangeTypeEnum.getIntegralChangeTypeEnum(instance.getChangeType()) == IntegralChangeTypeEnum.INCOME) {
            integralMessageVO.setChangeIntegral(instance.getChangeIntegral().toString());
            wechatIntegralServiceFeign.integralAdd(integralMessageVO);
            log.info("调用standardMessageUtil.addIntegralMessage:{}", JSON.toJSONString(integralMessageVO));
            //发送新模板消息
            standardMessageUtil.addIntegralMessage(integralMessageVO);
            // The subscription message goes out only for the task business types accepted by
            // needSendSubscribeMsg.
            if (needSendSubscribeMsg(instance.getBusinessType())) {
                ResponseData<String> integralAddResp = integralMessageComponentService.integralAdd(integralMessageVO, memberInfoModel);
                log.info("notifySendMessage#integralMessageComponentService#integralAddResp:{}", JSON.toJSONString(integralAddResp));
            } else {
                log.info("notifySendMessage-needSendSubscribeMsg-false");
            }
        } else {
            //获取变更的积分
            integralMessageVO.setExpireIntegral(instance.getChangeIntegral().toString());
            // Any change type other than Expend and INCOME, an unrecognised one included, is sent
            // as an expiry with the raw amount.
            wechatIntegralServiceFeign.integralExpire(integralMessageVO);
        }
    }

    /**
     * @Description: 调整用户积分
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public ResponseData<Integer> changeMemberIntegral(IntegralRecordModel integralRecordModel) throws MemberException {
        // Joins the caller's transaction or starts one. The balance is updated first and the
        // record inserted second; MemberException is thrown by validationData without being
        // declared, so it is unchecked and either failure rolls back both writes. A record is
        // written only when an offline id is present and the brand is not a C361 brand.
        log.info("enter changeMemberIntegral method param:{}!", JacksonUtil.bean2Json(integralRecordModel));
        //调整会员积分
        StopWatchTime.start("changeMemberIntegral.adjustMemberIntegral");
        int result1 = this.adjustMemberIntegral(integralRecordModel);
        StopWatchTime.stop();
        if (result1 < 1) {
            throw new MemberException("调整会员积分失败");
        }

        //插入积分流水
        StopWatchTime.start("changeMemberIntegral.insertIntegralRecord");
        if (StringUtils.isNotBlank(integralRecordModel.getOfflineIntegralId())) {
            // The record's brand is looked up among the company's brands to decide whether it is a
            // C361 brand.
            SysBrandPo brandInfo = getMasterCardBrand(integralRecordModel);

            //c361品牌不进流水表
            if (!Arrays.asList(MemberConstant.C_361_BRAND).contains(brandInfo.getBrandCode())) {
                int result2 = insertIntegralRecord(integralRecordModel);
                if (result2 < 1) {
                    throw new MemberException("插入积分流水失败");
                }
            }
        }
        StopWatchTime.stop();
        // The returned 1 is fixed, not a row count.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 获取流水所属品牌
     */
    private SysBrandPo getMasterCardBrand(IntegralRecordModel integralRecordModel) {
        // Fetches every brand of the company and keeps the one whose sysBrandId equals the
        // record's brand; no match throws IndexOutOfBoundsException from get(0), which rolls back
        // the surrounding transaction.
        Long sysCompanyId = integralRecordModel.getSysCompanyId();
        Long brandId = integralRecordModel.getBrandId();
        //获取企业品牌列表
        ResponseData<List<SysBrandPo>> brandListByCompanyIdResult = brandServiceRpc.getBrandListByCompanyId(sysCompanyId);
        List<SysBrandPo> allsysBrandPoList = brandListByCompanyIdResult.getData();
        List<SysBrandPo> collectMaster = allsysBrandPoList.stream().filter(param -> param.getSysBrandId().equals(brandId)).collect(Collectors.toList());
        return collectMaster.get(0);

    }

    /**
     * @Description: 修改积分
     */
    private int adjustMemberIntegral(IntegralRecordModel integralRecordModel) {
        // Computes the signed change and the accumulated total and updates the member, also
        // adjusting the expiring points kept in consume behaviour. The change way must map to a
        // known change type, otherwise MemberException. The balance field is left at the value
        // read, with the signed change carried in consumeIntegral as in the offline sync methods.
        MemberInfoModel memberInfoModel = getMemberInfoModel(integralRecordModel.getMemberCode());
        //校验变更类型
        IntegralChangeTypeEnum integralChangeTypeEnum = IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralRecordModel.getChangeWay());
        if (integralChangeTypeEnum == null) {
            throw new MemberException("未知的变更类型");
        }
        // For INTEGER_REST the member's expiring points are set to 0 with the record's change
        // date, whatever the change type.
        if (BusinessTypeEnum.INTEGER_REST.getCode().equals(integralRecordModel.getBusinessWay())) {
            mbrConsumeBehaviorMapper.updateExpiringIntegralByMemberCode(integralRecordModel.getMemberCode(), integralRecordModel.getSysCompanyId(),
                    integralRecordModel.getBrandId(), 0, integralRecordModel.getChangeDate());
        }
        Integer countIntegral = memberInfoModel.getCountIntegral();
        Integer addUpIntegral = memberInfoModel.getAddUpIntegral() != null ? memberInfoModel.getAddUpIntegral() : 0;
        Integer changeIntegral = 0;
        // Spending is always negative, so 30 or -30 becomes -30.
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.Expend) {
            changeIntegral = -Math.abs(integralRecordModel.getChangeIntegral());
            /**
             * 更新consume_behavior的expiring_integral积分,积分重置除外
             */
            if (!BusinessTypeEnum.INTEGER_REST.getCode().equals(integralRecordModel.getBusinessWay())) {
                /**
                 * 即将过期积分扣减本次消费积分,不足时置为0
                 */
                MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                membersInfoSearchVo.setMemberCode(integralRecordModel.getMemberCode());
                membersInfoSearchVo.setSysCompanyId(integralRecordModel.getSysCompanyId());
                membersInfoSearchVo.setBrandId(integralRecordModel.getBrandId());

                List<SearchRangRequest> expireIntegralRanges = new ArrayList<>();
                SearchRangRequest aboutExpireIntgralRang = new SearchRangRequest();
                aboutExpireIntgralRang.setMin("1");
                expireIntegralRanges.add(aboutExpireIntgralRang);
                membersInfoSearchVo.setExpiringIntegral(expireIntegralRanges);
                PageVo pageVo = new PageVo();
                pageVo.setPageNum(1);
                pageVo.setPageSize(1);
                // The search returns at most one row, and only when this member's expiring points
                // are at least 1; 80 expiring and a spend of 30 leave 50, while a spend of 100 is
                // clamped to 0.
                ResponseData<PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
                if (search.getData() != null && CollectionUtil.isNotEmpty(search.getData().getList())) {
                    MemberInfoVo memberInfoVo = search.getData().getList().get(0);
                    if (memberInfoVo.getExpiringIntegral() != null && integralRecordModel.getChangeIntegral() != null) {
                        int expiringIntegral = memberInfoVo.getExpiringIntegral() - Math.abs(integralRecordModel.getChangeIntegral());
                        if (expiringIntegral < 0) {
                            expiringIntegral = 0;
                        }
                        mbrConsumeBehaviorMapper.updateExpiringIntegralByMemberCode(integralRecordModel.getMemberCode(), integralRecordModel.getSysCompanyId(),
                                integralRecordModel.getBrandId(), expiringIntegral, null);
                    }
                }

            }
        }
        // Income adds the absolute amount to the accumulated total, so 500 with an income of 20
        // gives 520; a change type that is neither Expend nor INCOME updates with a change of 0.
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.INCOME) {
            addUpIntegral = addUpIntegral + Math.abs(integralRecordModel.getChangeIntegral());
            changeIntegral = Math.abs(integralRecordModel.getChangeIntegral());
        }
        memberInfoModel.setCountIntegral(countIntegral);
        memberInfoModel.setAddUpIntegral(addUpIntegral);
        memberInfoModel.setConsumeIntegral(changeIntegral);
        memberInfoModel.setModifiedUserId(integralRecordModel.getModifiedUserId());
        memberInfoModel.setModifiedUserName(integralRecordModel.getModifiedUserName());
        memberInfoModel.setModifiedDate(new Date());
        // Returns the updated row count, which changeMemberIntegral requires to be at least 1.
        return memberInfoMapper.updateIntegral(memberInfoModel);
    }


    /**
     * @Description: 通过会员编码获取会员信息
     */
    private MemberInfoModel getMemberInfoModel(String memberCode) {
        // Looks the member up by code alone through the model-shaped findMemberInfoByMemberModel
        // query.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        return memberInfoModel;
    }

    /**
     * @Description: 私有方法获取积分变更请求类
     */
    private IntegralChangeRequestModel getIntegralChangeRequestModel(IntegralRecordModel integralRecordModel) {
        log.info("offlineSyncIntegral getIntegralChangeRequestModel integralRecordModel : {}",
                JSONObject.toJSONString(integralRecordModel));
        // Maps record fields onto request fields with renames: recordCode to pointsIdUnique,
        // changeWay to changeType, businessWay to businessType, the creating user to the operating
        // user and memberPhone to phone.
        IntegralChangeRequestModel integralModel = IntegralChangeRequestModel.builder()
                .memberCode(integralRecordModel.getMemberCode())
                .sysCompanyId(integralRecordModel.getSysCompanyId())
                .brandId(integralRecordModel.getBrandId())
                .pointsIdUnique(integralRecordModel.getRecordCode())
                .changeBills(integralRecordModel.getChangeBills())
                .cardNo(integralRecordModel.getCardNo())
                .changeIntegral(integralRecordModel.getChangeIntegral())
                .changeDate(integralRecordModel.getChangeDate())
                .changeType(integralRecordModel.getChangeWay())
                .businessType(integralRecordModel.getBusinessWay())
                .changeDetails(integralRecordModel.getChangeDetails())
                .operateUserId(integralRecordModel.getCreateUserId())
                .operateUserName(integralRecordModel.getCreateUserName())
                .pointsAmount(integralRecordModel.getPointsAmount())
                .storeId(integralRecordModel.getStoreId())
                .source(integralRecordModel.getSource())
                .phone(integralRecordModel.getMemberPhone())
                .onlineStoreCode(integralRecordModel.getOnlineStoreCode())
                .build();
        return integralModel;
    }

    /**
     * @Description: 插入积分流水
     */
    private int insertIntegralRecord(IntegralRecordModel integralRecordModel) {
        // Completes and inserts the record after adjustMemberIntegral: it gets a new record code,
        // the amount sign follows the change type, all three dates become now, the online store
        // code is trimmed or defaulted, and pointsAmount becomes the member's balance.
        log.info("插入积分流水的params :{}", integralRecordModel);
        IntegralChangeTypeEnum integralChangeTypeEnum = IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralRecordModel.getChangeWay());
        //获取变更的积分
        Integer changeIntegral = integralRecordModel.getChangeIntegral();
        //流水号
        integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
        //支出记为负数,收入记为正数
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.Expend) {
            integralRecordModel.setChangeIntegral(-Math.abs(changeIntegral));
        }
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.INCOME) {
            integralRecordModel.setChangeIntegral(Math.abs(changeIntegral));
        }
        Date date = new Date();
        integralRecordModel.setChangeDate(date);
        integralRecordModel.setCreateDate(date);
        integralRecordModel.setModifiedDate(date);
        //线上门店编码,为空时使用默认门店
        String onlineStoreCode = integralRecordModel.getOnlineStoreCode();
        // Only the part before the first "-" is kept, so "S01-2" becomes "S01"; a blank code is
        // replaced by the brand's default store.
        if (StringUtils.isNoneBlank(onlineStoreCode)) {
            //去掉"-"之后的部分
            String[] split = onlineStoreCode.split("-");
            integralRecordModel.setOnlineStoreCode(split[0]);
        } else {
            String sysDefaultStoreCode = memberSysService.getSysDefaultStoreCode(integralRecordModel.getSysCompanyId(), integralRecordModel.getBrandId());
            integralRecordModel.setOnlineStoreCode(sysDefaultStoreCode);
        }
        // The member is read again here, so pointsAmount takes the balance as updated earlier in
        // this transaction and replaces any amount copied from the request.
        integralRecordModel.setPointsAmount(getMemberInfoModel(integralRecordModel.getMemberCode()).getCountIntegral());
        return integralRecordMapper.insertSelective(integralRecordModel);
    }


    /**
     * @Description 判断业务类型是否需要发送订阅消息
     */
    private boolean needSendSubscribeMsg(String businessWay) {
        // Decides whether an income notification also sends a subscription message; the prefixed
        // code must equal one of the seven sign-in and task codes listed.
        if (StringUtils.isNotBlank(businessWay)) {
            String businessCode = businessWay;
            // Codes are compared in prefixed form, so "12" is checked as "quatatec-12". Blank types
            // never qualify.
            if (!businessWay.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
                businessCode = QUATATEC_BUSINESS_CODE_PREFIX + businessWay;
            }
            log.info("notifySendMessage-needSendSubscribeMsg#businessCode:{}", businessCode);
            //签到赠送积分
            if (QuatatecBusinessTypeEnum.ACTIVITY_TYPE_SIGNIN.getCode().equals(businessCode)
                    //完善信息赠送积分
                    || QuatatecBusinessTypeEnum.TASK_TYPE_PREFECT.getCode().equals(businessCode)
                    //分享赠送积分
                    || QuatatecBusinessTypeEnum.TASK_TYPE_SHARE.getCode().equals(businessCode)
                    //消费满一定次数赠送积分
                    || QuatatecBusinessTypeEnum.TASK_TYPE_COMSUMPTION_COUNT.getCode().equals(businessCode)
                    //邀请好友开卡
                    || QuatatecBusinessTypeEnum.TASK_TYPE_INVITATION_OPENCARD.getCode().equals(businessCode)
                    //累计消费满一定金额
                    || QuatatecBusinessTypeEnum.TASK_TYPE_COMSUMPTION_MONEY.getCode().equals(businessCode)
                    //问卷
                    || QuatatecBusinessTypeEnum.TASK_TYPE_QUESTIONNAIRE.getCode().equals(businessCode)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }



}
