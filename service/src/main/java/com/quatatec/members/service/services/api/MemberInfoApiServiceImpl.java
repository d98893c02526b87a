/*
 * Exposes member-related operations as Spring REST handlers over three kinds of backing store:
 * relational member and level rows reached through mappers, Elasticsearch indexes reached through
 * search repositories, and remote systems reached through RPC and Feign clients (store, staff,
 * brand, recharge, ICRM connector, activity statistics, template messages). Read handlers mostly
 * build a query, run it and copy the hits into response models, sometimes adding a level name from
 * a mapper or a per-brand level map. Update handlers usually resolve codes to ids first, write the
 * online row, then record side effects such as level-change records, store or guide change
 * records, birthday activity pushes, RocketMQ level messages and async sync calls. The combined
 * update path pushes to ICRM before any online write, so an offline rejection leaves online data
 * unchanged. Retry handlers only assemble a BatchTaskBo and hand it to an async inner service.
 */
package com.quatatec.members.service.services.api;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.MbrRechargeRecordPo;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SyncBalanceVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.MbrRechargeServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.DeductionbalanceRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.connectorservice.entity.icrm.FamilyRelationVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.customized.facade.models.vo.SendTemplateVo;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.MemberCardStatusModifyActionEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MemberNamePojo;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.models.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.UpdateMemberRelativeRequestVO;
import com.quatatec.members.facade.models.WxMemberInfoInModel;
import com.quatatec.members.facade.models.WxMemberInfoOutModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.CompanyMemberInfoBo;
import com.quatatec.members.facade.models.bo.GetMemberDeductionInfo;
import com.quatatec.members.facade.models.bo.MemberLevelChangeRecordBO;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.models.query.CouponMemberPo;
import com.quatatec.members.facade.models.query.MemberPhonePo;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.api.MemberInfoApiService;
import com.quatatec.members.facade.service.api.MembersAdvancedSearchApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.MbrIntegralBatchRecordService;
import com.quatatec.members.facade.service.inner.MbrMembersRelativeService;
import com.quatatec.members.facade.service.inner.MbrRechargeCardService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberCardStatusModifyService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.inner.MemberInfoSendMsgService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.vo.AgentMemberInfoVO;
import com.quatatec.members.facade.vo.AgentMemberQueryVO;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MbrUpdatePhoneCardNoVo;
import com.quatatec.members.facade.vo.MemberBalanceVO;
import com.quatatec.members.facade.vo.MemberCardStatusLogOutVo;
import com.quatatec.members.facade.vo.MemberFirstOrderVO;
import com.quatatec.members.facade.vo.MemberInfoApiModel;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.RetryBatchLevelVo;
import com.quatatec.members.facade.vo.RetryBatchStoreAndGuideVo;
import com.quatatec.members.facade.vo.RetryMemberIntegralRecordVo;
import com.quatatec.members.facade.vo.RetryMemberLabelHandleVo;
import com.quatatec.members.facade.vo.RetryMemberLabelVo;
import com.quatatec.members.facade.vo.RetryMemberValidVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.UpdateLevel;
import com.quatatec.members.facade.vo.UpdateLevelVO;
import com.quatatec.members.facade.vo.WxMemberRequestInfo;
import com.quatatec.members.facade.vo.WxMemberResponseInfo;
import com.quatatec.members.service.es.repository.BasicMembersInfoSearchRepository;
import com.quatatec.members.service.es.repository.MemberNameRepository;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.common.MemberMessageComponentServiceImpl;
import com.quatatec.members.service.services.datafetch.MemberOrderFetchServiceImpl;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.MemberPropertyUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagefacade.enums.MsgTemplateType;
import com.quatatec.messagefacade.interfaces.TemplateMessageServiceFeign;
import com.quatatec.messagefacade.models.vo.GenMessageVO;
import com.quatatec.mktcenterservice.models.bo.ActivityGoldenStatisticsBo;
import com.quatatec.mktcenterservice.rpc.ActivityGoldenStatisticsServiceRpc;
import com.quatatec.mktcenterservice.rpc.ActivityStatisticsServiceRpc;
import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * A Spring REST controller whose fields are all injected beans, configuration values or constants,
 * so each request works only on its own arguments and on the shared external stores.
 */
@RestController
public class MemberInfoApiServiceImpl implements MemberInfoApiService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoApiServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Index of full member documents; used for the single newest-member lookup, the phone lookup
     * and the agent lookup.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;

    /**
     * Does the paged advanced search that getMemberInfo wraps and reshapes.
     */
    @Autowired
    private MembersAdvancedSearchApiService membersAdvancedSearchApiService;

    @Autowired
    private MemberNameRepository memberNameRepository;
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private MemberCardService memberCardService;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private TemplateMessageServiceFeign templateMessageServiceFeign;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private IntegralChangeApiService integralChangeApiService;
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private MbrRechargeServiceRpc mbrRechargeServiceRpc;
    /**
     * Index of the lighter member documents used by the company listings, whose hits are turned
     * into CompanyMemberInfoBo.
     */
    @Autowired
    private BasicMembersInfoSearchRepository basicMembersInfoSearchRepository;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;

    @Autowired
    private MbrMembersRelativeService mbrMembersRelativeService;

    @Autowired
    private RedissonTemplate redissonTemplate;

    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    @Autowired
    private ActivityStatisticsServiceRpc activityStatisticsServiceRpc;

    @Autowired
    private ActivityGoldenStatisticsServiceRpc activityGoldenStatisticsServiceRpc;

    @Autowired
    private MemberInfoApiService memberInfoApiService;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;
    @Autowired
    private IRedisCacheService redisCacheService;
    @Autowired
    private MemberMessageComponentServiceImpl memberMessageComponentService;

    /**
     * Chosen by bean name because more than one MemberCardStatusModifyService implementation
     * exists; this one handles the card logout action.
     */
    @Resource(name = "memberCardStatusLogOutServiceImpl")
    private MemberCardStatusModifyService memberCardStatusLogOutService;

    /**
     * Stored as the remark of each level-change record that createMbrLevelRecord writes.
     */
    public static final String UPDATE_MEMBERINFO_LEVEL = "通过openapi接口调整等级";
    /**
     * Prefix of the per-member Redisson lock key; the member code is appended, so two updates of
     * the same member share one key while different members do not.
     */
    private static final String UPDATE_MEMBERINFO_REDIS_KEY_PREFIX = "member-MemberInfoApiServiceImpl-updateMemberInfoAllWayOrOnline-memberCode-";
    /**
     * The request source value that updateMemberToOffline passes through unchanged; every other
     * source is sent as "999".
     */
    private static final String SOURCE_FROM_ICRM = "1";
    /**
     * Configured brand id, kept as a string and compared with String.valueOf of the member's
     * brandId, so a config value of "100" matches a brandId of 100L.
     */
    @Value(value = "${c361.groupBrandId}")
    private String groupBrandId;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private StandardMessageUtil standardMessageUtil;

    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Autowired
    MemberOrderFetchServiceImpl memberOrderFetchService;

    @Autowired
    private MemberLabelService memberLabelService;
    @Autowired
    private MbrIntegralBatchRecordService mbrIntegralBatchRecordService;
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * Configured company id; it enables the extra phone update in the combined update path and
     * fills a missing company id in thawMber.
     */
    @Value(value = "${c361.companyId}")
    private Long c361CompanyId;
    @Autowired
    private RedisTemplateServiceImpl redisTemplateService;

    @Autowired
    private MemberInfoSendMsgService memberInfoSendMsgService;

    @Autowired
    private MemberPropertyUtil memberPropertyUtil;

    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;
    @Autowired
    private MbrRechargeCardService mbrRechargeCardService;

    @Override
    public ResponseData<PageInfo<MemberInfoModel>> getMemberInfo(@RequestBody MemberInfoApiModel memberInfoApiModel)
            throws MemberException {
        log.info("enter getMemberInfo method param:{}", JacksonUtil.bean2Json(memberInfoApiModel));
        // Page number and size are checked before the search is run.
        ParamValidation.paramsValidate(memberInfoApiModel.getPageNumber(), memberInfoApiModel.getPageSize());
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        BeanUtils.copyProperties(memberInfoApiModel, membersInfoSearchVo);
        // The advanced search service does the actual filtering and paging; its returned page
        // metadata is copied unchanged further down.
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchApiService.search(membersInfoSearchVo);
        // getData() is dereferenced without a check, so the search service must always return a
        // page, even an empty one.
        List<MemberInfoVo> voList = responseData.getData().getList();
        List<MemberInfoModel> infoModelList = new ArrayList<>();
        for (MemberInfoVo memberInfoVo : voList) {
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            BeanUtils.copyProperties(memberInfoVo, memberInfoModel);
            // The source and target use different property names for the guide name, so
            // copyProperties cannot carry it and it is set by hand.
            memberInfoModel.setServiceGuideName(memberInfoVo.getMemberGuideName());
            infoModelList.add(memberInfoModel);
        }
        PageInfo<MemberInfoModel> pageInfo = new PageInfo<>();
        // Copies total, page number and similar fields from the search page, then replaces the
        // list with the converted models.
        BeanUtils.copyProperties(responseData.getData(), pageInfo);
        pageInfo.setList(infoModelList);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    public ResponseData<MemberInfoModel> getMemberModel(@RequestBody MemberInfoModel searchModel) throws MemberException {
        log.info("enter getMemberModel method param:{}", JacksonUtil.bean2Json(searchModel));
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        log.info("memberInfoModel: {}", JacksonUtil.bean2Json(memberInfoModel));
        // Only a found member that has a level gets a level name; otherwise the mapper result,
        // possibly null, is returned as is.
        if (memberInfoModel != null && memberInfoModel.getLevelId() != null) {
            // The level is cached per level id under a fixed key prefix, and the cached object is
            // cast back to MbrLevelModel.
            MbrLevelModel mbrLevelRedis = (MbrLevelModel) redisTemplateService.stringGetStringByKey("members:getMemberModel:levelId:" + memberInfoModel.getLevelId());
            // On a cache miss the level is read from the level mapper, cached and the member
            // returned at once; a level id with no level row leaves levelName unset and caches
            // nothing.
            if (mbrLevelRedis == null) {
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
                if (mbrLevelModel != null) {
                    memberInfoModel.setLevelName(mbrLevelModel.getLevelName());
                    // The expiry value 600000L is passed straight to the Redis helper, which
                    // decides its unit.
                    redisTemplateService.stringSetValueAndExpireTime("members:getMemberModel:levelId:" + memberInfoModel.getLevelId(), mbrLevelModel, 600000L);
                }
                return ResponseUtil.getSuccessData(memberInfoModel);
            }
            // Cache hit: the level name comes from the cached level without touching the database.
            memberInfoModel.setLevelName(mbrLevelRedis.getLevelName());
        }
        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    public ResponseData<MemberInfoModel> getMemberModelByES(@RequestBody MemberInfoModel searchModel)
            throws MemberException {
        log.info("enter getMemberModelByES method param:{}", JacksonUtil.bean2Json(searchModel));
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        MemberInfoModel memberInfoModel;
        // Any failure while building or running the search becomes a failed response carrying 0
        // instead of an exception.
        try {
            memberInfoModel = analysisParam(searchModel);
        } catch (Exception e) {
            log.error("advanced search query failed exception info ：{}", e);
            e.printStackTrace();
            return ResponseUtil.getFailedData(0);
        }
        log.info("完成搜索 search method response current end time :{},memberInfoModel:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS), JacksonUtil.bean2Json(memberInfoModel));
        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    private MemberInfoModel analysisParam(MemberInfoModel memberInfoModel) {
        // Each non-blank criterion becomes a filter clause, so a request with no criteria builds a
        // bool query with no clauses, which matches every document, and returns the newest member
        // overall.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (StringUtils.isNotBlank(memberInfoModel.getMemberCode())) {
            builder.filter(QueryBuilders.matchQuery("memberCode", memberInfoModel.getMemberCode()));
        }
        if (memberInfoModel.getSysCompanyId() != null) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", memberInfoModel.getSysCompanyId()));
        }
        if (memberInfoModel.getBrandId() != null) {
            builder.filter(QueryBuilders.matchQuery("brandId", memberInfoModel.getBrandId()));
        }
        if (StringUtils.isNoneBlank(memberInfoModel.getPhone())) {
            // Phone and external user id are matched on their keyword subfields, which compare the
            // whole stored value rather than analysed tokens.
            builder.filter(QueryBuilders.matchQuery("phone.keyword", memberInfoModel.getPhone()));
        }
        if (StringUtils.isNotBlank(memberInfoModel.getExternalUserId())) {
            builder.filter(QueryBuilders.matchQuery("externalUserId.keyword", memberInfoModel.getExternalUserId()));
        }
        if (memberInfoModel.getValid() != null) {
            // The Integer valid flag is turned into a boolean: 1 filters on true, while 0 or a
            // negative value filters on false.
            builder.filter(QueryBuilders.matchQuery("valid", memberInfoModel.getValid() > 0));
        }
        log.info("analysisParam builder dsl:{} ", builder);
        Sort sort = Sort.by(Sort.Direction.DESC, "openCardTime");
        // One hit from page 0, sorted by openCardTime descending, so when several members match,
        // the one whose card was opened most recently wins.
        Pageable pageable = PageRequest.of(0, 1, sort);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        // The hit is written into the same request object, which is then returned.
        converData(memberInfoModel, page.getContent());
        return memberInfoModel;
    }


    private void converData(MemberInfoModel memberInfoModel, List<MembersInfoSearchPojo> content) {
        // With no hit the model is left as the caller sent it, so the response still holds only
        // the search criteria.
        if (!Collections.isEmpty(content)) {
            MembersInfoSearchPojo memberInfoSearchPojo = content.get(0);
            // Properties of the hit overwrite the matching properties of the request model; the
            // level name is then read from the level mapper each time, with no cache.
            BeanUtils.copyProperties(memberInfoSearchPojo, memberInfoModel);
            if (null != memberInfoSearchPojo.getLevelId()) {
                MbrLevelModel meMbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoSearchPojo.getLevelId());
                if (null != meMbrLevelModel) {
                    memberInfoModel.setLevelName(meMbrLevelModel.getLevelName());
                }
            }
        }
    }

    public ResponseData<PageInfo<MemberInfoModel>> getMemberInfoByMembersCode(@RequestParam("pageNumber") Integer pageNumber, @RequestParam("pageSize") Integer pageSize, @RequestParam(value = "name", required = false) String name, @RequestParam(value = "phone", required = false) String phone, @RequestParam("membersCode") String membersCode) {
        log.info("enter getMemberInfoByMemberCode method param:memberCode{} name:{},phone:{},pageNumber:{},pageSize:{}", membersCode, name, phone, pageNumber, pageSize);
        // Page number and size are checked before the paged query runs.
        ParamValidation.paramsValidate(pageNumber, pageSize);
        Map map = new HashMap<String, Object>();
        map.put("membersCode", membersCode);
        map.put("name", name);
        map.put("phone", phone);
        // PageHelper.startPage applies paging to the single query run inside doSelectPage; name
        // and phone may be null and are passed into the parameter map as null.
        com.github.pagehelper.Page<MemberInfoModel> page = PageHelper.startPage(pageNumber, pageSize).doSelectPage(() -> memberInfoMapper.getMemberInfoByMembersCode(map));
        PageInfo<MemberInfoModel> pageInfo = new PageInfo<>(page);
        return ResponseUtil.getSuccessData(pageInfo);
    }


    @Transactional
    public ResponseData insertMemberInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter insertMemberInfo method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        // MemberException is thrown elsewhere from a method with no throws clause, so it is
        // unchecked and, when thrown here, makes Spring roll back the @Transactional insert.
        int result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        if (result < 1) {
            throw new MemberException("插入会员信息失败");
        }
        return ResponseUtil.getSuccessData(result);
    }

    @Override
    @Transactional
    public ResponseData updateMemberInfo(MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter updateMemberInfo method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        // No updated row is treated as failure and raised as an unchecked MemberException, which
        // rolls back the transaction.
        int result = memberInfoMapper.updateMemberInfoByMemberCodeNotEmpty(memberInfoModel);
        if (result < 1) {
            throw new MemberException("修改会员信息失败");
        }
        return ResponseUtil.getSuccessData(result);
    }

    public ResponseData updateMemberInfoBasion(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter updateMemberInfoBasion method param:{}", JacksonUtil.bean2Json(memberInfoModel));

        // The request carries the offline level code; the lookup template uses it with the brand
        // to find the online level.
        MbrLevelModel mbrLevelModel = new MbrLevelModel();
        mbrLevelModel.setBrandId(memberInfoModel.getBrandId());
        mbrLevelModel.setOfflineLevelCode(memberInfoModel.getOfflineLevelCode());

        // No online level for that brand and offline code ends the call with a success response
        // carrying a message and no data, so nothing is updated.
        MbrLevelModel levelModel = memberLevelMapper.queryMbrLevelModel(mbrLevelModel);
        if (levelModel == null) {
            return ResponseUtil.getSuccessData(null, "线上没有对应的等级");
        }
        // The resolved online level id replaces whatever levelId the caller sent.
        memberInfoModel.setLevelId(levelModel.getMbrLevelId());
        if (StringUtils.isNotEmpty(memberInfoModel.getServiceStoreCode())) {

            // The store code is resolved within the level's company; an unresolved code leaves
            // serviceStoreId as the caller sent it.
            ResponseData<SysStorePo> storeResponse = storeServiceRpc.getStoreByOfflineCode(memberInfoModel.getServiceStoreCode(),
                    levelModel.getSysCompanyId());
            if (storeResponse.getData() != null) {
                memberInfoModel.setServiceStoreId(storeResponse.getData().getSysStoreId());
            }
        }
        if (StringUtils.isNotEmpty(memberInfoModel.getServiceGuideCode())) {
            // The guide code is resolved the same way; a missing staff record leaves
            // serviceGuideId as sent.
            ResponseData<SysStaffPo> staffResponse = staffServiceRpc.getStaffInfoByCode(memberInfoModel.getServiceGuideCode(),
                    levelModel.getSysCompanyId());
            if (staffResponse.getData() != null) {
                memberInfoModel.setServiceGuideId(staffResponse.getData().getSysStaffId());
            }
        }

        // The current row is read before the update so its old level, store and guide can be
        // compared with the new values; when several rows match, the first is used.
        List<MemberInfoModel> memberInfoModels = memberInfoMapper.queryMemberByCardNoAndBrandId(memberInfoModel.getCardNo(), memberInfoModel.getBrandId());
        if (CollectionUtils.isEmpty(memberInfoModels)) {
            throw new MemberException("线上没有找到该会员");
        }

        MemberInfoModel orianglMember = memberInfoModels.get(0);

        // The update itself; no changed row raises MemberException after the code lookups but
        // before any record is written.
        int result = memberInfoMapper.updateMemberInfoBasion(memberInfoModel);
        if (result < 1) {
            throw new MemberException("修改会员信息失败");
        }

        // A level-change record is written only when the level really changes; Objects.equals
        // treats a missing old level as different from the new one.
        if (!Objects.equals(orianglMember.getLevelId(), levelModel.getMbrLevelId())) {

            MbrLevelRecordPO mbrLevelRecordPO = new MbrLevelRecordPO();
            mbrLevelRecordPO.setBrandId(memberInfoModel.getBrandId());
            mbrLevelRecordPO.setValid(true);
            mbrLevelRecordPO.setCreateDate(new Date());
            mbrLevelRecordPO.setMemberCode(orianglMember.getMemberCode());
            mbrLevelRecordPO.setOriginLevelId(orianglMember.getLevelId());
            mbrLevelRecordPO.setCurrentLevelId(levelModel.getMbrLevelId());
            mbrLevelRecordPO.setOpsType(3);
            mbrLevelRecordPO.setResultFlag(1);
            mbrLevelRecordPO.setSysCompanyId(orianglMember.getSysCompanyId());

            mbrLevelRecordPoMapper.insert(mbrLevelRecordPO);
        }

        // A store/guide change record is written when the request names a guide or store and
        // either value differs from the stored one; for example, stored store 10 and guide 20 with
        // request store 11 and no guide records store 11 and guide 20.
        if ((memberInfoModel.getServiceGuideId() != null || memberInfoModel.getServiceStoreId() != null)
                && (orianglMember != null && (!Objects.equals(orianglMember.getServiceGuideId(), memberInfoModel.getServiceGuideId())
                || !Objects.equals(orianglMember.getServiceStoreId(), memberInfoModel.getServiceStoreId())))) {
            log.info("记录导购门店变更前查询到的会员信息:{}", JacksonUtil.bean2Json(orianglMember));
            // The changed* fields take the old values and storeId/guideId the new ones, where a
            // value missing from the request falls back to the old one.
            StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                    .sysCompanyId(orianglMember.getSysCompanyId())
                    .sysBrandId(memberInfoModel.getBrandId())
                    .memberCode(orianglMember.getMemberCode())
                    .erpId(orianglMember.getErpId())
                    .changedStoreId(orianglMember.getServiceStoreId() != null ? orianglMember.getServiceStoreId() : null)
                    .changedGuideId(orianglMember.getServiceGuideId() != null ? orianglMember.getServiceGuideId() : null)
                    .scene(3)
                    .changeDate(new Date())
                    .storeId((memberInfoModel.getServiceStoreId() != null ? memberInfoModel.getServiceStoreId() : orianglMember.getServiceStoreId()))
                    .guideId((memberInfoModel.getServiceGuideId() != null ? memberInfoModel.getServiceGuideId() : orianglMember.getServiceGuideId()))
                    .wxUnionId(StringUtils.isNotBlank(orianglMember.getWxUnionId()) ? orianglMember.getWxUnionId() : null)
                    .build();
            // The record is saved by an async call, so its outcome does not affect this response.
            mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
        }

        // A birthday in the request triggers the birthday activity push, whether or not the
        // birthday changed.
        if (memberInfoModel.getBirthday() != null) {
            PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode()).birthday(memberInfoModel.getBirthday()).build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }
        return ResponseUtil.getSuccessData(result);
    }

    public ResponseData<MemberInfoUpdateResponseVO> updateMemberInfo361AllWay(@RequestBody MemberInfoUpdateRequestVO vo) {
        log.info("MemberInfoApiServiceImpl updateMemberInfo361AllWay vo : {}", JacksonUtil.bean2Json(vo));
        // Combined mode: the change is pushed to ICRM first and then written online.
        return updateMemberInfoAllWayOrOnline(vo, true);
    }

    @Override
    public ResponseData<MemberInfoUpdateResponseVO> updateMemberInfo361Online(@RequestBody MemberInfoUpdateRequestVO vo) {
        log.info("MemberInfoApiServiceImpl updateMemberInfo361Online vo : {}", JacksonUtil.bean2Json(vo));
        // Online-only mode: the same path without the ICRM push.
        return updateMemberInfoAllWayOrOnline(vo, false);
    }

    public ResponseData updateMbrInfoByActivityRegister(@RequestBody MemberInfoModel memberInfoModel) {
        log.info("MemberInfoApiServiceImpl updateMbrInfoByActivityRegister memberInfoModel : {}", JSONObject.toJSONString(memberInfoModel));
        // The activity statistics calls are started before the update and run on their own
        // threads, so a failed update does not undo them.
        invokeActivity(memberInfoModel);
        return memberInfoApiService.updateMemberInfo(memberInfoModel);
    }

    public ResponseData<String> standardMemberCardStatusModify(@RequestBody MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        log.info("MemberInfoApiServiceImpl standardMemberCardStatusModify memberCardStatusLogOutVo : {}", JSONObject.toJSONString(memberCardStatusLogOutVo));
        // The action type is always forced to logout, whatever the request carried.
        memberCardStatusLogOutVo.setActionType(MemberCardStatusModifyActionEnum.LOGOUT_CARD_ACTION.getActionType());
        return memberCardStatusLogOutService.memberCardStatusModify(memberCardStatusLogOutVo);
    }

    /**
     * Reports the registration to the statistics of the activity the member came from.
     *
     * @param memberInfoModel
     */
    private void invokeActivity(MemberInfoModel memberInfoModel) {
        // Nothing happens without an activity type; the type is compared as a string with the enum
        // codes, and at most one branch runs.
        if (memberInfoModel.getActivityType() != null) {
            if (BusinessTypeEnum.RED_PACKET_EXPAND_ACTIVIEY.getCode().equals(memberInfoModel.getActivityType().toString())) {
                // Each statistics call runs on a new plain thread; the caller does not wait, and
                // the result is only logged.
                new Thread(() -> {
                    log.info("enter activityStatisticsServiceRpc.statisticsData activityId:{},memberCode:{}", memberInfoModel.getActivityId(), memberInfoModel.getMemberCode());
                    ResponseData responseData = activityStatisticsServiceRpc.statisticsData(memberInfoModel.getActivityId(), 3, memberInfoModel.getMemberCode());
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}", JacksonUtil.bean2Json(responseData));
                }).start();
            } else if (BusinessTypeEnum.SMASH_EGG_ACTIVITY.getCode().equals(memberInfoModel.getActivityType().toString())) {
                new Thread(() -> {
                    ActivityGoldenStatisticsBo bo = new ActivityGoldenStatisticsBo();
                    bo.setActivityId(memberInfoModel.getActivityId());
                    // Both the egg and shake branches call the same golden-statistics RPC and
                    // differ only in the identifier string they send.
                    bo.setActivityIden("GOLDEN");
                    bo.setCode(4);
                    bo.setMemberCode(memberInfoModel.getMemberCode());
                    log.info("enter activityGoldenStatisticsServiceRpc.goldenStatisticsData param:{}", JacksonUtil.bean2Json(bo));
                    ResponseData responseData = activityGoldenStatisticsServiceRpc.goldenStatisticsData(bo);
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}", JacksonUtil.bean2Json(responseData));
                }).start();
            } else if (BusinessTypeEnum.SHAKE_AND_SHAKE.getCode().equals(memberInfoModel.getActivityType().toString())) {
                new Thread(() -> {
                    ActivityGoldenStatisticsBo bo = new ActivityGoldenStatisticsBo();
                    bo.setActivityId(memberInfoModel.getActivityId());
                    bo.setActivityIden("SHARK");
                    bo.setCode(4);
                    bo.setMemberCode(memberInfoModel.getMemberCode());
                    log.info("enter activityGoldenStatisticsServiceRpc.goldenStatisticsData param:{}", JacksonUtil.bean2Json(bo));
                    ResponseData responseData = activityGoldenStatisticsServiceRpc.goldenStatisticsData(bo);
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}", JacksonUtil.bean2Json(responseData));
                }).start();
            }
        }
    }

    /**
     * Updates the member online, and also offline when isAllWay is set.
     *
     * @param vo
     * @param isAllWay
     */
    private ResponseData<MemberInfoUpdateResponseVO> updateMemberInfoAllWayOrOnline(MemberInfoUpdateRequestVO vo, boolean isAllWay) throws MemberException {
        // The birthday format check runs before the lock and outside the try, so a bad date leaves
        // the method as a MemberException instead of a failed response.
        memberUpdateParamCheck(vo);
        // The member is found by erpid, company and brand only; the phone and card number in the
        // request are not used for this lookup.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByPhoneCardNoErpid(null, null, vo.getErpid(), vo.getSysCompanyId(), vo.getSysBrandId());
        if (memberInfo == null) {
            return ResponseUtil.getFailedResponse();
        }

        // The new phone is checked for duplicates only when it differs from vo.getPhone(). That
        // comparison treats a missing vo.getPhone() as different from the new phone.
        if (StringUtils.isNotEmpty(vo.getNewPhone()) && !vo.getNewPhone().equals(vo.getPhone())) {
            // A true result means the new phone is already taken, and the update is refused.
            boolean flag = memberCardService.checkPhoneByGroupCard(vo.getSysCompanyId(), vo.getSysBrandId(), vo.getNewPhone());
            if (flag) {
                log.error("新手机号: {} 已存在", vo.getNewPhone());
                return ResponseUtil.getFailedResponse();
            }
        }
        //validation member extend property
        ResponseData responseData = memberPropertyUtil.checkExtendProperty(vo.getExtendPropertySingleVOList(), memberInfo);
        // On a failed property check the checker's own response is returned, with its message
        // copied into an error VO as the data.
        if (SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
            MemberInfoUpdateResponseVO returnResult = new MemberInfoUpdateResponseVO();
            returnResult.setErrorMessage(responseData.getMessage());
            responseData.setData(returnResult);
            return responseData;
        }
        // The lock key is built from the member code, and the finally block below releases the
        // same key; memberInfo is known to be non-null here.
        redissonTemplate.getRLock(UPDATE_MEMBERINFO_REDIS_KEY_PREFIX + memberInfo.getMemberCode(), 1, TimeUnit.MILLISECONDS);
        try {
            // Built before the ICRM push so that a malformed status value fails before anything
            // leaves the service.
            MemberInfoModel updateMemberInfoModel = transformUpdateMemberInfoModel(vo, memberInfo);

            // In combined mode a non-success ICRM result returns before any online write, so
            // online data stays unchanged.
            if (isAllWay) {
                Result<AddVipResponseVO> result = updateMemberToOffline(vo, memberInfo);
                if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    log.error("更新会员信息到线下失败，{}", result.getMessage());
                    return ResponseUtil.getFailedResponse(result.getMessage());
                }
            }
            if (StringUtils.isNotEmpty(vo.getNewLevelCode())) {
                log.info("MemberInfoApiServiceImpl updateMemberInfoAllWayOrOnline update member level");
                // The offline level code is mapped to an online level id within the brand; an
                // unknown code, or the member's current level, leaves levelId null, so no level
                // change follows.
                Long leveId = memberLevelMapper.queryIdByOfflineCode(vo.getNewLevelCode(), vo.getSysBrandId());
                if (leveId != null && !leveId.equals(memberInfo.getLevelId())) {
                    updateMemberInfoModel.setLevelId(leveId);
                    // The record keeps the member's level from before the update as its origin
                    // level.
                    createMbrLevelRecord(updateMemberInfoModel, memberInfo.getLevelId());


                    // Only members of the configured group brand get the RocketMQ level-change
                    // message.
                    if (groupBrandId.equals(String.valueOf(memberInfo.getBrandId()))) {
                        // The level row is read only to send its level type; if it is missing, the
                        // resulting exception is caught below and returned as a failed response.
                        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(leveId);

                        MemberLevelChangeRecordBO levelRecordBO = new MemberLevelChangeRecordBO();
                        levelRecordBO.setSysCompanyId(memberInfo.getSysCompanyId());
                        levelRecordBO.setBrandId(memberInfo.getBrandId());
                        levelRecordBO.setCardNo(memberInfo.getCardNo());
                        levelRecordBO.setMemberCode(memberInfo.getMemberCode());
                        levelRecordBO.setPhone(memberInfo.getPhone());
                        levelRecordBO.setType(2);
                        levelRecordBO.setMbrLevelId(leveId);
                        levelRecordBO.setAllChannelIds(memberInfo.getAllChannelIds());
                        levelRecordBO.setOfflineLevelCode(vo.getNewLevelCode());
                        levelRecordBO.setLevelType(mbrLevelModel.getLevelType());
                        levelRecordBO.setChannelType(3);
                        Destination destination = new Destination();
                        destination.setTopic("VIP_LEVEL_CHANGE");
                        destination.setTag("361_weimeng_tag");
                        log.info("send RocketMqMessage levelDown:destination:{},levelRecordBO:{}",
                                com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(destination),
                                com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(levelRecordBO));
                        // The message body is the JSON of the level record, sent asynchronously; a
                        // send failure does not stop the update.
                        rocketMqTemplate.asyncSend(destination, com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(levelRecordBO));
                    }
                }
            }
            // The store id from the request is the default and is replaced when the new store code
            // resolves.
            updateMemberInfoModel.setServiceStoreId(vo.getServiceStoreId());
            String newServerStoreCode = vo.getNewServerStoreCode();
            if (StringUtils.isNoneBlank(newServerStoreCode)) {
                // Any failure here, including a null store for an unknown code, is only logged,
                // and the store id from the request is kept.
                try {
                    SysStorePo storeInfo = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(vo.getNewServerStoreCode(), vo.getSysCompanyId()).getData();
                    updateMemberInfoModel.setServiceStoreId(storeInfo.getSysStoreId());
                    updateMemberInfoModel.setServiceStoreCode(storeInfo.getSysStoreOfflineCode());
                } catch (Exception e) {
                    log.error("updateMemberInfoAllWayOrOnline", e);
                }
            }
            // The guide id is taken from getServiceGuideStoreId, and when it is present its staff
            // code is looked up as the guide code.
            updateMemberInfoModel.setServiceGuideId(vo.getServiceGuideStoreId());

            if (vo.getServiceGuideStoreId() != null) {
                ResponseData<SysStaffPo> staffInfo = staffServiceRpc.getStaffById(vo.getServiceGuideStoreId());
                if (staffInfo.getData() != null) {
                    updateMemberInfoModel.setServiceGuideCode(staffInfo.getData().getStaffCode());
                }
            }
            // Only for the configured company, a separate mapper update keyed by company and erpId
            // writes the new phone, in addition to the main update.
            if (StringUtils.isNotEmpty(vo.getNewPhone()) && c361CompanyId.equals(updateMemberInfoModel.getSysCompanyId())) {
                MemberInfoModel updatePhoneModel = new MemberInfoModel();
                updatePhoneModel.setSysCompanyId(updateMemberInfoModel.getSysCompanyId());
                updatePhoneModel.setPhone(vo.getNewPhone());
                updatePhoneModel.setErpId(updateMemberInfoModel.getErpId());
                log.info("updateMemberInfoAllWayOrOnline for 361 update phone param:{}", JacksonUtil.bean2Json(updatePhoneModel));
                memberInfoMapper.update361MembersPhone(updatePhoneModel);
            }
            // Extended properties from the request are applied to the update model before the main
            // update writes it.
            memberPropertyUtil.memberProperty(vo.getExtendPropertySingleVOList(), updateMemberInfoModel, false, true);
            // Called directly; no changed row throws MemberException, which the catch below turns
            // into a failed response, though in combined mode the ICRM change has already been
            // applied.
            updateMemberInfo(updateMemberInfoModel);
            // Relatives are updated after the member row and use the same update model.
            mbrMembersRelativeService.updateFromMemberUpdate(updateMemberInfoModel, vo.getRelations());

            // The response shows the new phone when one was given, otherwise the stored phone.
            MemberInfoUpdateResponseVO responseVO = MemberInfoUpdateResponseVO.builder()
                    .phone(StringUtils.isEmpty(vo.getNewPhone()) ? memberInfo.getPhone() : vo.getNewPhone())
                    .memberCode(memberInfo.getMemberCode())
                    .cardNo(memberInfo.getCardNo()).build();

            // levelId is set only when a new level was resolved, so the async sync of type 2 runs
            // only after a level change.
            if (updateMemberInfoModel.getLevelId() != null) {
                SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
                syncChangeRequestVo.setMemberCode(memberInfo.getMemberCode());
                syncChangeRequestVo.setType(2);
                syncChangeRequestVo.setBrandId(memberInfo.getBrandId());
                syncChangeRequestVo.setSysCompanyId(memberInfo.getSysCompanyId());
                asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);
            }

            if (updateMemberInfoModel.getBirthday() != null) {
                PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(updateMemberInfoModel.getSysCompanyId()).brandId(updateMemberInfoModel.getBrandId())
                        .memberCode(updateMemberInfoModel.getMemberCode()).birthday(updateMemberInfoModel.getBirthday()).build();
                memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
            }
            return new ResponseData(responseVO);

        } catch (Exception e) {
            return ResponseUtil.getFailedData(null, e.getMessage());
        } finally {
            // Runs on every exit from the try, including the early return after an ICRM failure.
            redissonTemplate.getRUnLook(UPDATE_MEMBERINFO_REDIS_KEY_PREFIX + memberInfo.getMemberCode());
        }
    }

    private void buildServerStore(MemberInfoUpdateRequestVO vo, MemberInfoModel updateMemberInfoModel) {
        // Resolves the store by code within the brand, and sets the id and code only when the call
        // succeeds and returns data.
        ResponseData<SysStorePo> responseData =
                storeServiceRpc.getStoreInfoByCodeAndBrandId(vo.getNewServerStoreCode(), vo.getSysBrandId());
        if (responseData.getCode() == SysResponseEnum.SUCCESS.getCode() && responseData.getData() != null) {
            updateMemberInfoModel.setServiceStoreId(responseData.getData().getSysStoreId());
            updateMemberInfoModel.setServiceStoreCode(vo.getNewServerStoreCode());
        }
    }

    /**
     * Pushes the member changes to ICRM.
     * @param vo
     * @param memberInfo
     * @return
     */
    private Result<AddVipResponseVO> updateMemberToOffline(MemberInfoUpdateRequestVO vo, MemberInfoModel memberInfo) {
        AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
        addVipRequestVO.setBrandId(memberInfo.getBrandId());
        addVipRequestVO.setBrand_code(vo.getOfflineBrandCode());
        // The card number in the request wins; without one the stored card number is sent.
        addVipRequestVO.setVip_code(StringUtils.isEmpty(vo.getCardNo()) ? memberInfo.getCardNo() : vo.getCardNo());
        addVipRequestVO.setCustomer_code(vo.getErpid());
        // Requests with source "3" are sent without the member's allChannelIds.
        if (!"3".equals(vo.getSource())) {
            addVipRequestVO.setAllChannelIds(memberInfo.getAllChannelIds());
        }

        if (StringUtils.isNotEmpty(vo.getNewStatus())) {
            addVipRequestVO.setStatus(vo.getNewStatus());
        }
        if (StringUtils.isNotEmpty(vo.getNewIdCard())) {
            addVipRequestVO.setId_card(vo.getNewIdCard());
        }

        if (StringUtils.isNotEmpty(vo.getNewPhone())) {
            // The phone is always sent: the new one when given, otherwise the stored one.
            addVipRequestVO.setTel(vo.getNewPhone());
        } else {
            addVipRequestVO.setTel(memberInfo.getPhone());
        }
        // A source of "1" is passed through; any other value, null included, is sent as "999".
        if (SOURCE_FROM_ICRM.equals(vo.getSource())) {
            addVipRequestVO.setSource(SOURCE_FROM_ICRM);
        } else {
            addVipRequestVO.setSource("999");
        }
        if (StringUtils.isNotEmpty(vo.getNewSex())) {
            // ICRM uses the opposite gender codes
            addVipRequestVO.setCustomer_sex("1".equals(vo.getNewSex()) ? "2" : "1");
        }
        if (StringUtils.isNotEmpty(vo.getNewName())) {
            addVipRequestVO.setCustomer_name(vo.getNewName());
        }
        if (vo.getNewBirthday() != null) {
            addVipRequestVO.setBirthday(vo.getNewBirthday());
        }

        if (StringUtils.isNotEmpty(vo.getNewLevelCode())) {
            // The new level code is sent as is; the online level is resolved separately after the
            // push.
            addVipRequestVO.setLevel_code(vo.getNewLevelCode());
        }

        addVipRequestVO.setSeries_code("001");

        if (StringUtils.isNotEmpty(vo.getNewRemark())) {
            addVipRequestVO.setRemark(vo.getNewRemark());
        }
        if (StringUtils.isNotEmpty(vo.getNewEmail())) {
            addVipRequestVO.setEmail(vo.getNewEmail());
        }
        if (StringUtils.isNotEmpty(vo.getNewProvince())) {
            addVipRequestVO.setProvince(vo.getNewProvince());
        }
        if (StringUtils.isNotEmpty(vo.getNewCity())) {
            addVipRequestVO.setCity(vo.getNewCity());
        }
        if (StringUtils.isNotEmpty(vo.getNewAddress())) {
            addVipRequestVO.setAddress(vo.getNewAddress());
        }

        if (StringUtils.isNotEmpty(vo.getNewServerStoreCode())) {
            // map the SAP store code to the ICRM store code
            ResponseData<String> responseData = cus361StoreCodeMappingServiceRpc
                    .getIcrmCodeBySapCode(vo.getNewServerStoreCode());
            // A failed or empty mapping leaves shop_code unset, so the push goes ahead without a
            // store.
            if (responseData.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                    StringUtils.isNotEmpty(responseData.getData())) {
                addVipRequestVO.setShop_code(responseData.getData());
            }
        }
        if (CollectionUtils.isNotEmpty(vo.getRelations())) {
            // Each relative is sent under the member's stored erpId with a fixed relation value of
            // "1".
            List<FamilyRelationVO> familyRelationVos = new ArrayList<>(vo.getRelations().size());
            for (UpdateMemberRelativeRequestVO relation : vo.getRelations()) {
                FamilyRelationVO familyRelationVo = new FamilyRelationVO();
                familyRelationVo.setCustomer_code(memberInfo.getErpId());
                familyRelationVo.setName(relation.getRelationName());
                if (StringUtils.isNotEmpty(relation.getRelationGender())) {
                    // The same gender inversion as for the member: "1" becomes "2", and any other
                    // non-empty value, such as "2", becomes "1".
                    familyRelationVo.setSex("1".equals(relation.getRelationGender()) ? "2" : "1");
                }
                if (relation.getRelationBirthday() != null) {
                    familyRelationVo.setBirthday(relation.getRelationBirthday());
                }
                familyRelationVo.setTel(relation.getRelationPhone());
                familyRelationVo.setRelation("1");
                familyRelationVo.setRemark(relation.getRemark());
                familyRelationVos.add(familyRelationVo);
            }
            addVipRequestVO.setFamily_relation(familyRelationVos);
        }

        log.info("MemberInfoApiServiceImpl updateMemberToOffline request vo : {}", JSON.toJSONString(addVipRequestVO));
        // The ICRM result is returned unchanged; the caller decides what a non-success code means.
        return icrmConnectorServiceFeign.addVip(addVipRequestVO);
    }

    private void memberUpdateParamCheck(MemberInfoUpdateRequestVO vo) {
        // An empty birthday skips the check; a non-empty one that DateUtil cannot parse with its
        // ymd pattern is rejected.
        if (StringUtils.isNotEmpty(vo.getNewBirthday())) {
            Date date = DateUtil.parse(vo.getNewBirthday(), DateUtil.ymd);
            if (date == null) {
                throw new MemberException("日期格式不符合要求");
            }
        }
    }

    /**
     * Builds the online update model from the request.
     * @param vo
     * @param oldMemberInfo
     * @return
     */
    private MemberInfoModel transformUpdateMemberInfoModel(MemberInfoUpdateRequestVO vo, MemberInfoModel oldMemberInfo) {
        // An empty or missing birthday parses to null, and birthdayMd is then left unset.
        Date birthday = DateUtil.parse(vo.getNewBirthday(), DateUtil.ymd);

        // Only the request's new* values, the erpid and the card number go into the model, so any
        // field absent from the request is null here; the identity fields come from the stored
        // member.
        MemberInfoModel memberInfo = MemberInfoModel.builder().memberCode(oldMemberInfo.getMemberCode()).sysCompanyId(oldMemberInfo.getSysCompanyId()).brandId(oldMemberInfo.getBrandId())
                .name(vo.getNewName()).cardNo(vo.getCardNo()).phone(vo.getNewPhone()).birthday(birthday).address(vo.getNewAddress())
                .province(vo.getNewProvince()).city(vo.getNewCity()).county(vo.getNewCounty()).email(vo.getNewEmail())
                .idCard(vo.getNewIdCard()).gender(vo.getNewSex()).erpId(vo.getErpid()).build();

        memberInfo.setRemark(vo.getNewRemark());
        memberInfo.setModifiedDate(new Date());
        if (birthday != null) {
            // For a birthday written as 1990-03-15, characters 5 to 6 give "03" and the rest after
            // index 8 gives "15", so birthdayMd becomes "0315".
            String m = vo.getNewBirthday().substring(5, 7);
            String d = vo.getNewBirthday().substring(8);
            memberInfo.setBirthdayMd(m + d);
        }
        if (StringUtils.isNotEmpty(vo.getNewStatus())) {
            // The status must be numeric; a value such as "A" throws NumberFormatException, which
            // the caller's catch returns as a failed response.
            memberInfo.setCardUseStatus(Integer.parseInt(vo.getNewStatus()));
        }
        // The update always marks the member valid.
        memberInfo.setValid(1);
        return memberInfo;
    }

    /**
     * Records the level change.
     * @param updateMemberInfo
     */
    private void createMbrLevelRecord(MemberInfoModel updateMemberInfo, Long oldLevelId) {
        Date now = new Date();
        // One timestamp is used for both the create and modified dates; the origin level comes
        // from the caller because the model already holds the new level.
        MbrLevelRecordPO mbrLevelRecordPo = MbrLevelRecordPO.builder()
                .sysCompanyId(updateMemberInfo.getSysCompanyId())
                .brandId(updateMemberInfo.getBrandId())
                .memberCode(updateMemberInfo.getMemberCode())
                .currentLevelId(updateMemberInfo.getLevelId())
                .originLevelId(oldLevelId)
                .resultFlag(1)
                .offlineFlag(1)
                .onlineFlag(1)
                .opsType(3)
                .remark(UPDATE_MEMBERINFO_LEVEL)
                .createDate(now)
                .modifiedDate(now)
                .build();
        // A failed insert is only logged, so the level update goes ahead without its record.
        try {
            mbrLevelRecordPoMapper.insertSelective(mbrLevelRecordPo);
        } catch (Exception e) {
            log.error("createMbrLevelRecord异常", e);
        }
    }

    public ResponseData<Integer> getMemberInfoDistributionState(String memberCode, Long brandId)
            throws MemberException {
        log.info("enter getMemberInfoDistributionState method membercode:{},branchId:{}", memberCode, brandId);
        // memberCode and brandId are both checked before the lookup.
        ParamValidation.paramsValidate(memberCode, brandId);
        Integer distributionState = memberInfoMapper.getMemberInfoDistributionState(memberCode, brandId);
        return ResponseUtil.getSuccessData(distributionState);
    }

    public ResponseData<Iterable<MembersInfoSearchPojo>> getMemberInfoByPhones(@RequestBody MemberPhonePo memberPhonePo)
            throws MemberException {
        log.info("enter getMemberInfoByPhones method memberPhonePo:{}", JacksonUtil.bean2Json(memberPhonePo));
        // The brand id is checked before the phone search runs.
        ParamValidation.paramsValidate(memberPhonePo.getBrandId());

        ResponseData<Iterable<MembersInfoSearchPojo>> responseData = new ResponseData<>();
        // An empty or missing phone list returns a response with null data and no search.
        if (CollectionUtils.isEmpty(memberPhonePo.getPhoneList())) {
            responseData.setData(null);
            return responseData;
        }
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Only valid members are returned.
        builder.filter(QueryBuilders.matchQuery("valid", true));
        BoolQueryBuilder phoneBuilder = QueryBuilders.boolQuery();
        memberPhonePo.getPhoneList().forEach(phone -> {
            // Each phone becomes a should clause inside a filter, so a member matches when its
            // keyword phone equals any one of the listed phones.
            phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword", phone).operator(Operator.AND));
        });
        builder.filter(phoneBuilder);
        log.info("ES DSL builder{}", builder);
        Iterable<MembersInfoSearchPojo> searchPojos = searchRepository.search(builder);

        responseData.setData(searchPojos);
        return responseData;
    }

    @Override
    public ResponseData<List<MemberInfoModel>> getMemberInfoByCodeList(@RequestBody CouponMemberPo couponMemberPo)
            throws MemberException {
        log.info("enter getMemberInfoByCodeList method: couponMemberPo: {} ", JacksonUtil.bean2Json(couponMemberPo));
        ResponseData<List<MemberInfoModel>> responseData = new ResponseData<>();
        // A null request body fails at once.
        if (couponMemberPo == null) {
            return ResponseUtil.getFailedData(null);
        }
        // An explicitly empty code list fails, while a missing list falls through to the
        // reflection check.
        if (couponMemberPo.getMemberCodeList() != null && couponMemberPo.getMemberCodeList().size() == 0) {
            return ResponseUtil.getFailedData(null);
        }
        AtomicBoolean bool = new AtomicBoolean(false);
        // ReflectionUtils visits every field of CouponMemberPo and its superclasses except the two
        // named in the filter; any non-null value counts as a search criterion.
        ReflectionUtils.doWithFields(CouponMemberPo.class, field -> {
            ReflectionUtils.makeAccessible(field);
            Object object = ReflectionUtils.getField(field, couponMemberPo);
            if (object != null) {
                bool.set(true);
            }
        }, field -> {
            if ("serialVersionUID".equals(field.getName())) {
                return false;
            }
            if ("memberCodeList".equals(field.getName())) {
                return false;
            }
            return true;
        });

        // Without a criterion and without codes the mapper is never called, and the response
        // carries null data with its default code.
        if (bool.get() || (couponMemberPo.getMemberCodeList() != null && couponMemberPo.getMemberCodeList().size() != 0)) {
            responseData.setData(memberInfoMapper.getMemberInfoByCodeList(couponMemberPo));
        }

        return responseData;
    }

    public ResponseData<List<CompanyMemberInfoBo>> getCompanyWxMemberInfo(@RequestBody CouponMemberPo couponMemberPo)
            throws MemberException {
        log.info("enter getCompanyWxMemberInfo method:param couponMemberPo:{}", JacksonUtil.bean2Json(couponMemberPo));
        ParamValidation.paramsValidate(couponMemberPo.getBrandId());
        // At least one of these criteria must be present; a brand-only request is refused so that
        // it cannot return the whole brand.
        if (Collections.isEmpty(couponMemberPo.getMemberCodeList()) && StringUtils.isBlank(couponMemberPo.getCardNo()) && StringUtils.isBlank(couponMemberPo.getName())
                && StringUtils.isBlank(couponMemberPo.getPhone()) && StringUtils.isBlank(couponMemberPo.getCardNoStr()) && StringUtils.isBlank(couponMemberPo.getPhonesStr())
                && Collections.isEmpty(couponMemberPo.getCardNoList()) && Collections.isEmpty(couponMemberPo.getPhoneList())
                && StringUtils.isBlank(couponMemberPo.getConditions()) && StringUtils.isBlank(couponMemberPo.getBaseSearchValue())
                && couponMemberPo.getServiceGuideId() == null) {
            log.error("getCompanyWxMemberInfo查询条件不符合预期:{}", JacksonUtil.bean2Json(couponMemberPo));
            return ResponseUtil.getFailedData(null);
        }
        BoolQueryBuilder builder = getBoolQueryBuilder(couponMemberPo);
        List<CompanyMemberInfoBo> memberInfoList = new ArrayList<>();
        log.info(builder.toString());
        Iterable<BasicMembersInfoSearchPojo> pojoIt = basicMembersInfoSearchRepository.search(builder);
        // Level id to level name for the brand, used to name each hit's level.
        Map<Long, String> level = memberLevelService.queryLevelMap(couponMemberPo.getBrandId());
        // The unpaged search returns every hit, and each one is converted with the same mapping as
        // the paged lists.
        if (pojoIt != null && pojoIt.iterator() != null && pojoIt.iterator().hasNext()) {
            pojoIt.forEach(x -> {
                CompanyMemberInfoBo bo = getCompanyMemberInfoBo(couponMemberPo, level, x);
                memberInfoList.add(bo);
            });
        }
        return ResponseUtil.getSuccessData(memberInfoList);
    }

    private BoolQueryBuilder getBoolQueryBuilder(@RequestBody CouponMemberPo couponMemberPo) {
        // Builds the same criteria as the common paged variant, with no extra clause.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        getCommonEsCriteria(couponMemberPo, builder);
        return builder;
    }

    public ResponseData<PageInfo<CompanyMemberInfoBo>> getCompanyWxMemberInfoPageable(@RequestBody CouponMemberPo couponMemberPo) throws MemberException {
        log.info("enter getCompanyWxMemberInfo method:param couponMemberPo:{}", JacksonUtil.bean2Json(couponMemberPo));
        ParamValidation.paramsValidate(couponMemberPo.getBrandId());
        // This variant also requires a lastChatTime, as added by its builder.
        BoolQueryBuilder builder = getBoolQueryBuilderPageable(couponMemberPo);
        List<CompanyMemberInfoBo> memberInfoList = new ArrayList<>();
        log.info(builder.toString());
        // pageNumber is 1-based and is shifted to the 0-based index that PageRequest expects; a
        // value below 1 gives a negative index, which PageRequest.of rejects.
        Pageable pageable = PageRequest.of(couponMemberPo.getPageNumber() - 1, couponMemberPo.getPageSize(),
                Sort.by(Sort.Direction.DESC, "markRead", "lastChatTime", "openCardTime", "mbrMemberId"));
        Page<BasicMembersInfoSearchPojo> pojoPage = basicMembersInfoSearchRepository.search(builder, pageable);
        Map<Long, String> level = memberLevelService.queryLevelMap(couponMemberPo.getBrandId());
        pojoPage.forEach(x -> {
            CompanyMemberInfoBo bo = getCompanyMemberInfoBo(couponMemberPo, level, x);
            memberInfoList.add(bo);
        });
        PageInfo<CompanyMemberInfoBo> pageInfo = new PageInfo<>();
        pageInfo.setList(memberInfoList);
        pageInfo.setSize(pojoPage.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(pojoPage.getTotalElements());
        // Ceiling division: 25 hits with a page size of 10 give (25 + 9) / 10 = 3 pages.
        int pages = (int) ((pojoPage.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    public ResponseData<PageInfo<CompanyMemberInfoBo>> getCommonWxMemberInfoPageable(@RequestBody @Valid CouponMemberPo couponMemberPo) throws MemberException {
        log.info("enter getCommonWxMemberInfoPageable method:param couponMemberPo:{}", JacksonUtil.bean2Json(couponMemberPo));
        ParamValidation.paramsValidate(couponMemberPo.getBrandId());
        // Same listing as getCompanyWxMemberInfoPageable, but without requiring a lastChatTime.
        BoolQueryBuilder builder = getCommonBoolQueryBuilderPageable(couponMemberPo);
        List<CompanyMemberInfoBo> memberInfoList = new ArrayList<>();
        log.info(builder.toString());
        Pageable pageable = PageRequest.of(couponMemberPo.getPageNumber() - 1, couponMemberPo.getPageSize(),
                Sort.by(Sort.Direction.DESC, "markRead", "lastChatTime", "openCardTime", "mbrMemberId"));
        Page<BasicMembersInfoSearchPojo> pojoPage = basicMembersInfoSearchRepository.search(builder, pageable);
        Map<Long, String> level = memberLevelService.queryLevelMap(couponMemberPo.getBrandId());
        pojoPage.forEach(x -> {
            CompanyMemberInfoBo bo = getCompanyMemberInfoBo(couponMemberPo, level, x);
            memberInfoList.add(bo);
        });
        PageInfo<CompanyMemberInfoBo> pageInfo = new PageInfo<>();
        pageInfo.setList(memberInfoList);
        pageInfo.setSize(pojoPage.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(pojoPage.getTotalElements());
        // Same page count as above: 0 hits give 0 pages, and 10 hits with size 10 give 1.
        int pages = (int) ((pojoPage.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    private BoolQueryBuilder getCommonBoolQueryBuilderPageable(@RequestBody CouponMemberPo couponMemberPo) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        getCommonEsCriteria(couponMemberPo, builder);
        return builder;
    }

    private BoolQueryBuilder getBoolQueryBuilderPageable(@RequestBody CouponMemberPo couponMemberPo) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        getCommonEsCriteria(couponMemberPo, builder);
        // only members that have a chat time
        builder.must(QueryBuilders.existsQuery("lastChatTime"));
        return builder;
    }

    private void getCommonEsCriteria(@RequestBody CouponMemberPo couponMemberPo, BoolQueryBuilder builder) {
        // A guide-id list becomes one filter whose should clauses let a member match any listed
        // guide.
        if (!Collections.isEmpty(couponMemberPo.getServiceGuideIds())) {
            BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
            // A 0 in the list stands for members with no guide, matched by the absence of
            // serviceGuideId.
            if (couponMemberPo.getServiceGuideIds().stream().anyMatch(guide -> guide == 0L)) {
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                serviceGuideBuilder.should(nullBuilder);
            }
            // Nulls and zeros are removed before the terms clauses are built; for example [0, 5,
            // 7] gives the no-guide clause plus a terms clause for 5 and 7.
            List<Long> newGuideList = couponMemberPo.getServiceGuideIds().stream().filter(guide -> guide != null).filter(guide -> guide != 0).collect(Collectors.toList());
            // terms queries are split into chunks of 1000
            while (newGuideList != null && newGuideList.size() > 0) {
                // 2500 ids give three terms clauses of 1000, 1000 and 500 ids; subList views the
                // same list, so nothing is copied.
                if (newGuideList.size() > 1000) {
                    serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                    newGuideList = newGuideList.subList(1000, newGuideList.size());
                } else {
                    serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                    newGuideList = null;
                }
            }
            // When only the no-guide clause exists, the filter holds just that should clause, and
            // it must still match.
            builder.filter(serviceGuideBuilder);
        }
        // A single guide id is a separate filter, so when a list is also given, both must hold.
        if (couponMemberPo.getServiceGuideId() != null) {
            builder.filter(QueryBuilders.matchQuery("serviceGuideId", couponMemberPo.getServiceGuideId()));
        }
        if (couponMemberPo.getServiceStoreId() != null) {
            builder.filter(QueryBuilders.matchQuery("serviceStoreId", couponMemberPo.getServiceStoreId()));
        }
        if (StringUtils.isNotBlank(couponMemberPo.getBaseSearchValue())) {
            // baseSearchValue must match with all its terms within one of the listed fields,
            // including the member comment and nickname.
            builder.must(QueryBuilders.multiMatchQuery(couponMemberPo.getBaseSearchValue(), "memberComment", "name", "wxNick", "phone.keyword", "cardNo.keyword").operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        if (StringUtils.isNotBlank(couponMemberPo.getConditions())) {
            // conditions searches name, card number, member code and phone in the same way; when
            // both free-text values are given, both must match.
            builder.must(QueryBuilders.multiMatchQuery(couponMemberPo.getConditions(), "name", "cardNo.keyword", "memberCode", "phone.keyword").operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        if (StringUtils.isNotBlank(couponMemberPo.getPhone())) {
            builder.filter(QueryBuilders.matchQuery("phone.keyword", couponMemberPo.getPhone()));
        }
        if (StringUtils.isNotBlank(couponMemberPo.getName())) {
            builder.filter(QueryBuilders.matchQuery("name", couponMemberPo.getName()));
        }
        if (StringUtils.isNotBlank(couponMemberPo.getCardNo())) {
            // The card number must equal the stored keyword value exactly.
            builder.filter(QueryBuilders.termQuery("cardNo.keyword", couponMemberPo.getCardNo()));
        }
        if (couponMemberPo.getBrandId() != null) {
            builder.filter(QueryBuilders.termQuery("brandId", couponMemberPo.getBrandId()));
        }
        if (CollectionUtils.isNotEmpty(couponMemberPo.getMemberCodeList())) {
            //memberCode in list
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = couponMemberPo.getMemberCodeList();
            // The member codes are split into terms clauses of at most 1000, as for the guide ids.
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.filter(memberBuilder);
        }
    }


    private CompanyMemberInfoBo getCompanyMemberInfoBo(CouponMemberPo couponMemberPo, Map<Long, String> level, BasicMembersInfoSearchPojo x) {
        CompanyMemberInfoBo bo = new CompanyMemberInfoBo();
        bo.setCardNo(x.getCardNo());
        bo.setCompanyGuideFriends(x.getCompanyGuideFriends());
        bo.setExternalUserId(x.getExternalUserId());
        // focus is stored as a string; blank gives 0, and a non-numeric value would throw
        // NumberFormatException.
        bo.setFocus(StringUtils.isNotBlank(x.getFocus())
                ? Integer.parseInt(x.getFocus())
                : 0);
        bo.setGender(x.getGender());
        bo.setHeadPortraits(x.getHeadPortraits());
        bo.setLevelId(x.getLevelId());
        // A level id missing from the brand's level map gives a null level name.
        bo.setLevelName(level.get(bo.getLevelId()));
        bo.setMemberCode(x.getMemberCode());
        bo.setMemberComment(x.getMemberComment());
        bo.setName(x.getName());
        bo.setPhone(x.getPhone());
        bo.setWxNick(x.getWxNick());
        // Cleared first, then set to 1 only when the requesting guide is in the friend list.
        bo.setCompanyFriend(null);
        bo.setLastChatTime(x.getLastChatTime());
        bo.setServiceGuideId(x.getServiceGuideId());
        bo.setServiceStoreId(x.getServiceStoreId());
        // companyGuideFriends holds the ids of befriended guides joined by "-"
        if (StringUtils.isNotBlank(bo.getCompanyGuideFriends()) && couponMemberPo.getServiceGuideId() != null) {
            List<String> friendsList = Arrays.asList(bo.getCompanyGuideFriends().split("-"));
            for (String y : friendsList) {
                // With companyGuideFriends "12-34-56" and serviceGuideId 34, the split finds "34"
                // and companyFriend becomes 1.
                if (couponMemberPo.getServiceGuideId().toString().equals(y)) {
                    bo.setCompanyFriend(1);
                    break;
                }
            }
        }
        // Any case not marked as a friend ends as 0, so the field is never null.
        if (bo.getCompanyFriend() == null || bo.getCompanyFriend() != 1) {
            bo.setCompanyFriend(0);
        }
        return bo;
    }

    public ResponseData<Map<String, String>> getMemberNameByPhones(@RequestBody CouponMemberPo couponMemberPo) {
        log.info("enter getMemberNameByPhones method: couponMemberPo:{}", JacksonUtil.bean2Json(couponMemberPo));
        ParamValidation.paramsValidate(couponMemberPo.getBrandId());

        ResponseData<Map<String, String>> responseData = new ResponseData<>();

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // phonesStr is split on commas; an empty result ends the call with a response that has no
        // data.
        List<String> phones = CollectionUtil.convertStringToList(couponMemberPo.getPhonesStr(), ",");
        if (CollectionUtils.isEmpty(phones)) {
            return responseData;
        }
        // The parsed phones are written back into the request so that getEsBuilder adds them as
        // phone clauses.
        couponMemberPo.setPhoneList(phones);
        builder = getEsBuilder(builder, couponMemberPo);
        log.info("ES DSL builder{}", builder);
        Iterable<MemberNamePojo> search = memberNameRepository.search(builder);
        Map<String, String> map = new HashMap<>();
        if (search != null) {
            // The result is keyed by phone; if two hits share a phone, the later name overwrites
            // the earlier one.
            search.forEach(memberNamePojo ->
                    map.put(memberNamePojo.getPhone(), memberNamePojo.getName())
            );
        }
        responseData.setData(map);
        return responseData;
    }

    public ResponseData<Iterable<MemberNamePojo>> getMemberInfoByCardNoStr(@RequestBody CouponMemberPo couponMemberPo) throws MemberException {
        log.info("enter getMemberInfoByCardNoStr method: couponMemberPo:{}", JacksonUtil.bean2Json(couponMemberPo));
        ParamValidation.paramsValidate(couponMemberPo.getBrandId());

        ResponseData<Iterable<MemberNamePojo>> responseData = new ResponseData<>();
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // A missing card string or one that parses to no card numbers returns a response without
        // data and without a search.
        if (StringUtils.isEmpty(couponMemberPo.getCardNoStr())) {
            return responseData;
        }
        List<String> cardNos = CollectionUtil.convertStringToList(couponMemberPo.getCardNoStr(), ",");
        if (CollectionUtils.isEmpty(cardNos)) {
            return responseData;
        }
        // Parsed card numbers are stored on the request for getEsBuilder, which turns each one
        // into an exact keyword should clause.
        couponMemberPo.setCardNoList(cardNos);
        builder = getEsBuilder(builder, couponMemberPo);
        log.info("ES DSL builder{}", builder);
        Iterable<MemberNamePojo> search = memberNameRepository.search(builder);
        responseData.setData(search);
        return responseData;
    }

    public ResponseData<MemberInfoModel> getMemberById(Long mbrMemberId) {
        log.info("enter getMemberById method! mbrMemberId:{}", mbrMemberId);
        // The id is checked, then the row is returned as found, null included.
        ParamValidation.paramsValidate(mbrMemberId);
        ResponseData<MemberInfoModel> responseData = new ResponseData<>();
        MemberInfoModel memberInfoModkel = memberInfoMapper.getMemberById(mbrMemberId);
        responseData.setData(memberInfoModkel);
        return responseData;
    }

    @Override
    public ResponseData<MemberInfoModel> getSingleMemberModel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getSingleMemberModel method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        // Returns the mapper's match unchanged, without a level name.
        MemberInfoModel searchModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        return ResponseUtil.getSuccessData(searchModel);
    }

    public ResponseData<MemberInfoModel> getSingleMemberModelInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getSingleMemberModelInfo method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        // Same shape as getSingleMemberModel, but uses the mapper's other lookup,
        // findMemberInfoBaison.
        MemberInfoModel searchModel = memberInfoMapper.findMemberInfoBaison(memberInfoModel);
        return ResponseUtil.getSuccessData(searchModel);
    }


    public ResponseData<List<AgentMemberInfoVO>> queryAgentMemberInfo(@RequestBody AgentMemberQueryVO queryVO) throws MemberException {
        log.info("enter queryAgentMemberInfo method param:{}", JacksonUtil.bean2Json(queryVO));
        ParamValidation.paramsValidate(queryVO.getBrandId());
        BoolQueryBuilder builder = buildAgentMemberQueryBuilder(queryVO);
        // At most five members, the lowest mbrMemberId first.
        Pageable pageable = PageRequest.of(0, 5, Sort.by(Sort.Direction.ASC, "mbrMemberId"));
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        // Level names come from the brand's level map rather than from each document.
        Map<Long, String> levelMap = memberLevelService.queryLevelMap(queryVO.getBrandId());
        List<AgentMemberInfoVO> resultList = new ArrayList<>();
        page.forEach(item -> {
            resultList.add(convertAgentMemberInfo(item, levelMap));
        });
        return ResponseUtil.getSuccessData(resultList);
    }

    private BoolQueryBuilder getEsBuilder(BoolQueryBuilder builder, CouponMemberPo couponMemberPo) {
        // Always limited to valid members; the brand filter is added only when a brand id is
        // present.
        builder.filter(QueryBuilders.matchQuery("valid", true));

        if (null != couponMemberPo.getBrandId()) {
            builder.filter(QueryBuilders.matchQuery("brandId", couponMemberPo.getBrandId()));
        }

        if (CollectionUtils.isNotEmpty(couponMemberPo.getCardNoList())) {
            BoolQueryBuilder cardNoBuilder = QueryBuilders.boolQuery();
            // Each card number is a should clause inside one filter, so a member matches any
            // listed card.
            couponMemberPo.getCardNoList().forEach(cardNo -> {
                cardNoBuilder.should(QueryBuilders.matchQuery("cardNo.keyword", cardNo).operator(Operator.AND));
            });
            builder.filter(cardNoBuilder);
        }
        if (CollectionUtils.isNotEmpty(couponMemberPo.getPhoneList())) {
            BoolQueryBuilder phonesBuilder = QueryBuilders.boolQuery();
            couponMemberPo.getPhoneList().forEach(phone -> {
                phonesBuilder.should(QueryBuilders.matchQuery("phone.keyword", phone).operator(Operator.AND));
            });
            builder.filter(phonesBuilder);
        }
        if (StringUtils.isNotEmpty(couponMemberPo.getPhone())) {
            // A single phone adds a further filter, so when a phone list is also set, both must
            // hold.
            builder.filter(QueryBuilders.matchQuery("phone.keyword", couponMemberPo.getPhone()));
        }
        return builder;
    }

    private BoolQueryBuilder buildAgentMemberQueryBuilder(AgentMemberQueryVO queryVO) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Valid members of the given brand only; the brand id is required here.
        builder.filter(QueryBuilders.matchQuery("valid", true));
        builder.filter(QueryBuilders.termQuery("brandId", queryVO.getBrandId()));
        if (queryVO.getSysCompanyId() != null) {
            builder.filter(QueryBuilders.termQuery("sysCompanyId", queryVO.getSysCompanyId()));
        }
        if (StringUtils.isNotBlank(queryVO.getMemberCode())) {
            // Member code is matched on its keyword subfield, unlike the match query on memberCode
            // used in analysisParam.
            builder.filter(QueryBuilders.termQuery("memberCode.keyword", queryVO.getMemberCode()));
        }
        if (StringUtils.isNotBlank(queryVO.getPhone())) {
            builder.filter(QueryBuilders.termQuery("phone.keyword", queryVO.getPhone()));
        }
        if (StringUtils.isNotBlank(queryVO.getCardNo())) {
            builder.filter(QueryBuilders.termQuery("cardNo.keyword", queryVO.getCardNo()));
        }
        if (StringUtils.isNotBlank(queryVO.getConditions())) {
            // Free text must match with all its terms within one of the four fields.
            builder.must(QueryBuilders.multiMatchQuery(queryVO.getConditions(), "name", "cardNo.keyword", "memberCode", "phone.keyword").operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        return builder;
    }

    private AgentMemberInfoVO convertAgentMemberInfo(MembersInfoSearchPojo source, Map<Long, String> levelMap) {
        AgentMemberInfoVO target = new AgentMemberInfoVO();
        // A null hit gives an empty VO rather than null.
        if (source == null) {
            return target;
        }
        BeanUtil.copyProperties(source, target);
        // A null level map, or a level id not in it, gives a null level name.
        target.setLevelName(levelMap == null ? null : levelMap.get(source.getLevelId()));
        return target;
    }

    public ResponseData<Integer> getCountIntegralByMemberCode(String memberCode) {
        ParamValidation.paramsValidate(memberCode);
        // The member code is checked and the mapper's count returned as is.
        return ResponseUtil.getSuccessData(memberInfoMapper.getCountIntegralByMemberCode(memberCode));
    }

    public ResponseData addIntegralExchangeTicketCount(String memberCode, Integer second) {
        ParamValidation.paramsValidate(memberCode, second);
        // Both the member code and the value are checked before the mapper update; the mapper's
        // result is returned as the data.
        return ResponseUtil.getSuccessData(memberInfoMapper.addIntegralExchangeTicketCount(memberCode, second));
    }

    @Override
    public ResponseData<Integer> updateMemberBalance(String cardNo, Long sysBrandId, BigDecimal balance) {
        ParamValidation.paramsValidate(cardNo, sysBrandId, balance);
        MemberInfoModel updateInfoModel = new MemberInfoModel();
        updateInfoModel.setCardNo(cardNo);
        updateInfoModel.setBrandId(sysBrandId);
        // Sets the balance for a card number within a brand to the given value; it does not add to
        // or subtract from it.
        updateInfoModel.setBalance(balance);
        return ResponseUtil.getSuccessData(memberInfoMapper.updateMemberBalance(updateInfoModel));
    }

    public ResponseData<Integer> updateMemberBalanceAndSendTempalte(@RequestBody MemberBalanceVO memberBalanceVO) {
        log.info("enter updateMemberBalance param:{}", JacksonUtil.bean2Json(memberBalanceVO));
        ParamValidation.paramsValidate(memberBalanceVO.getCardNo(), memberBalanceVO.getSysBrandId(), memberBalanceVO.getBalance());
        MemberInfoModel updateInfoModel = new MemberInfoModel();
        updateInfoModel.setCardNo(memberBalanceVO.getCardNo());
        updateInfoModel.setBrandId(memberBalanceVO.getSysBrandId());
        updateInfoModel.setBalance(memberBalanceVO.getBalance());
        // The row count is ignored, and the response always carries 1 once the balance message has
        // been handed to the async sender.
        memberInfoMapper.updateMemberBalance(updateInfoModel);
        memberInfoSendMsgService.asyncSendMemberBalanceTempalteMsg(memberBalanceVO);
        return ResponseUtil.getSuccessData(1);
    }

    public ResponseData<Integer> updateMemberBalanceUR(@RequestBody MemberBalanceVO memberBalanceVO) {
        log.info("enter updateMemberBalanceUR param:{}", JacksonUtil.bean2Json(memberBalanceVO));
        // Balance, brand and member code are required; a missing one returns failed data 0 without
        // touching the database.
        if (memberBalanceVO.getBalance() == null || memberBalanceVO.getSysBrandId() == null || StringUtils.isBlank(memberBalanceVO.getMemberCode())) {
            log.info("updateMemberBalanceUR 必填信息为空");
            return ResponseUtil.getFailedData(Integer.valueOf(0));
        }
        try {
            MemberInfoModel updateInfoModel = new MemberInfoModel();
            updateInfoModel.setMemberCode(memberBalanceVO.getMemberCode());
            updateInfoModel.setBrandId(memberBalanceVO.getSysBrandId());
            updateInfoModel.setBalance(memberBalanceVO.getBalance());
            // Keyed by member code and brand; any exception is logged and returned as failed data
            // 0.
            memberInfoMapper.updateMemberBalanceUR(updateInfoModel);
        } catch (Exception e) {
            log.info("updateMemberBalanceUR error :{}", ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(Integer.valueOf(0));
        }
        return ResponseUtil.getSuccessData(1);
    }

    public ResponseData<GetMemberDeductionInfo> getMemberDeductionInfo(String memberCode) {
        ParamValidation.paramsValidate(memberCode);
        // The member code is checked, then the deduction view of the member is returned as found.
        GetMemberDeductionInfo deductionInfo = memberInfoMapper.queryMemberDeductionInfo(memberCode);
        return ResponseUtil.getSuccessData(deductionInfo);
    }

    /**
     * Changes the member's integral and balance; changeType 1 deducts, 2 adds.
     *
     * @param deductionInfo
     */
    public ResponseData<Integer> updateMemberBalanceAndIntegral(@RequestBody GetMemberDeductionInfo deductionInfo) {
        log.info("enter updateMemberBalanceAndIntegral param:{}", JacksonUtil.bean2Json(deductionInfo));
        ParamValidation.paramsValidate(deductionInfo.getMemberCode());
        // The member must exist; its integral total and erp and offline card numbers are used
        // below.
        GetMemberDeductionInfo getMemberDeductionInfo = memberInfoMapper.queryMemberDeductionInfo(deductionInfo.getMemberCode());
        if (getMemberDeductionInfo == null) {
            return ResponseUtil.getFailedData(null, "没有查询到会员信息!");
        }
        MbrRechargeCardVo mbrRechargeCardVoInfo = new MbrRechargeCardVo();
        // The stored-value card is looked up only for a non-zero balance change; for a null or
        // zero change the empty VO created above stays in place.
        if (deductionInfo.getBalance() != null && deductionInfo.getBalance().abs().compareTo(new BigDecimal(0)) > 0) {
            mbrRechargeCardVoInfo = getMbrRechargeCardVoInfo(deductionInfo.getSysCompanyId(), deductionInfo.getBrandId(), deductionInfo.getMemberCode(), deductionInfo.getPetCard());
            if (mbrRechargeCardVoInfo == null) {
                return ResponseUtil.getFailedData(null, "查询储值卡信息为空!");
            }
        }
        // For a deduction (type "1") both the card balance and the integral total must cover the
        // change; for example, a card balance of 100 and a change of -30 passes because 30 is not
        // more than 100.
        if ("1".equals(deductionInfo.getChangeType())) {
            if (deductionInfo.getBalance() != null && mbrRechargeCardVoInfo != null && deductionInfo.getBalance().abs().compareTo(mbrRechargeCardVoInfo.getBalance()) > 0) {
                return ResponseUtil.getFailedData(null, "兑换余额不足!");
            }
            // Asking for 50 integral when the member holds 40 fails before anything is changed.
            if (deductionInfo.getChangeIntegral() != null && deductionInfo.getChangeIntegral() > getMemberDeductionInfo.getCountIntegral()) {
                return ResponseUtil.getFailedData(null, "兑换积分不足!");
            }
        }
        // The integral change is applied before any balance work, so a later failure return in
        // this method comes after the integral has already changed.
        if (deductionInfo.getChangeIntegral() != null) {
            IntegralChangeRequestModel changeRequestModel = new IntegralChangeRequestModel();
            changeRequestModel.setBrandId(deductionInfo.getBrandId());
            changeRequestModel.setSysCompanyId(deductionInfo.getSysCompanyId());
            changeRequestModel.setMemberCode(deductionInfo.getMemberCode());
            changeRequestModel.setChangeBills(deductionInfo.getChangeBills());
            changeRequestModel.setChangeIntegral(deductionInfo.getChangeIntegral());
            changeRequestModel.setChangeType(deductionInfo.getChangeType());
            changeRequestModel.setBusinessType(deductionInfo.getBusinessType());
            integralChangeApiService.integralChangeOperate(changeRequestModel);
        }

        // A null or zero balance change ends here with success, after the integral step.
        if (deductionInfo.getBalance() == null || deductionInfo.getBalance().abs().compareTo(new BigDecimal(0)) == 0) {
            log.info("余额变动值为无效值,无需进行余额处理,返回成功,余额变动值:{}", deductionInfo.getBalance());
            return ResponseUtil.getSuccessData(1);
        }
        if ("1".equals(deductionInfo.getChangeType())) {
            // The brand comes from the Redis cache and supplies the brand code for the online
            // sync.
            BrandCacheDto onlineBrand = redisCacheService.getOnlineBrand(deductionInfo.getSysCompanyId(), deductionInfo.getBrandId());
            if (onlineBrand == null) {
                log.info("品牌信息查询为空,sysCompanyId:{},brandId:{}", deductionInfo.getSysCompanyId(), deductionInfo.getBrandId());
                return ResponseUtil.getFailedData(null, "品牌信息查询为空");
            }
            SyncBalanceVo syncBalanceVo = new SyncBalanceVo();
            syncBalanceVo.setSysCompanyId(deductionInfo.getSysCompanyId());
            syncBalanceVo.setSysBrandId(deductionInfo.getBrandId());
            syncBalanceVo.setSerialNumber(deductionInfo.getDocno());
            // expenses are recorded as negative amounts
            syncBalanceVo.setRechargeMoney(deductionInfo.getBalance().abs().multiply(new BigDecimal(-1)).doubleValue());
            syncBalanceVo.setGiveMoney(0.0);
            syncBalanceVo.setState(1L);
            // The balance after the deduction is the card balance minus the absolute change: 100 -
            // |−30| = 70.
            syncBalanceVo.setBalance(mbrRechargeCardVoInfo.getBalance().subtract(deductionInfo.getBalance().abs()).doubleValue());
            syncBalanceVo.setErpId(getMemberDeductionInfo.getErpId());
            syncBalanceVo.setPetCard(mbrRechargeCardVoInfo.getPetCardNo());
            syncBalanceVo.setBrandCode(onlineBrand.getBrandCode());
            syncBalanceVo.setPayVoucherNo(deductionInfo.getWxPayVoucherNo());
            syncBalanceVo.setPaymentDate(new Date());
            syncBalanceVo.setCreateDate(new Date());
            log.info("余额消费支出流水,同步线上参数:{}", JacksonUtil.bean2Json(syncBalanceVo));
            // The sync result is only logged; the method still returns success whatever it says.
            ResponseData offlineSyncBalanceRes = mbrRechargeServiceRpc.offlineSyncBalance(syncBalanceVo);
            log.info("余额消费支出流水,同步线上返回结果:{}", JacksonUtil.bean2Json(offlineSyncBalanceRes));
            DeductionbalanceRequestVO deductionVo = new DeductionbalanceRequestVO();
            deductionVo.setOpenId(deductionInfo.getWxOpenId());
            deductionVo.setUnionId(deductionInfo.getWxUnionId());
            deductionVo.setDocno(deductionInfo.getDocno());
            // The change is sent to the offline deduction with its sign as given, not as its
            // absolute value.
            deductionVo.setBalance(deductionInfo.getBalance().doubleValue());
            deductionVo.setOfflineCardNo(getMemberDeductionInfo.getOfflineCardNo());
            deductionVo.setPetCard(mbrRechargeCardVoInfo.getPetCardNo());
            deductionVo.setPaymentCode("123456");
            deductionVo.setDescription("消费支出");
            deductionVo.setBrandId(deductionInfo.getBrandId());
            deductionVo.setOfflineBrandCode(deductionInfo.getBrandCode());
            log.info("余额消费支出流水,同步线下参数:{}", JacksonUtil.bean2Json(deductionVo));
            // The offline result is only logged, like the online one above.
            Result deductionbalanceRes = connectorServiceFeign.deductionbalance(deductionVo);
            log.info("余额消费支出流水,同步线下返回结果:{}", JacksonUtil.bean2Json(deductionbalanceRes));
        } else if ("2".equals(deductionInfo.getChangeType())) {
            // For an addition (type "2") a recharge record is added with the absolute amount as
            // the recharge money and the signed change as the balance field.
            MbrRechargeRecordPo mbrRechargeRecordPo = new MbrRechargeRecordPo();
            mbrRechargeRecordPo.setSysBrandId(deductionInfo.getBrandId());
            mbrRechargeRecordPo.setCardNo(deductionInfo.getCardNo());
            mbrRechargeRecordPo.setRechargeMoney(deductionInfo.getBalance().abs().doubleValue());
            mbrRechargeRecordPo.setGiveMoney(0.0);
            mbrRechargeRecordPo.setPaymentDate(new Date());
            mbrRechargeRecordPo.setSerialNumber(deductionInfo.getDocno());
            mbrRechargeRecordPo.setPayVoucherNo(deductionInfo.getWxPayVoucherNo());
            mbrRechargeRecordPo.setErpId(getMemberDeductionInfo.getErpId());
            mbrRechargeRecordPo.setState(0L);
            mbrRechargeRecordPo.setBalance(deductionInfo.getBalance().doubleValue());
            mbrRechargeRecordPo.setMbrPetCardNo(mbrRechargeCardVoInfo.getPetCardNo());
            mbrRechargeRecordPo.setMbrPetCardSourceType(mbrRechargeCardVoInfo.getCardSourceType());
            mbrRechargeRecordPo.setMbrPetCardOrgCode(mbrRechargeCardVoInfo.getOrganizationCode());

            log.info("余额消费收入流水,调整入参:{}", JacksonUtil.bean2Json(mbrRechargeRecordPo));
            ResponseData mbrRechargeRes = mbrRechargeServiceRpc.addMbrRechargeRecord(mbrRechargeRecordPo);
            log.info("余额消费收入流水,调整返回结果:{}", JacksonUtil.bean2Json(mbrRechargeRes));

        } else {
            // Any other change type fails here, but only after the integral step has run with that
            // type.
            log.info("余额变动操作类型为无效值,返回失败,余额变动操作类型为:{}", deductionInfo.getChangeType());
            return ResponseUtil.getFailedData(null, "余额变动操作类型无效!");
        }
        return ResponseUtil.getSuccessData(1);
    }

    private MbrRechargeCardVo getMbrRechargeCardVoInfo(Long sysCompanyId, Long brandId, String memberCode, String petCardNo) {
        log.info("getMbrRechargeCardVoInfo param sysCompanyId={}, brandId={}, memberCode={}, petCardNo={}", sysCompanyId, brandId, memberCode, petCardNo);
        ResponseData<MbrRechargeCardVo> mbrRechargeCardVoRes;
        // With a card number the card is found by that number; otherwise a card is looked up
        // through queryMbrRechargeCardByOrg.
        if (StringUtils.isNotBlank(petCardNo)) {
            mbrRechargeCardVoRes = mbrRechargeCardService.queryMbrRechargeCardByPetCardNo(sysCompanyId, brandId, memberCode, petCardNo);
        } else {
            mbrRechargeCardVoRes = mbrRechargeCardService.queryMbrRechargeCardByOrg(sysCompanyId, brandId, memberCode, 1, null);
        }
        log.info("enter updateMemberBalanceAndIntegral mbrRechargeCardVoRes:{}", JacksonUtil.bean2Json(mbrRechargeCardVoRes));
        // A null response or response data gives null, which the caller turns into a failure
        // message.
        if (mbrRechargeCardVoRes != null && mbrRechargeCardVoRes.getData() != null) {
            return mbrRechargeCardVoRes.getData();
        } else {
            log.info("enter updateMemberBalanceAndIntegral 储值卡信息为空");
            return null;
        }
    }

    public ResponseData<Integer> getBalanceByCardNo(String cardNo, Long brandId) {
        ParamValidation.paramsValidate(cardNo, brandId);
        // The card number and brand are checked, then the mapper's balance is returned as is.
        return ResponseUtil.getSuccessData(memberInfoMapper.getBalanceByCardNo(cardNo, brandId));
    }

    public ResponseData<GetMemberDeductionInfo> getMemberInfoByCardNo(String cardNo, Long brandId) {
        ParamValidation.paramsValidate(cardNo, brandId);
        // The card number and brand are checked, then the deduction view of the matching member is
        // returned.
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMemberByCardNo(cardNo, brandId));
    }

    public ResponseData<Integer> updatePetCardByCardNo(String memberCode, String petCard) {
        ParamValidation.paramsValidate(memberCode);
        // Only the member code is checked; a null pet card is passed on to the mapper as is.
        return ResponseUtil.getSuccessData(memberInfoMapper.updatePetCardByMemberCode(memberCode, petCard));
    }


    /**
     * Sends the balance change template message.
     *
     * @param memberBalanceVO
     * @param memberInfoModel
     */
    private void sendMemberBalanceTempalteMsg(MemberBalanceVO memberBalanceVO, MemberInfoModel memberInfoModel) {
        log.info("enter sendMemberBalanceTempalteMsg param:memberBalanceVO:{},memberInfoModel:{}", JacksonUtil.bean2Json(memberBalanceVO), JacksonUtil.bean2Json(memberInfoModel));
        // Without a member nothing is sent; only an error is logged.
        if (memberInfoModel == null) {
            log.error("sendMemberBalanceTempalteMsg找不到会员 param,memberBalanceVO:{}", JacksonUtil.bean2Json(memberBalanceVO));
            return;
        }
        GenMessageVO vo = new GenMessageVO();
        vo.setMemberCode(memberInfoModel.getMemberCode());
        vo.setSysBrandId(memberBalanceVO.getSysBrandId());
        vo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        vo.setTemplateType(MsgTemplateType.CHU_ZHI_GEN_WXTEMPLATE_MESSAGE.getCode());
        JSONObject messagejo = new JSONObject();

        // State 0 selects the recharge wording; any other state selects the expense wording.
        if (memberBalanceVO.getState() == 0) {
            messagejo.put("first", "您完成了一笔充值业务。");
        } else {
            messagejo.put("first", "您有一笔余额支出。");
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        messagejo.put("keyword1", "账户余额变动");
        messagejo.put("keyword2", memberBalanceVO.getRechargeMoney().doubleValue());
        // The balance is rounded HALF_UP to two places, so 12.345 is shown as "12.35"; a null
        // balance is shown as an empty string.
        messagejo.put("keyword3", memberBalanceVO.getBalance() != null ? memberBalanceVO.getBalance().setScale(2, RoundingMode.HALF_UP).toString() : "");
        // Without a store name in the request, the order found by the serial number supplies the
        // store name, or an empty string when no order matches.
        if (StringUtils.isBlank(memberBalanceVO.getStoreName())) {
            OrderModel orderModel = orderMapper.queryOrderInfoByOrderNo(memberBalanceVO.getSerialNumber());
            if (orderModel != null) {
                messagejo.put("keyword4", orderModel.getServiceStoreName());
            } else {
                messagejo.put("keyword4", "");
            }
        } else {
            messagejo.put("keyword4", memberBalanceVO.getStoreName());
        }

        // The payment date is shown as yyyy-MM-dd.
        messagejo.put("keyword5", sd.format(memberBalanceVO.getPaymentDate()));
        messagejo.put("keyword6", memberInfoModel.getCardNo());
        messagejo.put("keyword7", memberBalanceVO.getSerialNumber());
        messagejo.put("keyword8", memberInfoModel.getName());
        messagejo.put("remark", "感谢您的支持");
        messagejo.put("phoneStr", memberInfoModel.getPhone());
        vo.setMessagejo(messagejo);
        vo.setMemberOnlineServiceStoreCodes(memberInfoModel.getServiceStoreCode());
        vo.setMemberNames(memberInfoModel.getName());
        vo.setPhones(memberInfoModel.getPhone());
        vo.setServiceStoreId(memberInfoModel.getServiceStoreId());
        vo.setAreaCode(memberInfoModel.getAreaCode());
        log.info("sendMemberBalanceTempalteMsg param:{}", JacksonUtil.bean2Json(vo));
        // The same message object is sent through both the template Feign client and
        // StandardMessageUtil.
        templateMessageServiceFeign.sendWxGenTemplateMessage(vo);
        log.info("调用standardMessageUtil.wxGenTemplateMessage:{}", JSON.toJSONString(vo));
        standardMessageUtil.wxGenTemplateMessage(vo);

        SendTemplateVo sendTemplateVo = new SendTemplateVo();
        sendTemplateVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        sendTemplateVo.setSysBrandId(memberBalanceVO.getSysBrandId());
        sendTemplateVo.setMemberCode(memberInfoModel.getMemberCode());
        sendTemplateVo.setCardNo(memberInfoModel.getCardNo());
        sendTemplateVo.setRechargeMoney(memberBalanceVO.getRechargeMoney().doubleValue());
        sendTemplateVo.setBalance(memberBalanceVO.getBalance() != null ? memberBalanceVO.getBalance().setScale(2, RoundingMode.HALF_UP).doubleValue() : new Double("0.00"));
        sendTemplateVo.setPaymentDate(memberBalanceVO.getPaymentDate());
        // The subscription message picks recharge or use by the same state rule; its failures are
        // logged and do not stop the method.
        try {
            if (memberBalanceVO.getState() == 0) {
                log.info("调用sendMemberBalanceTempalteMsg.rechargeBalanceChange.sendTemplateVo:{},memberBalanceVO:{}", JSON.toJSONString(sendTemplateVo), JSON.toJSONString(memberBalanceVO));
                ResponseData<String> subscribeResp = memberMessageComponentService.rechargeBalanceChange(sendTemplateVo, memberBalanceVO.getPetCardNo());
                log.info("sendMemberBalanceTempalteMsg#memberMessageComponentService#rechargeBalanceChange#subscribeResp:{}", JSON.toJSONString(subscribeResp));
            } else {
                log.info("调用sendMemberBalanceTempalteMsg.rechargeBalanceUse.sendTemplateVo:{},memberBalanceVO:{}", JSON.toJSONString(sendTemplateVo), JSON.toJSONString(memberBalanceVO));
                ResponseData<String> subscribeResp = memberMessageComponentService.rechargeBalanceUse(sendTemplateVo, memberBalanceVO.getPetCardNo());
                log.info("sendMemberBalanceTempalteMsg#memberMessageComponentService#rechargeBalanceUse#subscribeResp:{}", JSON.toJSONString(subscribeResp));
            }
        } catch (Exception e) {
            log.error("sendMemberBalanceTempalteMsg.memberMessageComponentService.error", ExceptionUtils.getStackTrace(e));
        }
    }

    public ResponseData<BigDecimal> getBalanceByMemberCode(String memberCode, Long brandId) {
        // The member code is checked, then the balance found by member code is returned.
        ParamValidation.paramsValidate(memberCode);
        log.info("enter getBalanceByMemberCode param:{},brandId:{}", memberCode, brandId);
        BigDecimal bigDecimal = memberInfoMapper.queryMemberBalanceByMemberCode(memberCode);
        return ResponseUtil.getSuccessData(bigDecimal);
    }

    public ResponseData<MemberInfoModel> queryBasicMemberInfo(@RequestBody MemberInfoModel memberInfoModel) {
        // Member code and brand are required for the basic lookup.
        ParamValidation.paramsValidate(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        MemberInfoModel newMemberInfoModel = memberInfoMapper.queryBasicMemberInfo(memberInfoModel);
        return ResponseUtil.getSuccessData(newMemberInfoModel);
    }

    public ResponseData<MemberInfoModel> queryMemberInfoByErpId(String erpId, Long brandId, Long sysCompanyId) {
        ParamValidation.paramsValidate(erpId, brandId, sysCompanyId);
        log.info("enter queryMemberInfoByErpId param:erpId:{},brandId:{},sysCompanyId:{}", erpId, brandId, sysCompanyId);
        // erpId, brand and company are all required; the mapper's match is returned as is.
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMemberCodeByErpIdAndBrandId(erpId, brandId, sysCompanyId));
    }

    public ResponseData<List<MemberInfoModel>> queryMemberByErpIdCompanyId(String erpId, Long sysCompanyId) {
        ParamValidation.paramsValidate(erpId, sysCompanyId);
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setErpId(erpId);
        log.info("enter queryMemberInfoByErpId param:erpId:{},sysCompanyId:{}", erpId, sysCompanyId);
        // Returns every member row for the erpId within the company, across its brands.
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMembersList(searchMember));
    }

    public ResponseData<WxMemberResponseInfo> queryWxMemberInfo(@RequestBody @Valid WxMemberRequestInfo wxMemberRequestInfo) {
        log.info("enter queryWxMemberInfo param:{}", JacksonUtil.bean2Json(wxMemberRequestInfo));
        WxMemberInfoInModel wxMemberInfoInModel = new WxMemberInfoInModel();
        wxMemberInfoInModel.setBrandId(wxMemberRequestInfo.getBrandId());
        wxMemberInfoInModel.setSysCompanyId(wxMemberRequestInfo.getSysCompanyId());
        wxMemberInfoInModel.setErpId(wxMemberRequestInfo.getErpId());
        WxMemberInfoOutModel wxMemberInfoOutModel = memberInfoMapper.queryWxMemberInfo(wxMemberInfoInModel);
        // A member that is not found gives success with null data rather than a failure.
        if(wxMemberInfoOutModel == null) {
            return ResponseUtil.getSuccessData(null);
        }

        WxMemberResponseInfo wxMemberResponseInfo = new WxMemberResponseInfo();
        wxMemberResponseInfo.setMemberCode(wxMemberInfoOutModel.getMemberCode());
        wxMemberResponseInfo.setPhone(wxMemberInfoOutModel.getPhone());
        // focus 2 is reported as true; any other value, null included, is reported as false.
        if(null != wxMemberInfoOutModel.getFocus() && wxMemberInfoOutModel.getFocus() == 2) {
            wxMemberResponseInfo.setFocus(true);
        } else {
            wxMemberResponseInfo.setFocus(false);
        }
        return ResponseUtil.getSuccessData(wxMemberResponseInfo);
    }

    public ResponseData<MemberInfoModel> queryOfflineMemberInfo(Long sysCompanyId, Long brandId, String memberCode) {
        ParamValidation.paramsValidate(sysCompanyId, brandId, memberCode);
        log.info("enter queryOfflineMemberInfo param:{},{},{}", sysCompanyId, brandId, memberCode);
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setMemberCode(memberCode);
        // A company, brand and member code lookup through the same mapper query as
        // getSingleMemberModel.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        return new ResponseData<>(memberInfoModel);
    }

    public ResponseData<MemberInfoModel> queryMemberByErpIdBrandId(@RequestParam("erpId") String erpId, @RequestParam("brandId") Long brandId) {
        ParamValidation.paramsValidate(erpId, brandId);
        log.info("enter queryMemberInfoByErpId param:erpId:{},brandId:{}", erpId, brandId);
        // erpId and brand are checked, then the single matching member is returned.
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMemberByErpIdBrandId(erpId, brandId));
    }

    public ResponseData<MemberInfoModel> getSingleMemberModelWithLevel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getSingleMemberModelWithLevel method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        MemberInfoModel searchModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        // Like getMemberModel but with no cache: the level name is read from the level mapper on
        // each call.
        if (searchModel != null && searchModel.getLevelId() != null) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(searchModel.getLevelId());
            if (mbrLevelModel != null) {
                searchModel.setLevelName(mbrLevelModel.getLevelName());
            }
        }

        return ResponseUtil.getSuccessData(searchModel);
    }

    public ResponseData<Integer> updateBalanceByErpIdBrandId(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter updateBalanceByErpIdBrandId memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
        ParamValidation.paramsValidate(memberInfoModel.getErpId(), memberInfoModel.getBrandId());
        // erpId and brand are required; the mapper's row count is returned.
        return ResponseUtil.getSuccessData(memberInfoMapper.updateMemberBalanceByErpIdBrandId(memberInfoModel));
    }

    @Transactional
    public ResponseData updateMemberPhoneCardNoHQT(@RequestBody @Valid MbrUpdatePhoneCardNoVo vo) throws MemberException {
        log.info("enter updateMemberPhoneCardNoHQT param:{}", JacksonUtil.bean2Json(vo));
        ResponseData responseData = new ResponseData();
        // The brand code is resolved to a brand id within the company; a failed or empty result
        // stops the call.
        ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrand(vo.getSysCompanyId(), vo.getBrandCode());
        if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("企业编号不存在");
            return responseData;
        }
        vo.setBrandId(brandInfo.getData().getSysBrandId());
        MemberInfoModel memberInfo = memberInfoMapper.queryMemberByErpIdBrandId(vo.getErpId(), vo.getBrandId());
        if (memberInfo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("会员不存在");
            return responseData;
        }
        // newPhone is dereferenced here, so it must be present; the same phone returns code 102
        // without an update.
        if (vo.getNewPhone().equals(memberInfo.getPhone())) {
            responseData.setCode(102);
            responseData.setMessage("新手机号与旧手机号一致");
            return responseData;
        }

        MemberInfoModel searchPhoneModel = new MemberInfoModel();
        searchPhoneModel.setPhone(vo.getNewPhone());
        searchPhoneModel.setBrandId(vo.getBrandId());

        // Any member of the brand already using the new phone blocks the change with code 101.
        int count = memberInfoMapper.queryCountByPhone(searchPhoneModel);
        if (count > 0) {
            log.info("该手机号已注册!");
            responseData.setCode(101);
            responseData.setMessage("新手机号已注册会员");
            return responseData;
        }
        // The new phone becomes the phone, the card number and the offline card number together.
        MemberInfoModel param = new MemberInfoModel();
        param.setPhone(vo.getNewPhone());
        param.setCardNo(vo.getNewPhone());
        param.setOfflineCardNo(vo.getNewPhone());
        param.setBrandId(vo.getBrandId());
        param.setErpId(vo.getErpId());
        param.setSysCompanyId(vo.getSysCompanyId());
        int updateCount = memberInfoMapper.updateMemberInfoByErpIdAndBrandId(param);
        // No updated row sets the failed code; otherwise the response keeps its default code.
        if (updateCount == 0) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
        }
        return responseData;
    }

    /**
     * Updates the member level offline, then online for every brand, then in ES.
     */
    public ResponseData<UpdateLevelVO> updateLevelAllWay(@RequestBody @Valid UpdateLevel updateLevel) {
        // One VO is shared by the three steps, so the ES step reads the member code that the
        // online step stored in it.
        UpdateLevelVO updateLevelVO = new UpdateLevelVO();
        try {
            // The offline update runs first; a RuntimeException from it stops the online and ES
            // steps.
            updateLevel.updateSingleOffline(e -> memberCardService.updateMemberLevelOffline(e.getErpId(), e.getCardNo(), e.getPhone(), e.getNewLevelCode(), e.getBrandId()));
            updateLevel.updateAllOnline(e -> {
                // Each brand's member is looked up by erpId; a brand without a member is skipped
                // and leaves the VO unchanged.
                MemberInfoModel member = memberInfoService.findByErpId(updateLevel.getErpId(), updateLevel.getCompanyId(), e.getBrandId());
                if (member == null) {
                    return;
                }
                updateLevelVO.setOriginLevelId(member.getLevelId());
                updateLevelVO.setCompanyId(member.getSysCompanyId());
                updateLevelVO.setBrandId(member.getBrandId());
                updateLevelVO.setMemberCode(member.getMemberCode());
                updateLevelVO.setCurrentLevelId(e.getNewLevelId());
                // When several brands are updated, the VO keeps the values of the last member
                // processed.
                memberInfoService.updateMemberLevelByMemberCode(member.getMemberCode(), e.getNewLevelId(), updateLevel.getNewLevelCode());
                updateLevelVO.setOfflineSuccess(true);
                updateLevelVO.setSuccess(true);
            });
            // The ES update uses the member code stored by the online step, which stays null if no
            // brand had a member.
            updateLevel.updateEs(e -> memberInfoService.updateMemberLevelToEs(updateLevelVO.getMemberCode(), e.getNewLevelId(), e.getNewLevelCode(), e.getCompanyId(), e.getBrandId()));

        } catch (RuntimeException e) {
            log.error(e.getMessage(), e);
            updateLevelVO.setReason(e.getMessage());
            return ResponseUtil.getFailedResponse(updateLevelVO);
        }
        // Success is reported even when the online step found no member in any brand.
        updateLevelVO.setOfflineSuccess(true);
        updateLevelVO.setSuccess(true);
        return new ResponseData<>(updateLevelVO);
    }

    /**
     * Marks the member's email as verified when it matches the cached one.
     */
    public ResponseData<Integer> updateEmailStatusByMemberCode(String memberCode, Long brandId, String email) {
        ParamValidation.paramsValidate(memberCode, brandId);
        log.info("enter updateEmailStatusByMemberCode param:memberCode:{},brandId:{}", memberCode, brandId);

        ResponseData<Integer> responseData = new ResponseData<Integer>();
        // The verification key combines brand and member code, for example "email_5_M001" for
        // brand 5 and member M001.
        String key = "email_" + brandId + "_" + memberCode;
        String passEmail = redisTemplate.opsForValue().get(key);

        // A missing key or a different email fails with a message asking the member to send the
        // verification mail again.
        if (StringUtils.isBlank(passEmail) || (!passEmail.equals(email))) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("邮箱验证过期请至小程序重新发送验证邮件");
            return responseData;
        }
        // The cached email only gates the call; the update itself is keyed by member code and
        // brand.
        int count = memberInfoMapper.updateEmailStatusByMemberCode(memberCode, brandId);
        responseData.setData(count);
        return responseData;

    }

    public ResponseData<MemberInfoModel> getEmailByMemberCode(String memberCode, Long brandId) {
        log.info("enter getEmailByMemberCode param:memberCode:{},brandId:{}", memberCode, brandId);

        ResponseData<MemberInfoModel> responseData = new ResponseData<MemberInfoModel>();

        // Member code and brand are checked after the response object is created but before the
        // lookup.
        ParamValidation.paramsValidate(memberCode, brandId);

        MemberInfoModel memberInfoModel = memberInfoMapper.getEmailByMemberCode(memberCode, brandId);
        log.info("getEmailByMemberCode return :{}", JSONObject.toJSONString(memberInfoModel));
        responseData.setData(memberInfoModel);
        return responseData;
    }

    @Override
    public ResponseData<String> asyncRemoteInfo(@RequestBody SyncChangeRequestVo syncChangeRequestVo) {
        // Company, brand and member code are required; the sync then runs asynchronously, and the
        // response does not wait for it.
        ParamValidation.paramsValidate(syncChangeRequestVo.getSysCompanyId(), syncChangeRequestVo.getBrandId(), syncChangeRequestVo.getMemberCode());
        log.info("enter asyncRemoteInfo param:{}", JacksonUtil.bean2Json(syncChangeRequestVo));
        asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);
        return ResponseUtil.getSuccessData("异步更新!");
    }

    public ResponseData batchUpdateMemberValid(@RequestBody BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter batchUpdateMemberValid RPC method! param:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        ParamValidation.paramsValidate(batchUpdateMemberInfoVo.getList());
        // The modification date and the members-from label are set on the request before thawMber
        // reads it.
        batchUpdateMemberInfoVo.setModifiedDate(new Date());
        try {
            batchUpdateMemberInfoVo.setMembersFrom("营销中台分配");
            return thawMber(batchUpdateMemberInfoVo);
        } catch (MemberException me) {
            log.error(me.getMessage());
            return ResponseUtil.getFailedData(0, "批量修改会员状态失败" + me.getMessage());
        }
    }


    public ResponseData<MemberInfoModel> memberInfoAndStoreInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        // The member is read by member code alone, and its service store is looked up next.
        MemberInfoModel instance = memberInfoMapper.queryMemberBasicInfo(memberInfoModel.getMemberCode());
        log.info("会员冻结流水所需会员信息：instance:{}", JacksonUtil.bean2Json(instance));
        ResponseData<SysStoreVo> sysStoreVo = null;
        // A failed store call is only logged and the member is returned without store details.
        try {
            sysStoreVo = storeServiceRpc.getSysStoreById(instance.getServiceStoreId());
        } catch (Exception e) {
            log.error("调用中台查询门店接口出错,异常：" + e);
        }
        if (sysStoreVo != null && sysStoreVo.getCode() != SysResponseEnum.FAILED.getCode()) {
            if (sysStoreVo.getData() != null) {
                log.info("未查询到对应的门店信息,当前门店id:{}", instance.getServiceStoreId());
                // The store's online code and name are copied into the member's guide code and
                // guide name fields.
                instance.setServiceGuideCode(sysStoreVo.getData().getSysStoreOnlineCode());
                instance.setServiceGuideName(sysStoreVo.getData().getStoreName());
            }
            return new ResponseData(instance);
        }

        return new ResponseData(instance);
    }

    public ResponseData thawMber(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        log.info("thawMber : {}", batchUpdateMemberInfoVo);
        try {
            List<MemberInfoModel> memberList = batchUpdateMemberInfoVo.getList();
            log.info("thawMber memberList:{}", JacksonUtil.bean2Json(memberList));
            // A missing or empty list returns a failure before any remote call.
            if (memberList == null || memberList.size() <= 0) {
                return ResponseUtil.getFailedData("会员信息列表为空");
            }
            for (MemberInfoModel memberInfoModel : memberList) {
                // A member without a company id gets the configured company id before its brands
                // are looked up.
                if (memberInfoModel.getSysCompanyId() == null) {
                    memberInfoModel.setSysCompanyId(c361CompanyId);
                    log.info("入参没有品牌号,此处为361定制功能,所以直接加上品牌号,memberInfoModel :{}", JacksonUtil.bean2Json(memberInfoModel));
                }

                // Every brand row sharing the card number is toggled, one ICRM call and one online
                // update per brand.
                List<MemberInfoModel> memberBrand = memberInfoMapper.selectBrandIdByCardNo(memberInfoModel);
                log.info("thawMber selectBrandIdByCardNo brandIdList:{}", JacksonUtil.bean2Json(memberBrand));

                for (MemberInfoModel memberBrandId : memberBrand) {

                    AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
                    addVipRequestVO.setBrandId(memberBrandId.getBrandId());
                    addVipRequestVO.setSource("999");
                    addVipRequestVO.setTel(memberInfoModel.getPhone());
                    addVipRequestVO.setVip_code(memberInfoModel.getCardNo());

                    // status 4 is toggled back to 1, anything else becomes 4
                    MemberInfoModel updateMemberInfo = new MemberInfoModel();
                    // A status of 4 becomes 1 and any other status becomes 4; a null status throws
                    // when unboxed and is caught below as a general failure.
                    if (memberInfoModel.getCardUseStatus() == 4) {
                        addVipRequestVO.setStatus("1");
                        updateMemberInfo.setCardUseStatus(1);
                    } else {
                        addVipRequestVO.setStatus("4");
                        updateMemberInfo.setCardUseStatus(4);
                    }
                    log.info("thawMber icrmConnectorServiceFeign addVip:{}", JacksonUtil.bean2Json(addVipRequestVO));
                    // ICRM is called first for each brand; a failure returns at once, and changes
                    // already made for earlier members and brands stay in place.
                    Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
                    if (SysResponseEnum.SUCCESS.getCode() != result.getCode()) {
                        log.error("thawMber 更新361线下会员状态失败:：vip_code:{}", memberInfoModel.getCardNo());
                        return ResponseUtil.getFailedData("更新361线下会员状态失败");
                    } else {
                        updateMemberInfo.setBrandId(memberBrandId.getBrandId());
                        updateMemberInfo.setCardNo(memberInfoModel.getCardNo());
                        updateMemberInfo.setModifiedUserId(batchUpdateMemberInfoVo.getModifiedUserId());
                        updateMemberInfo.setModifiedUserName(batchUpdateMemberInfoVo.getModifiedUserName());
                        // The online row is matched by brand and card number and records who made
                        // the change.
                        int i = memberInfoMapper.updateMemberValid(updateMemberInfo);
                        if (i < 0) {
                            log.error("thawMber 更新361线上会员状态失败:：cardNo:{}", memberInfoModel.getCardNo());
                            return ResponseUtil.getFailedData("更新361线上会员状态失败");
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception ends the whole batch with a failure message, after the changes already
            // applied.
            log.error(e.getMessage(), e);
            return ResponseUtil.getFailedData("批量修改会员状态失败");
        }
        return ResponseUtil.getSuccessData("批量修改会员状态成功");
    }

    public ResponseData invokeFirstOrder(@RequestBody MemberFirstOrderVO memberFirstOrderVO) {
        MemberInfoModel member = memberFirstOrderVO.getMemberInfoModel();
        OrderModel orderModel = memberFirstOrderVO.getOrderModel();
        // Member code, service store id, order time and store code are required.
        ParamValidation.paramsValidate(member.getMemberCode(), member.getServiceStoreId(), orderModel.getPlaceOrderTime(), orderModel.getServiceStoreCode());
        log.info("invokeFirstOrder memberFirstOrderVO:{}", JacksonUtil.bean2Json(memberFirstOrderVO));
        MemberOrderBo orderModelBo = new MemberOrderBo();
        // The order fields are copied first, then brand, offline brand code and member code are
        // set from the member.
        BeanUtils.copyProperties(orderModel, orderModelBo);
        orderModelBo.setBrandId(member.getBrandId());
        orderModelBo.setOfflineBrandCode(member.getOfflineBrandCode());
        orderModelBo.setMemberCode(member.getMemberCode());
        MemberInfoModel updateModel = new MemberInfoModel();
        updateModel.setMemberCode(member.getMemberCode());
        updateModel.setFirstOrderTime(orderModel.getPlaceOrderTime());
        int effectCount = memberInfoMapper.updateFirstOrderTimeByMemberCode(updateModel);
        // a row is updated only when this is the member's first order
        if (effectCount > 0) {
            // For a first order, the member's service store is set from the order's store code
            // before the order is processed.
            memberInfoService.firstOrderUpdateServiceStore(member, orderModel.getServiceStoreCode());
            orderModelBo.setFirstOrder(true);
        } else {
            orderModelBo.setFirstOrder(false);
        }

        // The order is handed on asynchronously with its first-order flag, whether or not it was
        // the first order.
        memberOrderFetchService.asyncProcessMessage(orderModelBo);

        return new ResponseData();
    }

    public ResponseData<String> retryBatchStoreAndGuide(@RequestBody RetryBatchStoreAndGuideVo retryBatchStoreAndGuideVo) {
        log.info("entry retryBatchStoreAndGuide retryBatchStoreAndGuideVo:{}", JacksonUtil.bean2Json(retryBatchStoreAndGuideVo));
        // The guide and the store are both looked up first; a non-success code for either ends the
        // retry before anything starts.
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(retryBatchStoreAndGuideVo.getServiceGuideId());
        if (SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()){
            return ResponseUtil.getFailedData("查询导购失败");
        }
        SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
        log.info("sysStaffPo param:{}",JacksonUtil.bean2Json(sysStaffPo));
        ResponseData<SysStoreVo> sysStoreVoResponseData = storeServiceRpc.getSysStoreById(retryBatchStoreAndGuideVo.getServiceStoreId());
        if (SysResponseEnum.SUCCESS.getCode() != sysStoreVoResponseData.getCode()){
            return ResponseUtil.getFailedData("查询店铺失败");
        }
        SysStoreVo sysStoreVo = sysStoreVoResponseData.getData();
        log.info("enter sysStoreVo param:{}",JacksonUtil.bean2Json(sysStoreVo));

        // The resolved staff and store records go into the task so that the async retry does not
        // have to look them up again.
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(retryBatchStoreAndGuideVo.getSysCompanyId())
                .sysBrandId(retryBatchStoreAndGuideVo.getSysBrandId())
                .batchId(retryBatchStoreAndGuideVo.getBatchId())
                .taskCount(retryBatchStoreAndGuideVo.getTaskCount())
                .successCount(retryBatchStoreAndGuideVo.getSuccessCount())
                .sysStaffPo(sysStaffPo)
                .sysStoreVo(sysStoreVo)
                .sysAccountPo(retryBatchStoreAndGuideVo.getSysAccountPo())
                .build();
        // The retry runs asynchronously, so the response only says that it has started.
        memberInfoService.asyncRetryStoreAndGuideTask(batchTaskBo);
        return ResponseUtil.getSuccessData(null,"重试任务开始");
    }

    public ResponseData<String> retryBatchLevel(@RequestBody RetryBatchLevelVo retryBatchLevelVo) {
        log.info("retryBatchLevel retryBatchLevelVo:{}",JacksonUtil.bean2Json(retryBatchLevelVo));
        MbrLevelModel levelModel = new MbrLevelModel();
        levelModel.setMbrLevelId(retryBatchLevelVo.getLevelId());
        // The level is read by id to get its offline code, and all levels with that code in the
        // company are then collected.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryMbrLevelModel(levelModel);
        List<MbrLevelModel>  levelList = memberLevelMapper.selectLevelInfoByCode(mbrLevelModel.getOfflineLevelCode(),retryBatchLevelVo.getSysCompanyId());
        // Maps brand id to level id; if one brand has two levels with the code, the later one
        // wins, so {1:10, 2:20} routes brand 2's members to level 20.
        Map<Long,Long> maps = levelList.stream().collect(Collectors.toMap(MbrLevelModel::getBrandId,MbrLevelModel::getMbrLevelId,(key1,key2)->key2));

        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(retryBatchLevelVo.getSysCompanyId())
                .sysBrandId(retryBatchLevelVo.getSysBrandId())
                .batchId(retryBatchLevelVo.getBatchId())
                .taskCount(retryBatchLevelVo.getTaskCount())
                .successCount(retryBatchLevelVo.getSuccessCount())
                .mbrLevelMap(maps)
                .sysAccountPo(retryBatchLevelVo.getSysAccountPo())
                .build();
        // The async level retry receives the brand-to-level map built above.
        memberLevelService.asyncRetryLevelTask(batchTaskBo);
        return ResponseUtil.getSuccessData(null,"重试任务开始");
    }

    public ResponseData<String> retryBatchMemberValid(@RequestBody RetryMemberValidVo retryMemberValidVo) {
        log.info("retryBatchMemberValid retryMemberValidVo:{}",JacksonUtil.bean2Json(retryMemberValidVo));
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(retryMemberValidVo.getSysCompanyId())
                .sysBrandId(retryMemberValidVo.getSysBrandId())
                .batchId(retryMemberValidVo.getBatchId())
                .taskCount(retryMemberValidVo.getTaskCount())
                .successCount(retryMemberValidVo.getSuccessCount())
                .sysAccountPo(retryMemberValidVo.getSysAccountPo())
                .build();
        // Only the batch identity and counters are passed; the async service does the work.
        memberInfoService.asyncRetryMemberValidTask(batchTaskBo);
        return ResponseUtil.getSuccessData(null,"重试任务开始");
    }

    public ResponseData<String> retryBatchIntegralRecord(@RequestBody RetryMemberIntegralRecordVo retryMemberIntegralRecordVo) {
        log.info("retryBatchIntegralRecord retryMemberIntegralRecordVo:{}",JacksonUtil.bean2Json(retryMemberIntegralRecordVo));
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(retryMemberIntegralRecordVo.getSysCompanyId())
                .sysBrandId(retryMemberIntegralRecordVo.getSysBrandId())
                .batchId(retryMemberIntegralRecordVo.getBatchId())
                .taskCount(retryMemberIntegralRecordVo.getTaskCount())
                .successCount(retryMemberIntegralRecordVo.getSuccessCount())
                .changeType(retryMemberIntegralRecordVo.getChangeType())
                .changeIntegral(retryMemberIntegralRecordVo.getChangeIntegral())
                .changeDetail(retryMemberIntegralRecordVo.getChangeDetail())
                .sysAccountPo(retryMemberIntegralRecordVo.getSysAccountPo())
                .build();
        // The change type, amount and detail of the integral change travel with the batch
        // counters.
        mbrIntegralBatchRecordService.asyncRetryChangeIntegralTask(batchTaskBo);
        return ResponseUtil.getSuccessData(null,"重试任务开始");
    }

    public ResponseData<String> retryBatchLabel(@RequestBody RetryMemberLabelVo retryMemberLabelVo) {
        log.info("retryBatchLabel retryMemberLabelVo:{}",JacksonUtil.bean2Json(retryMemberLabelVo));
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(retryMemberLabelVo.getSysCompanyId())
                .sysBrandId(retryMemberLabelVo.getSysBrandId())
                .batchId(retryMemberLabelVo.getBatchId())
                .taskCount(retryMemberLabelVo.getTaskCount())
                .successCount(retryMemberLabelVo.getSuccessCount())
                .labelIds(retryMemberLabelVo.getLabelIds())
                .labelNames(retryMemberLabelVo.getLabelNames())
                .sysAccountPo(retryMemberLabelVo.getSysAccountPo())
                .build();
        // The label ids and names are passed with the batch counters for the async label retry.
        memberInfoService.asyncRetryMemberLabelTask(batchTaskBo);
        return ResponseUtil.getSuccessData(null,"重试任务开始");
    }

    public ResponseData<String> retryBatchLabelHandler(@RequestBody RetryMemberLabelHandleVo retryMemberLabelHandleVo) {
        log.info("retryBatchLabelHandler retryMemberLabelHandleVo:{}",JacksonUtil.bean2Json(retryMemberLabelHandleVo));
        BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                .sysCompanyId(retryMemberLabelHandleVo.getSysCompanyId())
                .sysBrandId(retryMemberLabelHandleVo.getSysBrandId())
                .batchId(retryMemberLabelHandleVo.getBatchId())
                .taskCount(retryMemberLabelHandleVo.getTaskCount())
                .successCount(retryMemberLabelHandleVo.getSuccessCount())
                .labelId(retryMemberLabelHandleVo.getLabelId())
                .type(retryMemberLabelHandleVo.getType())
                .labelName(retryMemberLabelHandleVo.getLabelName())
                .sysAccountPo(retryMemberLabelHandleVo.getSysAccountPo())
                .build();
        // The single label id, name and type are passed for the async import retry.
        memberLabelService.asyncRetryImportLabelTask(batchTaskBo);
        return ResponseUtil.getSuccessData(null,"重试任务开始");
    }

    public ResponseData<List<MemberInfoModel>> getOtherBrandMember(@RequestBody MemberInfoModel memberInfoModel) {
        // The inner service's response is returned unchanged.
        ResponseData<List<MemberInfoModel>> responseData = memberInfoService.getOtherBrandMember(memberInfoModel);
        return responseData;
    }

    public ResponseData<Boolean> updateMbrMktBirthday(@Valid @NotNull @RequestParam("sysCompanyId") Long sysCompanyId,
                                           @NotNull @RequestParam("brandId") Long brandId,
                                           @NotBlank @RequestParam("memberCode") String memberCode,
                                           @NotBlank @RequestParam("mktBirthday") String mktBirthday) {
        MbrExtendPropertyPO record = new MbrExtendPropertyPO();
        record.setMktBirthday(mktBirthday);
        record.setUpdateTime(new Date());
        MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(brandId)
                .andMemberCodeEqualTo(memberCode);
        // The marketing birthday is updated for the company, brand and member; only when no row
        // matches is a new row inserted with those keys.
        int r = mbrExtendPropertyPOMapper.updateByExampleSelective(record, example);
        if (r == 0) {
            record.setSysCompanyId(sysCompanyId);
            record.setSysBrandId(brandId);
            record.setMemberCode(memberCode);
            mbrExtendPropertyPOMapper.insertSelective(record);
        }
        return new ResponseData<>(true);
    }

    public ResponseData updateMembers(@RequestParam("guideId") Long guideId,
                                      @RequestParam("externalUserId") String externalUserId,
                                      @RequestParam("companyGuideFriends") String companyGuideFriends,
                                      @RequestBody MemberInfoModel memberInfoModel) {
        log.info("[MemberInfoApiServiceImpl-updateMembers-info-],guideId:{}, externalUserId:{},companyGuideFriends:{}, memberInfoModel:{}",
                guideId, externalUserId, companyGuideFriends, JacksonUtil.bean2Json(memberInfoModel));
        MemberInfoModel member = new MemberInfoModel();
        // With no friend list the guide id starts a new one; otherwise the guide is added with a
        // "-" separator only if it is not already in the list.
        if (StringUtils.isBlank(companyGuideFriends)) {
            member.setCompanyGuideFriends(ObjectUtils.defaultIfNull(guideId.toString(), ""));
        } else {
            String[] friendsArray = companyGuideFriends.split("-");
            if (!Arrays.asList(friendsArray).contains(guideId.toString())) {
                // Friends "3-5" and guide 7 give "3-5-7"; if the guide is already listed, the
                // friend list stays null and the mapper receives no new list.
                member.setCompanyGuideFriends(companyGuideFriends + "-" + guideId.toString());
            }
        }
        if (StringUtils.isNotBlank(member.getCompanyGuideFriends())) {
            // companyFriend is set to 1 only when a friend list is being written.
            member.setCompanyFriend(1);
        }
        member.setMemberCode(memberInfoModel.getMemberCode());
        member.setExternalUserId(externalUserId);

        // The update is keyed by member code and also writes the external user id; the row count
        // is only logged.
        int result = memberInfoMapper.updateFriends(member);
        log.info("[MemberInfoApiServiceImpl-updateMembers-info-],guideId:{}, result:{}", guideId, result);
        return new ResponseData();
    }
}
