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

/**
 * Member information queries, lookups of store and guide names, label listings, and manual points
 * adjustments.
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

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
     * The service is injected as a lazy proxy, so the real bean is resolved on its first call
     * rather than when this service is built.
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

    @Value("${shangfan.sysCompanyId}")
    private Long shangfanCompanyId;

    @Value("${c361.companyId}")
    private Long c361CompanyId;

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

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * The property is split on commas and each part is converted to Long. For example, "10,20"
     * gives [10, 20].
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;


    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Pages members by the given conditions and enriches each row with its extend properties, its
     * service store name and its guide name.
     */
    public ResponseData<PageInfo<MemberInfoVo>> findAllByConditions(PageVo pageVo, Map map) throws MemberException {
        log.info("enter findAllByConditions method !");
        // PageHelper pages only the single mapper query run inside this lambda, and the returned
        // Page also carries the total row count for the PageInfo.
        Page<MemberInfoModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize())
                .doSelectPage(() -> memberInfoMapper.findAllByConditions(map));
        PageInfo pageInfo = new PageInfo<>(page);
        List<MemberInfoModel> data = pageInfo.getList();
        List<MemberInfoVo> newData = new ArrayList<>();
        // When the page has no rows, the response carries the list itself rather than a PageInfo,
        // so callers get no paging totals in that case.
        if (CollectionUtils.isEmpty(data)) {
            return ResponseUtil.getSuccessData(data);
        }
        data.stream().forEach(memberInfo -> {
            MemberInfoVo memberInfoVo = new MemberInfoVo();
            BeanUtils.copyProperties(memberInfo, memberInfoVo);
            // A member with no offline card number is shown with its card number instead. Only
            // null triggers this; an empty string is kept as it is.
            if (memberInfoVo.getOfflineCardNo() == null) {
                memberInfoVo.setOfflineCardNo(memberInfoVo.getCardNo());
            }
            // Each row costs one extend-property query plus one store lookup and one staff lookup,
            // so the work grows with the page size.
            memberInfoVo.setExtendPropertyList(getExtendPropertyValueList(memberInfoVo.getMemberCode(), memberInfoVo.getExtendIds(), memberInfoVo.getBrandId()));
            memberInfoVo.setMemberStoreName(getMemberServiceStoreName(memberInfoVo.getServiceStoreId()));
            memberInfoVo.setMemberGuideName(getMemberServiceGuideName(memberInfoVo.getServiceGuideId()));
            newData.add(memberInfoVo);
        });
        pageInfo.setList(newData);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    @Override
    public ResponseData queryExtendPropertyColumn(Long brandId) {
        log.info("enter queryExtendPropertyColumn method ! ");

        // Returns the brand's extend property columns as raw maps for the PC side.
        List<Map> extendColumn = extendPropertyMapper.queryExtendPropertyColumnForPc(brandId);
        return ResponseUtil.getSuccessData(extendColumn);
    }

    private List<ExtendPropertyValueVO> getExtendPropertyValueList(String memberCode, String extendIds, Long brandId) {
        // Members without extend ids get a null list rather than an empty one. An empty string
        // still runs the query.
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

    @Override
    public String getMemberServiceStoreName(Long serviceStoreId) {
        if (serviceStoreId == null) {
            return null;
        }
        // Returns null when the remote call returns nothing or has no data. getSysStoreById is
        // invoked again to read the data, so one lookup can reach the store service up to three
        // times.
        if (storeServiceRpc.getSysStoreById(serviceStoreId) == null || storeServiceRpc.getSysStoreById(serviceStoreId).getData() == null) {
            return null;
        }
        SysStoreVo sysStoreVo = storeServiceRpc.getSysStoreById(serviceStoreId).getData();
        if (sysStoreVo == null) {
            return null;
        }
        return sysStoreVo.getStoreName();
    }

    @Override
    public String getMemberServiceStoreNameByStoreId(String storeId, Long sysBrandId, Long sysCompanyId) {
        // A null, empty or whitespace-only offline store id returns null without calling the store
        // service.
        if (StringUtils.isBlank(storeId)) {
            return null;
        }
        ResponseData<SysStorePo> storeInfoData = storeServiceRpc.getStoreByOfflineStoreId(storeId, sysBrandId, sysCompanyId);
        // The store name is returned only on a success code with data present. Any other code
        // gives null rather than an error.
        if (SysResponseEnum.SUCCESS.getCode() == storeInfoData.getCode() && storeInfoData.getData() != null) {
            SysStorePo storeInfo = storeInfoData.getData();
            return storeInfo.getStoreName();
        }
        return null;
    }

    @Override
    public String getMemberServiceGuideName(Long serviceGuideId) {
        if (serviceGuideId == null) {
            return null;
        }
        // Same rule as the store lookup: a missing response or missing data gives null. A found
        // name costs a second remote call.
        if (staffServiceRpc.getStaffName(serviceGuideId) == null || staffServiceRpc.getStaffName(serviceGuideId).getData() == null) {
            return null;
        }
        return staffServiceRpc.getStaffName(serviceGuideId).getData();
    }

    public ResponseData findLabelGroupList(MemberLabelTypeModel memberLabelTypeModel, PageForm pageForm) {
        log.info("enter findLabelGroupList method !");
        ResponseData responseData = new ResponseData(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        // startPage applies to the next query run on this thread, so no other mapper call may come
        // between it and queryLabelGroupList.
        PageHelper.startPage(pageForm.getPageNum(), pageForm.getPageSize());
        List<MemberLabelTypeModel> list = memberLabelGroupMapper.queryLabelGroupList(memberLabelTypeModel.getBrandId());
        com.github.pagehelper.PageInfo pageinfo = new com.github.pagehelper.PageInfo(list);
        // The failed status set above is replaced only after the query returns. If the query
        // throws, the exception propagates and this response is not returned.
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setData(pageinfo);
        return responseData;
    }

    public ResponseData queryLabelList(MemberLabelModel memberLabelModel, PageForm pageForm) {
        log.info("enter queryLabelList method !");
        ResponseData responseData = new ResponseData(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        // As above, the paging set here is consumed by the queryLabelList call that follows.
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
        // The given model is passed to the mapper as the filter. The result may be null when
        // nothing matches.
        return ResponseUtil.getSuccessData(memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel));
    }

    public ResponseData<MemberInfoModel> findByMemberCodeList(List<String> memberCodeList, Long sysCompanyId, Long sysBrandId) throws MemberException {
        log.info("enter memberInfoServiceImpl findByMemberCodeList method !");
        return ResponseUtil.getSuccessData(memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList, sysCompanyId, sysBrandId));
    }

    /**
     * Applies a manual points adjustment through the points change service. Returns data 1 on
     * success, or data 0 with the service's message on failure.
     */
    public ResponseData<Integer> manualChangeMemberIntegral(IntegralRecordModel integralRecordModel) {
        // 取出businessWay
        BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessTypeEnum(integralRecordModel.getBusinessWay());
        // 转换成记录请求参数
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        // Same-named properties are copied first. The setters below then fill the fields whose
        // names differ, such as businessWay into businessType and createUserId into operateUserId.
        BeanUtils.copyProperties(integralRecordModel, integralChangeRequestModel);
        integralChangeRequestModel.setBusinessType(integralRecordModel.getBusinessWay());
        integralChangeRequestModel.setOperateUserId(integralRecordModel.getCreateUserId());
        integralChangeRequestModel.setOperateUserName(integralRecordModel.getCreateUserName());
        // 设置积分变化类型
        if (businessTypeEnum == BusinessTypeEnum.INTEGER_ADJUST_INCOME) {
            integralChangeRequestModel.setChangeType(IntegralChangeTypeEnum.INCOME.getCode());
            // The bill number is the direction prefix plus a fresh UUID, for example adjust_in_
            // followed by the UUID, so every manual adjustment gets its own bill.
            integralChangeRequestModel.setChangeBills("adjust_in_" + UUIDUtil.getUuid());
        }
        if (businessTypeEnum == BusinessTypeEnum.INTEGER_ADJUST_EXPEND) {
            integralChangeRequestModel.setChangeType(IntegralChangeTypeEnum.Expend.getCode());
            integralChangeRequestModel.setChangeBills("adjust_out_" + UUIDUtil.getUuid());
        }
        // 调用修改积分接口
        IntegralChangeResponseModel integralChangeResponseModel = integralChangeApiService.integralChangeOperate(integralChangeRequestModel);
        // Only the SUCCESS code counts as success. The service's message is passed through in both
        // outcomes.
        if(integralChangeResponseModel.getCode().intValue() == SysResponseEnum.SUCCESS.getCode()){
            return ResponseUtil.getSuccessData(1, integralChangeResponseModel.getMessage());
        }
        return ResponseUtil.getFailedData(0, integralChangeResponseModel.getMessage());
    }

}
