/*
 * Implements the member service. It covers paged member and label queries, manual point changes,
 * pasting and removing labels, reassigning service stores and guides, freezing and thawing cards,
 * point and growth switches, Excel export of import results, and preparing advanced-search
 * filters. Many write paths run in the same order: push the change to the offline system through a
 * connector or RPC client, then update the member table, then refresh channel tables, friend
 * records, search indexes or message topics. Bulk jobs take two calls. A *Task method counts the
 * matching members, rejects more than 500000 and registers a batch id. An @Async method then
 * scrolls the matches 1000 at a time, handles each member alone, and writes one success or failure
 * record per member through TaskProcessHelper and sysBatchTaskRpc. Retry methods replay only the
 * failed records of a batch through the same per-member routine.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.centerstageservice.rpc.SysCacheServiceRpc;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.customized.facade.interfaces.MbrFrozenRecordServiceFeign;
import com.quatatec.etlservice.models.vo.PageForm;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.ESMemberExtendModelMapper;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MbrCardStatusLogPoMapper;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MbrFrozenRecordPoMapper;
import com.quatatec.members.service.mappers.MbrSwitchPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberLevelRecordMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.QaAudienceLabelTypePOMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import com.beust.jcommander.internal.Maps;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.MbrLabelRecordModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.tokens.SysAccountPO;
import com.google.common.collect.Lists;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.rocketmq.client.producer.SendResult;
import org.springframework.transaction.annotation.Transactional;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.service.tools.TaskProcessHelper;
import io.jsonwebtoken.lang.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.scheduling.annotation.Async;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.members.facade.constants.BandConstants;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import java.util.Comparator;
import java.util.Optional;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.centerstageservice.models.vo.QueryStoreListVo;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.LevelRecordModel;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.ImportStoreAndGuideVo;
import com.quatatec.members.facade.vo.LevelRecordVo;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.alibaba.fastjson.JSON;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.vo.qywx.StaffHandleVo;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;
import java.util.Iterator;
import org.springframework.util.Assert;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.models.po.MemberInfoImport;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.MemberInfoImportVo;
import com.quatatec.members.service.mappers.MemberInfoImportMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.UUID;
import org.springframework.data.domain.Sort;
import org.springframework.util.ReflectionUtils;
import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.connectorservice.entity.common.MemberFrozenOrThawRequestVO;
import com.quatatec.customized.facade.constants.MbrFrozenRecordConstants;
import com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.vo.BatchUpdateMemberStatusVo;
import com.quatatec.connectorservice.entity.common.MbrLabelRecordRequestVO;
import com.quatatec.customized.facade.enums.MbrFrozenEnum;
import com.quatatec.members.facade.enums.MemberLableRecordTypeEnum;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import com.quatatec.centerstageservice.utils.OnlineOrgScopeUtil;
import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;
import com.quatatec.members.facade.models.po.QaAudienceLabelTypePO;
import com.quatatec.members.facade.models.po.QaAudienceLabelTypePOExample;
import com.quatatec.members.facade.vo.BatchSwitchVO;
import com.quatatec.members.facade.vo.QaAudienceLabelTypeiVo;
import com.quatatec.members.service.tools.RequestContextUtil;
import com.quatatec.members.facade.enums.MemberCardStatusModifyActionEnum;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.es.vo.SkuPropertyRequest;
import com.quatatec.members.facade.es.vo.SkuSpecRequest;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPoExample;
import com.quatatec.members.facade.vo.FrozenRecordRequestVo;
import com.quatatec.members.facade.vo.LogoutRecordRequestVo;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import java.text.ParseException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import com.quatatec.centerstageservice.consts.SelectTypeEnum;
import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import java.util.concurrent.TimeUnit;

/**
 * 会员信息服务
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    /**
     * Main member table access; the label, store, guide, level, status and distribution paths
     * below all read and write member rows through it.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberSysService memberSysService;


    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MemberLevelRecordMapper levelRecordMapper;

    @Autowired
    private MemberLabelMapper memberLabelMapper;

    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;

    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;

    @Autowired
    private IntegralChangeApiService integralChangeApiService;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * Injected as a lazy proxy, so the search service bean is resolved on first use rather than
     * when this service is built. It is used for the count queries of the bulk tasks and for the
     * paged member scan in staffHandle.
     */
    @Autowired
    @Lazy
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;

    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private AdvancedFlexibleApiService advancedFlexibleApiService;

    @Autowired
    private MemberScreenService memberScreenService;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    MbrFrozenRecordServiceFeign mbrFrozenRecordServiceFeign;

    @Autowired
    private MbrSwitchPOMapper mbrSwitchPoMapper;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    @Autowired
    private QaAudienceLabelTypePOMapper qaAudienceLabelTypePOMapper;

    @Autowired
    private ESMemberExtendModelMapper esMemberExtendModelMapper;

    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;

    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPOMapper;

    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPOMapper;

    @Autowired
    private CoreTraceFeign coreTraceFeign;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MbrFrozenRecordPoMapper mbrFrozenRecordPoMapper;

    @Autowired
    private MbrCardStatusLogPoMapper mbrCardStatusLogPoMapper;

    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    /**
     * Company id from configuration. deleteTestMember looks up and deletes test members under this
     * company, not under the caller's company.
     */
    @Value("${shangfan.sysCompanyId}")
    private Long shangfanCompanyId;

    /**
     * Company id from configuration. accountAuthorityFilter drops the store and
     * online-organisation limits only for searches in this company.
     */
    @Value("${c361.companyId}")
    private Long c361CompanyId;

    /**
     * Producer for the label sync topic wxqy_sync_mbr_label_right_now and the label record topic
     * members_label_rocord.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private SysCacheServiceRpc sysCacheServiceRpc;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    /**
     * Holds the per-company brand list used by getStoreIdByBrandMaster, cached as JSON for one
     * hour.
     */
    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Comma-separated brand ids from configuration, split by the SpEL expression and converted to
     * Long. Members of these brands are routed to ledengServiceRpc instead of the connector for
     * store, guide and status changes, and they get an extra label sync message.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;


    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Pages the member table by the free-form condition map. Each row is then turned into a view
     * object with its extended properties and its store and guide names filled in.
     */
    public ResponseData<PageInfo<MemberInfoVo>> findAllByConditions(PageVo pageVo, Map map) throws MemberException {
        log.info("enter findAllByConditions method !");
        // doSelectPage applies the page number and size only to the query inside the lambda, so
        // paging covers findAllByConditions and nothing else.
        Page<MemberInfoModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize())
                .doSelectPage(() -> memberInfoMapper.findAllByConditions(map));
        PageInfo pageInfo = new PageInfo<>(page);
        List<MemberInfoModel> data = pageInfo.getList();
        List<MemberInfoVo> newData = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return ResponseUtil.getSuccessData(data);
        }
        // Each row costs one database lookup for extended properties and several remote calls for
        // the store and guide names, so large pages are slow.
        data.stream().forEach(memberInfo -> {
            MemberInfoVo memberInfoVo = new MemberInfoVo();
            BeanUtils.copyProperties(memberInfo, memberInfoVo);
            // A member without an offline card number shows the online card number in its place.
            if (memberInfoVo.getOfflineCardNo() == null) {
                memberInfoVo.setOfflineCardNo(memberInfoVo.getCardNo());
            }
            // extendIds is passed as stored; getExtendPropertyValueList returns null for a member
            // without extended properties.
            memberInfoVo.setExtendPropertyList(getExtendPropertyValueList(memberInfoVo.getMemberCode(), memberInfoVo.getExtendIds(), memberInfoVo.getBrandId()));
            memberInfoVo.setMemberStoreName(getMemberServiceStoreName(memberInfoVo.getServiceStoreId()));
            memberInfoVo.setMemberGuideName(getMemberServiceGuideName(memberInfoVo.getServiceGuideId()));
            newData.add(memberInfoVo);
        });
        // Replacing the list keeps the total and page counts that PageInfo took from the query.
        pageInfo.setList(newData);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    @Override
    public ResponseData queryExtendPropertyColumn(Long brandId) {
        log.info("enter queryExtendPropertyColumn method ! ");

        // Column definitions of the brand's extended properties, returned as raw maps for the PC
        // list header.
        List<Map> extendColumn = extendPropertyMapper.queryExtendPropertyColumnForPc(brandId);
        return ResponseUtil.getSuccessData(extendColumn);
    }

    /**
     * Returns null when the member has no extendIds; otherwise the mapper filters the brand's
     * property values by the member code and that id string.
     */
    private List<ExtendPropertyValueVO> getExtendPropertyValueList(String memberCode, String extendIds, Long brandId) {
        if (extendIds == null) {
            return null;
        }
        Map map = new HashMap<>();
        map.put("extendIds", extendIds);
        map.put("brandId", brandId);
        map.put("memberCode", memberCode);
        List<ExtendPropertyValueVO> propertyValueList = extendPropertyValueMapper.findExtendPropertyValueListByExtendIds(map);
        return propertyValueList;
    }

    /**
     * Resolves a store name by system store id. A null id, a null response or a null payload each
     * yield null rather than an error.
     */
    @Override
    public String getMemberServiceStoreName(Long serviceStoreId) {
        if (serviceStoreId == null) {
            return null;
        }
        if (storeServiceRpc.getSysStoreById(serviceStoreId) == null || storeServiceRpc.getSysStoreById(serviceStoreId).getData() == null) {
            return null;
        }
        SysStoreVo sysStoreVo = storeServiceRpc.getSysStoreById(serviceStoreId).getData();
        if (sysStoreVo == null) {
            return null;
        }
        return sysStoreVo.getStoreName();
    }

    /**
     * Resolves a store name by offline store id inside the given brand and company. It returns
     * null for a blank id, a non-success code or an empty payload.
     */
    @Override
    public String getMemberServiceStoreNameByStoreId(String storeId, Long sysBrandId, Long sysCompanyId) {
        if (StringUtils.isBlank(storeId)) {
            return null;
        }
        ResponseData<SysStorePo> storeInfoData = storeServiceRpc.getStoreByOfflineStoreId(storeId, sysBrandId, sysCompanyId);
        if (SysResponseEnum.SUCCESS.getCode() == storeInfoData.getCode() && storeInfoData.getData() != null) {
            SysStorePo storeInfo = storeInfoData.getData();
            return storeInfo.getStoreName();
        }
        return null;
    }

    /**
     * Resolves a guide name by staff id and returns null when the id is null or the staff service
     * answers with nothing.
     */
    @Override
    public String getMemberServiceGuideName(Long serviceGuideId) {
        if (serviceGuideId == null) {
            return null;
        }
        if (staffServiceRpc.getStaffName(serviceGuideId) == null || staffServiceRpc.getStaffName(serviceGuideId).getData() == null) {
            return null;
        }
        return staffServiceRpc.getStaffName(serviceGuideId).getData();
    }

    /**
     * The response starts as FAILED and is switched to SUCCESS after the query.
     * PageHelper.startPage affects only the next mapper query, so queryLabelGroupList must stay
     * directly after it.
     */
    public ResponseData findLabelGroupList(MemberLabelTypeModel memberLabelTypeModel, PageForm pageForm) {
        log.info("enter findLabelGroupList method !");
        ResponseData responseData = new ResponseData(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        PageHelper.startPage(pageForm.getPageNum(), pageForm.getPageSize());
        List<MemberLabelTypeModel> list = memberLabelGroupMapper.queryLabelGroupList(memberLabelTypeModel.getBrandId());
        com.github.pagehelper.PageInfo pageinfo = new com.github.pagehelper.PageInfo(list);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setData(pageinfo);
        return responseData;
    }

    /**
     * Same paging pattern as findLabelGroupList. startPage binds to queryLabelList, the next query
     * on this thread.
     */
    public ResponseData queryLabelList(MemberLabelModel memberLabelModel, PageForm pageForm) {
        log.info("enter queryLabelList method !");
        ResponseData responseData = new ResponseData(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        PageHelper.startPage(pageForm.getPageNum(), pageForm.getPageSize());
        List<MemberLabelModel> list = memberLabelMapper.queryLabelList(memberLabelModel);
        com.github.pagehelper.PageInfo pageInfo = new com.github.pagehelper.PageInfo(list);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setData(pageInfo);
        return responseData;
    }

    @Override
    public ResponseData<MemberInfoModel> findByMemberCode(MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter memberInfoServiceImpl findByMemberCode method !");
        // Looks up by whatever fields the model carries; the mapper decides which of them act as
        // filters.
        return ResponseUtil.getSuccessData(memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel));
    }

    public ResponseData<MemberInfoModel> findByMemberCodeList(List<String> memberCodeList, Long sysCompanyId, Long sysBrandId) throws MemberException {
        log.info("enter memberInfoServiceImpl findByMemberCodeList method !");
        // Bulk lookup of members by code, restricted to one company and brand.
        return ResponseUtil.getSuccessData(memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList, sysCompanyId, sysBrandId));
    }

    /**
     * Turns a manual point adjustment into a request for the point-change API. The business way
     * picks income or expense, and each request gets a unique bill number prefixed adjust_in_ or
     * adjust_out_ plus a UUID. Any other business way leaves the change type and bill number unset
     * and passes the request on unchanged. It returns 1 with the API message on success, otherwise
     * 0 with the API message.
     */
    public ResponseData<Integer> manualChangeMemberIntegral(IntegralRecordModel integralRecordModel) {
        // 取出businessWay
        BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessTypeEnum(integralRecordModel.getBusinessWay());
        // 转换成记录请求参数
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        // Matching fields are copied first; the business type and the operator id and name are
        // then taken from the record's business way and creator.
        BeanUtils.copyProperties(integralRecordModel, integralChangeRequestModel);
        integralChangeRequestModel.setBusinessType(integralRecordModel.getBusinessWay());
        integralChangeRequestModel.setOperateUserId(integralRecordModel.getCreateUserId());
        integralChangeRequestModel.setOperateUserName(integralRecordModel.getCreateUserName());
        // 设置积分变化类型
        if (businessTypeEnum == BusinessTypeEnum.INTEGER_ADJUST_INCOME) {
            integralChangeRequestModel.setChangeType(IntegralChangeTypeEnum.INCOME.getCode());
            integralChangeRequestModel.setChangeBills("adjust_in_" + UUIDUtil.getUuid());
        }
        if (businessTypeEnum == BusinessTypeEnum.INTEGER_ADJUST_EXPEND) {
            integralChangeRequestModel.setChangeType(IntegralChangeTypeEnum.Expend.getCode());
            integralChangeRequestModel.setChangeBills("adjust_out_" + UUIDUtil.getUuid());
        }
        // 调用修改积分接口
        IntegralChangeResponseModel integralChangeResponseModel = integralChangeApiService.integralChangeOperate(integralChangeRequestModel);
        // Success is judged only by the code of the point API's response; the caller gets its
        // message either way.
        if(integralChangeResponseModel.getCode().intValue() == SysResponseEnum.SUCCESS.getCode()){
            return ResponseUtil.getSuccessData(1, integralChangeResponseModel.getMessage());
        }
        return ResponseUtil.getFailedData(0, integralChangeResponseModel.getMessage());
    }

    /**
     * 根据会员Code，批量给会员贴/撕标签
     * <p>
     * 1、先判断需要贴的标签是否存在互斥
     * 2、客户已有标签互斥
     * 3、贴/撕新标签，与客户原有的互斥校验
     *
     * @param actionType  1贴标签 2撕标签
     */
    @Override
    @Transactional
    public ResponseData batchUpdateMemberLabel(List<String> membersCode, List<String> labelIds, List<String> labelNames, Map map, Integer type, Integer actionType) throws MemberException {
        // For each member, this works out the final label set from the member's stored official
        // and custom ids and the requested ids. It then adjusts the per-label member counts,
        // writes the label columns, emits label records and publishes the sync messages. With
        // action 2 the requested ids are removed from the existing set whatever the type. With
        // action 1 and type 2 the requested ids become the complete new set. With action 1 and any
        // other type they are merged in, minus those that clash with labels the member holds.
        log.info("enter memberInfoServiceImpl batchUpdateMemberLabel method ! ");
        if (CollectionUtils.isEmpty(membersCode)) {
            return ResponseUtil.getFailedData(0, "会员code列表为空");
        }
        // Only type 2 may arrive without label ids. That case is handled below and strips every
        // label from each member.
        if (type != null && type != 2 && CollectionUtils.isEmpty(labelIds)) {
            return ResponseUtil.getFailedData(0, "标签id列表为空");
        }
        //贴标签时先校验要贴的标签之间是否互斥
        if (1 == type && 1 == actionType) {
            // A non-empty result from checkLabelIdMutex means the requested labels exclude each
            // other. The whole call is then rejected before any member is touched. Only a type 1
            // paste runs this pre-check; type 2 checks clashes per member further down.
            List<Long> checkCountList = memberLabelMapper.checkLabelIdMutex(labelIds);
            if (CollectionUtils.isNotEmpty(checkCountList)) {
                return ResponseUtil.getFailedData(0, "标签id存在互斥");
            }
        }
        //根据工号查询归属门店
        ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber(String.valueOf(map.get("userId")), Long.valueOf(String.valueOf(map.get("sysCompanyId"))), null);
        SysStoreVo sysStoreVo = new SysStoreVo();
        if (null != storeListByUserNumber && CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
            sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
            sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
        }
        //根据账号id查询导购工号是否存在 不存在则不设置
        ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(Long.valueOf(String.valueOf(map.get("userId"))));
        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
            staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
        }

        // These keys are written into the caller's map, which updateLabels reads later, so the
        // caller sees them too.
        map.put("storeCode", sysStoreVo.getSysStoreOfflineCode());
        map.put("storeName", sysStoreVo.getStoreName());
        map.put("staffCode", staffVoResult.getStaffCode());
        //根据品牌id查询品牌信息
        long brandId = Long.parseLong(String.valueOf(map.get("brandId")));
        // brandId must be in map. The company id used in the sync messages comes from the brand
        // service, not from map.
        Long sysCompanyId = brandServiceRpc.getBrandByID(brandId).getData().getSysCompanyId();

        MemberLabelModel searchLabelModel2 = new MemberLabelModel();
        searchLabelModel2.setBrandId(brandId);
        // All labels of the brand are loaded once for every member in the loop. Collectors.toMap
        // throws IllegalStateException if two labels share an mbrLabelDefId.
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel2);
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(
                MemberLabelModel::getMbrLabelDefId, Function.identity()));

        // Each member is processed on its own. A member that is not found skips the label write
        // but still reaches the record and message steps below.
        for (String memberCode : membersCode) {
            List<String> downList = Lists.newArrayList();
            // 根据会员Code，获取会员已有标签
            MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(memberCode);
            log.info("memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
            List<String> addLabelIds = new ArrayList<>();
            if (null != memberInfoModel) {
                List<String> memberLabelIds = labelIds;
                if (CollectionUtils.isNotEmpty(memberLabelIds)) {
                    String oldLabelIds = memberInfoModel.getLabelIds();

                    // 合并普通标签与自定义标签
                    String customLabelIds = memberInfoModel.getCustomLabelIds();
                    // Stored ids are '-'-joined strings. Official and custom ids are merged so
                    // that clash checks and differences cover both kinds. Example: labelIds
                    // '11-12' and customLabelIds '30' give [11, 12, 30].
                    List<String> oldLabelList = CollectionUtil.convertStringToList(oldLabelIds, "-");
                    List<String> oldCustomLabelList = CollectionUtil.convertStringToList(customLabelIds, "-");
                    oldLabelList.addAll(oldCustomLabelList);
                    // oldSet is the working result. oldLabelList keeps the held ids unchanged for
                    // later comparisons.
                    Set<String> oldSet = oldLabelList.stream().collect(Collectors.toSet());
                    // 需要贴的标签
                    if (CollectionUtils.isNotEmpty(memberLabelIds)) {
                        Set<String> newSet = new HashSet<>();

                        newSet.addAll(memberLabelIds.stream().collect(Collectors.toSet()));

                        // Removal is a plain set difference. Example: held {11, 12, 30} with [12]
                        // and action 2 leaves {11, 30}; requested ids the member does not hold are
                        // ignored.
                        if (actionType == 2) {
                            //如果是撕标签，取差集
                            oldSet.removeAll(newSet);
                        } else {
                            //找出与会员已有标签互斥的新标签
                            Set<String> removeSet = new HashSet<>();

                            // removeSet collects requested labels marked mutually exclusive that
                            // share a label group with a different label the member already holds.
                            // In the merge branch those requested labels are dropped and the held
                            // one stays. Requested ids must be numeric and defined for the brand
                            // for this lookup.
                            newSet.stream().forEach(
                                    newId -> {
                                        MemberLabelModel memberLabelModel = labelModelMap.get(Long.parseLong(newId));
                                        Boolean mutexStatus1 = memberLabelMapper.queryMutexStatusByMbrLabelId(newId);
                                        if (null != mutexStatus1 && mutexStatus1) {
                                            oldLabelList.stream().forEach(
                                                    labelId1 -> {
                                                        MemberLabelModel labelModel = labelModelMap.get(Long.parseLong(labelId1));
                                                        if (null != labelModel && memberLabelModel.getLabelGroupId().equals(labelModel.getLabelGroupId()) && !labelId1.equals(newId)) {
                                                            removeSet.add(newId);
                                                        }
                                                    }
                                            );
                                        }

                                    }
                            );
                            // Type 2 replaces the member's set with the requested ids. A held
                            // label in the same exclusive group as a new one is torn off instead
                            // of the new one being skipped.
                            if (type == 2) {
                                Set removeSet2 = new HashSet<>();
                                //筛选出新增标签
                                if (CollectionUtils.isNotEmpty(oldLabelList)) {
                                    // collect holds the requested ids the member does not yet
                                    // have. It is built only when the member holds at least one
                                    // label, so a member with no labels skips the clash checks
                                    // here.
                                    List<String> collect = labelIds.stream().filter(id -> !oldLabelList.contains(id)).collect(Collectors.toList());
                                    //校验传过来标签是否互斥
                                    if (CollectionUtils.isNotEmpty(collect)) {
                                        for (String labelId : collect) {
                                            List mutexList = new ArrayList<>();
                                            //需要贴的标签互相校验
                                            Boolean mutexStatus = memberLabelMapper.queryMutexStatusByMbrLabelId(labelId);
                                            if (null != mutexStatus && mutexStatus) {
                                                MemberLabelModel compareLabel = labelModelMap.get(Long.parseLong(labelId));
                                                for (String mutexLabelId : labelIds) {
                                                    MemberLabelModel mutexLabel = labelModelMap.get(Long.parseLong(mutexLabelId));
                                                    if (null != compareLabel && null != mutexLabel && compareLabel.getLabelGroupId().equals(mutexLabel.getLabelGroupId())) {
                                                        mutexList.add(mutexLabel.getLabelName());
                                                    }
                                                }
                                                // This return ends the whole call part-way through
                                                // the member loop. A normal return does not trigger
                                                // a rollback, so members processed earlier stay
                                                // written.
                                                if (CollectionUtils.isNotEmpty(mutexList) && mutexList.size() > 1) {
                                                    return ResponseUtil.getFailedData(mutexList, "新增标签存在互斥");
                                                }
                                            }
                                        }
                                        log.info("过滤新增标签之前collect:{}", JacksonUtil.bean2Json(collect));
                                        //同一组标签只能有一个,新标签跟原有的其他标签冲突 则让原有的标签撕掉
                                        collect.stream().forEach(
                                                newId -> {
                                                    MemberLabelModel memberLabelModel2 = labelModelMap.get(Long.parseLong(newId));
                                                    Boolean mutexStatus1 = memberLabelMapper.queryMutexStatusByMbrLabelId(newId);
                                                    if (null != mutexStatus1 && mutexStatus1) {
                                                        oldLabelList.stream().forEach(
                                                                labelId1 -> {
                                                                    MemberLabelModel labelModel2 = labelModelMap.get(Long.parseLong(labelId1));
                                                                    if (null != labelModel2 && memberLabelModel2.getLabelGroupId().equals(labelModel2.getLabelGroupId()) && !labelId1.equals(newId)) {
                                                                        removeSet2.add(labelId1);
                                                                    }
                                                                }
                                                        );
                                                    }

                                                }
                                        );
                                    }
                                }
                                // The member's new set is built from the requested ids, less any
                                // entry of removeSet2.
                                oldSet = new HashSet<>(labelIds);
                                oldSet.removeAll(removeSet2);
                                //获取撕掉的标签id
                                downList = oldLabelList.stream().filter(id -> !newSet.contains(id)).collect(Collectors.toList());
                                log.info("downList标签：{}", downList);
                            } else {
                                //去掉互斥的新标签后并入已有标签
                                newSet.removeAll(removeSet);
                                // Example: held {11, 30}, request [13, 40] where 13 clashes with
                                // held 11 → final {11, 30, 40}.
                                oldSet.addAll(newSet);
                            }
                            //获取新标签
                            addLabelIds = oldSet.stream().filter(id -> !oldLabelList.contains(id)).collect(Collectors.toList());
                            log.info("新标签：{}", addLabelIds);
                        }
                    }
                    // For action 1 or 2 this is the complete list that will be written to the
                    // member row.
                    memberLabelIds = oldSet.stream().collect(Collectors.toList());
                } else {
                    // With no requested ids, type 2 means remove everything. The null list makes
                    // updateLabelCount decrement every held label and sends the member down the
                    // clear-all path below.
                    if (type != null && type == 2) {
                        memberLabelIds = null;
                    }
                }

                log.info("labelIds:{}", JacksonUtil.list2Json(memberLabelIds));
                //更新标签对应会员数量
                updateLabelCount(memberInfoModel, memberLabelIds);
                if (memberLabelIds != null) {
                    List<String> list = new ArrayList<>(memberLabelIds);
                    // The first call writes the final set and emits records for the requested ids
                    // with the caller's action. The second call writes the same set again and
                    // emits removal records for downList; with an empty downList it only rewrites
                    // the row.
                    int result = updateLabels(memberInfoModel, list, null, map, actionType, labelIds);
                    //撕掉被替换的标签
                    int downResult = updateLabels(memberInfoModel, list, null, map, 2, downList);
                    log.info("result: {}", result);
                    log.info("downResult: {}", downResult);
                    // Only the first write is checked. MemberException is unchecked, so a zero row
                    // count makes a transaction opened by the @Transactional proxy roll back the
                    // whole call.
                    if (result < 1) {
                        throw new MemberException("会员贴标签失败");
                    }
                } else {
                    // Clear-all path: every held official and custom id goes into downList.
                    // updateLabels then receives a null list, so both label columns are written
                    // from empty lists and one removal record is sent per held label.
                    String oldLabelIds = memberInfoModel.getLabelIds();
                    String customLabelIds = memberInfoModel.getCustomLabelIds();
                    List<String> oldLabelList = CollectionUtil.convertStringToList(oldLabelIds, "-");
                    List<String> oldCustomLabelList = CollectionUtil.convertStringToList(customLabelIds, "-");
                    oldLabelList.addAll(oldCustomLabelList);
                    Set<String> oldSet = oldLabelList.stream().collect(Collectors.toSet());
                    downList = new ArrayList<>(oldSet);
                    //撕掉会员全部标签
                    int downResult = updateLabels(memberInfoModel, null, null, map, 2, downList);
                    log.info("示例商户撕掉会员全部标签downResult: {}", downResult);

                }
            }
            // Records gathered here are pushed one by one by syncMerberLableRecord and also sent
            // together in the immediate sync message below.
            List<MbrLabelRecordModel> syncWxqyRightNowMbrLabelRecordList = Lists.newArrayList();
            //用于微信企业号标签记录拼接
            if (CollectionUtils.isNotEmpty(addLabelIds)) {
                String labelIdsStr = StringUtils.join(addLabelIds, ",");
                labelNames = memberLabelMapper.selectLabelNames(labelIdsStr);
                MbrLabelRecordModel mbrLabelRecordModel = syncMerberLableRecord((Long) map.get("sysCompanyId"), (Long) map.get("brandId"), map.get("guideCode") == null ? null : map.get("guideCode").toString(), memberCode, labelIdsStr, StringUtils.join(labelNames, ","), 2, actionType);
                syncWxqyRightNowMbrLabelRecordList.add(mbrLabelRecordModel);
            }
            // Removal records for downList keep the caller's type as record type and always use
            // action 2.
            if (CollectionUtils.isNotEmpty(downList)) {
                String downListStr = StringUtils.join(downList, ",");
                List<String> downLabelNameList = memberLabelMapper.selectLabelNames(downListStr);
                MbrLabelRecordModel mbrLabelRecordModel = syncMerberLableRecord((Long) map.get("sysCompanyId"), (Long) map.get("brandId"), map.get("guideCode") == null ? null : map.get("guideCode").toString(), memberCode, StringUtils.join(downList, ","), StringUtils.join(downLabelNameList, ","), type, 2);
                syncWxqyRightNowMbrLabelRecordList.add(mbrLabelRecordModel);
            }
            // A type 1 removal never fills downList, so this block records the requested ids as
            // removed. A member that was not found still gets this record.
            if (type == 1 && actionType == 2 && CollectionUtils.isNotEmpty(labelIds)) {
                //如果是批量撕标签，需要记录一条新的标签record
                String downListStr = StringUtils.join(labelIds, ",");
                List<String> downLabelNameList = memberLabelMapper.selectLabelNames(downListStr);
                MbrLabelRecordModel mbrLabelRecordModel = syncMerberLableRecord((Long) map.get("sysCompanyId"), (Long) map.get("brandId"), map.get("guideCode") == null ? null : map.get("guideCode").toString(), memberCode, downListStr, StringUtils.join(downLabelNameList, ","), type, 2);
                syncWxqyRightNowMbrLabelRecordList.add(mbrLabelRecordModel);
            }
            // syncedWxqy equal to 1 suppresses the full sync message. A missing key counts as 0,
            // so callers that do not set it, such as doBatchLabels, always send it.
            Integer syncedWxqy = (map.get("syncedWxqy") == null) ? 0 : Integer.valueOf(map.get("syncedWxqy").toString());
            // 通知微信企业号
            if (!Integer.valueOf(1).equals(syncedWxqy)) {
                Map<String, Object> paramMap = Maps.newHashMap();
                paramMap.put("sysCompanyId", sysCompanyId);
                paramMap.put("sysBrandId", brandId);
                paramMap.put("mbrLabelRecordList", syncWxqyRightNowMbrLabelRecordList);
                SendResult send = rocketMQTemplate.send(
                        Destination.builder()
                                .topic("wxqy_sync_mbr_label_right_now")
                                .tag("full")
                                .build(),
                        paramMap
                );
                log.info("syncWxqyRightNowMbrLabelRecordList sendResult: {}", JacksonUtil.bean2Json(send));
            }
            // 通知配置中的指定品牌
            if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)) {
                Map<String, Object> paramMap = Maps.newHashMap();
                paramMap.put("sysCompanyId", sysCompanyId);
                paramMap.put("sysBrandId", brandId);
                paramMap.put("memberCode", memberCode);
                SendResult send = rocketMQTemplate.send(
                        Destination.builder()
                                .topic("wxqy_sync_mbr_label_right_now")
                                .tag("full_THIRD")
                                .build(),
                        paramMap
                );
                log.info("示例品牌syncWxqyRightNowMbrLabelRecordList WXQY_SYNC_MBR_LABEL_RIGHT_NOW_TOPIC_TAG_FULL_THIRD sendResult: {}", JacksonUtil.bean2Json(send));
            }
        }
        // Reached only when no member triggered an early failure.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * First half of the bulk paste flow. It refuses to start while a label batch of the same
     * company and brand is unfinished. Otherwise it counts the members matching the saved search
     * plus the explicit include and exclude lists, registers the batch, and returns a BatchTaskBo
     * that the caller passes on to asyncBatchMemberLabelTask.
     */
    public ResponseData<BatchTaskBo> batchUpdateMemberLabelTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {

        //判断是否有批量任务未完成
        SysBatchTaskVo sysBatchTaskVo = new SysBatchTaskVo();
        sysBatchTaskVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        // finishStatus 2 with both label task types forms the unfinished-batch query. A false
        // answer blocks the new task.
        sysBatchTaskVo.setFinishStatus(2);
        List<Integer> types = Arrays.asList(BatchTypeEnum.BATCH_HANDLE_LABEL.getType(), BatchTypeEnum.BATCH_ADD_LABEL.getType());
        sysBatchTaskVo.setTaskType(types);
        ResponseData<Boolean> taskResp = sysBatchTaskRpc.getUnFinishedBatchRecord(sysBatchTaskVo);
        if (!taskResp.getData()) {
            return ResponseUtil.getFailedData(null, "有任务正在执行中，请稍后");
        }
        //根据查询高级查询获取会员数
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        // A missing search object means no filter beyond company, brand and the include and
        // exclude code lists.
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
        // Page size 10 is enough because only the total of the search is used.
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo,pageVo);
        if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
            // More than 500000 matches is rejected before any batch is registered; exactly 500000
            // is accepted.
            if (responseData.getData().getTotal() > 500000L) {
                return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
            }
            //创建任务
            String batchId = UUIDUtil.getUuid16();
            SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_ADD_LABEL.getType());
            sysBatchTaskInsertVo.setTaskName("会员批量贴标签任务");
            sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
            // Label ids and names are stored as JSON in the task's extension fields. The async run
            // itself reads them from the BatchTaskBo.
            sysBatchTaskInsertVo.setTaskExtend1(JacksonUtil.bean2Json(batchMemberTaskVo.getLabelIds()));
            sysBatchTaskInsertVo.setTaskExtend2(JacksonUtil.bean2Json(batchMemberTaskVo.getLabelNames()));
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            //组装任务信息
            BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                    .sysCompanyId(sysAccountPo.getSysCompanyId())
                    .sysBrandId(sysAccountPo.getBrandId())
                    .batchId(batchId)
                    .taskCount(responseData.getData().getTotal())
                    .retryFlag(false)
                    .labelIds(batchMemberTaskVo.getLabelIds())
                    .labelNames(batchMemberTaskVo.getLabelNames())
                    .sysAccountPo(sysAccountPo)
                    .build();
            return ResponseUtil.getSuccessData(batchTaskBo);
        }
        log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");
        return ResponseUtil.getFailedData(null, "批量任务失败");
    }

    /**
     * Runs on Spring's async executor when called through the bean proxy; the HTTP caller does not
     * wait for it.
     */
    @Async
    public void asyncBatchMemberLabelTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .build();
        // init must run before any step is counted for the batch id, and stepOver closes the
        // progress after the last page.
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        doBatchLabels(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    /**
     * Scrolls the advanced search 1000 members at a time and pastes the task's labels onto each
     * member through batchUpdateMemberLabel, with type 1 and action 1. Each member yields one
     * stepSuccess or stepFail and one task record with status 1 or 2. The record stores the member
     * code as taskPk, which the retry reads back, plus name, phone, card number and service store
     * id for display.
     */
    private void doBatchLabels(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        //高级查询参数
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if(membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Exactly the fields the task record needs are requested from the search.
        MemberFieldEnum [] erpFieldEnums = new MemberFieldEnum[]{MemberFieldEnum.memberCode, MemberFieldEnum.name, MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        advancedFlexibleSearchVo.setPageSize(1000);
        // The loop ends when a page is empty, the response is null, or the search throws. A thrown
        // error is only logged, so a failing search ends the run with the counters as they stand.
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.error("升级活动查询会员失败:{}", e.getMessage());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                return;
            }
            // The next round sends this page's scroll id, continuing the same search instead of
            // restarting it.
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();

            for (Map<String, Object> map : mapList) {
                // Every row must carry memberCode; calling toString on a missing value throws and
                // ends the whole run.
                String memberCode = map.get("memberCode").toString();
                String name = map.get("name") != null ? String.valueOf(map.get("name")):null;
                String phone = map.get("phone") != null ? String.valueOf(map.get("phone")):null;
                String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")):null;
                String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;
                //修改会员标签
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                // This object is built with the member code and ids but is not passed on; the
                // label call below takes its own arguments.
                batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberCode));
                batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());//公司id
                batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());//品牌id
                SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                        .sysCompanyId(batchTaskBo.getSysCompanyId())
                        .sysBrandId(batchTaskBo.getSysBrandId())
                        .batchId(batchTaskBo.getBatchId())
                        .taskPk(memberCode)
                        .extend1(name)
                        .extend2(phone)
                        .extend3(cardNo)
                        .extend4(serviceStoreId)
                        .build();
                boolean flag = false;//是否修改成功
                try {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    // This map stands in for the request context of an interactive call. The
                    // account id becomes userId for the store and staff lookups and the modifier
                    // id. syncedWxqy and guideCode are not set, so the sync message is sent and
                    // the records carry a null guide code.
                    paramMap.put("userId", batchTaskBo.getSysAccountPo().getSysAccountId());
                    paramMap.put("userName", batchTaskBo.getSysAccountPo().getName());
                    paramMap.put("sysCompanyId", batchTaskBo.getSysAccountPo().getSysCompanyId());
                    paramMap.put("brandId", batchTaskBo.getSysBrandId());
                    // One member per call, so a failure affects only this member's record.
                    ResponseData responseData = batchUpdateMemberLabel(Arrays.asList(memberCode), batchTaskBo.getLabelIds(), batchTaskBo.getLabelNames(), paramMap, 1, 1);
                    if (SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                        flag = true;
                    }
                } catch (Exception e) {
                    // An exception counts as one failure with a status 2 record; continue skips
                    // the success bookkeeping below.
                    log.error("e:", e);
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                // A non-success response that did not throw is counted the same way as an
                // exception.
                if (!flag) {
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                // A success record has status 1; only records with status 2 are read back by the
                // retry.
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }
        }

    }

    /**
     * Replays the failed records of an existing batch. Progress resumes from the batch's earlier
     * success count. Failed records are read 100 per page, and their member codes become an
     * explicit include list, so doBatchLabels reruns the search limited to those codes. The loop
     * stops at the first empty page and closes the progress there.
     */
    @Async
    @Override
    public void asyncRetryMemberLabelTask(BatchTaskBo batchTaskBo) {
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);
        //批量任务处理助手
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount()))
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        // Pages are numbered from 1 and advance by one per round.
        int pageNumber = 1;
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                return;
            }
            BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
            // taskPk holds the member code written by doBatchLabels, so the failed records map
            // straight back to members.
            List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
            batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
            log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
            doBatchLabels(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
            pageNumber++;
        }
    }

    /**
     * Writes a member's label columns from labelIds and emits one label record per id in
     * newLabelIds. Both lists are resolved against the brand's current label definitions. Ids with
     * no definition are dropped from the columns and the records, official labels (labelType '0')
     * and custom labels ('1') go to separate columns, and any other type is skipped. The
     * labelNames parameter is not read. It returns the mapper's updated row count.
     */
    @Override
    public int updateLabels(MemberInfoModel memberInfoModel, //会员信息
                                   List<String> labelIds, //标签id列表
                                   List<String> labelNames,
                                   Map map,
                                   Integer actionType, List<String> newLabelIds) {
        List<String> officialLabelIds = new ArrayList<>();
        List<String> officialLabelNames = new ArrayList<>();
        List<String> customLabelIds = new ArrayList<>();
        List<String> customLabelNames = new ArrayList<>();

        List<LabelRecordDto> recordDtoList = Lists.newArrayList();

        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(memberInfoModel.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        // Ids in both lists must be numeric strings, because Long.parseLong throws
        // NumberFormatException otherwise.
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        if (labelIds != null) {
            for (String id : labelIds) {
                MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
                if (null == model){
                    log.info("标签操作时会员身上存在作废标签：memberCode:{},标签id：{}", memberInfoModel.getMemberCode(), id);
                    continue;
                }
                // Example: labelIds [11, 12, 30] with 11 and 12 official and 30 custom become
                // labelIds '11-12' and customLabelIds '30', with names joined by ','.
                if ("0".equals(model.getLabelType())) {
                    officialLabelIds.add(String.valueOf(model.getMbrLabelDefId()));
                    officialLabelNames.add(model.getLabelName());
                } else if ("1".equals(model.getLabelType())) {
                    customLabelIds.add(String.valueOf(model.getMbrLabelDefId()));
                    customLabelNames.add(model.getLabelName());
                }
            }
        }

        // newLabelIds decides only which records are sent. It has no effect on the columns written
        // below.
        if (newLabelIds != null) {
            newLabelIds.forEach(id -> {
                MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
                if (null == model) {
                    return;
                }
                if ("0".equals(model.getLabelType())) {
                    // Official and custom records differ only in the label type text. Operator,
                    // member, phone, card number, time and the store and staff values put into map
                    // by batchUpdateMemberLabel are copied onto each.
                    LabelRecordDto recordDto = new LabelRecordDto();
                    recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
                    recordDto.setBrandId(memberInfoModel.getBrandId());

                    recordDto.setOperationUserName((String) map.get("userName"));
                    recordDto.setUserCode(memberInfoModel.getMemberCode());
                    recordDto.setOperatedMemberName(memberInfoModel.getName());

                    recordDto.setOperationTime(new Date());
                    recordDto.setCreateTime(new Date());

                    // actionType 1 records a paste; any other value records a removal.
                    if (1 == actionType) {
                        recordDto.setActions("贴标签");
                    } else {
                        recordDto.setActions("撕标签");
                    }

                    recordDto.setLabelName(model.getLabelName());
                    recordDto.setLabelType("官方标签");

                    recordDto.setPhone(memberInfoModel.getPhone());
                    recordDto.setCardNo(memberInfoModel.getCardNo());

                    // Store and staff values are optional and are set only when the caller's map
                    // carries them.
                    if (null != map.get("staffCode")) {
                        recordDto.setStaffCode(String.valueOf(map.get("staffCode")));
                    }
                    if (null != map.get("storeCode")) {
                        recordDto.setStoreCode(String.valueOf(map.get("storeCode")));
                    }
                    if (null != map.get("storeName")) {
                        recordDto.setStoreName(String.valueOf(map.get("storeName")));
                    }
                    recordDto.setMbrLabelDefId(Long.parseLong(id));
                    recordDtoList.add(recordDto);
                } else if ("1".equals(model.getLabelType())) {
                    LabelRecordDto recordDto = new LabelRecordDto();
                    recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
                    recordDto.setBrandId(memberInfoModel.getBrandId());
                    recordDto.setLabelType("自定义标签");
                    recordDto.setLabelName(model.getLabelName());

                    recordDto.setOperationUserName((String) map.get("userName"));
                    recordDto.setUserCode(memberInfoModel.getMemberCode());
                    recordDto.setOperatedMemberName(memberInfoModel.getName());

                    recordDto.setOperationTime(new Date());
                    recordDto.setCreateTime(new Date());

                    if (1 == actionType) {
                        recordDto.setActions("贴标签");
                    } else {
                        recordDto.setActions("撕标签");
                    }
                    recordDto.setPhone(memberInfoModel.getPhone());
                    recordDto.setCardNo(memberInfoModel.getCardNo());

                    if (null != map.get("staffCode")) {
                        recordDto.setStaffCode(String.valueOf(map.get("staffCode")));
                    }
                    if (null != map.get("storeCode")) {
                        recordDto.setStoreCode(String.valueOf(map.get("storeCode")));
                    }
                    if (null != map.get("storeName")) {
                        recordDto.setStoreName(String.valueOf(map.get("storeName")));
                    }
                    recordDto.setMbrLabelDefId(Long.parseLong(id));
                    recordDtoList.add(recordDto);
                }
            });
        }

        // All records go out as one JSON array on the members_label_rocord topic. A send failure
        // is only logged and does not stop the database write below.
        if (CollectionUtils.isNotEmpty(recordDtoList)) {
            try {
                log.info("labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
                SendResult send = rocketMQTemplate.send(Destination.builder().topic("members_label_rocord").build(), JSONObject.toJSONString(recordDtoList));
                log.info("labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
            } catch (Exception e) {
                log.error("批量标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        // Empty lists produce the joined string that CollectionUtil gives for no elements, which
        // clears that kind of label on the member.
        String nowLabelIds = CollectionUtil.convertListToString(officialLabelIds, "-");
        String nowLabelNames = CollectionUtil.convertListToString(officialLabelNames, ",");
        String nowCustomLabelIds = CollectionUtil.convertListToString(customLabelIds, "-");
        String nowCustomLabelNames = CollectionUtil.convertListToString(customLabelNames, ",");

        memberInfoModel.setLabelIds(nowLabelIds);
        memberInfoModel.setLabelNames(nowLabelNames);
        memberInfoModel.setCustomLabelIds(nowCustomLabelIds);
        memberInfoModel.setCustomLabelNames(nowCustomLabelNames);
        // userId is cast to Long, so it must be a Long object in map; doBatchLabels passes the
        // account id object directly.
        memberInfoModel.setModifiedUserId((Long) map.get("userId"));
        memberInfoModel.setModifiedUserName((String) map.get("userName"));
        memberInfoModel.setModifiedDate(new Date());
        // The row count is the caller's success signal; batchUpdateMemberLabel throws when the
        // first call returns less than 1.
        return memberInfoMapper.updateMemberLabel(memberInfoModel);
    }
    
    /**
     * Keeps each label's member count in step with one member's change. Each id in the new list
     * that the member did not hold gets +1, and each held id missing from the new list gets -1.
     * Example: held '1-2', new [2, 3] → addCount(3) and decreaseCount(1). Repeated ids count once
     * on each side, and a null or empty new list decrements every held label.
     */
    private void updateLabelCount(MemberInfoModel memberInfoModel, List<String> labelIds) {
        log.info("20230602包含全量撕标签处理:{}", JacksonUtil.bean2Json(labelIds));
        //原标签
        String oldLabelIds = memberInfoModel.getLabelIds();
        List<String> oldLabelList = CollectionUtil.convertStringToList(oldLabelIds, "-");
        oldLabelList.addAll(CollectionUtil.convertStringToList(memberInfoModel.getCustomLabelIds(), "-"));
        Set<String> oldSet = oldLabelList.stream().collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(labelIds)) {
            for (String labelId : labelIds) {
                // Set.add returns true only for an id not yet held, which is exactly when the
                // count must grow.
                boolean flag = oldSet.add(labelId);
                if (flag) {
                    //原标签中没有，需要+1
                    memberLabelMapper.addCount(Long.parseLong(labelId));
                }
            }
        }
        Set<String> newSet = new HashSet<>();
        if (CollectionUtils.isNotEmpty(labelIds)) {
            newSet = labelIds.stream().collect(Collectors.toSet());
        }
        for (String labelId : oldLabelList) {
            // newSet absorbs each held id after its first appearance, so a held id repeated in the
            // stored string is decremented at most once.
            boolean flag = newSet.add(labelId);
            if (flag) {
                //需要-1
                memberLabelMapper.decreaseCount(Long.parseLong(labelId));
            }
        }
    }

    /**
     * Moves members to one service store. When serviceStoreList is given it must line up by index
     * with membersCode and hold each member's current store, and members already in the target
     * store are skipped. Example: members [A, B, C] with current stores [5, 7, null] and target 5
     * → only B and C are updated. It updates the member table, then the WeChat channel table, then
     * queues a friends-table save per member.
     */
    public ResponseData batchUpdateServiceStore(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateServiceStore method param:{} !", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        List<String> memberCodeList = null;
        //过滤serviceStoreList，只保留服务门店有变化的会员
        if (batchUpdateMemberInfoVo.getServiceStoreList() != null && batchUpdateMemberInfoVo.getServiceStoreList().size() > 0) {
            memberCodeList = new ArrayList<>();
            for (int i = 0; i < batchUpdateMemberInfoVo.getServiceStoreList().size(); i++) {
                Long storeId = batchUpdateMemberInfoVo.getServiceStoreList().get(i);
                if (storeId == null || !storeId.equals(batchUpdateMemberInfoVo.getServiceStoreId())) {
                    memberCodeList.add(batchUpdateMemberInfoVo.getMembersCode().get(i));
                }
            }
        }
        // memberCodeList stays null when no current stores were given, and then every code in the
        // request is updated. An empty filtered list returns success with 0 without touching the
        // database.
        if (memberCodeList != null) {
            if (memberCodeList.size() == 0) {
                return ResponseUtil.getSuccessData(0);
            }
            batchUpdateMemberInfoVo.setMembersCode(memberCodeList);
        }
        // Zero updated rows throws MemberException; the channel table and friend saves run only
        // after the member update succeeded.
        int result = memberInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        if (result < 1) {
            throw new MemberException("分配店铺失败");
        }
        //同步更新微信渠道信息
        wxChannelInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        batchUpdateMemberInfoVo.getMembersCode().stream().forEach(code -> {
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setMemberCode(code);
            memberFlagPojo.setServiceGuideId(batchUpdateMemberInfoVo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(batchUpdateMemberInfoVo.getServiceStoreId());
            // Only the guide and store fields of the friend rows are saved, taken from the
            // request, so a null guide id is passed as null.
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo, new String[]{"serviceGuideId", "serviceStoreId"});
        });
        return ResponseUtil.getSuccessData(0, "分配门店成功");
    }

    /**
     * Same order as batchUpdateServiceStore but without the skip filter, and friend rows are saved
     * to both the database and the search index. The modified date is set after the member update,
     * so only the channel-table update receives it.
     */
    @Override
    public ResponseData batchUpdateServiceGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateServiceGuideName method param:{} !",JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        int result = memberInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        if (result<1)throw new MemberException("分配导购失败");
        batchUpdateMemberInfoVo.setModifiedDate(new Date());
        wxChannelInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        batchUpdateMemberInfoVo.getMembersCode().stream().forEach(s -> {
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setMemberCode(s);
            memberFlagPojo.setServiceGuideId(batchUpdateMemberInfoVo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(batchUpdateMemberInfoVo.getServiceStoreId());
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo,new String[]{"serviceGuideId","serviceStoreId"});
            asyncEsAndDbSaveService.asyncSaveEsFriendsWithMemberCode(memberFlagPojo,new String[]{"serviceGuideId","serviceStoreId"});
        });
        return ResponseUtil.getSuccessData(0,"分配导购成功");
    }

    /**
     * Resolves the target guide (optional) and store (required) and hands them to
     * doUpdateStoreAndGuide, which pushes the change offline before writing locally. A failed
     * lookup returns a failure response without writing anything. A false result from the update
     * also returns failure, while a MemberException from it propagates to the caller.
     */
    @Override
    public ResponseData batchUpdateServiceStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateServiceStoreAndGuide method param:{} !",JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        SysStaffPo sysStaffPo = null;
        if(batchUpdateMemberInfoVo.getServiceGuideId()!=null){
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(batchUpdateMemberInfoVo.getServiceGuideId());
            if(SysResponseEnum.SUCCESS.getCode()!=sysStaffPoResponseData.getCode()){
                return ResponseUtil.getFailedData("查询导购失败");
            }
            sysStaffPo = sysStaffPoResponseData.getData();
            log.info("sysStaffPo param:{}",JacksonUtil.bean2Json(sysStaffPo));
        }
        ResponseData<SysStoreVo> sysStoreVoResponseData = storeServiceRpc.getSysStoreById(batchUpdateMemberInfoVo.getServiceStoreId());
        if(SysResponseEnum.SUCCESS.getCode()!=sysStoreVoResponseData.getCode()){
            return ResponseUtil.getFailedData("查询店铺失败");
        }
        SysStoreVo sysStoreVo = sysStoreVoResponseData.getData();
        log.info("enter sysStoreVo param:{}",JacksonUtil.bean2Json(sysStoreVo));
        if(!doUpdateStoreAndGuide(batchUpdateMemberInfoVo, sysStaffPo, sysStoreVo))return ResponseUtil.getFailedData("分配店铺和导购失败");
        return ResponseUtil.getSuccessData(0,"分配门店和导购成功");
    }

    /**
     * Core of every store and guide reassignment. The order is: push to the offline system per
     * member, narrow membersCode to the members whose push succeeded, write store-change history
     * records, then update the member and channel tables and queue friend saves. It returns false
     * when no member is left to update. It throws MemberException when the offline step fails as a
     * whole or the member update changes no row.
     */
    private boolean doUpdateStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo, SysStaffPo sysStaffPo, SysStoreVo sysStoreVo) {
        List<MemberInfoModel> memberInfoModelList = null;
        try {
            // sysStoreVo is passed where a SysStorePo is expected, and the offline step reads the
            // store's offline code from it. membersCode is then replaced by the members actually
            // pushed; a member missing from the table or rejected offline drops out here.
            memberInfoModelList = batchUpdateOfflineServiceStoreAndGuide(sysStaffPo,sysStoreVo,batchUpdateMemberInfoVo);
            batchUpdateMemberInfoVo.setMembersCode(memberInfoModelList.stream().map(member -> member.getMemberCode()).collect(Collectors.toList()));
        } catch (Exception e) {
            log.error("分配店铺导购修改线下失败"+e.getMessage());
            throw new MemberException("分配店铺导购修改线下失败");
        }
        //存在主品牌时按erpId处理品牌共享的会员
        SysBrandPo sysBrandPo = mbrCorpAttributeDelegate.findMasterBrand(batchUpdateMemberInfoVo.getSysCompanyId());
        if(sysBrandPo != null){
            //通过会员code查询erpId
            AdvancedFlexibleSearchVo erpAdvancedSearchVo = new AdvancedFlexibleSearchVo();
            erpAdvancedSearchVo.setSysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId());
            erpAdvancedSearchVo.setMemberCodeList(batchUpdateMemberInfoVo.getMembersCode());
            MemberFieldEnum [] erpFieldEnums = {MemberFieldEnum.erpId};
            erpAdvancedSearchVo.setMemberFieldEnums(erpFieldEnums);
            // The page size equals the number of codes so the first page can hold every erpId;
            // advancedFlexibleEs still makes its scroll call.
            erpAdvancedSearchVo.setPageSize(batchUpdateMemberInfoVo.getMembersCode().size());
            List<Map<String, Object>> erpIdMapList = advancedFlexibleEs(erpAdvancedSearchVo);
            if(!org.springframework.util.CollectionUtils.isEmpty(erpIdMapList)){
                // Brand codes listed in BandConstants.BRAND_CODES share members. Every member of
                // every brand that has one of the erpIds gets a history record, and the update
                // list is widened to all of them.
                if (Arrays.asList(BandConstants.BRAND_CODES).contains(sysBrandPo.getBrandCode())) {
                 //品牌共享的情况
                 List<String> erpIdList = erpIdMapList.stream().map(erpMap -> erpMap.get("erpId").toString()).collect(Collectors.toList());
                 //通过erpId查询会员
                 AdvancedFlexibleSearchVo membersAdvancedSearchVo = new AdvancedFlexibleSearchVo();
                 membersAdvancedSearchVo.setSysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId());
                 membersAdvancedSearchVo.setErpIdList(erpIdList);
                 MemberFieldEnum [] memberFieldEnums = {MemberFieldEnum.memberCode,MemberFieldEnum.brandId,MemberFieldEnum.erpId,MemberFieldEnum.serviceStoreId,MemberFieldEnum.serviceGuideId,MemberFieldEnum.wxUnionId};
                 membersAdvancedSearchVo.setMemberFieldEnums(memberFieldEnums);
                 membersAdvancedSearchVo.setPageSize(1000);
                 List<Map<String, Object>> memberCodeMapList = advancedFlexibleEs(membersAdvancedSearchVo);
                 if(!org.springframework.util.CollectionUtils.isEmpty(memberCodeMapList)){
                     // The search returns these numeric fields as Integer objects here, hence the
                     // casts to Integer before widening to long; a value of another type would
                     // throw ClassCastException. The changed-from values are the member's current
                     // store and guide, and the new guide falls back to the current one when none
                     // was chosen.
                     memberCodeMapList.stream().forEach(map -> {
                         //生成会员变动记录
                         StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                                 .sysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId())
                                 .sysBrandId(((Integer) map.get("brandId")).longValue())
                                 .memberCode(String.valueOf(map.get("memberCode")))
                                 .erpId(String.valueOf(map.get("erpId")))
                                 .changedStoreId(map.get("serviceStoreId")!=null?((Integer) map.get("serviceStoreId")).longValue():null)
                                 .changedGuideId(map.get("serviceGuideId")!=null?((Integer) map.get("serviceGuideId")).longValue():null)
                                 .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                                 .changeDate(new Date())
                                 .storeId(sysStoreVo.getSysStoreId())
                                 .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():map.get("serviceGuideId")!=null?((Integer) map.get("serviceGuideId")).longValue():null)
                                 .wxUnionId(map.get("wxUnionId")!=null ? String.valueOf(map.get("wxUnionId")) : null)
                                 .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                                 .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                         //入库
                         mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                     });
                     //重新覆盖要修改的会员code
                     List<String> codeList = memberCodeMapList.stream().map(member -> member.get("memberCode").toString()).collect(Collectors.toList());
                     // From here on the table updates cover every member sharing the erpIds, not
                     // just the pushed ones.
                     batchUpdateMemberInfoVo.setMembersCode(codeList);
                 }
                }else{
                    // Other master-brand companies: members under each erpId are loaded from the
                    // database and ordered by card-open time. This path needs at least two members
                    // under the erpId and one in the store's brand; otherwise get throws and the
                    // exception leaves this method.
                    ArrayList<String> memberCodeList = Lists.newArrayList();
                    erpIdMapList.forEach(erpMap -> {
                      List<MemberInfoModel> memberList = memberInfoMapper.queryMembersByErpIdCompanyId(batchUpdateMemberInfoVo.getSysCompanyId(),String.valueOf(erpMap.get("erpId")));
                      //按照会员的开卡时间排序
                      List<MemberInfoModel> sortedMember = memberList.stream()
                              .sorted(Comparator.comparing(MemberInfoModel::getOpenCardTime))
                              .collect(Collectors.toList());
                      //查询当前店铺所属品牌的会员
                      Optional<MemberInfoModel> currentBrandMember = memberList.stream().filter(model -> model.getBrandId().intValue() == sysStoreVo.getSysBrandId().intValue()).findFirst();
                      //取开卡最早的两个会员
                      MemberInfoModel oneMember = sortedMember.get(0);
                      MemberInfoModel twoMember = sortedMember.get(1);
                      Date openCardTime = currentBrandMember.get().getOpenCardTime();
                      // When the store brand's member opened its card at the same time as one of
                      // the two earliest, every member under the erpId gets a history record;
                      // otherwise only the store brand's member does. Example: open times A 1, B
                      // 2, C 3 with B in the store's brand → B matches the second earliest, so A,
                      // B and C get records; with C in that brand only C does.
                      if(openCardTime.compareTo(oneMember.getOpenCardTime())==0||openCardTime.compareTo(twoMember.getOpenCardTime())==0){
                          //当前品牌会员的开卡时间与最早开卡的两个会员之一一致，为该erpId下的所有会员生成记录
                          List<String> list = memberList.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
                          memberCodeList.addAll(list);
                          memberList.stream().forEach(member -> {
                              StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                                  .sysCompanyId(member.getSysCompanyId())
                                  .sysBrandId(member.getBrandId())
                                  .memberCode(member.getMemberCode())
                                  .erpId(member.getErpId())
                                  .changedStoreId(member.getServiceStoreId())
                                  .changedGuideId(member.getServiceGuideId())
                                  .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                                  .changeDate(new Date())
                                  .storeId(sysStoreVo.getSysStoreId())
                                  .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():member.getServiceGuideId())
                                  .wxUnionId(member.getWxUnionId())
                                  .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                                  .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                              mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                            });

                      }else{
                       //只取当前品牌会员
                          memberCodeList.add(currentBrandMember.get().getMemberCode());
                          MemberInfoModel member = currentBrandMember.get();
                          StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                              .sysCompanyId(member.getSysCompanyId())
                              .sysBrandId(member.getBrandId())
                              .memberCode(member.getMemberCode())
                              .erpId(member.getErpId())
                              .changedStoreId(member.getServiceStoreId())
                              .changedGuideId(member.getServiceGuideId())
                              .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                              .changeDate(new Date())
                              .storeId(sysStoreVo.getSysStoreId())
                              .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():member.getServiceGuideId())
                              .wxUnionId(member.getWxUnionId())
                              .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                              .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                          mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);

                      }
                     });
                }
            }

        }else{
            // No master brand: one history record per pushed member. The changed-from values are
            // the member's current store and guide; the new values are the target store and the
            // target guide, or the member's current guide when none was chosen.
            memberInfoModelList.stream().forEach(member -> {
                //生成会员与门店导购绑定变更记录
                StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                        .sysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId())
                        .sysBrandId(member.getBrandId())
                        .memberCode(member.getMemberCode())
                        .erpId(member.getErpId())
                        .changedStoreId(member.getServiceStoreId())
                        .changedGuideId(member.getServiceGuideId())
                        .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                        .changeDate(new Date())
                        .storeId(sysStoreVo.getSysStoreId())
                        .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():member.getServiceGuideId())
                        .wxUnionId(member.getWxUnionId())
                        .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                        .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                //入库
                mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
            });
        }
        // An empty list here means nothing was pushed offline or found; returning false makes the
        // callers record a failure.
        if(Collections.isEmpty(batchUpdateMemberInfoVo.getMembersCode()))return Boolean.FALSE;
        // The offline codes of the guide and store are written alongside their ids so the member
        // row carries both forms.
        if(sysStaffPo!=null){
            batchUpdateMemberInfoVo.setServiceGuideCode(sysStaffPo.getStaffCode());
        }
        if(sysStoreVo!= null){
            batchUpdateMemberInfoVo.setServiceStoreCode(sysStoreVo.getSysStoreOfflineCode());
        }
        // Zero updated rows throws MemberException after the offline push and the history records
        // have already happened.
        int result = memberInfoMapper.batchUpdateStoreAndGuide(batchUpdateMemberInfoVo);
        if(result<1)throw new MemberException("分配店铺和导购失败");
        wxChannelInfoMapper.batchUpdateStoreAndGuide(batchUpdateMemberInfoVo);
        batchUpdateMemberInfoVo.getMembersCode().stream().forEach(s -> {
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setMemberCode(s);
            memberFlagPojo.setServiceGuideId(batchUpdateMemberInfoVo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(batchUpdateMemberInfoVo.getServiceStoreId());
            // Friends rows are saved here with an empty field list.
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo,new String[]{});
        });
        return Boolean.TRUE;
    }

  /**
   * First half of the bulk reassignment. It validates the target guide and store, counts the
   * matches of the search, rejects more than 500000, registers a batch, and returns a BatchTaskBo
   * carrying the resolved store and guide for asyncBatchStoreAndGuideTask. Unlike the label task
   * it does not check for an unfinished batch. A guide id is required here, since getStaffById
   * must succeed.
   */
  public ResponseData<BatchTaskBo> batchUpdateServiceStoreAndGuideTask(
      BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {
    log.info("batchUpdateServiceStoreAndGuideTask batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));

    // 查询导购信息
    ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(batchMemberTaskVo.getServiceGuideId());
    if(SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()){
      return ResponseUtil.getFailedData("查询导购失败");
    }
    SysStaffPo sysStaffPo=sysStaffPoResponseData.getData();
    log.info("sysStaffPo param:{}", JacksonUtil.bean2Json(sysStaffPo));
    // 查询店铺信息
    ResponseData<SysStoreVo> sysStoreVoResponseData = storeServiceRpc.getSysStoreById(batchMemberTaskVo.getServiceStoreId());
    if(SysResponseEnum.SUCCESS.getCode() != sysStoreVoResponseData.getCode()){
      return ResponseUtil.getFailedData("查询店铺失败");
    }
    SysStoreVo sysStoreVo = sysStoreVoResponseData.getData();
    log.info("enter sysStoreVo param:{}", JacksonUtil.bean2Json(sysStoreVo));

    // 批量查询会员
    MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
    if(membersInfoSearchVo == null){
      membersInfoSearchVo = new MembersInfoSearchVo();
    }
    membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
    membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
    membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
    membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
    // Page size 10 suffices because only the total of the search is read.
    PageVo pageVo = new PageVo();
    pageVo.setPageNumber(1);
    pageVo.setPageSize(10);
    //查询会员
    ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);

    if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
      // check count
      if (responseData.getData().getTotal() > 500000L) {
        return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
      }
      //插入批量任务表
      String batchId = UUIDUtil.getUuid16();
      SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
      sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
      sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
      sysBatchTaskInsertVo.setBatchId(batchId);
      sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_STORE_AND_GUIDE.getType());
      sysBatchTaskInsertVo.setTaskName("会员批量修改服务店铺/导购");
      sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
      sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
      sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
      sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
      // The target store and guide ids are kept as strings in the task's extension fields for
      // display.
      sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(batchMemberTaskVo.getServiceStoreId()));
      sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(batchMemberTaskVo.getServiceGuideId()));
      sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);

      // The resolved store and staff travel in the BatchTaskBo so the async run and its retries
      // reuse them without new lookups.
      BatchTaskBo batchTaskBo = BatchTaskBo.builder().sysCompanyId(sysAccountPo.getSysCompanyId()).sysBrandId(sysAccountPo.getBrandId()).batchId(batchId).taskCount(responseData.getData().getTotal()).retryFlag(false).sysAccountPo(sysAccountPo).sysStoreVo(sysStoreVo).sysStaffPo(sysStaffPo).build();

      return ResponseUtil.getSuccessData(batchTaskBo);
    }
    log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");

    return ResponseUtil.getFailedData(null, "批量任务失败");
  }

  /**
   * Runs on Spring's async executor when called through the bean proxy, wrapping
   * doBatchStoreAndGuide between progress init and stepOver.
   */
  @Async
  public void asyncBatchStoreAndGuideTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
    log.info("doBatchStoreAndGuideTask batchMemberTaskVo:{} batchTaskBo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), batchTaskBo);
    // init task helper
    TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
    BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId()).sysBrandId(batchTaskBo.getSysBrandId()).batchId(batchTaskBo.getBatchId()).totalNum(batchTaskBo.getTaskCount()).build();
    taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
    // start task
    doBatchStoreAndGuide(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
    //task over
    taskProcessHelper.stepOver(batchTaskBo.getBatchId());
  }

  /**
   * Failed records are read 100 per page and rerun through doBatchStoreAndGuide with their member
   * codes as an include list. The store and guide resolved when the batch was created, carried in
   * batchTaskBo, are reused. Progress resumes from the earlier success count and is closed once a
   * page comes back empty.
   */
  @Override
  @Async
  public void asyncRetryStoreAndGuideTask(BatchTaskBo batchTaskBo) {
    //查询失败任务
    SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
    searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
    searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
    searchVo.setBatchId(batchTaskBo.getBatchId());
    //分页查询
    searchVo.setPageSize(100);
    // init task helper
    TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
    BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId()).sysBrandId(batchTaskBo.getSysBrandId()).batchId(batchTaskBo.getBatchId()).totalNum(batchTaskBo.getTaskCount()).successNum(new AtomicLong(batchTaskBo.getSuccessCount())).build();
    taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);

    int pageNumber = 1;
    while (true) {
      searchVo.setPageNumber(pageNumber);
      ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
      //无失败任务则退出
      if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
        break;
      }

      BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
      List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
      batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
      log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
      doBatchStoreAndGuide(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
      pageNumber++;
    }
    taskProcessHelper.stepOver(batchTaskBo.getBatchId());
  }


  /**
   * 批量修改服务店铺/导购
   *
   * @param batchMemberTaskVo
   * @param batchTaskBo
   * @param taskProcessHelper
   */
  private void doBatchStoreAndGuide(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {

    //高级搜索的搜索对象
    MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
    if (membersInfoSearchVo == null) {
      membersInfoSearchVo = new MembersInfoSearchVo();
    }
    membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
    membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());

    //高级搜索的vo对象
    AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
    advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
    advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
    advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
    //租户信息
    SysAccountPO sysAccountPo = batchTaskBo.getSysAccountPo();
    // 需要查询的字段
    MemberFieldEnum[] erpFieldEnums = new MemberFieldEnum[]{MemberFieldEnum.memberCode, MemberFieldEnum.name, MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId};
    advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
    // Each page holds up to 1000 members, and the scroll id from each response continues the same
    // search.
    int pageSize = 1000;
    advancedFlexibleSearchVo.setPageSize(pageSize);

    while (true) {
      AdvancedFlexibleResult response = null;
      try {
        //查询会员数据
        response = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
      } catch (Exception e) {
        log.error("升级活动查询会员失败:{}", e.getMessage());
      }
      //无数据则退出
      if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
        // A null response, an empty page or a thrown search error all end the loop; the error is
        // only logged.
        break;
      }
      advancedFlexibleSearchVo.setScrollId(response.getScrollId());
      List<Map<String, Object>> mapList = response.getMapList();
      for (Map<String, Object> map : mapList) {
        String memberCode = map.get("memberCode").toString();
        String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
        String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
        String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
        String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;

        BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
        batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberCode));
        // Each member is tagged with the back-office source code, which doUpdateStoreAndGuide
        // parses as an integer for the history record's scene.
        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.STAGE_FROM_OPENCARD.getMsg());
        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.STAGE_FROM_OPENCARD.getCode());
        batchUpdateMemberInfoVo.setServiceStoreId(batchMemberTaskVo.getServiceStoreId());
        batchUpdateMemberInfoVo.setServiceGuideId(batchMemberTaskVo.getServiceGuideId());
        batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());
        batchUpdateMemberInfoVo.setModifiedUserId(sysAccountPo == null ? null : sysAccountPo.getSysAccountId());
        // Without an account the batch id is recorded as the modifier name, so the change can
        // still be traced to the batch.
        batchUpdateMemberInfoVo.setModifiedUserName(sysAccountPo == null ? batchTaskBo.getBatchId() : sysAccountPo.getName());
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .taskPk(memberCode)
                .extend1(name)
                .extend2(phone)
                .extend3(cardNo)
                .extend4(serviceStoreId)
                .build();
        boolean flag;
        try {
          // An exception and a false result each count as one failure with a status 2 record.
          flag = doUpdateStoreAndGuide(batchUpdateMemberInfoVo, batchTaskBo.getSysStaffPo(), batchTaskBo.getSysStoreVo());
        } catch (Exception e) {
          log.error("分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
          taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
          sysBatchTaskRecordVo.setStatus(2);
          sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
          continue;
        }
        if (!flag) {
          log.error("分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
          taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
          sysBatchTaskRecordVo.setStatus(2);
          sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
          continue;
        }

        // A success record has status 1, so the retry will not pick this member up again.
        taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
        sysBatchTaskRecordVo.setStatus(1);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
      }
    }
  }

    /**
     * Processes one chunk of imported rows, each holding a phone, store code and guide code.
     * Members for all phones are loaded at once, and the account's stores form the permission set.
     * Each row then ends with exactly one success or failure step and record, and failure records
     * carry a reason text. Rows are checked in this order: chunk-wide problem, duplicate phone,
     * unknown phone, unknown guide code, unknown store code, store outside the account's stores,
     * then the update itself.
     */
    private void doImportBatchStoreAndGuide(List<ImportStoreAndGuideVo> importVoList, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper){
        List<String> phoneList = importVoList.stream().map(item -> item.getPhone()).collect(Collectors.toList());
        List<MemberInfoModel> memberList = memberInfoMapper.findMemberInfoByPhoneList(phoneList, batchTaskBo.getSysCompanyId(), batchTaskBo.getSysBrandId());
        ResponseData<List<SysStoreVo>> allStoreData = sysAccountServiceRpc.getAllStoreByAccountId(batchTaskBo.getSysAccountPo().getSysAccountId(), batchTaskBo.getSysBrandId());
        // message is empty when members were found and the store call succeeded; otherwise it
        // holds the reason, and checkDataStatus fails every row of the chunk with it.
        String message = CollectionUtils.isEmpty(memberList) ? "会员不存在" : (null != allStoreData && allStoreData.getCode() == SysResponseEnum.SUCCESS.getCode() ? "" : "未查询到当前账号有效店铺");
        Boolean checkDataStatus = !message.isEmpty();
        checkResponseData( message,  checkDataStatus,memberList,allStoreData);
        List<String> authStoreCodes = null;
        // authStoreCodes stays null when the store response has no data, and a null list turns off
        // the permission check further down.
        if(null != allStoreData.getData()){
            authStoreCodes = allStoreData.getData().stream().map(authStore -> authStore.getSysStoreOfflineCode()).collect(Collectors.toList());
        }
        log.info("查询authStoreCodes:{}",authStoreCodes);
        List<String> removePhone = new ArrayList<>();
        //如果有重复的手机号，只修改非重复的手机号
        Map<String,MemberInfoModel> memberInfoModelMap = new HashMap<>();
        // Phones shared by two or more members are kept out of the map and listed in removePhone.
        // Example: members with phones P, Q, P → map {Q}, removePhone [P]; a third P does not
        // re-enter the map because removePhone already holds it.
        for (MemberInfoModel memberInfoModel:memberList){
            if(!memberInfoModelMap.containsKey(memberInfoModel.getPhone()) && !removePhone.contains(memberInfoModel.getPhone())){
                memberInfoModelMap.put(memberInfoModel.getPhone(),memberInfoModel);
            }else {
                memberInfoModelMap.remove(memberInfoModel.getPhone());
                if(!removePhone.contains(memberInfoModel.getPhone())){
                    removePhone.add(memberInfoModel.getPhone());
                }
            }
        }
        for (ImportStoreAndGuideVo importVo :importVoList) {
            SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                    .sysCompanyId(batchTaskBo.getSysCompanyId())
                    .sysBrandId(batchTaskBo.getSysBrandId())
                    .batchId(batchTaskBo.getBatchId())
                    .extend2(importVo.getPhone())
                    .build();
            try {
                // A chunk-wide problem fails every row with the same message before any lookup.
                if(checkDataStatus){
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,message);
                    continue;
                }
                MemberInfoModel memberInfoModel = memberInfoModelMap.get(importVo.getPhone());
                // A phone missing from the map is reported as a duplicate when removePhone holds
                // it, otherwise as an unknown member.
                if(null == memberInfoModel && removePhone.contains(importVo.getPhone())) {
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"存在重复会员");
                    continue;
                }
                if(null == memberInfoModel){
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"会员不存在");
                    continue;
                }
                //不存在手机号的，不需要在意员工和店铺了
                String memberCode = memberInfoModel.getMemberCode();
                // Name and card number fall back to empty strings in the record, while a missing
                // store id stays null.
                String name = memberInfoModel.getName()!=null?memberInfoModel.getName():"";
                String cardNo = memberInfoModel.getCardNo()!=null?memberInfoModel.getCardNo():"";
                String serviceStoreId = memberInfoModel.getServiceStoreId()!=null? String.valueOf(memberInfoModel.getServiceStoreId()) :null;
                sysBatchTaskRecordVo.setTaskPk(memberCode);
                sysBatchTaskRecordVo.setExtend1(name);
                sysBatchTaskRecordVo.setExtend3(cardNo);
                sysBatchTaskRecordVo.setExtend4(serviceStoreId);
                sysBatchTaskRecordVo.setExtend5(importVo.getStoreCode());
                sysBatchTaskRecordVo.setExtend6(importVo.getGuideCode());
                SysStaffPo sysStaffPo = null;
                // A row without a guide code keeps sysStaffPo null. The offline push then sends no
                // guide code, and the history record keeps the member's current guide.
                if(importVo.getGuideCode()!=null){
                    ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(importVo.getGuideCode(), memberInfoModel.getSysCompanyId());
                    if (SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()) {
                        log.info("导购不存在guideCode:{}", importVo.getGuideCode());
                        insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"导购不存在");
                        continue;
                    }
                    sysStaffPo = sysStaffPoResponseData.getData();
                }
                QueryStoreListVo queryStoreListVo = new QueryStoreListVo();
                List<String> storeCodes = new ArrayList<>();
                storeCodes.add(importVo.getStoreCode());
                queryStoreListVo.setSysBrandId(memberInfoModel.getBrandId());
                queryStoreListVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
                queryStoreListVo.setSysStoreOfflineCodeList(storeCodes);
                // The store is searched by offline code inside the member's brand and company, and
                // the first match is used.
                ResponseData<List<SysStorePo>> listResponseData = storeServiceRpc.queryStoreList(queryStoreListVo);
                if (SysResponseEnum.SUCCESS.getCode() != listResponseData.getCode() || CollectionUtils.isEmpty(listResponseData.getData())) {
                    log.info("店铺不存在storeCode:{}", importVo.getStoreCode());
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"店铺不存在");
                    continue;
                }
                SysStorePo sysStorePo = listResponseData.getData().get(0);
                // Only the fields the update path reads are copied from the store record into a
                // SysStoreVo.
                SysStoreVo sysStoreVo = new SysStoreVo();
                sysStoreVo.setStoreId(sysStorePo.getStoreId());
                sysStoreVo.setSysStoreId(sysStorePo.getSysStoreId());
                sysStoreVo.setSysBrandId(sysStorePo.getSysBrandId());
                sysStoreVo.setSysStoreOfflineCode(sysStorePo.getSysStoreOfflineCode());
                // The permission check runs after the store lookup, so an unknown store is
                // reported as not found rather than as lacking permission.
                if(null != authStoreCodes && !authStoreCodes.contains(importVo.getStoreCode())){
                    //判断是否有当前店铺权限
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"账号无当前店铺权限");
                    continue;
                }
                //需要更新变动的数据
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberCode));
                batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.STAGE_FROM_OPENCARD.getMsg());
                batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.STAGE_FROM_OPENCARD.getCode());
                batchUpdateMemberInfoVo.setServiceStoreId(sysStoreVo.getSysStoreId());
                batchUpdateMemberInfoVo.setServiceGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : null);
                batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
                batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());
                batchUpdateMemberInfoVo.setModifiedUserId(batchTaskBo.getSysAccountPo()==null?null:batchTaskBo.getSysAccountPo().getSysAccountId());
                batchUpdateMemberInfoVo.setModifiedUserName(batchTaskBo.getSysAccountPo()==null?batchTaskBo.getBatchId():batchTaskBo.getSysAccountPo().getName());
                // The modified date is set here because this path calls doUpdateStoreAndGuide
                // directly instead of going through an interactive request.
                batchUpdateMemberInfoVo.setModifiedDate(new Date());
                boolean flag = false;
                try{
                    // A MemberException's message becomes the failure reason; any other exception
                    // reports a generic failure text.
                    flag = doUpdateStoreAndGuide(batchUpdateMemberInfoVo,sysStaffPo,sysStoreVo);
                }catch (MemberException e){
                    log.info("批量导入分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,e.getMessage());
                    continue;
                }catch (Exception e){
                    log.info("批量导入分配导购失败:{}:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo),org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"操作失败");
                    continue;
                }
                if (!flag) {
                    log.info("批量导入分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"操作失败");
                    continue;
                }
                //拼接批量任务详情
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(),1);
                sysBatchTaskRecordVo.setStatus(1);
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }catch (Exception e){
                log.info("批量导入修改会员店铺/导购失败：{}",org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                insertFailRecordVo(batchTaskBo,taskProcessHelper,sysBatchTaskRecordVo,"操作失败");
            }
        }
    }

    /**
     * Records one failed row: one stepFail for the progress count, then a status 2 record with the
     * reason text.
     */
    private void insertFailRecordVo(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper,SysBatchTaskRecordVo sysBatchTaskRecordVo,String reason){
        taskProcessHelper.stepFail(batchTaskBo.getBatchId(),1);
        sysBatchTaskRecordVo.setStatus(2);
        sysBatchTaskRecordVo.setReason(reason);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
    }

    private void checkResponseData(String message,Boolean checkDataStatus, List<MemberInfoModel> memberList,ResponseData<List<SysStoreVo>> allStoreCodesAndIds) {
        if(CollectionUtils.isEmpty(memberList)){
            checkDataStatus = true;
            message = "会员不存在";
            return;
        }
        if (null != allStoreCodesAndIds && allStoreCodesAndIds.getCode() == SysResponseEnum.SUCCESS.getCode()){
            return;
        }
        checkDataStatus = true;
        message = "未查询到当前账号有效店铺";
    }

    /**
     * The first search must succeed, or QuatatecMembersException is thrown. Later scroll pages are
     * appended to the first page's list. The loop stops when a page fails, comes back empty, or
     * returns a blank scroll id.
     */
    private List<Map<String, Object>> advancedFlexibleEs(AdvancedFlexibleSearchVo advancedFlexibleSearchVo) {
        ResponseData<AdvancedFlexibleResult> advancedFlexibleResultResponseData = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo);
        if(advancedFlexibleResultResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            throw new QuatatecMembersException("es失败!");
        }
        List<Map<String, Object>> mapList = advancedFlexibleResultResponseData.getData().getMapList();
        ResponseData<AdvancedFlexibleResult> scrollResultResponseData = null;
        // The do-while makes at least one scroll call even when the first page already holds
        // everything; an empty scroll page ends the loop.
        String scrollId = advancedFlexibleResultResponseData.getData().getScrollId();
        do {
            // Follow-up requests carry only the company id and the scroll id, not the field list
            // or conditions of the first request.
            AdvancedFlexibleSearchVo scrollSearchVo = new AdvancedFlexibleSearchVo();
            scrollSearchVo.setSysCompanyId(advancedFlexibleSearchVo.getSysCompanyId());
            scrollSearchVo.setScrollId(scrollId);
            scrollResultResponseData = advancedFlexibleApiService.advancedFlexibleApi(scrollSearchVo);
            if(scrollResultResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || org.springframework.util.CollectionUtils.isEmpty(scrollResultResponseData.getData().getMapList())){
                break;
            }
            mapList.addAll(scrollResultResponseData.getData().getMapList());
            scrollId = scrollResultResponseData.getData().getScrollId();
        } while (StringUtils.isNotBlank(scrollResultResponseData.getData().getScrollId()));
        return mapList;
    }

    /**
     * 查询品牌下的所有店铺
     */
    @Override
    public ResponseData<com.github.pagehelper.PageInfo<SysStoreVo>> findServiceStore(SysStoreVo sysStoreVO) throws MemberException {
        log.info("enter memberInfoServiceImpl findServiceStore method !");
        // Passes straight through to the store service, which does the paging.
        return storeServiceRpc.getSysStoreList(sysStoreVO);
    }

    /**
     * 查询门店下的所有导购
     */
    @Override
    public ResponseData<PageInfo<StaffVo>> findServiceGuide(StaffVo staffVO) throws MemberException {
        log.info("enter memberInfoServiceImpl findServiceGuide method !");
        // Passes straight through to the staff service's screening query.
        return staffServiceRpc.getScreenStaff(staffVO);
    }

    /**
     * 调整会员等级
     */
    @Override
    @Transactional
    public ResponseData changeMemberLevel(LevelRecordVo levelRecordVo) throws MemberException {
        // Runs in one transaction: the level change, then the level history row. Either failing
        // throws MemberException, which is unchecked, so both roll back. The public account id of
        // the brand is stored on the history row.
        log.info("enter memberInfoServiceImpl changeMemberLevel method !");
        levelRecordVo.setPublicId(getPublicIdByBrandId(levelRecordVo.getBrandId()));
        //1.调整会员等级
        int result1 = adjustMemberLevel(levelRecordVo);
        if (result1 < 1){
            throw new MemberException("调整会员等级失败");
        }
        //2.插入会员等级流水记录
        int result2 = insertLevelRecord(levelRecordVo);
        if (result2 < 1){
            throw new MemberException("插入会员等级流水失败");
        }
        IntegralRecordModel integralRecordModel = new IntegralRecordModel();
        integralRecordModel.setMemberCode(levelRecordVo.getMemberCode());
        integralRecordModel.setBusinessWay(levelRecordVo.getBusinessWay());
        integralRecordModel.setChangeDetails(levelRecordVo.getConditions());
        integralRecordModel.setChangeIntegral(0);
        integralRecordModel.setBrandId(levelRecordVo.getBrandId());
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Returns null when the brand id is null, the call returns null, or no public account is bound
     * to the brand.
     */
    private Long getPublicIdByBrandId(Long brandId){
        if (brandId == null){
            return null;
        }
        ResponseData<WxPublicPO> responseData = wxPublicServiceFeign.getWxPublicBySysBrandId(brandId);
        if (responseData == null){
            return null;
        }
        WxPublicPO wxPublicPo = responseData.getData();
        if (wxPublicPo == null)
            return null;
        return wxPublicPo.getWxPublicId();
    }

    /**
     * The change applies only when the member's stored level equals originLevelId and differs from
     * currentLevelId. Example: origin 3 and target 5 with stored 3 → level set to 5; with stored
     * 4, or with target 3, it returns 0 and the caller fails the call.
     */
    private int adjustMemberLevel(LevelRecordVo levelRecordVo){
        //先校验调整前的会员等级与当前等级是否一致，一致再进行调整操作
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(levelRecordVo.getMemberCode());
        memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(!levelRecordVo.getOriginLevelId().equals(memberInfoModel.getLevelId())){
            return 0;
        }
        //若调整前后，会员等级没有变化，则不调整
        if (levelRecordVo.getCurrentLevelId().equals(memberInfoModel.getLevelId())){
            return 0;
        }
        memberInfoModel.setLevelId(levelRecordVo.getCurrentLevelId());
        memberInfoModel.setModifiedUserId(levelRecordVo.getCreateUserId());
        memberInfoModel.setModifiedUserName(levelRecordVo.getCreateUserName());
        memberInfoModel.setModifiedDate(new Date());
        return memberInfoMapper.updateLevel(memberInfoModel);
    }

    /**
     * Builds the history row; creation and modification dates share one timestamp.
     */
    private int insertLevelRecord(LevelRecordVo levelRecordVo){
        LevelRecordModel levelRecordModel = new LevelRecordModel();
        levelRecordModel.setMemberCode(levelRecordVo.getMemberCode());
        levelRecordModel.setOriginLevelId(levelRecordVo.getOriginLevelId());
        levelRecordModel.setCurrentLevelId(levelRecordVo.getCurrentLevelId());
        levelRecordModel.setConditions(levelRecordVo.getConditions());
        Date date = new Date();
        levelRecordModel.setCreateDate(date);
        levelRecordModel.setModifiedDate(date);
        levelRecordModel.setSysCompanyId(levelRecordVo.getSysCompanyId());
        levelRecordModel.setPublicId(levelRecordVo.getPublicId());
        levelRecordModel.setCreateUserId(levelRecordVo.getCreateUserId());
        levelRecordModel.setCreateUserName(levelRecordVo.getCreateUserName());
        return levelRecordMapper.insertLevelRecord(levelRecordModel);
    }


    /**
     * 查询分销会员列表
     */
    @Override
    public ResponseData<com.github.pagehelper.PageInfo<MemberInfoModel>> findDistributionMemberList(PageVo pageVo, DistributionMemberVo distributionMemberVo) {
        log.info("enter memberInfoServiceImpl findDistributionMemberList method !");
        // PageHelper takes page number and size from pageVo and pages only the query in the
        // lambda.
        Page<MemberInfoModel> page = PageHelper.startPage(pageVo).doSelectPage(()->memberInfoMapper.findDistributionMemberList(distributionMemberVo));
        PageInfo pageInfo = new PageInfo(page);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * The incoming distributionState is flipped before saving: 0 is saved as 1, and any other
     * value as 0. When the stored member is at 0 and has no creator name yet, the modifier name
     * and time are copied into the creator fields, so the first switch is recorded.
     */
    @Transactional
    public ResponseData updateDistributionState(MemberInfoModel memberInfoModel) {
        log.info("enter memberInfoServiceImpl updateDistributionState method !");
        if (memberInfoModel == null || memberInfoModel.getDistributionState() == null) {
            return ResponseUtil.getFailedData(0);
        }
        MemberInfoModel originMemberInfo = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
        if (originMemberInfo == null) {
            return ResponseUtil.getFailedData(0, "当前会员不存在");
        }
        memberInfoModel.setDistributionState(memberInfoModel.getDistributionState() == 0 ? 1 : 0);
        if (originMemberInfo.getDistributionState() == 0 && originMemberInfo.getDistributionCreateName() == null) {
            memberInfoModel.setDistributionCreateName(memberInfoModel.getDistributionModifiedName());
            memberInfoModel.setDistributionCreateTime(memberInfoModel.getDistributionModifiedTime());
        }
        int result = memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        if (result < 1) {
            // The error text reads the flipped value: a saved 0 gives the enable-failed text, and
            // anything else the disable-failed text.
            throw new MemberException(memberInfoModel.getDistributionState() == 0 ? "启用失败" : "禁用失败");
        }
        return ResponseUtil.getSuccessData(result);
    }

    public ResponseData getIntegralByMemberCode(String memberCode) {
        log.info("enter getIntegralByMemberCode method !");
        return ResponseUtil.getSuccessData(memberInfoMapper.getIntegralByMemberCode(memberCode));
    }

    public ResponseData getLevelByMemberCode(String memberCode) {
        log.info("enter getLevelByMemberCode method !");
        return ResponseUtil.getSuccessData(memberInfoMapper.getLevelByMemberCode(memberCode));
    }

    public List<MemberInfoModel> getMemberInfoWithLimitTo(Long limit, Long to) {
        return memberInfoMapper.getMemberInfoWithLimitTo(limit, to);
    }



    /**
     * Hands the WeChat friends and members of one guide over to each brand's configured open-card
     * guide. The member system configuration of each brand supplies the successor staff id.
     * Friends are reassigned per brand in one condition update. Members are read from search 1000
     * per page and pushed offline one by one, and local tables, friend rows and a history record
     * are updated only after the push succeeds. Members of a brand without a configured guide, or
     * whose guide cannot be loaded, are left unchanged.
     */
    @Override
    public ResponseData<String> staffHandle(StaffHandleVo staffHandleVo) {
        log.info("enter staffHandle param:{}", JacksonUtil.bean2Json(staffHandleVo));
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(staffHandleVo.getSysCompanyId());
        SearchExternalRequest<SearchGuideRequest> serviceGuide = new SearchExternalRequest<>();
        List<SearchGuideRequest> serviceGuideList = new ArrayList<>();
        SearchGuideRequest searchGuideRequest = new SearchGuideRequest();
        searchGuideRequest.setSysStaffId(staffHandleVo.getGuideId());
        serviceGuideList.add(searchGuideRequest);
        serviceGuide.setList(serviceGuideList);
        // The search filter matches members whose service guide is the departing staff id.
        membersInfoSearchVo.setServiceGuide(serviceGuide);

        //获取会员配置
        List<MembersSysModel> membersSysModelList = memberSysMapper.queryMembersSysModel(staffHandleVo.getSysCompanyId());
        // No configuration for the company stops the whole hand-over before anything is changed.
        if (membersSysModelList == null || membersSysModelList.size() == 0) {
            log.error("会员卡制度未定义");
            return ResponseUtil.getFailedData("会员卡制度未定义");
        }
        // distinctByKey keeps the first configuration row per brand, which Collectors.toMap needs
        // because it throws on a repeated key. Example: rows (brand 1 → staff 9), (brand 1 → staff
        // 8), (brand 2 → staff 9) give {1: 9, 2: 9}.
        Map<Long, Long> membersSysMap = membersSysModelList.stream().filter(model -> model.getOpenCardGuideId() != null).filter(distinctByKey(p -> p.getBrandId())).collect(Collectors.toMap(MembersSysModel::getBrandId, MembersSysModel::getOpenCardGuideId));
        // One staff lookup per distinct configured guide; staff the service does not return are
        // left out of the map.
        Map<Long, SysStaffPo> sysStaffPoMap = membersSysModelList.stream().filter(model -> model.getOpenCardGuideId() != null).filter(distinctByKey(p -> p.getOpenCardGuideId())).map(model -> {
            return staffServiceRpc.getStaffById(model.getOpenCardGuideId()).getData();
        }).filter(staff -> staff != null).collect(Collectors.toMap(SysStaffPo::getSysStaffId, Function.identity()));


        //1、好友转移
        if (staffHandleVo.getFriendsStatus()) {
            //更新好友归属状态
            for (Iterator<Map.Entry<Long, Long>> iterator = membersSysMap.entrySet().iterator(); iterator.hasNext(); ) {
                // For each brand, friend rows of the departing guide in that brand get the
                // assigned status, with the brand's configured guide as preceding guide id.
                Map.Entry<Long, Long> entry = iterator.next();

                //获取最新的归属人作为建卡导购
                EsMbrFriendsVO record = new EsMbrFriendsVO();
                record.setFriendStatus(FriendsStatusEnum.ASSING.getCode());
                record.setPrecedeGuideId(entry.getValue());

                EsMbrFriendsVO query = new EsMbrFriendsVO();
                query.setSysCompanyId(staffHandleVo.getSysCompanyId());
                query.setGuideId(staffHandleVo.getGuideId());
                query.setBrandId(entry.getKey());
                asyncEsAndDbSaveService.updateFriendsCondition(record, query, new HashMap<>());
            }
        }

//        2.会员转移
        int pageNumber = 1;
        while (true) {
            PageVo pageVo = new PageVo();
            pageVo.setPageNumber(pageNumber);
            pageVo.setPageSize(1000);
            // Pages run from 1 upward, and the loop ends once pageNumber reaches the page count
            // reported by the current page.
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
            List<BasicMembersInfoSearchPojo> basicMembersInfoSearchPojos = pageInfoResponseData.getData().getList();
            log.info("basicMembersInfoSearchPojos page:{}", JacksonUtil.bean2Json(basicMembersInfoSearchPojos));
            if (!Collections.isEmpty(basicMembersInfoSearchPojos)) {
                //修改会员
                basicMembersInfoSearchPojos.stream().forEach(members -> {

                    //查询当前会员卡制度导购
                    SysStaffPo sysStaffPo = sysStaffPoMap.get(membersSysMap.get(members.getBrandId()));
                    log.info("members:{} sysStaffPo:{}", JacksonUtil.bean2Json(members), JacksonUtil.bean2Json(sysStaffPo));
                    // No successor staff for the member's brand means the member is skipped
                    // without any push.
                    if (sysStaffPo == null) {
                        return;
                    }
                    MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
                    memberInfoUpdateRequestVO.setOfflineCardNo(members.getOfflineCardNo());
                    memberInfoUpdateRequestVO.setBrandId(members.getBrandId());
                    memberInfoUpdateRequestVO.setErpId(members.getErpId());
                    memberInfoUpdateRequestVO.setServiceStoreCode(members.getServiceStoreCode());
                    memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo.getStaffCode());
                    memberInfoUpdateRequestVO.setPhone(members.getPhone());

                    // The member's level is sent as offline level code and name when the level is
                    // defined.
                    MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(members.getLevelId());
                    if (mbrLevelModel != null) {
                        memberInfoUpdateRequestVO.setNewLevelCode(mbrLevelModel.getOfflineLevelCode());
                        memberInfoUpdateRequestVO.setNewLevelName(mbrLevelModel.getLevelName());
                    }
                    memberInfoUpdateRequestVO.setName(members.getName());
                    // Birthday is sent in yyyyMMdd form.
                    memberInfoUpdateRequestVO.setBirthday(DateUtil.format(members.getBirthday(), "yyyyMMdd"));
                    log.info("updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
                    Result result = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
                    log.info("updateUseInfo result:{}", JacksonUtil.bean2Json(result));
                    //推送成功后处理es和db
                    if (SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
                        //更新会员建卡导购
                        MemberInfoModel memberInfoModel = new MemberInfoModel();
                        // The member's service guide id and code become the brand's configured
                        // guide, and the channel row's open-card guide is set to the same id.
                        memberInfoModel.setMemberCode(members.getMemberCode());
                        memberInfoModel.setServiceGuideId(membersSysMap.get(members.getBrandId()));
                        memberInfoModel.setServiceGuideCode(sysStaffPo.getStaffCode());
                        int countMember = memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(memberInfoModel, new HashMap<>());
                        log.info("updateMembersWithNullAssignFieldByMemberCode result:{}", countMember);

                        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
                        wxChannelInfoModel.setMemberCode(members.getMemberCode());
                        wxChannelInfoModel.setOpenCardGuideId(membersSysMap.get(members.getBrandId()));
                        int countChannel = wxChannelInfoMapper.updateWxChannelInfoByMemberCodeWithNullAssignField(wxChannelInfoModel, new HashMap<>());
                        log.info("updateWxChannelInfoByMemberCodeWithNullAssignField result:{}", countChannel);
                        //更新会员导购
                        MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
                        memberFlagPojo.setMemberCode(members.getMemberCode());
                        memberFlagPojo.setServiceGuideId(membersSysMap.get(members.getBrandId()));
                        memberFlagPojo.setStatus(FriendsStatusEnum.ASSING.getCode());
                        // Unlike the batch paths, the friend save here runs synchronously.
                        asyncEsAndDbSaveService.syncSaveDbFriendsWithMembers(memberFlagPojo, new String[]{"serviceGuideId"});
                        log.info("syncSaveDbFriendsWithMembers param:{}", JacksonUtil.bean2Json(memberFlagPojo));
                        //会员转移记录保存
                        StoreRecordBo storeRecordBo = StoreRecordBo.builder().
                                sysCompanyId(members.getSysCompanyId()).
                                sysBrandId(members.getBrandId()).
                                memberCode(members.getMemberCode()).
                                erpId(members.getErpId()).
                                changedStoreId(members.getServiceStoreId()).
                                changedGuideId(members.getServiceGuideId()).
                                scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_LEADER.getCode())).
                                changeDate(new Date()).
                                storeId(members.getServiceStoreId()).
                                guideId(sysStaffPo.getSysStaffId()).
                                wxUnionId(members.getWxUnionId()).
                                build();

                        // The history row keeps the store unchanged and records the departing
                        // guide as the changed-from guide, with the leader scene code.
                        mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                    }
                });
            }
            // The page count comes from the response of the current page.
            if (pageNumber >= pageInfoResponseData.getData().getPages()) {
                break;
            }
            pageNumber++;
        }
        return ResponseUtil.getSuccessData("员工离职成功");
    }


    /**
     * Moves a member's store in the system reached by icrmConnectorServiceFeign through addVip.
     * orderSapStoreCode is first translated by getIcrmCodeBySapCode. It returns 0 when that
     * translation fails, throws IllegalArgumentException from Spring's Assert when addVip is
     * rejected, and returns 1 otherwise.
     */
    public int updateMemberServiceStore361Offline(MemberInfoModel memberInfo, String orderSapStoreCode) {
        // 到icrm推送vip更改员工

        AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
        addVipRequestVO.setBrandId(memberInfo.getBrandId());
        addVipRequestVO.setSource("999");
        addVipRequestVO.setTel(memberInfo.getPhone());
        addVipRequestVO.setVip_code(memberInfo.getCardNo());
        //通过sapCode获取icrmCode
        ResponseData<String> responseData = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(orderSapStoreCode);
        if (responseData == null || SysResponseEnum.SUCCESS.getCode() != responseData.getCode()) {
            log.error("根据sapCode:{},brandId:{}到中台换取icrmCode失败", orderSapStoreCode, memberInfo.getBrandId());
            return 0;
        }
        Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == responseData.getCode(), responseData.getMessage());
        addVipRequestVO.setShop_code(responseData.getData());

        Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
        Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == result.getCode(), result.getMessage());
        return 1;
    }

    /**
     * On a member's first order, moves the member to the order's store and guide where the
     * company's policy allows. It returns true only when batchUpdateServiceStoreAndGuide reports
     * success; any exception is logged and gives false.
     */
    @Override
    public boolean firstOrderUpdateServiceStore361AndServiceGuide(MemberInfoModel member, String orderSapStoreCode, List<Long> orderServiceGuideSysStaffIdList) {
        log.info("MemberInfoServiceImpl firstOrderUpdateServiceStore361AndServiceGuide : {}, orderSapStoreCode : {},orderServiceGuideSysStaffIdList:{}", JSON.toJSONString(member), orderSapStoreCode, orderServiceGuideSysStaffIdList);
        try {
            BatchUpdateMemberInfoVo batchUpdateMemberInfoVo ;
            //查询制度是否可以更改生效门店
            boolean canUpdateServiceStoreFlag =
                    memberSysService.canUpdateServiceStoreForCompany(member.getServiceStoreId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());
            batchUpdateMemberInfoVo=new BatchUpdateMemberInfoVo();
            if (canUpdateServiceStoreFlag) {
                // When the store code is not found, the store id stays null while the store flag
                // stays true.
                SysStorePo sysStorePo = querySysStoreInfo(member.getSysCompanyId(), orderSapStoreCode);
                if (sysStorePo !=null){
                    batchUpdateMemberInfoVo.setServiceStoreId(sysStorePo.getSysStoreId());
                }
            }
            boolean canUpdateServiceGuideFlag =
                    memberSysService.canUpdateServiceGuideForCompany(member.getServiceStoreId(), member.getServiceGuideId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());
            // The order's guides are de-duplicated. The guide changes only when policy allows and
            // exactly one distinct guide served the order. Example: [7, 7] → guide 7; [7, 8] or an
            // empty list → guide unchanged.
            Set<Long> orderServiceGuideSysStaffIdSets = new HashSet<>();
            if (CollectionUtils.isNotEmpty(orderServiceGuideSysStaffIdList)) {
                orderServiceGuideSysStaffIdSets.addAll(orderServiceGuideSysStaffIdList);
            }
            log.info("orderServiceGuideSysStaffIdSets={}",orderServiceGuideSysStaffIdSets);
            //更新归属导购的唯一性
            if (canUpdateServiceGuideFlag && CollectionUtils.isNotEmpty(orderServiceGuideSysStaffIdSets)
                    && orderServiceGuideSysStaffIdSets.size() == 1) {
                canUpdateServiceGuideFlag = true;
                List<Long> serviceGuideSysStaffIdList = new ArrayList<>(orderServiceGuideSysStaffIdSets);
                batchUpdateMemberInfoVo.setServiceGuideId(serviceGuideSysStaffIdList.get(0));
            } else {
                canUpdateServiceGuideFlag = false;
            }
            log.info("canUpdateServiceStoreFlag={},canUpdateServiceGuideFlag={}",canUpdateServiceStoreFlag,canUpdateServiceGuideFlag);

            // When neither part may change, nothing is called and false is returned.
            if (canUpdateServiceStoreFlag || canUpdateServiceGuideFlag) {
                //更新归属会员信息
                //批量更新会员归属信息
                batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
                batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
                batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
                batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
                batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
                return SysResponseEnum.SUCCESS.getCode() == batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo).getCode();
            }
        } catch (Exception e) {
            log.info(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
        return false;
    }

    /**
     * Returns null for a null response, a non-success code or an empty payload, and logs a
     * warning.
     */
    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (sysStorePoResponseData == null || sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStorePoResponseData.getData() == null) {
            log.warn("StandardOrderServiceImpl:addOrder:querySysStoreInfo查询店铺失败:sysCompanyId:{},storeCode:{}", sysCompanyId, storeCode);
            return null;
        }
        return sysStorePoResponseData.getData();
    }

	/**
	 * Store-only first-order update. The store id is resolved through getStoreIdByBrandMaster,
	 * whose failed lookups throw and end up as false here.
	 */
	@Override
	public boolean firstOrderUpdateServiceStore(MemberInfoModel member, String orderServiceStoreCode){
		log.info("MemberInfoServiceImpl firstOrderUpdateServiceStore : {}, orderSapStoreCode : {}", JSON.toJSONString(member), orderServiceStoreCode);
		try{

			//判断更新服务门店
			boolean updateServiceStoreFlag = memberSysService.canUpdateServiceStore(member.getServiceStoreId(), member.getSysCompanyId(),member.getBrandId(), member.getMemberCode());
			if(!updateServiceStoreFlag)return false;

			BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
			batchUpdateMemberInfoVo.setServiceStoreId(getStoreIdByBrandMaster(member, orderServiceStoreCode));
			batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
			batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
			batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
			batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
			batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
			if (SysResponseEnum.SUCCESS.getCode() != batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo).getCode()) return false;

			return true;
		}catch (Exception e){
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 首次下单更新服务门店和服务导购
	 *
	 * @param member              会员
	 * @param orderServiceStoreCode 订单的门店code
	 * @param orderServiceGuideCodeList 订单的导购code
	 * @return 是否更新成功
	 */
	@Override
	public boolean firstOrderUpdateServiceStoreAndGuide(MemberInfoModel member, String orderServiceStoreCode, List<String> orderServiceGuideCodeList, int serviceGuideType) {
		log.info("MemberInfoServiceImpl firstOrderUpdateServiceStoreAndGuide : {}, orderSapStoreCode : {},orderServiceGuideCodeList:{}", JSON.toJSONString(member), orderServiceStoreCode,orderServiceGuideCodeList);
		// The store part always carries an id: the order's store resolved through
		// getStoreIdByBrandMaster when policy allows, otherwise the member's current store, since
		// batchUpdateServiceStoreAndGuide looks the store up in every case.
		try {
			//判断更新服务门店
			boolean canUpdateServiceStoreFlag = memberSysService.canUpdateServiceStore(member.getServiceStoreId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());

			//更新服务门店和品牌导购
			BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
			//是否允许修改服务门店
			if (canUpdateServiceStoreFlag) {
				//设置新的服务门店
				batchUpdateMemberInfoVo.setServiceStoreId(getStoreIdByBrandMaster(member, orderServiceStoreCode));
			} else {
				//设置原服务门店
				batchUpdateMemberInfoVo.setServiceStoreId(member.getServiceStoreId());
			}

			// 判断是否可以更新服务导购
			boolean canUpdateServiceGuideFlag = memberSysService.canUpdateServiceGuide(member.getServiceStoreId(), member.getServiceGuideId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());

			log.info("orderServiceGuideCodeList ={}",orderServiceGuideCodeList);
			// The guide may change only when policy allows and the order names at least one guide.
			if (canUpdateServiceGuideFlag && CollectionUtils.isNotEmpty(orderServiceGuideCodeList)) {
				//只取集合中的第一条数据
				canUpdateServiceGuideFlag=true;
			}else {
				canUpdateServiceGuideFlag=false;
			}

			//是否允许修改服务导购
			if (canUpdateServiceGuideFlag) {
				// Only the first entry is used. A code of "0" skips the staff lookup, so no guide
				// id is set.
				String serviceGuideCode=new ArrayList<>(orderServiceGuideCodeList).get(0);
				log.info("serviceGuideCode={}",serviceGuideCode);

				if (!"0".equals(serviceGuideCode)){ //不是0时才去查询
					// getSysStaffPoByCode returns an empty object on failure, so the guide id
					// stays null and the check below turns the guide flag off.
					SysStaffPo sysStaffPo = getSysStaffPoByCode(serviceGuideCode, member.getSysCompanyId(),serviceGuideType);
					//设置服务导购id
					batchUpdateMemberInfoVo.setServiceGuideId(sysStaffPo.getSysStaffId());
				}
			}

			//服务导购不为空才去修改服务导购
			if (canUpdateServiceGuideFlag && batchUpdateMemberInfoVo.getServiceGuideId() == null) {
				// Example: list ["0"] leaves the guide id null, so the flag is cleared here; if
				// the store flag is also false, false is returned below.
				canUpdateServiceGuideFlag = false;
			}

			log.info("canUpdateServiceStoreFlag={},canUpdateServiceGuideFlag={}",canUpdateServiceStoreFlag,canUpdateServiceGuideFlag);
			//皆为false时,不调用修改接口
			if (!canUpdateServiceStoreFlag && !canUpdateServiceGuideFlag) {
				return false;
			}

			batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
			batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
			batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
			batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
			batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
			if (SysResponseEnum.SUCCESS.getCode() != batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo).getCode()) return false;

			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * serviceGuideType 1 treats the value as a staff id; any other type treats it as a staff
	 * number. It never returns null: a failed lookup yields an empty SysStaffPo.
	 */
	private SysStaffPo getSysStaffPoByCode(String serviceGuideCode,Long sysCompanyId,int serviceGuideType){
		/*根据导购标识和企业ID获取员工信息*/
		ResponseData<SysStaffPo> sysStaffPoResponseData;
		if (1==serviceGuideType){
			//'服务导购类型(1.会员保存的codeList属于staffId , 2.服务导购员工号List) staffId'
			sysStaffPoResponseData = staffServiceRpc.getStaffPoByStaffId(serviceGuideCode, sysCompanyId);
		}else {
			//'服务导购类型(1.会员保存的codeList属于staffId , 2.服务导购员工号List) 员工号'
			sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(serviceGuideCode,sysCompanyId);
		}
		SysStaffPo sysStaffPo = new SysStaffPo();
		if (sysStaffPoResponseData == null || sysStaffPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStaffPoResponseData.getData() == null) {
			log.info("staffServiceRpc#getStaffInfoByCode查询导购失败:serviceGuideCode:{},SysCompanyId:{}",serviceGuideCode,sysCompanyId);

		}else {
			sysStaffPo=sysStaffPoResponseData.getData();
		}
		return sysStaffPo;
	}

	private Set<String> getHashSetByList(List<String> orderServiceGuideCodeList){
		Set<String> hashSet= new HashSet<>();
		if (CollectionUtils.isNotEmpty(orderServiceGuideCodeList)){
			hashSet.addAll(orderServiceGuideCodeList);
		}
		return hashSet;
	}

	/**
	 * Store-only first-order update with a system store id already known. A null id returns false
	 * at once, and the member's source is set to first order together with the store.
	 */
	public boolean firstOrderUpdateServiceStore(MemberInfoModel member, Long orderServiceStoreId) {
		log.info("MemberInfoServiceImpl firstOrderUpdateServiceStore : {}, orderServiceStoreId : {}", JSON.toJSONString(member), orderServiceStoreId);
		if (orderServiceStoreId == null) {
			return false;
		}
		try {
			//判断更新服务门店
			boolean updateServiceStoreFlag = memberSysService.canUpdateServiceStore(member.getServiceStoreId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());
			if (!updateServiceStoreFlag) {
				return false;
			}

			BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
			batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
			batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
			batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
			batchUpdateMemberInfoVo.setServiceStoreId(orderServiceStoreId);
			//修改入会门店时同时修改会员来源
			batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
			batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
			if (SysResponseEnum.SUCCESS.getCode() != batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo).getCode()) return false;
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}

	}

	/**
	 * description:线下修改归属门店，通过接口调用
	 * param:  member, offlineStoreCode
	 */
	public void updateMemberServiceStoreOffline(MemberInfoModel member,String offlineStoreCode) {
		// Pushes a member's store change and profile fields to the offline system through the
		// connector. A rejected push throws IllegalArgumentException from Spring's Assert.
		MemberInfoUpdateRequestVO vo = new MemberInfoUpdateRequestVO();
		vo.setErpId(member.getErpId());
		vo.setBrandId(member.getBrandId());
		vo.setServiceStoreCode(offlineStoreCode);
		vo.setOfflineCardNo(member.getOfflineCardNo());
		vo.setName(member.getName());
		//性别转化
		if (StringUtils.isNotEmpty(member.getGender()) && "1".equals(member.getGender())){
			// Gender is rewritten on the passed member before copying: '1' stays '1', '2' becomes
			// '0', and anything else passes unchanged. The caller's object keeps the rewritten
			// value.
			member.setGender("1");
		}else if (StringUtils.isNotEmpty(member.getGender()) && "2".equals(member.getGender())){
			member.setGender("0");
		}
		vo.setGender(member.getGender());
		//vo其他属性的赋值
		if (member.getLevelId() != null) {
			MbrLevelModel model = memberLevelMapper.queryLevelBasicInfo(member.getLevelId());
			if(model != null){
				vo.setNewLevelCode(model.getOfflineLevelCode());
				vo.setNewLevelName(model.getLevelName());
			}
		}
		// Birthday is sent in yyyyMMdd form, or null when unknown.
		vo.setBirthday(member.getBirthday() != null ? DateUtil.format(member.getBirthday(), "yyyyMMdd") : null);

		Result result = connectorServiceFeign.updateUseInfo(vo);
		Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());

	}

	public void updateMemberServiceStoreAllWay(MemberInfoModel memberInfoModel) {
		// The connector is called first and the member table is updated only after it accepted the
		// change. Every error, including the Assert failure, is only logged, so the caller never
		// learns of a failure.
		try {
			//调用连接器同步服务门店,成功后更新会员表
			MemberInfoUpdateRequestVO requestVO = new MemberInfoUpdateRequestVO();
			requestVO.setErpId(memberInfoModel.getErpId());
			requestVO.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
			requestVO.setBrandId(memberInfoModel.getBrandId());
			requestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
			//vo其他属性的赋值
			if (memberInfoModel.getLevelId() != null) {
				MbrLevelModel model = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
				if(model != null){
					requestVO.setNewLevelCode(model.getOfflineLevelCode());
					requestVO.setNewLevelName(model.getLevelName());
				}
			}
			requestVO.setBirthday(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(), "yyyyMMdd") : null);

			log.info("connectorServiceFeign.updateUseInfo :requestVO:{}", JacksonUtil.bean2Json(requestVO));
			Result result = connectorServiceFeign.updateUseInfo(requestVO);
			Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());
			//更新会员表服务门店
			memberInfoMapper.updateServiceStore(memberInfoModel);

		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
	}

	@Override
	public MemberInfoModel findByErpId(String erpId, Long companyId, Long brandId) {
		// Phone and card number are passed as null so the lookup runs by erpId within the company
		// and brand.
		return memberInfoMapper.findMemberInfoByPhoneCardNoErpid(null, null, erpId, companyId, brandId);
	}

	@Override
	public void updateMemberLevelByMemberCode(String memberCode, Long newLevelId, String newLevelCode) {
		// Sets both the level id and the offline level code by member code.
		MemberInfoModel memberInfoModel = new MemberInfoModel();
		memberInfoModel.setMemberCode(memberCode);
		memberInfoModel.setLevelId(newLevelId);
		memberInfoModel.setOfflineLevelCode(newLevelCode);
		memberInfoMapper.updateMemberLevelByMemberCode(memberInfoModel);
	}

	@Override
	public void updateMemberLevelOffline361(String erpId, String cardNo,
											String phone, Long brandId, String levelCode) {
		// Pushes a level change through addVip with the erpId as customer code; a rejected push
		// throws IllegalArgumentException.
		log.info("MemberInfoServiceImpl updateMemberLevelOffline361 : {}", erpId);
		AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
		addVipRequestVO.setBrandId(brandId);
		addVipRequestVO.setSource("999");
		addVipRequestVO.setTel(phone);
		addVipRequestVO.setVip_code(cardNo);
		addVipRequestVO.setCustomer_code(erpId);
		addVipRequestVO.setLevel_code(levelCode);
		Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
		Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());
	}

	@Override
	public void updateMemberLevelToEs(String memberCode, Long newLevelId, String newLevelCode,
									  Long companyId, Long brandId) {
		// Delegates the search-index level update to the async save service.
		asyncEsAndDbSaveService.syncSaveEsMembers(memberCode, newLevelId, newLevelCode, companyId, brandId);
	}

	@Override
	public void updateMemberLevelOffline(String erpId, String cardNo, String phone,
                                         String newLevelCode, Long brandId) {
		// Pushes only the level code with the erpId, brand and card number; a rejected push
		// throws.
		MemberInfoUpdateRequestVO requestVO = new MemberInfoUpdateRequestVO();
		requestVO.setErpId(erpId);
		requestVO.setLevelCode(newLevelCode);
		requestVO.setBrandId(brandId);
		requestVO.setOfflineCardNo(cardNo);
		Result result = connectorServiceFeign.updateUseInfo(requestVO);
		Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());

	}

    /**
     * Starts an export of member import results to an Excel zip. It counts the rows, registers a
     * file task, then starts two threads: one streams the rows into the workbook, and the other
     * polls progress, uploads the finished zip and stores its link on the task. The call returns
     * once the task is registered.
     */
    @Override
    public ResponseData<String> exportMemberInfoImport(MemberInfoImportVo memberInfoImportVo, SysAccountPO currentUser) {
        Sort sort = Sort.by(Sort.Direction.DESC, "createDate");
        // Paging is cleared so the query covers every matching row; only its total is used here.
        memberInfoImportVo.setPageNumber(null);
        memberInfoImportVo.setPageSize(null);
        if(StringUtils.isNotEmpty(memberInfoImportVo.getMbrMemberExportIds())){
            // The comma-separated ids must all be numeric, since Long.parseLong throws otherwise.
            List<Long> mbrMemberExportIdList = Arrays.stream(memberInfoImportVo.getMbrMemberExportIds().split(",")).map((Long::parseLong)).collect(Collectors.toList());
            memberInfoImportVo.setMbrMemberExportIdList(mbrMemberExportIdList);
        }
        ResponseData<String> result = new ResponseData<>();
        ResponseData<PageInfo<MemberInfoImport>> responseData = memberScreenService.getMemberInfoImport(memberInfoImportVo, currentUser);
        PageInfo<MemberInfoImport> pageInfo = responseData.getData();
        long dataCount = responseData.getData().getTotal();
        // Zero rows fails at once, and no file task is created.
        if(dataCount==0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }
        FileTaskPo fileTaskPo = new FileTaskPo();
        // The task id comes from the hash of a random UUID with the minus sign removed, so it is
        // not negative. Example: a hash of -12345 becomes '12345' and then 12345.
        Long taskId = (long)Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("会员数据导出");
        // The row count followed by the unit character is stored in the task-type field for
        // display.
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal())+"条");
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setFileName("导出会员信息");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setSysBrandId(currentUser.getBrandId());
        fileTaskPo.setSysCompanyId(currentUser.getSysCompanyId());
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setCreateUserId(currentUser.getSysAccountId());
        fileTaskPo.setCreateUserName(currentUser.getName());
        // The status starts at 0 and is later set to -1 for failure, the progress percentage while
        // writing, 99 while packing, and 100 with the file link.
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if(SysResponseEnum.SUCCESS.getCode() == response.getCode()) {
            // The exporter is sized by the total and found again by taskId, which is how the
            // polling thread reads its progress.
            StreamingExportExcelUtil<MemberInfoImport> test = new StreamingExportExcelUtil<>(Long.valueOf(pageInfo.getTotal()));
            test.setExportProcessId(taskId);
            result.setCode(SysResponseEnum.SUCCESS.getCode());
            result.setData("添加任务成功");
            test.setExportProcessId(taskId);
            // The masking decision is taken once from the creator's account configuration, before
            // the threads start.
            Boolean isDesensitize =memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            CacheThreadFactory.cacheThread().execute(() ->{
                try{

                    SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Rows are read by reflection through
                    // MemberInfoImportMapper.selectByExampleLimitTo(vo, Long, Long) and the bean
                    // name memberInfoImportMapper; renaming either breaks the export at run time.
                    Method method = ReflectionUtils.findMethod(MemberInfoImportMapper.class, "selectByExampleLimitTo",new Class[]{MemberInfoImportVo.class, Long.class, Long.class});
                    test.read("memberInfoImportMapper", method, (model, row)-> {
                        // The phone is masked before it is written.
                        if (isDesensitize && model != null) {
                            model.setPhone(DesensitizeUtil.encrypt(model.getPhone()));
                        }
                        // Row 0 receives the header cells; every other row is one import result.
                        if (row.getRowNum() == 0) {
                            row.createCell(0).setCellValue("姓名");
                            row.createCell(1).setCellValue("手机号");
                            row.createCell(2).setCellValue("生日");
                            row.createCell(3).setCellValue("性别");
                            row.createCell(4).setCellValue("卡等级");
                            row.createCell(5).setCellValue("开卡店铺");
                            row.createCell(6).setCellValue("状态");
                            row.createCell(7).setCellValue("失败原因");
                            row.createCell(8).setCellValue("导入时间");
                        } else {
                            row.createCell(0).setCellValue(model.getName() == null ? "" : model.getName());
                            row.createCell(1).setCellValue(model.getPhone() == null ? "" : model.getPhone());
                            row.createCell(2).setCellValue(model.getBirthday() == null ? "" : model.getBirthday());
                            row.createCell(3).setCellValue(model.getSex() == null ? "" : model.getSex());
                            row.createCell(4).setCellValue(model.getLevelName() == null ? "" : model.getLevelName());
                            row.createCell(5).setCellValue(model.getStoreCode() == null ? "" : model.getStoreCode());
                            String status = null;
                            Integer importStatus = model.getImportStatus();
                            // Import status 1 is shown as success and 0 as failure; any other
                            // value reads as still importing.
                            if (importStatus == 1) {
                                status = "成功";
                            } else if (importStatus == 0) {
                                status = "失败";
                            } else {
                                status = "正在导入中";
                            }
                            row.createCell(6).setCellValue(status);
                            row.createCell(7).setCellValue(model.getErrorInfo() == null ? "" : model.getErrorInfo());
                            row.createCell(8).setCellValue(model.getCreateDate() != null ? sdt.format(model.getCreateDate()) : "");
                        }
                    },memberInfoImportVo);
                } catch (Exception e){
                    log.error("exportMemberInfoImport#1916 ERROR:",e);
                }
            });

            // poll the export progress, then upload the finished zip and record its url
            CacheThreadFactory.cacheThread().execute(() -> {
                OutputStream out = null;
                ByteArrayInputStream in = null;

                try {
                    // 系数
                    BigDecimal process = null;
                    // A negative value means the writer failed, exactly 1 means done, and anything
                    // else is the fraction written so far. Example: 0.37 is stored as status 37
                    // and checked again one second later.
                    while (true) {
                        process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                        if (process.compareTo(new BigDecimal(0)) < 0) {
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }

                        if (process.compareTo(new BigDecimal(1)) == 0) {
                            // 99 marks the packing step, so the status does not read 100 before
                            // the file link is set.
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            out = new ByteArrayOutputStream();
                            test.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(), FileNameUtil.getFileName("excel导入会员导出", ".zip"));
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());

                            // The zip goes through QiNiuUtil under a generated file name, and the
                            // returned link is stored with status 100.
                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("excel导入会员导出", ".zip"));
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        fileTaskServiceRpc.update(fileTaskPo);
                        Thread.sleep(1000);

                    }
                } catch (Exception e) {
                    // Any error in polling, packing or uploading marks the task failed with -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.error("exportMemberInfoImport#1959 ERROR:",e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            log.error("exportMemberInfoImport#1966",e);
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            log.error("exportMemberInfoImport#1974",e);
                        }
                    }
                }
            });
        }
        // The result is filled only when the file task was added; otherwise it returns as first
        // built.
        return  result;
    }

    /**
     * Pushes one service store code to the offline system for each member, one connector call per
     * member. Results are only logged and no local table changes. A member code that is not found
     * makes the following line throw, which ends the loop.
     */
    @Override
    public void batchUpdateOfflineServiceStore(Long serviceStoreId,List<String> memberCodeList) throws Exception {
        String offlineStoreCode = storeServiceRpc.getStoreCodeById(serviceStoreId).getData();
        for(String memberCode:memberCodeList){
            log.info("current memberCode is :{}",memberCode);
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("查询会员信息成功,erpid:{}",memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceStoreCode(offlineStoreCode);
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            log.info("erpid:{}会员线下修改服务门店结果:{}",memberInfoByMemberModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
        }
    }

    /**
     * Same as batchUpdateOfflineServiceStore but pushes the guide's staff code instead of a store
     * code.
     */
    @Override
    public void batchUpdateOfflineServiceGuide(Long serviceGuideId,List<String> memberCodeList) throws Exception {
        String offlineGuideCode = staffServiceRpc.getStaffById(serviceGuideId).getData().getStaffCode();
        for(String memberCode:memberCodeList) {
            log.info("current memberCode is :{}",memberCode);
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("查询会员信息成功,erpid为:{}",memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceGuideCode(offlineGuideCode);
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            log.info("erpid:{}会员线下修改服务导购结果:{}",memberInfoByMemberModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
        }
    }

    /**
     * Pushes store and guide codes per member and then queues a friend reassignment. The friend
     * step receives the search model, which holds only the member code, together with the brand's
     * member system settings.
     */
    @Override
    public void batchUpdateOfflineServiceStoreAndGuide(Long brandId,Long serviceStoreId,Long serviceGuideId,List<String> memberCodeList) throws Exception {
        String offlineStoreCode = storeServiceRpc.getStoreCodeById(serviceStoreId).getData();
        String offlineGuideCode = staffServiceRpc.getStaffById(serviceGuideId).getData().getStaffCode();
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        for(String memberCode:memberCodeList){
            log.info("current memberCode is :{}",memberCode);
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("查询会员信息成功,erpid:{}",memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceStoreCode(offlineStoreCode);
            memberInfoUpdateRequestVO.setServiceGuideCode(offlineGuideCode);
            log.info("updateUseInfo param:{}",JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            log.info("erpid:{}会员线下修改服务门店导购结果:{}",memberInfoByMemberModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
            asyncEsAndDbSaveService.asyncReAssignFriends(serviceStoreId,serviceGuideId,membersSysModel,memberInfoModel);
        }
    }

    /**
     * Offline step of doUpdateStoreAndGuide. For each member found, it sends store, guide, phone,
     * name, level and birthday either to ledengServiceRpc, for brands in ledengSysBrandIList, or
     * to the connector. It returns only the members whose push succeeded, and a member missing
     * from the table is skipped.
     */
    public List<MemberInfoModel> batchUpdateOfflineServiceStoreAndGuide(SysStaffPo sysStaffPo, SysStorePo sysStorePo, BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws Exception {
        List<MemberInfoModel> memberInfoModels = new ArrayList<MemberInfoModel>();
        for (String memberCode : batchUpdateMemberInfoVo.getMembersCode()) {
            log.info("current memberCode is :{}", memberCode);
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel =
                    memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            if (memberInfoByMemberModel == null) {
                continue;
            }
            log.info("查询会员信息成功,erpid:{}", memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
            // When the mapping service knows a translated code for the store's offline code, that
            // code replaces it; a lookup error is logged and the offline code is kept.
            try {
                String icrmStoreCode = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(sysStorePo.getSysStoreOfflineCode()).getData();
                if (StringUtils.isNotBlank(icrmStoreCode)) {
                    memberInfoUpdateRequestVO.setServiceStoreCode(icrmStoreCode);
                }
            } catch (Exception e) {
                log.error("店铺code转换失败", e);
            }
            memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : null);
            memberInfoUpdateRequestVO.setPhone(memberInfoByMemberModel.getPhone());
            memberInfoUpdateRequestVO.setName(memberInfoByMemberModel.getName());
            memberInfoUpdateRequestVO.setLevelCode(memberInfoByMemberModel.getOfflineLevelCode());
            // The level name is looked up by offline level code within the member's brand and left
            // unset when not found.
            MbrLevelModel model = memberLevelMapper.queryLevelModelByOfflineCode(
                    memberInfoByMemberModel.getOfflineLevelCode(), memberInfoByMemberModel.getBrandId());
            if (model != null) {
                memberInfoUpdateRequestVO.setNewLevelName(model.getLevelName());
            }
            memberInfoUpdateRequestVO.setBirthday(memberInfoByMemberModel.getBirthday() != null
                    ? DateUtil.format(memberInfoByMemberModel.getBirthday(), "yyyyMMdd")
                    : null);
            log.info("updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));

            // Brands listed in ledengSysBrandIList use ledengServiceRpc with the translated store
            // code and the guide code; other brands use the connector.
            if (CollectionUtils.isNotEmpty(ledengSysBrandIList)
                    && ledengSysBrandIList.contains(memberInfoByMemberModel.getBrandId())) {
                LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(memberInfoByMemberModel.getOfflineBrandCode(),
                        memberInfoByMemberModel.getCardNo(), memberInfoByMemberModel.getErpId(), null, null, null, null, null,
                        memberInfoUpdateRequestVO.getServiceStoreCode(), memberInfoUpdateRequestVO.getServiceGuideCode(), 1);
                log.info("更新会员资料同步乐登:{}", JacksonUtil.bean2Json(ledengMemberUpdateRequest));
                boolean ledengResult = ledengServiceRpc.updateMember(ledengMemberUpdateRequest).getTData();
                if (ledengResult){
                    memberInfoModels.add(memberInfoByMemberModel);
                    log.info("乐登同步数据成功");
                }
            } else {
                Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVOResult =
                        connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);

                log.info("erpid:{}会员线下修改服务门店导购结果:{}", memberInfoByMemberModel.getErpId(),
                        memberInfoUpdateResponseVOResult.getMessage());
                if (memberInfoUpdateResponseVOResult != null
                        && memberInfoUpdateResponseVOResult.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                    memberInfoModels.add(memberInfoByMemberModel);
                    log.info("asyncEsAndDbSaveService.asyncReAssignFriends 注释 - start");
                    log.info("asyncEsAndDbSaveService.asyncReAssignFriends 注释 - end");
                }
            }
        }

        // The returned list decides which members doUpdateStoreAndGuide writes locally.
        return memberInfoModels;
    }

    /**
     * Toggles freeze state for each listed member that is not whitelisted. Every brand row sharing
     * the member's card number is pushed through addVip and updated locally, then a freeze or thaw
     * record is added. The first rejected push or whitelisted member returns a failure for the
     * whole call, and members already changed stay changed.
     */
    public ResponseData batchUpdateMemberValid(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        log.info("MemberInfoServiceImpl batchUpdateMemberValid : {}", batchUpdateMemberInfoVo);
        try {
            List<MemberInfoModel> memberList = batchUpdateMemberInfoVo.getList();
            log.info("MemberInfoServiceImpl batchUpdateMemberValid memberList:{}", JacksonUtil.bean2Json(memberList));
            if (memberList == null || memberList.size() <= 0) {
                return ResponseUtil.getFailedData("会员信息列表为空");
            }
            for (MemberInfoModel memberInfoModel : memberList) {
                CusMbrFrozenRecordVo cusMbrFrozenRecordVo = new CusMbrFrozenRecordVo();
                cusMbrFrozenRecordVo.setMemberCode(memberInfoModel.getMemberCode());
                cusMbrFrozenRecordVo.setSysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId());
                ResponseData isWhitelist = new ResponseData();
                try {
                    // A failed whitelist call is treated as data 0, which is then compared with
                    // WHITELIST_N like any other answer.
                    isWhitelist = mbrFrozenRecordServiceFeign.existWhitelist(cusMbrFrozenRecordVo);
                } catch (Exception e) {
                    log.error("调用会员冻结服务查询接口失败!" + e);
                    isWhitelist.setData(0);
                }
                if (MbrFrozenRecordConstants.WHITELIST_N.equals(isWhitelist.getData())) {
                    // Looks up every brand row that shares the member's card number, so the change
                    // covers all brands of that card.
                    List<MemberInfoModel> memberBrand = memberInfoMapper.selectBrandIdByCardNo(memberInfoModel);
                    log.info("MemberInfoServiceImpl selectBrandIdByCardNo brandIdList:{}", JacksonUtil.bean2Json(memberBrand));
                    for (MemberInfoModel memberBrandId : memberBrand) {
                        AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
                        addVipRequestVO.setBrandId(memberBrandId.getBrandId());
                        addVipRequestVO.setSource("999");
                        addVipRequestVO.setTel(memberInfoModel.getPhone());
                        addVipRequestVO.setVip_code(memberInfoModel.getCardNo());
                        MemberInfoModel updateMemberInfo = new MemberInfoModel();
                        // The new state is the opposite of the given one. Example: a member at 4
                        // is sent status '1' and saved as 1, and any other value is sent '4' and
                        // saved as 4.
                        if (memberInfoModel.getCardUseStatus() != null && memberInfoModel.getCardUseStatus() == 4) {
                            addVipRequestVO.setStatus("1");
                            updateMemberInfo.setCardUseStatus(1);
                        } else {
                            addVipRequestVO.setStatus("4");
                            updateMemberInfo.setCardUseStatus(4);
                        }
                        log.info("MemberInfoServiceImpl batchUpdateMemberValid icrmConnectorServiceFeign addVip:{}", JacksonUtil.bean2Json(addVipRequestVO));
                        Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
                        if (SysResponseEnum.SUCCESS.getCode() ==  result.getCode()) {
                            updateMemberInfo.setBrandId(memberBrandId.getBrandId());
                            updateMemberInfo.setCardNo(memberInfoModel.getCardNo());
                            updateMemberInfo.setModifiedUserId(batchUpdateMemberInfoVo.getModifiedUserId());
                            updateMemberInfo.setModifiedUserName(batchUpdateMemberInfoVo.getModifiedUserName());
                            memberInfoMapper.updateMemberValid(updateMemberInfo);
                            //增加同步流水
                            try {
                                // addFrozenThawRecord reads the state before the toggle, so a
                                // member at 4 gets a thaw record.
                                addFrozenThawRecord(memberInfoModel, memberBrandId.getBrandId(), batchUpdateMemberInfoVo);
                            } catch (Exception e) {
                                log.error("调用会员冻结流水接口失败" + e);
                                // A record failure only skips to the next brand row; the status
                                // change itself is kept.
                                continue;
                            }
                        } else {
                            log.error("更新361线下会员状态失败:：vip_code:{}", memberInfoModel.getCardNo());
                            return ResponseUtil.getFailedData("更新361线下会员状态失败");
                        }
                    }
                } else {
                    log.info("白名单内会员不可冻结操作!");
                    // A whitelisted member stops the whole call with a failure, using this class's
                    // static getFailedData.
                    return this.getFailedData("白名单内会员不可冻结操作");
                }
            }
            return ResponseUtil.getSuccessData("批量修改会员状态成功");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return ResponseUtil.getFailedData("批量修改会员状态失败");
    }

    /**
     * Sets every listed member to one new card status. The change goes to the connector or to
     * ledengServiceRpc, and only after success is the local row updated, a freeze record inserted
     * and the member's session cache cleared. The first failure returns a failure for the whole
     * call, and members already changed stay changed.
     */
    @Override
    public ResponseData batchUpdateMemberStatus(BatchUpdateMemberStatusVo batchUpdateMemberStatusVo) {
        log.info("MemberInfoServiceImpl batchUpdateMemberValid : {}", batchUpdateMemberStatusVo);
        try {
            List<MemberInfoModel> memberList = batchUpdateMemberStatusVo.getList();
            log.info("MemberInfoServiceImpl batchUpdateMemberValid memberList:{}", JacksonUtil.bean2Json(memberList));
            if (memberList == null || memberList.size() <= 0) {
                return ResponseUtil.getFailedData("会员信息列表为空");
            }
            for (MemberInfoModel memberInfoModel : memberList) {

                MemberInfoModel updateMemberInfo = new MemberInfoModel();
                MemberFrozenOrThawRequestVO requestVO = new MemberFrozenOrThawRequestVO();
                // The member row supplies the erpId, offline card number, name and brand; a code
                // that is not found throws and ends in the generic failure response.
                MemberInfoModel instance = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
                requestVO.setErpId(instance.getErpId());
                requestVO.setOfflineCardNo(instance.getOfflineCardNo());
                requestVO.setBrandId(memberInfoModel.getBrandId());
                requestVO.setPhone(memberInfoModel.getPhone());
                requestVO.setAccountStatus(batchUpdateMemberStatusVo.getNewCardUseStatus());
                updateMemberInfo.setCardUseStatus(batchUpdateMemberStatusVo.getNewCardUseStatus());
                Result result = null;

                // The connector path is used when a system source is given, when
                // ledengSysBrandIList is empty, or when the member's brand is not in it.
                if (batchUpdateMemberStatusVo.getSystemSource() != null || !CollectionUtils.isNotEmpty(ledengSysBrandIList)
                        || !ledengSysBrandIList.contains(instance.getBrandId())) {
                    log.info("MemberInfoServiceImpl batchUpdateMemberValid batchUpdateMemberStatus addVip:{}", JacksonUtil.bean2Json(requestVO));
                    result = connectorServiceFeign.memberFrozenOrThaw(requestVO);
                } else {
                    Integer status = null;
                    // Status 4 is sent as 2 and status 1 as 1. Example: freezing a listed brand's
                    // member to 4 sends 2 to ledengServiceRpc.
                    if (Integer.valueOf(4).equals(batchUpdateMemberStatusVo.getNewCardUseStatus())) {
                        status = 2;
                    } else if (Integer.valueOf(1).equals(batchUpdateMemberStatusVo.getNewCardUseStatus())) {
                        status = 1;
                    } else {
                        // Any other new status is not sent to ledengServiceRpc at all; a Result
                        // with code 0 is built in its place.
                        boolean ledengResult = true;
                        result = new Result(0, "成功", ledengResult);
                        log.info("会员状态不同步乐登");
                    }
                    if (status != null) {
                        LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(instance.getOfflineBrandCode(),
                                instance.getCardNo(), status);
                        log.info("更新会员资料同步乐登:{}", JacksonUtil.bean2Json(ledengMemberUpdateRequest));
                        boolean ledengResult = ledengServiceRpc.updateMember(ledengMemberUpdateRequest).getTData();
                        if (ledengResult) {
                            result = new Result(0, "成功", ledengResult);
                            log.info("乐登同步数据成功");
                        }
                    }
                }

                // result stays null when the Ledeng sync did not succeed
                if (result != null && SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
                    updateMemberInfo.setBrandId(memberInfoModel.getBrandId());
                    updateMemberInfo.setCardNo(memberInfoModel.getCardNo());
                    updateMemberInfo.setModifiedUserId(batchUpdateMemberStatusVo.getModifiedUserId());
                    updateMemberInfo.setModifiedUserName(batchUpdateMemberStatusVo.getModifiedUserName());
                    int i = memberInfoMapper.updateMemberValid(updateMemberInfo);
                    if (i < 1) {
                        log.error("更新线上会员状态失败 : cardNo:{}",memberInfoModel.getCardNo());
                        return ResponseUtil.getFailedData("更新线上会员状态失败");
                    }
                    //增加同步流水
                    try {
                        MbrFrozenRecordPo mbrFrozenRecordPo = new MbrFrozenRecordPo();
                        mbrFrozenRecordPo.setMemberCode(memberInfoModel.getMemberCode());
                        mbrFrozenRecordPo.setCardNo(memberInfoModel.getCardNo());
                        mbrFrozenRecordPo.setPhone(memberInfoModel.getPhone());
                        mbrFrozenRecordPo.setName(instance.getName());
                        // The record status is 2 when the new card status is 1, and 1 for every
                        // other status.
                        mbrFrozenRecordPo.setStatus(updateMemberInfo.getCardUseStatus() == 1 ? 2 : 1);
                        mbrFrozenRecordPo.setSysCompanyId(batchUpdateMemberStatusVo.getSysCompanyId());
                        // The brand id is converted to Integer through its string form.
                        mbrFrozenRecordPo.setSysBrandId(Integer.parseInt(memberInfoModel.getBrandId() == null ? null : memberInfoModel.getBrandId().toString()));
                        mbrFrozenRecordPo.setValid(true);
                        mbrFrozenRecordPo.setRemark(batchUpdateMemberStatusVo.getChangeDetail());
                        mbrFrozenRecordPo.setCreateUserId(batchUpdateMemberStatusVo.getModifiedUserId());
                        mbrFrozenRecordPo.setCreateUserName(batchUpdateMemberStatusVo.getModifiedUserName());
                        mbrFrozenRecordPo.setCreateDate(new Date());
                        mbrFrozenRecordPo.setOperateChannels(batchUpdateMemberStatusVo.getOperateChannels());
                        mbrFrozenRecordPoMapper.insertSelective(mbrFrozenRecordPo);
                    } catch (Exception e) {
                        log.error("调用会员冻结流水接口失败" + e);
                    }
                    // The member's session cache is cleared after the local change, so later reads
                    // see the new status.
                    clearRedisCacheServiceRpc.clearSessionCache(memberInfoModel.getMemberCode());
                } else {
                    log.error("更新线下会员状态失败:：vip_code:{}", memberInfoModel.getCardNo());
                    return ResponseUtil.getFailedData("更新线下会员状态失败");
                }
            }
            return ResponseUtil.getSuccessData("批量修改会员状态成功");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return ResponseUtil.getFailedData("批量修改会员状态失败");
    }

    /**
     * First half of the bulk freeze/thaw flow. It counts matches, rejects more than 500000,
     * registers a BATCH_FREEZE batch and returns the BatchTaskBo for asyncBatchMemberValidTask. No
     * check for an unfinished batch is made.
     */
    public ResponseData<BatchTaskBo> batchUpdateMemberValidTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {
        log.info("batchUpdateMemberValidTask batchMemberTaskVo:{},sysAccountPo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), JacksonUtil.bean2Json(sysAccountPo));
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
        if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
            if (responseData.getData().getTotal() > 500000L) {
                return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
            }
            String batchId = UUIDUtil.getUuid16();
            //后台管理添加任务进度
            SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_FREEZE.getType());
            sysBatchTaskInsertVo.setTaskName("会员批量解冻/冻结");
            sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                    .sysCompanyId(sysAccountPo.getSysCompanyId())
                    .sysBrandId(sysAccountPo.getBrandId())
                    .batchId(batchId)
                    .taskCount(responseData.getData().getTotal())
                    .retryFlag(false)
                    .sysAccountPo(sysAccountPo).build();

            return ResponseUtil.getSuccessData(batchTaskBo);
        }
        log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");
        return ResponseUtil.getFailedData(null, "批量任务失败");
    }

    /**
     * Runs on Spring's async executor when called through the bean proxy, wrapping
     * doBatchMemberValid between progress init and stepOver.
     */
    @Async
    public void asyncBatchMemberValidTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
        log.info("doBatchStoreAndGuideTask batchMemberTaskVo:{} batchTaskBo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), batchTaskBo);
        //初始化执行进度
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount()).build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        doBatchMemberValid(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
        //全部任务执行完成
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());

    }



    /**
     * Replays failed records 100 per page as an include list through doBatchMemberValid, resuming
     * from the earlier success count and closing progress at the first empty page.
     */
    @Async
    @Override
    public void asyncRetryMemberValidTask(BatchTaskBo batchTaskBo) {
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);
        //初始化执行进度
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount()))
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        int pageNumber = 1;
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                return;
            }
            BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
            List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
            batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
            log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
            doBatchMemberValid(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
            pageNumber++;
        }


    }


    /**
     * Scrolls matches 1000 at a time and toggles each member through batchUpdateMemberValid, one
     * member per call, with one progress step and one task record each. cardUseStatus is fetched
     * because the toggle direction depends on it.
     */
    private void doBatchMemberValid(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {

        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();

        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        MemberFieldEnum[] erpFieldEnums = new MemberFieldEnum[]{MemberFieldEnum.memberCode, MemberFieldEnum.name,
                MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId, MemberFieldEnum.cardUseStatus};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        advancedFlexibleSearchVo.setPageSize(1000);
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.error("doBatchMemberValid 查询会员失败:{}", e.getMessage());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                break;
            }
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            for (Map<String, Object> map : mapList) {

                String memberCode = map.get("memberCode").toString();
                String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
                String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
                String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
                String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;
                MemberInfoModel member = new MemberInfoModel();
                member.setMemberCode(memberCode);
                member.setBrandId(batchTaskBo.getSysBrandId());
                member.setCardNo(cardNo);
                member.setPhone(phone);
                // Every row must carry cardUseStatus: String.valueOf of a missing value gives
                // "null", which Integer.valueOf rejects by throwing, and that ends the run.
                member.setCardUseStatus(Integer.valueOf(String.valueOf((map.get("cardUseStatus")))));
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
                batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());
                // A list of one member keeps a failure confined to this member's record.
                batchUpdateMemberInfoVo.setList(Arrays.asList(member));
                batchUpdateMemberInfoVo.setModifiedUserId(batchTaskBo.getSysAccountPo() == null ? null : batchTaskBo.getSysAccountPo().getSysAccountId());
                batchUpdateMemberInfoVo.setModifiedUserName(batchTaskBo.getSysAccountPo() == null ? null : batchTaskBo.getSysAccountPo().getName());
                batchUpdateMemberInfoVo.setModifiedDate(new Date());

                SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                        .sysCompanyId(batchTaskBo.getSysCompanyId())
                        .sysBrandId(batchTaskBo.getSysBrandId())
                        .batchId(batchTaskBo.getBatchId())
                        .taskPk(memberCode)
                        .extend1(name)
                        .extend2(phone)
                        .extend3(cardNo)
                        .extend4(serviceStoreId).build();
                boolean flag = false;
                try {
                    ResponseData responseData = batchUpdateMemberValid(batchUpdateMemberInfoVo);
                    if (SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                        flag = true;
                    }
                } catch (Exception e) {
                    log.error("会员冻结失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                if (!flag) {
                    log.info("会员冻结失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }

        }
    }

    /**
     * Builds a label record model, pushes it at once when its record type is the WeChat one, and
     * returns it so batchUpdateMemberLabel can add it to the sync message.
     */
    public MbrLabelRecordModel syncMerberLableRecord(Long sysCompanyId, Long brandId, String guideCode, String memberCode, String lableCode, String labelName, Integer type
            , Integer actionType) {
        MbrLabelRecordModel mbrLabelRecordModel = new MbrLabelRecordModel();
        mbrLabelRecordModel.setSysCompanyId(sysCompanyId);
        mbrLabelRecordModel.setBrandId(brandId);
        mbrLabelRecordModel.setMemberCode(memberCode);
        mbrLabelRecordModel.setLabelRecordType(type);
        mbrLabelRecordModel.setLabelCode(lableCode);
        mbrLabelRecordModel.setLabelName(labelName);
        mbrLabelRecordModel.setGuideCode(guideCode);
        mbrLabelRecordModel.setLabelRecordTime(new Date());
        mbrLabelRecordModel.setOperateLabelType(actionType);
        syncMerberLableRecord(mbrLabelRecordModel);

        return mbrLabelRecordModel;
    }

    public void syncMerberLableRecord(MbrLabelRecordModel mbrLabelRecordModel) {
        // Only records of the WeChat type are pushed, and only when the member exists; the card
        // number is read from the member table.
        if (mbrLabelRecordModel.getLabelRecordType().equals(MemberLableRecordTypeEnum.WX.getCode())) {    //微信标签直接推送客户端
            MemberInfoModel model = memberInfoMapper.findMemberInfoByMemberCode(mbrLabelRecordModel.getMemberCode());
            if (null != model) {
                MbrLabelRecordRequestVO vo = new MbrLabelRecordRequestVO();
                vo.setBrandId(mbrLabelRecordModel.getBrandId());
                vo.setCardNo(model.getCardNo());
                vo.setGuideCode(mbrLabelRecordModel.getGuideCode());
                vo.setLabelItem(mbrLabelRecordModel.getLabelName());
                vo.setLabelTime(mbrLabelRecordModel.getLabelRecordTime());
                vo.setOperateLabelType(mbrLabelRecordModel.getOperateLabelType());
                connectorServiceFeign.mbrLabelRecord(vo);
            }

        }

    }

    /**
     * Returns a stateful filter that lets through the first element for each key and rejects later
     * ones. A ConcurrentHashMap keeps it correct in parallel streams, and each call gets a fresh
     * map. Keys must not be null, because ConcurrentHashMap rejects null keys.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Builds and sends a freeze or thaw record. The member's state here is the one before the
     * toggle: 4 yields a manual thaw record, anything else a manual freeze record. Failures of the
     * send are swallowed in notifyFrozenModel.
     */
    private void addFrozenThawRecord(MemberInfoModel memberInfoModel, Long brandId, BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        MemberInfoModel instance = memberInfoMapper.queryMemberBasicInfo(memberInfoModel.getMemberCode());
        log.info("会员冻结流水所需会员信息：instance:{}", JacksonUtil.bean2Json(instance));
        CusMbrFrozenRecordVo cusMbrFrozenRecordVo = fullData(instance, brandId);
        Date now = new Date();
        if (memberInfoModel.getCardUseStatus() == 4) {
            //手动解冻
            cusMbrFrozenRecordVo.setStatus(MbrFrozenRecordConstants.STATUS_Y);
            cusMbrFrozenRecordVo.setFrozenReason(MbrFrozenEnum.MANUAL_THAW.getMsg());
            cusMbrFrozenRecordVo.setFrozenDate(now);
        } else {
            //手动冻结
            cusMbrFrozenRecordVo.setFrozenType(MbrFrozenEnum.MANUAL_FROZEN.getCode());
            cusMbrFrozenRecordVo.setStatus(MbrFrozenRecordConstants.STATUS_N);
            cusMbrFrozenRecordVo.setFrozenDate(now);
        }

        cusMbrFrozenRecordVo.setCreateUserId(batchUpdateMemberInfoVo.getModifiedUserId());
        cusMbrFrozenRecordVo.setCreateUserName(batchUpdateMemberInfoVo.getModifiedUserName());
        cusMbrFrozenRecordVo.setModifiedUserId(batchUpdateMemberInfoVo.getModifiedUserId());
        cusMbrFrozenRecordVo.setModifiedUserName(batchUpdateMemberInfoVo.getModifiedUserName());

        notifyFrozenModel(cusMbrFrozenRecordVo);
    }

    /**
     * Send failures are only logged, so the status change that already happened stands.
     */
    private void notifyFrozenModel(CusMbrFrozenRecordVo cusMbrFrozenRecordVo) {
        try {
            mbrFrozenRecordServiceFeign.addRecord(cusMbrFrozenRecordVo);
        } catch (Exception e) {
            log.info("调用会员冻结/解冻流水接口失败!");
        }
    }

	/**
	 * 冻结记录落表输入类
	 * @param instance 会员信息
	 * @param brandId 品牌ID
	 * @return 冻结记录
	 */
	private CusMbrFrozenRecordVo fullData(MemberInfoModel instance, Long brandId){
		// Fills the freeze record from the member row. A failed store lookup is logged and leaves
		// the store code and name unset rather than stopping the record.
		CusMbrFrozenRecordVo cusMbrFrozenRecordVo = new CusMbrFrozenRecordVo();
		//调用中台查询门店信息
		ResponseData<SysStoreVo> sysStoreVo = null;
		try {
			sysStoreVo = storeServiceRpc.getSysStoreById(instance.getServiceStoreId());
		}catch (Exception e){
			log.error("调用中台查询门店接口出错,异常："+e);
		}
		if(sysStoreVo==null||sysStoreVo.getCode()==SysResponseEnum.FAILED.getCode()
				||sysStoreVo.getData()==null){
			log.error("未查询到对应的门店信息,当前门店id:{}",instance.getServiceStoreId());
		}else {
			SysStoreVo storeVo = sysStoreVo.getData();
			// The store's online code, not the offline one, goes into the record.
			cusMbrFrozenRecordVo.setServiceStoreCode(storeVo.getSysStoreOnlineCode());
			cusMbrFrozenRecordVo.setServiceStoreName(storeVo.getStoreName());
		}
		cusMbrFrozenRecordVo.setSysCompanyId(instance.getSysCompanyId());
		cusMbrFrozenRecordVo.setSysBrandId(brandId);
		cusMbrFrozenRecordVo.setMemberCode(instance.getMemberCode());
		cusMbrFrozenRecordVo.setCardNo(instance.getCardNo());
		cusMbrFrozenRecordVo.setErpId(instance.getErpId());
		cusMbrFrozenRecordVo.setName(instance.getName());
		cusMbrFrozenRecordVo.setPhone(instance.getPhone());
		cusMbrFrozenRecordVo.setLevelCode(String.valueOf(instance.getLevelId()));
		cusMbrFrozenRecordVo.setLevelName(instance.getLevelName());
		// Each record gets a new 16-character id and is marked as not whitelisted.
		cusMbrFrozenRecordVo.setFrozenRecord(UUIDUtil.getUuid16());
		cusMbrFrozenRecordVo.setWhiteList(MbrFrozenRecordConstants.WHITELIST_N);
		Date nowTime= new Date();
		cusMbrFrozenRecordVo.setCreateDate(nowTime);
		cusMbrFrozenRecordVo.setModifiedDate(nowTime);
		return cusMbrFrozenRecordVo;
	}
	
    /**
     * Static failure builder with the FAILED code and a message; used where a whitelisted member
     * stops batchUpdateMemberValid.
     */
    public static ResponseData getFailedData(String message) {
        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        responseData.setMessage(message);
        return responseData;
    }

	/**
	 * Toggles the point switch of the given members for the logged-in account's company and brand.
	 * Members with a switch row are flipped between 1 and 0. Members without one get a new row
	 * with point switch 0 and growth switch 1, so a first call also turns points to 0.
	 */
	@Transactional
    @Override
    public ResponseData<String> integralSwitch(BatchSwitchVO batchSwitchVO) {
        log.info("enter integralSwitch param:batchSwitchVO:{}", JacksonUtil.bean2Json(batchSwitchVO));
        SysAccountPO sysAccountPo = RequestContextUtil.currentLoginUser();
        MbrSwitchPOExample example = new MbrSwitchPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
                andSysBrandIdEqualTo(sysAccountPo.getBrandId()).
                andMemberCodeIn(batchSwitchVO.getMemberCodes());
        List<MbrSwitchPO> mbrSwitchPos = mbrSwitchPoMapper.selectByExample(example);
        // The member code list of the request is modified by removeAll further down, so it must be
        // a mutable list.
        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrSwitchPos)) {
            // Example: rows A at 1 and B at 0, plus C without a row → A set to 0, B set to 1, C
            // inserted with 0.
            List<String> enableMember = mbrSwitchPos.stream().filter(po -> po.getIntegralSwitch().
                    equals(1)).map(po -> po.getMemberCode()).collect(Collectors.toList());
            List<String> disableMember = mbrSwitchPos.stream().filter(po -> po.getIntegralSwitch().
                    equals(0)).map(po -> po.getMemberCode()).collect(Collectors.toList());

            // The update also filters on the old value, so a row changes only if it still holds
            // the value read above.
            updateIntegralSwitch(enableMember, sysAccountPo, 1, 0);
            updateIntegralSwitch(disableMember, sysAccountPo, 0, 1);

            //输入的会员信息去除有记录的会员信息
            batchSwitchVO.getMemberCodes().removeAll(mbrSwitchPos.stream().map(MbrSwitchPO::getMemberCode).collect(Collectors.toList()));
        }

        // Codes left after removing those with rows are the members seen for the first time.
        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(batchSwitchVO.getMemberCodes())) {
            List<MbrSwitchPO> poList = batchSwitchVO.getMemberCodes().stream().map(vo -> {
                MbrSwitchPO switchPo = new MbrSwitchPO();
                switchPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
                switchPo.setSysBrandId(sysAccountPo.getBrandId());
                switchPo.setIntegralSwitch(0);
                switchPo.setGrowthSwitch(1);
                switchPo.setMemberCode(vo);
                switchPo.setCreateUserId(sysAccountPo.getSysAccountId());
                switchPo.setCreateUserName(sysAccountPo.getName());
                switchPo.setCreateDate(new Date());
                return switchPo;
            }).collect(Collectors.toList());
            mbrSwitchPoMapper.batchInsertSwitch(poList);
        }
        return ResponseUtil.getSuccessData("success");
    }

	/**
	 * Does nothing for an empty list; otherwise sets the point switch to currentStatus on rows
	 * that still hold originStatus.
	 */
	private void updateIntegralSwitch(List<String> memberCodes, SysAccountPO sysAccountPo, int originStatus, int currentStatus) {
		if (cn.hutool.core.collection.CollectionUtil.isEmpty(memberCodes)) {
			return;
		}
		MbrSwitchPO record = new MbrSwitchPO();
		record.setIntegralSwitch(currentStatus);
		MbrSwitchPOExample example = new MbrSwitchPOExample();
		example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
				andSysBrandIdEqualTo(sysAccountPo.getBrandId()).andMemberCodeIn(memberCodes).
				andIntegralSwitchEqualTo(originStatus);
		mbrSwitchPoMapper.updateByExampleSelective(record, example);
	}

	/**
	 * Mirror of integralSwitch for the growth switch. New rows get growth switch 0 and point
	 * switch 1.
	 */
	@Transactional
    @Override
    public ResponseData<String> growthSwitch(BatchSwitchVO batchSwitchVO) {
        log.info("enter growthSwitch param:batchSwitchVO:{}", JacksonUtil.bean2Json(batchSwitchVO));
        SysAccountPO sysAccountPo = RequestContextUtil.currentLoginUser();
        MbrSwitchPOExample example = new MbrSwitchPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
                andSysBrandIdEqualTo(sysAccountPo.getBrandId()).
                andMemberCodeIn(batchSwitchVO.getMemberCodes());
        List<MbrSwitchPO> mbrSwitchPos = mbrSwitchPoMapper.selectByExample(example);
        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrSwitchPos)) {
            List<String> enableMember = mbrSwitchPos.stream().filter(po -> po.getGrowthSwitch().
                    equals(1)).map(po -> po.getMemberCode()).collect(Collectors.toList());
            List<String> disableMember = mbrSwitchPos.stream().filter(po -> po.getGrowthSwitch().
                    equals(0)).map(po -> po.getMemberCode()).collect(Collectors.toList());

            updateGrowthSwitch(enableMember, sysAccountPo, 1, 0);
            updateGrowthSwitch(disableMember, sysAccountPo, 0, 1);

            //输入的会员信息去除有记录的会员信息
            batchSwitchVO.getMemberCodes().removeAll(mbrSwitchPos.stream().map(MbrSwitchPO::getMemberCode).collect(Collectors.toList()));
        }

        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(batchSwitchVO.getMemberCodes())) {
            List<MbrSwitchPO> poList = batchSwitchVO.getMemberCodes().stream().map(vo -> {
                MbrSwitchPO switchPo = new MbrSwitchPO();
                switchPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
                switchPo.setSysBrandId(sysAccountPo.getBrandId());
                switchPo.setIntegralSwitch(1);
                switchPo.setGrowthSwitch(0);
                switchPo.setMemberCode(vo);
                switchPo.setCreateUserId(sysAccountPo.getSysAccountId());
                switchPo.setCreateUserName(sysAccountPo.getName());
                switchPo.setCreateDate(new Date());
                return switchPo;
            }).collect(Collectors.toList());
            mbrSwitchPoMapper.batchInsertSwitch(poList);
        }
        return ResponseUtil.getSuccessData("success");
    }

	/**
	 * Does nothing for an empty list; otherwise sets the growth switch to currentStatus on rows
	 * that still hold originStatus.
	 */
	private void updateGrowthSwitch(List<String> memberCodes, SysAccountPO sysAccountPo, int originStatus, int currentStatus) {
		if (cn.hutool.core.collection.CollectionUtil.isEmpty(memberCodes)) {
			return;
		}
		MbrSwitchPO record = new MbrSwitchPO();
		record.setGrowthSwitch(currentStatus);
		MbrSwitchPOExample example = new MbrSwitchPOExample();
		example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
				andSysBrandIdEqualTo(sysAccountPo.getBrandId()).
				andMemberCodeIn(memberCodes).andGrowthSwitchEqualTo(originStatus);
		mbrSwitchPoMapper.updateByExampleSelective(record, example);
	}

	@Override
	public ResponseData<List<QaAudienceLabelTypePO>> queryQaLabelList(QaAudienceLabelTypeiVo vo) {
		log.info("enter queryQaLabelList method !");
		// startPage binds to the selectByExample call below, the next query on this thread.
		PageHelper.startPage(vo.getPageNumber(), vo.getPageSize());

		QaAudienceLabelTypePOExample example = new QaAudienceLabelTypePOExample();
		example.createCriteria().andSysCompanyIdEqualTo(vo.getSysCompanyId())
				.andSysBrandIdEqualTo(vo.getBrandId())
				.andValidEqualTo(Boolean.TRUE);
		List<QaAudienceLabelTypePO> audienceLabelTypePOList
				= qaAudienceLabelTypePOMapper.selectByExample(example);

		PageInfo pageInfo = new PageInfo(audienceLabelTypePOList);
		return ResponseUtil.getSuccessData(pageInfo);
	}

	/**
	 * Deletes test members, and only those whose phone is in a fixed list of seventeen entries,
	 * searched under the configured shangfanCompanyId. For each match it deletes the member row,
	 * the search-index extension, WeChat channel, consumption behaviour, electronic card and
	 * TaoBao rows, then the trace records by union id. Phones not in the list or not found are
	 * skipped, and success is returned either way.
	 */
	@Override
	public ResponseData deleteTestMember(String phones, Long brandId) {
		if (StringUtils.isEmpty(phones) || brandId == null) {
			return ResponseUtil.getFailedData(null, "参数为空");
		}
		//初始化默认的测试会员
		List<String> testPhoneList = new ArrayList<>();
		testPhoneList.add("10000000001");
		testPhoneList.add("10000000002");
		testPhoneList.add("10000000003");
		testPhoneList.add("10000000004");
		testPhoneList.add("10000000005");
		testPhoneList.add("10000000006");
		testPhoneList.add("10000000007");
		testPhoneList.add("10000000008");
		testPhoneList.add("10000000009");
		testPhoneList.add("10000000010");
		testPhoneList.add("10000000011");
		testPhoneList.add("10000000012");
		testPhoneList.add("10000000013");
		testPhoneList.add("10000000014");
		testPhoneList.add("10000000015");
		testPhoneList.add("10000000016");
		testPhoneList.add("10000000017");
		//判断传入的值是一个还是多个
		if (phones.contains(",")) {
			// Comma-separated input is split and each phone is handled alone. Example: "a,b"
			// checks a and b separately.
			List<String> phoneList = Arrays.asList(phones.split(","));
			//判断传入的手机号是否是所定义的测试会员
			for (String phone : phoneList) {
				if (testPhoneList.contains(phone)) {
					MemberInfoModel memberInfoByPhone = memberInfoMapper.findMemberInfoByPhone(phone, shangfanCompanyId, brandId);
					if (memberInfoByPhone != null) {
						//删除会员信息
						memberInfoMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除ES会员信息
						esMemberExtendModelMapper.deleteByMemberCode(shangfanCompanyId,brandId,memberInfoByPhone.getMemberCode());
						//删除会员微信信息
						mbrWxChannelMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除会员消费行为
						mbrConsumeBehaviorMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除会员电子会员卡
						mbrElectCardMembersPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除淘宝会员
						mbrTaoBaoPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());

						//删除用户轨迹
						coreTraceFeign.deleteTraceRecordByUnionId(memberInfoByPhone.getWxUnionId());
					}
				}
			}

		} else {
			// Without a comma the whole string is treated as one phone.
			if (testPhoneList.contains(phones)) {
				MemberInfoModel memberInfoByPhone = memberInfoMapper.findMemberInfoByPhone(phones, shangfanCompanyId, brandId);
				if (memberInfoByPhone != null) {
					//删除会员信息
					memberInfoMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除ES会员信息
					esMemberExtendModelMapper.deleteByMemberCode(shangfanCompanyId,brandId,memberInfoByPhone.getMemberCode());
					//删除会员微信信息
					mbrWxChannelMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除会员消费行为
					mbrConsumeBehaviorMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除会员电子会员卡
					mbrElectCardMembersPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除淘宝会员
					mbrTaoBaoPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());

					//删除用户轨迹
					coreTraceFeign.deleteTraceRecordByUnionId(memberInfoByPhone.getWxUnionId());
				}
			}
		}


		return ResponseUtil.getSuccessData(null);
	}

	/***
	 * 鉴权
	 * 按账号设置企业ID、可见门店及线上组织范围
	 */
	@Override
	public MembersInfoSearchVo accountAuthorityFilter(SysAccountPO sysAccountPo, MembersInfoSearchVo searchVo) {
		// The company always comes from the account, overriding anything in the search object.
		searchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
		// 拿到该账户可以查询的 所有可见门店ID
		ResponseData<List<Long>> storeIds = null;
		try {
			// A failed store call is logged here and then turned into an exception below, so an
			// account without a store answer never searches unrestricted.
			storeIds = sysAccountServiceRpc.getAllStoreIds(sysAccountPo.getSysAccountId(), sysAccountPo.getBrandId());
		} catch (Exception e) {
			log.error("findAllMemberInfo", e);
		}
		// 查不到可见门店时不放开门店范围
		if (storeIds == null || storeIds.getCode() == SysResponseEnum.FAILED.getCode()) {
			throw new MemberException("调用中台查询当前人下属店铺出错!");
		}
		searchVo.setStoreList(storeIds.getData());
		log.info("MembersInfoSearchVo by companyId:{} storeList:{}", searchVo.getSysCompanyId(), searchVo.getStoreList());
		// The online organisation code is normalised by OnlineOrgScopeUtil before it limits the
		// search.
		searchVo.setOnlineOrgCode(OnlineOrgScopeUtil.normalize(sysAccountPo.getOnlineOrgCode()));
		// 该企业带线上组织的账号按条件查询时，不限制门店和线上组织范围
		if (c361CompanyId.equals(searchVo.getSysCompanyId())
				&& org.apache.commons.lang3.StringUtils.isNotEmpty(sysAccountPo.getOnlineOrgCode())
				&& org.apache.commons.lang3.StringUtils.isNotBlank(searchVo.getConditions())) {
			searchVo.setStoreList(null);
			searchVo.setOnlineOrgCode(null);
		}
		return searchVo;
	}

	/**
	 * Turns the cache keys stored in a saved search into the filter lists the search engine needs:
	 * guides, stores, product codes, product properties and specs, in that order. Each step
	 * replaces a filter only when its key resolves to data.
	 */
	@Override
	public MembersInfoSearchVo resolveRedisAdvancedSearchData(MembersInfoSearchVo searchVo) {
		dealGuide(searchVo);
		dealStroe(searchVo);
		dealProduct(searchVo);
		dealProductProperties(searchVo);
		dealProductSpecs(searchVo);
		return searchVo;
	}

    /**
     * Pages freeze records of the account's company and brand with optional status, channel, date
     * and text filters, newest first. Phone and card number are masked when the account's
     * configuration requires it.
     */
    public ResponseData<PageInfo<MbrFrozenRecordPo>> getFrozenRecord(FrozenRecordRequestVo vo, SysAccountPO sysAccountPo) {
        log.info("enter getFrozenRecord param : {}", JacksonUtil.bean2Json(vo));
        ResponseData<PageInfo<MbrFrozenRecordPo>> responseData = new ResponseData<>();
        //开启分页
        PageHelper.startPage(vo.getPageNumber().intValue(), vo.getPageSize().intValue());
        MbrFrozenRecordPoExample example = new MbrFrozenRecordPoExample();
        MbrFrozenRecordPoExample.Criteria criteria = example.createCriteria()
                .andSysBrandIdEqualTo(Integer.valueOf(sysAccountPo.getBrandId().toString()))
                .andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId());
        // createCriteria registers only the first criteria of an example. The other two join the
        // query only through or(), which happens when a text condition is given.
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
                // The start date counts from 00:00:00 and the end date up to 23:59:59, both
                // compared strictly. A parse error is logged and leaves that bound off.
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
        // The text condition matches name, card number or phone exactly: each criteria carries one
        // of them plus the shared filters, and they are combined with OR.
        if (StringUtils.isNotBlank(vo.getCondition())) {
            criteria.andNameEqualTo(vo.getCondition());
            criteria2.andCardNoEqualTo(vo.getCondition());
            criteria3.andPhoneEqualTo(vo.getCondition());
            example.or(criteria2);
            example.or(criteria3);
        }
        example.setOrderByClause("mbr_frozen_record_id desc");
        List<MbrFrozenRecordPo> mbrFrozenRecordPos = mbrFrozenRecordPoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(mbrFrozenRecordPos)){
            mbrFrozenRecordPos = new ArrayList<>();
        }
        // Masking applies after the query, so filters still match on unmasked values.
        if(memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(sysAccountPo.getSysAccountId())) {
            for (MbrFrozenRecordPo po : mbrFrozenRecordPos) {
                po.setPhone(DesensitizeUtil.encrypt(po.getPhone()));
                po.setCardNo(DesensitizeUtil.encrypt(po.getCardNo()));
            }
        }
        PageInfo<MbrFrozenRecordPo> pageInfo = new PageInfo<>(mbrFrozenRecordPos);
        responseData.setData(pageInfo);
        return responseData;
    }

    /**
     * Pages card-logout records for the account's company, brand and normalised online
     * organisation, masking phone and card number when configured.
     */
    public ResponseData<PageInfo<MbrCardStatusLogPo>> getLogoutRecord(LogoutRecordRequestVo vo, SysAccountPO sysAccountPo) {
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

    /**
     * Returns the valid member rows of other brands that the model matches; the mapper decides
     * what counts as another brand.
     */
    @Override
    public ResponseData<List<MemberInfoModel>> getOtherBrandMember(MemberInfoModel memberInfoModel) {
        ResponseData<List<MemberInfoModel>> responseData = new ResponseData<>(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        memberInfoModel.setValid(1);
        List<MemberInfoModel> list = memberInfoMapper.getOtherBrandMember(memberInfoModel);
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(list);
        return responseData;
    }

    /**
     * Runs an import in chunks of 1000 rows, each handled by doImportBatchStoreAndGuide. Example:
     * 2500 rows give chunks of 1000, 1000 and 500. Progress is set up once and closed after the
     * last chunk.
     */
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
        List<List<ImportStoreAndGuideVo>> partition = Lists.partition(importData, 1000);
        for (List<ImportStoreAndGuideVo> importStoreAndGuideVos : partition) {
            doImportBatchStoreAndGuide(importStoreAndGuideVos, batchTaskBo, taskProcessHelper);
        }
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    /**
     * Registers a store/guide batch for an import of the given row count, without the 500000 limit
     * or an unfinished-batch check. Store and staff are left null in the returned BatchTaskBo,
     * because each imported row names its own.
     */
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
        // Downloads the uploaded workbook and reads its first sheet into import rows. A header
        // mismatch fails the whole upload, blank rows are skipped, and more than 100000 rows is
        // rejected.
        CommonExportExcelUtil excelUtil = null;

        AtomicBoolean flag = new AtomicBoolean(false);
        // The stored path is combined with the configured storage domain into a full URL.
        excelUrl = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", excelUrl);
        excelUtil = DownLoadFileUtil.urlToExcel(excelUrl);

        AtomicInteger headerRowCount = new AtomicInteger();
        List<ImportStoreAndGuideVo> importList = new ArrayList<>();
        excelUtil.read(0, 0, 2, 0, row -> {
            // compareAndSet(0, 0) is true while the counter is 0, so rows are checked as the
            // header until one matches. A wrong header sets the flag and every later row is
            // checked as a header again, so no data row is taken.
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
            // A row whose cells are all null or blank is skipped, so trailing empty rows do not
            // become import rows.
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
            // The first three cells must be strings; a cell of another type would throw
            // ClassCastException.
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
        // Exactly 100000 rows is accepted.
        if (importList.size() > 100000) {
            return ResponseUtil.getFailedResponse("导入不能超过10万条数据!");
        }
        return ResponseUtil.getSuccessData(importList);
    }

    /**
     * Resolves the service-guide and open-card-guide cache keys into guide filters with has set to
     * true. A key that resolves to no ids leaves that filter as it was.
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

    /**
     * Resolves the service-store and open-card-store cache keys into store filters. Blank ids are
     * dropped, and the remaining ones must be numeric.
     */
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
     * Each key yields one group of product codes; groups stay in key order, and empty groups are
     * dropped. Example: keys [k1, k2] with k1 → [A, dimskuList] and k2 → [dimskuList] give [[A]].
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
     * Each inner key list forms one group. Names from all keys of a group are merged, the
     * sourceList placeholder is dropped, and empty groups are removed. Example: groups [[k1, k2]]
     * with k1 → [red] and k2 → [blue, sourceList] give [[red, blue]].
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
     * Same grouping and filtering as dealProductProperties, producing spec filters.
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

    /**
     * Returns the system store id for an order's store code. When the company has a master-card
     * brand, the store is searched within the company, otherwise within the member's brand. A
     * failed lookup throws IllegalArgumentException from Spring's Assert, which the first-order
     * callers catch and turn into false.
     */
    private Long getStoreIdByBrandMaster(MemberInfoModel member, String orderServiceStoreCode) {
        //调中台接口查询企业下的品牌信息，若存在主卡品牌，根据门店编码和sysCompanyId查询门店ID，否则根据门店编码和品牌ID查询
        String redisKey = "firstOrderUpdateServiceStore:sysCompanyId_" + member.getSysCompanyId();
        String redisValue = redisTemplate.opsForValue().get(redisKey);
        List<SysBrandPo> sysBrandPoList = new ArrayList<>();
        // The brand list is read from Redis first; a blank value or an empty list falls through to
        // the brand service.
        if (StringUtils.isNotBlank(redisValue)) {
            log.info("从Redis中获取sysBrandPoList,redisKey={}", redisKey);
            sysBrandPoList = JacksonUtil.json2List(redisValue, SysBrandPo.class);
        }

        if(StringUtils.isBlank(redisValue)||CollectionUtils.isEmpty(sysBrandPoList)){
            ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(member.getSysCompanyId());
            log.info("查中台中获取sysBrandPoList,预放入Redis一小时, redisKey={}, resData:{}", redisKey, JSONObject.toJSONString(resData));
            sysBrandPoList = resData.getData();
            // The list is stored for one hour. An empty answer is cached too and fetched again on
            // the next call, because an empty list counts as a miss.
            redisTemplate.opsForValue().set(redisKey, JacksonUtil.bean2Json(sysBrandPoList), 1, TimeUnit.HOURS);
        }

        // A brand with masterCard true, which must not be null, switches the search to the whole
        // company.
        Optional<SysBrandPo> optional = sysBrandPoList.stream().filter(brand -> brand.getMasterCard() != null && brand.getMasterCard() == true).findFirst();
        if (optional.isPresent()) {
            ResponseData<SysStorePo> data = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(orderServiceStoreCode, member.getSysCompanyId());
            Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == data.getCode(), data.getMessage());
            return data.getData().getSysStoreId();
        } else {
            ResponseData<SysStorePo> data = storeServiceRpc.getStoreInfoByCodeAndBrandId(orderServiceStoreCode, member.getBrandId());
            Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == data.getCode(), data.getMessage());
            return data.getData().getSysStoreId();
        }
    }

    @Override
    public MbrConsumeBehavior getMbrConsumeBehavior(String memberCode) {
        // Direct lookup of the member's consumption behaviour row.
        return mbrConsumeBehaviorMapper.selectByMemberCode(memberCode);
    }

    /**
     * Makes sure a saved advanced search has cache keys for its guide, store and product
     * selections, creating keys where they are missing or point at no data. New keys are written
     * both into the search object and into the given JSON, and the JSON is what is returned. A
     * null JSON returns an empty response.
     */
    public ResponseData operationMembersInfoSearchVo(JSONObject jsonObject) {
        log.info("operationMembersInfoSearchVo method jsonObject:{}", jsonObject);
        if (jsonObject == null) {
            return new ResponseData();
        }
        // The JSON is read into a search object to inspect its filters; changes reach the caller
        // only through jsonObject.put.
        MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(jsonObject.toJSONString(), MembersInfoSearchVo.class);

        buildMembersInfoSearchVoGuideKey(membersInfoSearchVo, jsonObject);

        buildMembersInfoSearchVoStoreKey(membersInfoSearchVo, jsonObject);

        buildMembersInfoSearchVoProductKey(membersInfoSearchVo, jsonObject);
        log.info("operationMembersInfoSearchVo method 结果:{}", jsonObject.toJSONString());
        return new ResponseData(jsonObject);
    }

    /**
     * Keeps product cache keys in step with the product code groups. When there are no keys, or
     * any key resolves to an empty list, a new key is made for every group and the whole key list
     * is replaced. Example: two groups with one stale key → two fresh keys.
     */
    private void buildMembersInfoSearchVoProductKey(MembersInfoSearchVo membersInfoSearchVo, JSONObject jsonObject) {

        List<String> productCodesKeyList = membersInfoSearchVo.getProductCodesKeyList();
        List<List<String>> productCodes = membersInfoSearchVo.getProductCodes();
        if (CollectionUtils.isEmpty(productCodes)) {
            return;
        }
        boolean needNewkey = false;
        //存在key 并且 key对应的list有数据,完成绑定key 返回
        if (!CollectionUtils.isEmpty(productCodesKeyList)) {
            for (String key : productCodesKeyList) {

                List<String> productCodeList = sysCacheServiceRpc.getSelectEdList(key).getData();
                if (productCodeList.isEmpty()) {
                    needNewkey = true;
                    break;
                }
            }
        } else {//没有key
            needNewkey = true;
        }

        if (!needNewkey) {
            return;
        }

        //需要重新生成key
        productCodesKeyList = new ArrayList<>();
        for (List<String> productCode : productCodes) {
            SysCacheVo sysCacheVo = new SysCacheVo();
            sysCacheVo.setCacheType(SelectTypeEnum.GOODS.getCode());
            sysCacheVo.setList(productCode);
            ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
            if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                productCodesKeyList.add(selectKeyByList.getData());
            } else {
                // A placeholder keeps the key list aligned with the groups when the cache service
                // gives no key for one.
                productCodesKeyList.add("无效key");
            }
        }
        membersInfoSearchVo.setProductCodesKeyList(productCodesKeyList);
        jsonObject.put("productCodesKeyList", productCodesKeyList);


    }

    /**
     * For the service store and then the open-card store: when the filter has stores and its key
     * is missing or resolves to nothing, a new key is made from the non-null system store ids.
     */
    private void buildMembersInfoSearchVoStoreKey(MembersInfoSearchVo membersInfoSearchVo, JSONObject jsonObject) {
        String serviceStoreKey = membersInfoSearchVo.getServiceStoreKey();

        SearchExternalRequest<SearchStoreRequest> serviceStore = membersInfoSearchVo.getServiceStore();

        if (serviceStore != null) {
            //先判断key对应的list是否有数据,有 终止
            List<String> storeIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(serviceStoreKey)) {
                storeIdList = sysCacheServiceRpc.getSelectEdList(serviceStoreKey).getData();
            }

            //key 对应的list 没有数据
            if (CollectionUtils.isEmpty(storeIdList)) {
                //生成key
                if (serviceStore != null && CollectionUtils.isNotEmpty(serviceStore.getList())) {
                    List<String> sysStoreList = serviceStore.getList().stream().filter(s -> s.getSysStoreId() != null).map(s -> s.getSysStoreId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STORE.getCode());
                    sysCacheVo.setList(sysStoreList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setServiceStoreKey(selectKeyByList.getData());
                        jsonObject.put("serviceStoreKey", selectKeyByList.getData());
                    }
                }

            }

        }

        String openCardStoreKey = membersInfoSearchVo.getOpenCardStoreKey();
        SearchExternalRequest<SearchStoreRequest> openCardStore = membersInfoSearchVo.getOpenCardStore();
        if (openCardStore != null) {
            List<String> storeIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(openCardStoreKey)) {
                storeIdList = sysCacheServiceRpc.getSelectEdList(openCardStoreKey).getData();
            }

            //key 对应的list 没有数据
            if (CollectionUtils.isEmpty(storeIdList)) {
                //生成key
                if (openCardStore != null && CollectionUtils.isNotEmpty(openCardStore.getList())) {
                    List<String> sysStoreList = openCardStore.getList().stream().filter(s -> s.getSysStoreId() != null).map(s -> s.getSysStoreId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STORE.getCode());
                    sysCacheVo.setList(sysStoreList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setOpenCardStoreKey(selectKeyByList.getData());
                        jsonObject.put("openCardStoreKey", selectKeyByList.getData());
                    }
                }

            }

        }
    }

    /**
     * For the service guide and then the open-card guide: when the filter has guides and its key
     * is missing or resolves to nothing, a new staff-type key is made from the non-null staff ids.
     */
    private void buildMembersInfoSearchVoGuideKey(MembersInfoSearchVo membersInfoSearchVo, JSONObject jsonObject) {
        String serviceGuideKey = membersInfoSearchVo.getServiceGuideKey();
        SearchExternalRequest<SearchGuideRequest> serviceGuide = membersInfoSearchVo.getServiceGuide();

        if (serviceGuide != null) {
            List<Long> guideIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(serviceGuideKey)) {
                guideIdList = sysCacheServiceRpc.getSelectEdIdList(serviceGuideKey).getData();
            }
            //判断key对应的list是否有数据 为空 构建为key
            if (CollectionUtils.isEmpty(guideIdList)) {
                //生成key
                if (serviceGuide != null && CollectionUtils.isNotEmpty(serviceGuide.getList())) {


                    List<String> sysStaffIdList = serviceGuide.getList().stream().filter(s -> s.getSysStaffId() != null).map(s -> s.getSysStaffId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STAFF.getCode());
                    sysCacheVo.setList(sysStaffIdList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setServiceGuideKey(selectKeyByList.getData());
                        jsonObject.put("serviceGuideKey", selectKeyByList.getData());
                    }
                }

            }

        }

        String openCardGuideKey = membersInfoSearchVo.getOpenCardGuideKey();
        SearchExternalRequest<SearchGuideRequest> openCardGuide = membersInfoSearchVo.getOpenCardGuide();
        if (openCardGuide != null) {
            List<Long> guideIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(openCardGuideKey)) {
                guideIdList = sysCacheServiceRpc.getSelectEdIdList(openCardGuideKey).getData();
            }
            //判断key对应的list是否有数据 为空 构建为key
            if (CollectionUtils.isEmpty(guideIdList)) {
                //生成key
                if (openCardGuide != null && CollectionUtils.isNotEmpty(openCardGuide.getList())) {


                    List<String> sysStaffIdList = openCardGuide.getList().stream().filter(s -> s.getSysStaffId() != null).map(s -> s.getSysStaffId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STAFF.getCode());
                    sysCacheVo.setList(sysStaffIdList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setOpenCardGuideKey(selectKeyByList.getData());
                        jsonObject.put("openCardGuideKey", selectKeyByList.getData());
                    }
                }

            }

        }
    }

}
