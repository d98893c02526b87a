/*
 * Serves a member back office's card screens. It builds a member's card view from the database,
 * Elasticsearch and remote store, staff, brand, coupon and WeChat services, and it performs phone
 * changes and WeChat-binding transfers between members. queryMemberCardInfo and queryMemberInfo
 * both start from a member row and make the head-portrait URL absolute. Both then call
 * queryMemberRelevance, which copies the row into a MemberInfoVo and fills in names from remote
 * lookups, before adding their own sections. turnoverWxBindRelation runs in one transaction and
 * calls updateMemberPhone twice. updateMemberPhone depends on checkPhoneByGroupCard, which keeps
 * phones unique either within one brand or, for companies with a master-card brand, across all
 * brands. Apart from the logger, every field is an injected collaborator, so the class keeps no
 * per-request state between calls.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.alipayfacade.interfaces.AlipayChannelMembersFeign;
import com.quatatec.alipayfacade.models.vo.AlipayChannelInfoVo;
import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.centerstageservice.models.bo.BrandConfigsBO;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysOnlineOrgPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.couponfacade.interfaces.CouponQueryServiceFeign;
import com.quatatec.couponfacade.models.vo.CouponFindCouponCountResponseVO;
import com.quatatec.customized.facade.interfaces.IntegralResetServiceFeign;
import com.quatatec.members.facade.enums.BasePropertyEnum;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.WxBindStatusEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxChannelFlagPojo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.LevelRecordModel;
import com.quatatec.members.facade.models.MbrConsumeBehaviorModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberIntegralConsumeModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPo;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPoExample;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPoExample;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.models.po.MbrTaoBaoBindHistoryPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoBindHistoryPOExample;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.models.po.MbrWxbindHistoryPO;
import com.quatatec.members.facade.service.api.PerfectMemberDataApiService;
import com.quatatec.members.facade.service.api.WxAppletApiService;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.ElectCardChannelVo;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberCardBindWxRequestVo;
import com.quatatec.members.facade.vo.MemberCardBindWxResponseVo;
import com.quatatec.members.facade.vo.MemberCardInfoRes;
import com.quatatec.members.facade.vo.MemberChannelRespVo;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoRes;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.MemberLastBuyOrderVo;
import com.quatatec.members.facade.vo.MemberStatusOperationsRecordVo;
import com.quatatec.members.facade.vo.TaoBaoBindHistoryVo;
import com.quatatec.members.facade.vo.TaoBaoChannelVo;
import com.quatatec.members.facade.vo.TurnoverWxBindRelationRequestVo;
import com.quatatec.members.facade.vo.WeChatChannelVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrAlipayECardMembersPoMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrFrozenRecordPoMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoBindHistoryPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MbrWxbindHistoryPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberLevelRecordMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.RegionMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Desciption 会员卡接口
 */
@Service
public class MemberCardServiceImpl implements MemberCardService {
    private static final Logger log = LoggerFactory.getLogger(MemberCardServiceImpl.class);
    /**
     * Member-level operations this class delegates to: consumption behaviour with expiring
     * integral, guide and store names, lookup by erpId, and level updates.
     */
    @Autowired
    private MemberInfoService memberInfoService;
    /**
     * Main member table access: basic and full member info, the card view, channel info, phone
     * counts, and the updates that move WeChat data from one member to another.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLabelMapper memberLabelMapper;
    /**
     * WeChat official-account rows per member. They supply nickname, focus state and focus or
     * unfocus times.
     */
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;
    @Autowired
    private MemberLevelRecordMapper memberLevelRecordMapper;
    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    /**
     * Remote coupon service. It is called only through queryCouponCount, which turns any exception
     * into a FAILED response.
     */
    @Autowired
    private CouponQueryServiceFeign couponQueryServiceFeign;
    /**
     * Remote store service. It supplies the service store's name and online code and the
     * distributor name of the opening store.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    /**
     * Remote staff service, used for the service guide's name and code.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    /**
     * Supplies the storage domain that jointHeadUrl puts in front of relative head-portrait paths.
     */
    @Autowired
    private QiNiuConfig qiniuConfig;
    /**
     * Resolves province, city and county names to codes for queryRegionCode.
     */
    @Autowired
    private RegionMapper regionMapper;
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;
    /**
     * Receives the copied form data when a member's basic information is updated.
     */
    @Autowired
    private PerfectMemberDataApiService perfectMemberDataApiService;
    /**
     * Remote lookup of an official account by id. Only its nickname is used, for queryMemberInfo.
     */
    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;
    /**
     * Performs the actual phone write for updateMemberPhone, covering both the base field and the
     * extension property.
     */
    @Autowired
    private WxAppletApiService wxAppletApiService;
    /**
     * Reads extension-property definitions, so updateMemberPhone can find which property code
     * holds the phone.
     */
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    /**
     * WeChat channel-info rows keyed by unionId, openId and brand. They decide bind status and are
     * reassigned when a binding moves to another member.
     */
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    /**
     * Loads a level by primary key, for the level name shown in the card-binding check.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    /**
     * Pushes friend and focus data to Elasticsearch and the database after a WeChat binding is
     * moved.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    /**
     * Stores one history row for each completed WeChat binding transfer.
     */
    @Autowired
    private MbrWxbindHistoryPOMapper mbrWxbindHistoryPOMapper;
    /**
     * Taobao channel rows per member, read for nickname, bind time and bind status.
     */
    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPOMapper;
    @Autowired
    private MbrTaoBaoBindHistoryPOMapper mbrTaoBaoBindHistoryPOMapper;
    /**
     * Electronic-card channel rows per member, read for name, bind time and bind status.
     */
    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPOMapper;
    /**
     * Clears the original member's applet session cache after the binding has moved away from it.
     */
    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;
    /**
     * Elasticsearch repository of member documents that carry the consumption statistics shown on
     * the card.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;
    /**
     * Generic bind records distinguished by channelType. queryMemberChannel reads them with a
     * fixed type per channel branch.
     */
    @Autowired
    MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;
    @Autowired
    private IntegralResetServiceFeign integralResetServiceFeign;
    /**
     * Remote Alipay channel service, used for the Alipay row's time and nickname.
     */
    @Autowired
    private AlipayChannelMembersFeign alipayChannelMembersFeign;
    /**
     * Label definitions. It loads the member's labels and the duplicate and grouped names used to
     * rename them.
     */
    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPOMapper;
    /**
     * Cache of online stores and staff, read by company id plus the stored id to name the opening
     * store and guide.
     */
    @Autowired
    private IRedisCacheService redisCacheService;
    /**
     * Supplies the recommender's member code from the member's extension-property row.
     */
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;
    /**
     * Order search used to pick the member's last order.
     */
    @Autowired
    private OrderMapper orderMapper;;
    /**
     * Remote online-organisation service, used to map the service store's online code to an
     * organisation.
     */
    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;
    /**
     * Freeze and unfreeze records shown as the member's status history.
     */
    @Autowired
    private MbrFrozenRecordPoMapper mbrFrozenRecordPoMapper;
    /**
     * Alipay electronic-card members, read for the Alipay e-card channel row.
     */
    @Resource
    private MbrAlipayECardMembersPoMapper mbrAlipayECardMembersPoMapper;

    /**
     * 查询会员卡信息
     *
     * @param brandId
     * @param memberCode
     * @param shopStatus
     * @return
     */
    @Override
    public ResponseData<MemberCardInfoRes> queryMemberCardInfo(Long brandId, String memberCode, Integer shopStatus) {
        // Builds the card view in sections: organisation, opening info, labels, coupons,
        // consumption statistics from Elasticsearch, extension properties, last order and status
        // history. Only a missing member row produces a FAILED response. The organisation, coupon
        // and relevance lookups leave their fields empty when the remote side gives nothing.
        log.info("enter-MemberCardServiceImpl.queryMemberCardInfo-method-brandId={},memberCode={},shopStatus={}", brandId, memberCode, shopStatus);
        ResponseData<MemberCardInfoRes> responseData = new ResponseData();
        // Each section below fills this object. It becomes the response data only at the end, so
        // an early return sends no partial view.
        MemberCardInfoRes memberCardInfoRes = new MemberCardInfoRes();
        // The member is looked up by memberCode alone. brandId plays no part in the lookup and is
        // only written onto the model afterwards, so the copied VO carries the caller's brand.
        MemberInfoModel memberBasicInfo = memberInfoMapper.queryMemberBasicInfo(memberCode);
        if (memberBasicInfo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("不存在该会员记录");
            return responseData;
        }
        //设置品牌id
        memberBasicInfo.setBrandId(brandId);
        // The head portrait is made absolute before the relevance lookup copies the model into the
        // VO, so the VO carries the full URL.
        memberBasicInfo = jointHeadUrl(memberBasicInfo);
        //根据会员查询各种匹配信息，如：服务门店、服务导购、品牌名称等
        MemberInfoVo memberInfoVo = queryMemberRelevance(memberBasicInfo);
        // 1)组织-根据门店查询组织名称
        if(StringUtils.isNotBlank(memberInfoVo.getMemberStoreCode())){
            // memberStoreCode is filled by queryMemberRelevance from the service store's online
            // code. The organisation therefore depends on that store lookup having set it, and it
            // is queried within the member's company.
            ResponseData<SysOnlineOrgPo> sysOnlineOrgPoRes = sysOnlineOrgServcieRpc.getOnlineOrgByOnlineStoreCode(memberInfoVo.getSysCompanyId(), memberInfoVo.getMemberStoreCode());
            if(sysOnlineOrgPoRes != null && sysOnlineOrgPoRes.getData() != null){
                SysOnlineOrgPo sysOnlineOrgPo = sysOnlineOrgPoRes.getData();
                memberInfoVo.setMemberOrgCode(sysOnlineOrgPo.getOnlineOrgCode());
                memberInfoVo.setMemberOrgName(sysOnlineOrgPo.getOnlineOrgName());
            }
        }
        // 2)开卡信息---补充逻辑：(1.入会门店、入会导购、服务门店、服务导购【四个都是code和name的必填字段】2.开卡渠道、推荐人【选填】 ，在同一个{}内，容器一边隐藏)
        buildMemberOpenCardInfo(memberInfoVo);
        // 3)标签信息
        String labelIds = memberBasicInfo.getLabelIds();
        if (StringUtils.isNoneBlank(labelIds)) {
            // Label ids may be separated by "-" or ",". For example, "12-15,20" gives [12, 15,
            // 20]. Empty pieces such as the one in "12,,15" are dropped by the filter below. A
            // piece that is not a number makes Long.valueOf throw NumberFormatException, which
            // aborts the whole query.
            String[] labelIdArray = labelIds.split("-|,");
            List<Long> labelIdList = Arrays.stream(labelIdArray).filter(labelId -> StringUtils.isNoneBlank(labelId)).map(labelId -> Long.valueOf(labelId)).collect(Collectors.toList());
            // A string made only of separators, such as ",-", passes the blank check above but
            // leaves this list empty, so the label section is skipped.
            if (CollectionUtils.isNotEmpty(labelIdList)) {
                MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
                MbrLabelDefPOExample.Criteria defPOExampleCriteria = mbrLabelDefPOExample.createCriteria();
                // Only valid labels are returned. When shopStatus is given, it narrows the result
                // further.
                defPOExampleCriteria.andMbrLabelDefIdIn(labelIdList).andValidEqualTo(true);
                if (null != shopStatus) {
                    defPOExampleCriteria.andShopStatusEqualTo(shopStatus);
                }
                // Ids that are invalid, or that fail the shopStatus filter, are simply missing
                // from the result, so the label list can be shorter than labelIdList.
                List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPOMapper.selectByExample(mbrLabelDefPOExample);
                log.info("all office mbrLabelDefPOList: {}",JacksonUtil.list2Json(mbrLabelDefPOList));
                // The raw label rows are attached before any renaming, so callers see both the
                // rows and the rebuilt name string.
                memberInfoVo.setLabelList(mbrLabelDefPOList);
                // 1.筛选出所有重复标签中，标签名称是同一个标签库里面的标签
                List<String> labelNameList = mbrLabelDefPOList.stream().map(label -> label.getLabelName()).collect(Collectors.toList()); // 所有标签
                // brandId is still the caller's brand at this point, because the switch to the
                // master brand happens later in this method. Only labels whose names appear in
                // this returned list are renamed below.
                List<String> duplicationLabelNameByIdList = mbrLabelDefPOMapper.getDuplicationLabelNameByIdList(labelIdList, brandId);
                log.info("duplicationLabelNameByIdList: {}",JacksonUtil.list2Json(duplicationLabelNameByIdList));
                // 2.添加分组名称
                List<String> labelNameWithGroupNameList = mbrLabelDefPOMapper.getLabelNameWithGroupName(labelIdList, duplicationLabelNameByIdList, brandId);
                log.info("labelNameWithGroupNameList: {}",JacksonUtil.list2Json(labelNameWithGroupNameList));
                // This is a mutable copy that is consumed as duplicates are replaced, so the
                // mapper's returned list itself is never changed.
                List<String> labelNameWithGroupNameNewList = new ArrayList<>(labelNameWithGroupNameList); // 重复的标签
                // 3.1 重复的标签替换新的标签名，不重复的保持不变
                List<String> allLabelNameList = new ArrayList<>();
                int i = 0;
                for(String labelName : labelNameList){
                    if (duplicationLabelNameByIdList.contains(labelName)){
                        // i never changes from 0, so each duplicated name takes the next entry
                        // from the front of the grouped-name copy. For example, with labels [A, B,
                        // A'] where A and A' share a name, the two grouped names are taken in
                        // order. This only lines up if getLabelNameWithGroupName returns its names
                        // in the same order that the duplicates appear in mbrLabelDefPOList.
                        String labelNameWithGroupName = labelNameWithGroupNameNewList.remove(i);
                        allLabelNameList.add(labelNameWithGroupName);
                        continue;
                    }
                    allLabelNameList.add(labelName);
                }
                // 3.拼接返回
                memberInfoVo.setNewLabelNames(allLabelNameList.stream().collect(Collectors.joining(",")));
            }
        }
        // 4）优惠券信息
        ResponseData<CouponFindCouponCountResponseVO> result = queryCouponCount(memberCode);
        // A failed coupon call arrives as a response with a FAILED code and no data. The count
        // then becomes an empty VO rather than null.
        if (result.getData() != null) {
            memberCardInfoRes.setCouponCount(result.getData());
        } else {
            memberCardInfoRes.setCouponCount(new CouponFindCouponCountResponseVO());
        }
        // 5）会员消费行为信息
        Pageable pageable = PageRequest.of(0, 1);
        //搜索构造器
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Only documents flagged valid take part in the search.
        builder.filter(QueryBuilders.matchQuery("valid", true));
        //团体卡查询判断
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberBasicInfo.getSysCompanyId());
        // The brand list response must carry data. A null list throws before the ES query is
        // built.
        Optional<SysBrandPo> optional = resData.getData().stream()
                .filter(brand -> Objects.nonNull(brand.getMasterCard()) && brand.getMasterCard())
                .findFirst();
        // A company counts as using a group card when any of its brands has masterCard true. In
        // that case the member's ES document is found by erpId under the master brand, because
        // memberCode is specific to one brand while erpId is shared across the company's brands.
        if (optional.isPresent()) {
            builder.filter(QueryBuilders.matchQuery("erpId.keyword", memberBasicInfo.getErpId()));
            // From here on brandId holds the master brand's id rather than the caller's. The
            // brandId filter below and selectExtendPropertys at the end of this method both read
            // this changed value, so for group-card companies the extension properties come from
            // the master brand.
            brandId = optional.get().getSysBrandId();
        } else {
            // Without a group card, the document is found by the member's own code together with
            // the caller's brand below.
            builder.filter(QueryBuilders.matchQuery("memberCode", memberCode));
        }
        // When brandId is null here, no brand filter is added and documents of any brand can
        // match.
        if (null != brandId) {
            builder.filter(QueryBuilders.matchQuery("brandId", brandId));
        }
        log.info("ES ConsumeBehavior builder{}", builder);
        // Runs the combined bool filter with the one-row page. An empty content list means no
        // statistics exist for this member.
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        List<MembersInfoSearchPojo> pojoList = page.getContent();
        MembersInfoSearchPojo pojo = null;
        if (CollectionUtils.isNotEmpty(pojoList)) {
            pojo = pojoList.get(0);
            log.info("ES ConsumeBehavior Result:{}", JSONObject.toJSONString(pojo));
        }
        // The model is always returned. Either every field is zero from the branch below, or each
        // field is copied or defaulted on its own.
        MbrConsumeBehaviorModel mbrConsumeBehaviorModel = new MbrConsumeBehaviorModel();
        // With no ES document, every counter and amount is reported as zero. lastBuyTime is left
        // null so that "no purchase" stays distinct from a date.
        if (pojo == null) {
            mbrConsumeBehaviorModel.setConsumeDiscount(0);
            mbrConsumeBehaviorModel.setConsumeNumber(0);
            mbrConsumeBehaviorModel.setHighestNumber(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPrice(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setRefundAmountAll(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setRefundNumberAll(0);
            mbrConsumeBehaviorModel.setAprNumberAll(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPctAmountAll(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeNumberAll(0);
            mbrConsumeBehaviorModel.setConsumeAmountAll(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeNumber1(0);
            mbrConsumeBehaviorModel.setConsumeAmount1(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeNumber3(0);
            mbrConsumeBehaviorModel.setConsumeNumber6(0);
            mbrConsumeBehaviorModel.setConsumeNumber9(0);
            mbrConsumeBehaviorModel.setConsumeNumber12(0);
            mbrConsumeBehaviorModel.setConsumeAmount3(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeAmount6(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeAmount9(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeAmount12(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setDiscountRateAll(0);
            mbrConsumeBehaviorModel.setDiscountRate3(0);
            mbrConsumeBehaviorModel.setDiscountRate6(0);
            mbrConsumeBehaviorModel.setDiscountRate9(0);
            mbrConsumeBehaviorModel.setDiscountRate12(0);
            mbrConsumeBehaviorModel.setAprNumber3(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setAprNumber6(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setAprNumber9(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setAprNumber12(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPctAmount3(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPctAmount6(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPctAmount9(new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPctAmount12(new BigDecimal("0"));
        } else {
            // Each field falls back to 0 on its own, so a partly filled document still gives a
            // complete model.
            mbrConsumeBehaviorModel.setConsumeDiscount(pojo.getConsumeDiscount() != null ? pojo.getConsumeDiscount().intValue() : 0);
            mbrConsumeBehaviorModel.setConsumeNumber(pojo.getConsumeNumber() != null ? pojo.getConsumeNumber().intValue() : 0);
            mbrConsumeBehaviorModel.setHighestNumber(pojo.getHighestNumber() != null ? pojo.getHighestNumber() : new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPrice(pojo.getPrice() != null ? pojo.getPrice() : new BigDecimal("0"));
            mbrConsumeBehaviorModel.setRefundAmountAll(pojo.getRefundAmountAll() != null ? pojo.getRefundAmountAll() : new BigDecimal("0"));
            mbrConsumeBehaviorModel.setRefundNumberAll(pojo.getRefundNumberAll() != null ? pojo.getRefundNumberAll().intValue() : 0);
            // The conditional yields null either way when the source is null, so lastBuyTime is
            // simply copied.
            mbrConsumeBehaviorModel.setLastBuyTime(pojo.getLastBuyTime() != null ? pojo.getLastBuyTime() : null);//上次购买时间
            // aprNumberAll is converted through its string form, so no precision is lost. The
            // per-period aprNumber values below go through intValue and drop any fraction.
            mbrConsumeBehaviorModel.setAprNumberAll(pojo.getAprNumberAll() != null ? new BigDecimal(pojo.getAprNumberAll().toString()) : new BigDecimal("0"));
            mbrConsumeBehaviorModel.setPctAmountAll(pojo.getPctAmountAll() != null ? pojo.getPctAmountAll() : new BigDecimal("0"));
            mbrConsumeBehaviorModel.setConsumeNumberAll(pojo.getConsumeNumberAll() != null ? pojo.getConsumeNumberAll().intValue() : 0);  //零售消费总次数
            mbrConsumeBehaviorModel.setConsumeAmountAll(pojo.getConsumeAmountAll() != null ? pojo.getConsumeAmountAll() : new BigDecimal("0"));    //零售消费总金额
            mbrConsumeBehaviorModel.setConsumeNumber1(pojo.getConsumeNumber1() != null ? pojo.getConsumeNumber1().intValue() : 0);   //近一个月会员消费次数
            mbrConsumeBehaviorModel.setConsumeAmount1(pojo.getConsumeAmount1() != null ? pojo.getConsumeAmount1() : new BigDecimal("0"));     //近一个月会员消费金额
            mbrConsumeBehaviorModel.setConsumeNumber3(pojo.getConsumeNumber3() != null ? pojo.getConsumeNumber3().intValue() : 0);   //近三个月会员消费次数
            mbrConsumeBehaviorModel.setConsumeNumber6(pojo.getConsumeNumber6() != null ? pojo.getConsumeNumber6().intValue() : 0);   //近六个月会员消费次数
            mbrConsumeBehaviorModel.setConsumeNumber9(pojo.getConsumeNumber9() != null ? pojo.getConsumeNumber9().intValue() : 0);   // 近九个月会员消费次数
            mbrConsumeBehaviorModel.setConsumeNumber12(pojo.getConsumeNumber12() != null ? pojo.getConsumeNumber12().intValue() : 0); // 近十二个月会员消费次数
            mbrConsumeBehaviorModel.setConsumeAmount3(pojo.getConsumeAmount3() != null ? pojo.getConsumeAmount3() : new BigDecimal("0"));   //	近三个月会员消费金额
            mbrConsumeBehaviorModel.setConsumeAmount6(pojo.getConsumeAmount6() != null ? pojo.getConsumeAmount6() : new BigDecimal("0"));  //近六个月会员消费金额
            mbrConsumeBehaviorModel.setConsumeAmount9(pojo.getConsumeAmount9() != null ? pojo.getConsumeAmount9() : new BigDecimal("0"));  //近九个月会员消费金额
            mbrConsumeBehaviorModel.setConsumeAmount12(pojo.getConsumeAmount12() != null ? pojo.getConsumeAmount12() : new BigDecimal("0"));  //近十二个月会员消费金额
            mbrConsumeBehaviorModel.setDiscountRateAll(pojo.getDiscountRateAll() != null ? pojo.getDiscountRateAll().intValue() : 0);  //会员历史购买折扣率
            mbrConsumeBehaviorModel.setDiscountRate3(pojo.getDiscountRate3() != null ? pojo.getDiscountRate3().intValue() : 0);   //近三个月会员历史购买折扣率
            mbrConsumeBehaviorModel.setDiscountRate6(pojo.getDiscountRate6() != null ? pojo.getDiscountRate6().intValue() : 0);   //近六个月会员历史购买折扣率
            mbrConsumeBehaviorModel.setDiscountRate9(pojo.getDiscountRate9() != null ? pojo.getDiscountRate9().intValue() : 0);   // 近九个月会员历史购买折扣率
            mbrConsumeBehaviorModel.setDiscountRate12(pojo.getDiscountRate12() != null ? pojo.getDiscountRate12().intValue() : 0); // 近十二个月会员历史购买折扣率
            mbrConsumeBehaviorModel.setAprNumber3(pojo.getAprNumber3() != null ? new BigDecimal(pojo.getAprNumber3().intValue()) : new BigDecimal("0"));   //	近三个月会员消费满增单数
            mbrConsumeBehaviorModel.setAprNumber6(pojo.getAprNumber6() != null ? new BigDecimal(pojo.getAprNumber6().intValue()) : new BigDecimal("0"));  //近六个月会员消费满增单数
            mbrConsumeBehaviorModel.setAprNumber9(pojo.getAprNumber9() != null ? new BigDecimal(pojo.getAprNumber9().intValue()) : new BigDecimal("0"));  //近九个月会员消费满增单数
            mbrConsumeBehaviorModel.setAprNumber12(pojo.getAprNumber12() != null ? new BigDecimal(pojo.getAprNumber12().intValue()) : new BigDecimal("0"));  //近十二个月会员消费满增单数
            mbrConsumeBehaviorModel.setPctAmount3(pojo.getPctAmount3() != null ? pojo.getPctAmount3() : new BigDecimal("0"));   //	近三个月单笔会员消费金额
            mbrConsumeBehaviorModel.setPctAmount6(pojo.getPctAmount6() != null ? pojo.getPctAmount6() : new BigDecimal("0"));  //近六个月单笔会员消费金额
            mbrConsumeBehaviorModel.setPctAmount9(pojo.getPctAmount9() != null ? pojo.getPctAmount9() : new BigDecimal("0"));  //近九个月单笔会员消费金额
            mbrConsumeBehaviorModel.setPctAmount12(pojo.getPctAmount12() != null ? pojo.getPctAmount12() : new BigDecimal("0"));  //近十二个月单笔会员消费金额
        }
        //封装返回实体
        memberCardInfoRes.setMemberInfoVo(memberInfoVo);
        memberCardInfoRes.setMbrConsumeBehaviorModel(mbrConsumeBehaviorModel);
        // brandId here may be the master brand's id, so the properties follow the same brand that
        // filtered the Elasticsearch query.
        List<ExtendPropertyValueVO> extendPropertyList =  selectExtendPropertys(brandId, memberCode);
        memberCardInfoRes.setExtendPropertyList(extendPropertyList);
        // 6）会员最后一次购买订单行为信息
        if (optional.isPresent() && "361JT".equals(optional.get().getBrandCode())) {
            MemberInfoModel memberInfoModelNew = memberInfoMapper.queryIntegralByErpIdBrandId(memberInfoVo.getErpId(), optional.get().getSysBrandId());
            memberCardInfoRes.setMbrLastBuyOrderVo(memberInfoModelNew == null ? null : buildMemberLastBuyOrderVo(memberInfoModelNew.getSysCompanyId(), memberInfoModelNew.getBrandId(), memberInfoModelNew.getMemberCode()));
        }else {
            // memberInfoVo.getBrandId() still holds the caller's brandId, set before the copy, not
            // the master brand id that brandId may now hold.
            memberCardInfoRes.setMbrLastBuyOrderVo(buildMemberLastBuyOrderVo(memberInfoVo.getSysCompanyId(), memberInfoVo.getBrandId(), memberInfoVo.getMemberCode()));
        }
        // 7）会员状态操作记录
        memberCardInfoRes.setMemberStatusOperationsRecordList(buildMemberStatusOperationsRecordVo(memberInfoVo));
        responseData.setData(memberCardInfoRes);
        return responseData;
    }

    /**
     * 构造-开卡信息(1.入会门店、入会导购、服务门店、服务导购【四个都是code和name的必填字段】2.开卡渠道、推荐人【选填】 ，在同一个{}内，容器一边隐藏)
     *
     * @param memberInfoVo
     */
    private void buildMemberOpenCardInfo(MemberInfoVo memberInfoVo) {
        // 开卡：入会门店
        if (memberInfoVo.getOpenCardStoreId() != null){
            // The store is read from the cache by company and opening store id. A cache miss
            // leaves both the opening store name and code unset.
            StoreCacheDto storeCacheDto = redisCacheService.getOnlineStoreByCompanyId(memberInfoVo.getSysCompanyId(), memberInfoVo.getOpenCardStoreId());
            if(storeCacheDto != null){
                memberInfoVo.setOpenStoreName(storeCacheDto.getStoreName());
                memberInfoVo.setOpenCardStoreCode(storeCacheDto.getStoreCode());
            }
        }
        // 开卡：入会导购
        if (memberInfoVo.getOpenCardGuideId() != null){
            // Same cache pattern for the opening guide. A miss leaves the guide code and name
            // unset.
            StaffCacheDto onlineStaffDto = redisCacheService.getOnlineStaff(memberInfoVo.getSysCompanyId(), memberInfoVo.getOpenCardGuideId());
            if(onlineStaffDto != null){
                memberInfoVo.setOpenCardGuideCode(onlineStaffDto.getStaffCode());
                memberInfoVo.setOpenGuideName(onlineStaffDto.getStaffName());
            }
        }
        // 推荐人
        MbrExtendPropertyPO mbrExtendPropertyPO = mbrExtendPropertyPOMapper.selectRecommendMemberCode(memberInfoVo.getMemberCode(), memberInfoVo.getSysCompanyId(), memberInfoVo.getBrandId());
        if(mbrExtendPropertyPO != null && StringUtils.isNotBlank(mbrExtendPropertyPO.getRecommendMemberCode())){
            MemberInfoModel recommendMemberInfo = memberInfoMapper.queryMemberBasicInfo(mbrExtendPropertyPO.getRecommendMemberCode());
            if(recommendMemberInfo != null){
                memberInfoVo.setRecommendMemberCardNo(recommendMemberInfo.getCardNo());
                memberInfoVo.setRecommendMemberCode(recommendMemberInfo.getMemberCode());
                memberInfoVo.setRecommendMemberName(recommendMemberInfo.getName());
            }
        }
        // 开卡渠道
        if (memberInfoVo.getOpenCardChannelId() != null){
            // Only the display name is derived. The channel id copied from the member row stays as
            // it is.
            memberInfoVo.setOpenCardChannelName(OpenCardChannelEnum.getOpenCardChanneMessage(memberInfoVo.getOpenCardChannelId()));
        }
    }

    /**
     * 会员-最后一次购买记录
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param memberCode
     * @return
     */
    private MemberLastBuyOrderVo buildMemberLastBuyOrderVo(Long sysCompanyId, Long sysBrandId, String memberCode){
        // Orders are searched by company, brand and member code together, so orders that sit under
        // another brand are not found and the VO stays empty.
        OrderModel orderModelSearch = new OrderModel();
        orderModelSearch.setSysCompanyId(sysCompanyId);
        orderModelSearch.setBrandId(sysBrandId);
        orderModelSearch.setMemberCode(memberCode);
        // PageHelper limits the next select to one row. Which order counts as the "last" one is
        // decided by queryOrderList's own ordering.
        com.github.pagehelper.Page<OrderModel> orderModelPage = PageHelper.startPage(1, 1).doSelectPage(()-> orderMapper.queryOrderList(orderModelSearch));
        List<OrderModel> orderModelList = orderModelPage.getResult();
        MemberLastBuyOrderVo mbrLastBuyOrderVo = new MemberLastBuyOrderVo();
        // A member with no orders gets an empty VO instead of null.
        if(CollectionUtils.isEmpty(orderModelList)){
            return mbrLastBuyOrderVo;
        }
        // Only the first row of the one-row page is read.
        OrderModel orderModel = orderModelList.get(0);
        mbrLastBuyOrderVo.setSysCompanyId(orderModel.getSysCompanyId());
        mbrLastBuyOrderVo.setMemberCode(orderModel.getMemberCode());
        mbrLastBuyOrderVo.setServiceStoreId(orderModel.getServiceStoreId());
        mbrLastBuyOrderVo.setServiceStoreCode(orderModel.getServiceStoreCode());
        mbrLastBuyOrderVo.setServiceStoreName(orderModel.getServiceStoreName());
        mbrLastBuyOrderVo.setPlaceOrderTime(orderModel.getPlaceOrderTime());
        mbrLastBuyOrderVo.setBillTime(orderModel.getBillTime());
        mbrLastBuyOrderVo.setPayMoney(orderModel.getPayMoney());
        mbrLastBuyOrderVo.setTradeAmount(orderModel.getTradeAmount());
        // Product names follow the order of the details. An order without details leaves
        // productNameList unset instead of empty.
        List<OrderDetailModel> orderDetailModelList = orderModel.getDetails();
        if(CollectionUtils.isNotEmpty(orderDetailModelList)){
            List<String> productNameList = orderDetailModelList.stream().map(model -> model.getProductName()).collect(Collectors.toList());
            mbrLastBuyOrderVo.setProductNameList(productNameList);
        }
        return mbrLastBuyOrderVo;
    }

    /**
     * 会员-状态操作记录
     *
     * @param memberInfoVo
     * @return
     */
    private List<MemberStatusOperationsRecordVo> buildMemberStatusOperationsRecordVo(MemberInfoVo memberInfoVo){
        // Only valid records of this company and member code are read. Brand is not part of the
        // filter, so records from every brand of the company appear.
        MbrFrozenRecordPoExample mbrFrozenRecordPoExample = new MbrFrozenRecordPoExample();
        mbrFrozenRecordPoExample.createCriteria().andSysCompanyIdEqualTo(memberInfoVo.getSysCompanyId())
                .andMemberCodeEqualTo(memberInfoVo.getMemberCode())
                .andValidEqualTo(Boolean.TRUE);
        // Records are listed newest first by id.
        mbrFrozenRecordPoExample.setOrderByClause("mbr_frozen_record_id desc");
        List<MbrFrozenRecordPo> mbrFrozenRecordPoList = mbrFrozenRecordPoMapper.selectByExample(mbrFrozenRecordPoExample);
        List<MemberStatusOperationsRecordVo> memberOperationsRecordVoList = new ArrayList<>();
        if(CollectionUtils.isEmpty(mbrFrozenRecordPoList)){
            return memberOperationsRecordVoList;
        }
        // Each record becomes one VO in the same newest-first order. The status is kept as the raw
        // type next to its display name.
        mbrFrozenRecordPoList.stream().forEach(model -> {
            MemberStatusOperationsRecordVo memberOperationsRecordVo = new MemberStatusOperationsRecordVo();
            memberOperationsRecordVo.setSysCompanyId(model.getSysCompanyId());
            // The brand id goes through int before widening to long, so it must fit in the int
            // range. A null sysBrandId throws.
            memberOperationsRecordVo.setSysBrandId((long) model.getSysBrandId().intValue());
            memberOperationsRecordVo.setMemberCode(model.getMemberCode());
            memberOperationsRecordVo.setOperationsType(model.getStatus());
            // Status 1 maps to "冻结", 2 maps to "解冻", and any other value maps to "未知".
            memberOperationsRecordVo.setOperationsTypeName((Integer.valueOf(1).equals(model.getStatus()))?"冻结":((Integer.valueOf(2).equals(model.getStatus()))?"解冻":"未知"));
            memberOperationsRecordVo.setOperationsUserName(model.getCreateUserName());
            memberOperationsRecordVo.setOperationsDate(model.getCreateDate());
            memberOperationsRecordVo.setOperationsRemark(model.getRemark());
            memberOperationsRecordVoList.add(memberOperationsRecordVo);
        });
        return memberOperationsRecordVoList;
    }

    /**
     * 获取会员的地区代码
     *
     * @param memberBasicInfo
     * @return
     */
    private MemberInfoModel queryRegionCode(MemberInfoModel memberBasicInfo) {
        // Called only by queryMemberInfo. It writes provinceCode, cityCode and countyCode onto the
        // same model it returns.
        String province = memberBasicInfo.getProvince();
        // Each level is resolved only when the level above it was found. For example, a city name
        // is looked up only within the resolved province code. Resolution stops at the first
        // missing name or code, keeping whatever codes were set so far.
        if (StringUtils.isEmpty(province)) return memberBasicInfo;
        // The province is looked up by name alone, while city and county are scoped to their
        // parent code. Two cities with the same name in different provinces can therefore resolve
        // to different codes.
        String provinceCode = regionMapper.queryProvinceCodeByName(province);
        if (StringUtils.isEmpty(provinceCode)) return memberBasicInfo;
        memberBasicInfo.setProvinceCode(provinceCode);
        String city = memberBasicInfo.getCity();
        if (StringUtils.isEmpty(city)) return memberBasicInfo;

        String cityCode = regionMapper.queryCityCodeByName(city, provinceCode);
        if (StringUtils.isEmpty(cityCode)) return memberBasicInfo;
        memberBasicInfo.setCityCode(cityCode);
        String county = memberBasicInfo.getCounty();
        if (StringUtils.isEmpty(county)) return memberBasicInfo;

        String countyCode = regionMapper.queryCountyCodeByName(county, cityCode);
        // The county code is set even when the lookup returns nothing.
        memberBasicInfo.setCountyCode(countyCode);
        return memberBasicInfo;
    }

    /**
     * 拼接图片link
     *
     * @param memberBasicInfo
     * @return
     */
    private MemberInfoModel jointHeadUrl(MemberInfoModel memberBasicInfo) {
        // Only relative paths are prefixed with the configured storage domain. Values already
        // starting with "http" are left as they are.
        if (StringUtils.isNotEmpty(memberBasicInfo.getHeadPortraits()) && !memberBasicInfo.getHeadPortraits().startsWith("http")) {
            // The domain gets a trailing slash before httpUrlCompatible combines it with the
            // stored path. The "http" prefix test also leaves "https" values untouched.
            String headUrl = QiNiuUtil.httpUrlCompatible(qiniuConfig.getDomain() + "/", memberBasicInfo.getHeadPortraits());
            memberBasicInfo.setHeadPortraits(headUrl);
        }
        return memberBasicInfo;
    }

    /**
     * 查询会员优惠券数量
     *
     * @param memberCode
     * @return ResponseData<CouponFindCouponCountResponseVO>
     */
    private ResponseData<CouponFindCouponCountResponseVO> queryCouponCount(String memberCode) {
        // Starts as an empty response so the catch block has an object to mark as failed. On
        // success it is replaced by the client's own response.
        ResponseData<CouponFindCouponCountResponseVO> result = new ResponseData();
        try {
            // Any exception from the coupon service is turned into a FAILED response, so the
            // member card query still completes.
            result = couponQueryServiceFeign.findCouponCountByMemberCode(memberCode);
        } catch (Exception e) {
            log.error("calling interface couponQueryServiceFeign findCouponCount is erro!");
            log.error(e.getMessage());
            result.setCode(SysResponseEnum.FAILED.getCode());
            result.setMessage("调券接口失败!");
        }
        return result;
    }

    /**
     * 查询积分相关状态
     *
     * @param memberCode
     * @return
     */
    private MemberIntegralConsumeModel queryIntegralStatus(String memberCode) {
        // The result combines the expiring-integral row with the member's total integral count
        // from a second query on the same member code.
        MemberIntegralConsumeModel memberIntegralConsumeModel = integralRecordMapper.queryWillLoseEfficacyIntegral(memberCode);
        IntegralRecordModel integralRecordModel = new IntegralRecordModel();
        integralRecordModel.setMemberCode(memberCode);
        Integer integralCount = integralRecordMapper.queryIntegralCount(integralRecordModel);
        // queryWillLoseEfficacyIntegral must return a row. A null result makes this setter throw.
        memberIntegralConsumeModel.setIntegralCount(integralCount);
        return memberIntegralConsumeModel;
    }

    /**
     * Passes brand and member code straight to the extension-property service and unwraps its
     * data. The service's response must be non-null for getData to be called.
     */
    private List<ExtendPropertyValueVO> selectExtendPropertys(Long brandId, String memberCode){
        ResponseData<List<ExtendPropertyValueVO>> responseData = extendPropertyValueService.findExtendPropertyValueListByMemberCode(brandId, memberCode);
        // Returns null when the extend-property service returns no data.
        return responseData.getData();
    }

    /**
     * 查询会员标签
     *
     * @param labelIds
     * @return
     */
    public List<String> selectLabelNames(String labelIds) {
        // labelIds is passed to the mapper as one string, unlike queryMemberCardInfo, which splits
        // it into numeric ids itself.
        return memberLabelMapper.selectLabelNames(labelIds);
    }

    /**
     * 为提改卡应用端查询关联信息
     *
     * @param memberInfoModel
     * @return
     */
    private MemberInfoVo queryMemberRelevance(MemberInfoModel memberInfoModel) {
        // Shared by queryMemberCardInfo and queryMemberInfo. It adds the service store name and
        // code, service guide name and code, brand name, WeChat nickname and focus, and the
        // expiring integral to the copied fields.
        MemberInfoVo memberInfoVo = new MemberInfoVo();
        // Copies by matching property names only. Fields below are filled on top of the copy.
        BeanUtils.copyProperties(memberInfoModel, memberInfoVo);
        if (memberInfoModel.getServiceStoreId() != null) {
            // Each remote lookup is wrapped on its own, so a failing store, staff or brand service
            // only leaves its names unset.
            try {
                ResponseData<SysStoreVo> store = storeServiceRpc.getSysStoreById(memberInfoModel.getServiceStoreId());
                // A null response from the store service throws inside the try and is logged like
                // any other failure.
                if(store.getData() != null){
                    SysStoreVo sysStoreVo = store.getData();
                    memberInfoVo.setMemberStoreName(sysStoreVo.getStoreName());
                    memberInfoVo.setMemberStoreCode(sysStoreVo.getSysStoreOnlineCode());
                }
            } catch (Exception e) {
                log.info("calling interface storeServiceRpc getSysStoreById is erro!");
                log.info(e.getMessage());
            }
        }
        if (memberInfoModel.getServiceGuideId() != null) {
            try {
                // Unlike the store and brand calls, a null staff response is checked explicitly
                // here instead of failing inside the try.
                ResponseData<SysStaffPo> sysStaffPoRes = staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId());
                if(sysStaffPoRes != null && sysStaffPoRes.getData() != null){
                    SysStaffPo sysStaffPo = sysStaffPoRes.getData();
                    memberInfoVo.setMemberGuideName(sysStaffPo.getStaffName());
                    memberInfoVo.setMemberGuideCode(sysStaffPo.getStaffCode());
                }
            } catch (Exception e) {
                log.info("calling interface storeServiceRpc getStaffName is erro!");
                log.info(e.getMessage());
            }
        }
        if (memberInfoModel.getBrandId() != null) {
            try {
                // The brand name comes from the member row's brandId, which in queryMemberCardInfo
                // is the caller's brand set just before.
                ResponseData<SysBrandVo> brand = brandServiceRpc.getBrandId(memberInfoModel.getBrandId());
                if(brand.getData() != null){
                    memberInfoVo.setBrandName(brand.getData().getBrandName());
                }
            } catch (Exception e) {
                log.info("calling interface brandServiceRpc getBrandId is error!");
                log.info(e.getMessage());
            }
        }
        // The WeChat and consumption lookups below are not wrapped in try blocks, so their
        // exceptions reach the caller.
        MbrWxChannelModel mbrWxChannelModel = mbrWxChannelMapper.queryWxInfo(memberInfoModel.getMemberCode());
        if (mbrWxChannelModel != null) {
            memberInfoVo.setWxNick(mbrWxChannelModel.getWxNick());
            memberInfoVo.setFocus(mbrWxChannelModel.getFocus());
            memberInfoVo.setFocusTime(mbrWxChannelModel.getFocusTime());
        }
        // 设置即将过期积分
        MbrConsumeBehavior mbrConsumeBehavior = memberInfoService.getMbrConsumeBehavior(memberInfoModel.getMemberCode());
        if (mbrConsumeBehavior != null) {
            memberInfoVo.setAboutExpireIntegral(mbrConsumeBehavior.getExpiringIntegral());
            memberInfoVo.setAboutExpireTime(mbrConsumeBehavior.getExpiringIntegralTime());
        }
        return memberInfoVo;
    }

    /**
     * 查询会员基本信息
     *
     * @param memberCode
     * @return
     */
    @Override
    public ResponseData<MemberInfoRes> queryMemberInfo(String memberCode) {
        // Builds the member detail view. It adds region codes, an email-config flag, the WeChat
        // channel row and the official-account nickname to the shared relevance data.
        log.info("enter memberCard queryMemberInfo method !");
        ResponseData<MemberInfoRes> responseData = new ResponseData();
        // A missing member gives the empty response below before any remote call is made.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(memberCode);
        // A missing member gives a response with no code or data set.
        if (memberInfoModel == null) {
            return responseData;
        }
        memberInfoModel = jointHeadUrl(memberInfoModel);
        // Region codes are resolved only here, not in queryMemberCardInfo.
        memberInfoModel = queryRegionCode(memberInfoModel);
        MemberInfoVo memberInfoVo = queryMemberRelevance(memberInfoModel);
        // Brand configs are read for the member's own company and brand.
        ResponseData<SysBrandPo> brandPoResponseData = brandServiceRpc.getBrandConfigsByBrandId(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId());
        // The email flag is true only when the brand config call succeeds, has non-blank configs,
        // and names an email account. Every other case gives false.
        if (brandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && StringUtil.isNotBlank(brandPoResponseData.getData().getBrandConfigs())) {
            String brandConfigs = brandPoResponseData.getData().getBrandConfigs();
            //判断邮箱字段是否为空
            BrandConfigsBO brandConfigsBO = JSON.parseObject(brandConfigs, BrandConfigsBO.class);
            if (StringUtils.isNotBlank(brandConfigsBO.getEmailName())) {
                memberInfoVo.setIsBrandEmailConfig(true);
            } else {
                memberInfoVo.setIsBrandEmailConfig(false);
            }
        } else {
            memberInfoVo.setIsBrandEmailConfig(false);
        }
        MemberInfoRes memberInfoRes = new MemberInfoRes();
        memberInfoRes.setMemberInfoVo(memberInfoVo);
        // The same WeChat row was already read in queryMemberRelevance for the nickname and focus.
        // It is read again here so the full row can be returned.
        MbrWxChannelModel mbrWxChannelModel = mbrWxChannelMapper.queryWxInfo(memberCode);
        if (mbrWxChannelModel != null) {
            memberInfoRes.setMbrWxChannelModel(mbrWxChannelModel);
            if (mbrWxChannelModel.getPublicId() != null) {
                ResponseData<WxPublicPO> wxPublicPOResponseData = null;
                try {
                    // The official-account id from the WeChat row selects the account whose
                    // nickname is shown.
                    wxPublicPOResponseData = wxPublicServiceFeign.selectByPrimaryKey(mbrWxChannelModel.getPublicId());
                } catch (Exception e) {
                    log.error("调用微信模块,获取公众号昵称出错!");
                    e.printStackTrace();
                }
                // A failed or missing official-account lookup just leaves publicNick unset.
                if (wxPublicPOResponseData != null && wxPublicPOResponseData.getCode() != SysResponseEnum.FAILED.getCode() && wxPublicPOResponseData.getData() != null) {
                    memberInfoRes.setPublicNick(wxPublicPOResponseData.getData().getNickName());
                }
            }
        } else {
            // An empty model is returned instead of null, so callers can read its fields without a
            // null check.
            memberInfoRes.setMbrWxChannelModel(new MbrWxChannelModel());
        }
        // Overrides the birthday copied from the model with the birthday1 value.
        memberInfoRes.getMemberInfoVo().setBirthday(memberInfoModel.getBirthday1());
        responseData.setData(memberInfoRes);
        return responseData;
    }

    /**
     * 修改会员基本信息
     *
     * @param memberInfoModel
     * @return
     * @throws MemberException
     */
    public ResponseData updateMemberInfo(MemberInfoModel memberInfoModel) throws MemberException {
        // Converts the edit form into the request model of the perfect-member-data service and
        // delegates the whole update to it. A MemberException or any other exception from that
        // service propagates.
        log.info("enter memberCard updateMemberInfo method !");
        ResponseData responseData = new ResponseData();
        PerfectMemberDataRequestModel perfectMemberDataRequestModel = new PerfectMemberDataRequestModel();
        BeanUtils.copyProperties(memberInfoModel, perfectMemberDataRequestModel);
        // Only the fields that share names with PerfectMemberDataRequestModel reach the update.
        // The returned response carries no code or data.
        perfectMemberDataApiService.perfectMemberData(perfectMemberDataRequestModel);
        return responseData;
    }

    /**
     * 查询会员等级记录
     *
     * @param memberCode
     * @return
     */
    public ResponseData<List<LevelRecordModel>> queryMemberLevelRecord(String memberCode) {
        log.info("enter memberCard updateMemberInfo method !");
        ResponseData<List<LevelRecordModel>> responseData = new ResponseData();
        // The mapper list is returned as it is, without a success code being set on the response.
        List<LevelRecordModel> levelRecordModels = memberLevelRecordMapper.queryMemberLevelRecordList(memberCode);
        responseData.setData(levelRecordModels);
        return responseData;
    }

    /**
     * 查询会员卡信息
     *
     * @param memberCode
     * @return
     */
    public ResponseData<MemberInfoCardVo> queryMemberCard(String memberCode) {
        log.info("enter queryMemberCard method !");
        // The card view comes from one mapper query. The steps below add channel cards, bind
        // status, opening names and per-channel sections.
        MemberInfoCardVo memberInfoCardVo = memberInfoMapper.queryMemberCard(memberCode);
        if (memberInfoCardVo == null) {
            // A missing member is reported as success with data 0.
            return ResponseUtil.getSuccessData(0);
        }
        // allChannelIds is handed to the mapper as the raw comma-separated string to resolve the
        // channel cards.
        if(memberInfoCardVo.getAllChannelIds()!=null){
            memberInfoCardVo.setAllChannelCard(memberInfoMapper.queryMemberCardChannel(memberInfoCardVo.getAllChannelIds()));
        }
        //如果union不为空 看是否绑定微信
        if (StringUtils.isNotBlank(memberInfoCardVo.getWxUnionId())) {
            WxChannelInfoModel searcgWxChannelInfoModel = new WxChannelInfoModel();
            searcgWxChannelInfoModel.setUnionId(memberInfoCardVo.getWxUnionId());
            searcgWxChannelInfoModel.setBrandId(memberInfoCardVo.getBrandId());
            searcgWxChannelInfoModel.setOpenId(memberInfoCardVo.getWxOpenId());
            // The binding check matches unionId, openId and brand together, so a channel row under
            // another brand counts as unbound.
            WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searcgWxChannelInfoModel);
            if (wxChannelInfoModel != null) {
                memberInfoCardVo.setBindWxStatus(WxBindStatusEnum.WX_BIND.getCode());
            } else {
                memberInfoCardVo.setBindWxStatus(WxBindStatusEnum.UN_WX_BIND.getCode());
            }
        } else {
            memberInfoCardVo.setBindWxStatus(WxBindStatusEnum.UN_WX_BIND.getCode());
        }
        if (memberInfoCardVo.getOpenCardGuideId() != null) {
            // Opening guide and store names are resolved through memberInfoService from the stored
            // ids.
            memberInfoCardVo.setOpenCardGuideName(memberInfoService.getMemberServiceGuideName(memberInfoCardVo.getOpenCardGuideId()));
        }
        if (memberInfoCardVo.getOpenCardStoreId() != null) {
            memberInfoCardVo.setOpenCardStoreName(memberInfoService.getMemberServiceStoreName(memberInfoCardVo.getOpenCardStoreId()));
            // The distributor name is looked up through the opening store, not the service store.
            memberInfoCardVo.setDealerAttributionName(getDistributorName(memberInfoCardVo.getOpenCardStoreId()));
        }
        // 查询多渠道信息
        if (memberInfoCardVo.getAllChannelIds() != null) {
            // A listed channel becomes an extra section only when it is not the opening channel.
            // The opening channel is described by the card's own fields.
            String[] channelIds = memberInfoCardVo.getAllChannelIds().split(",");
            for (String channel : channelIds) {
                //微信渠道且开卡渠道非微信
                if (channel.equals(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString()) &&
                        memberInfoCardVo.getOpenCardChannelId().intValue() != OpenCardChannelEnum.WECHAT_CHANNEL.getCode().intValue()) {
                    WeChatChannelVo weChatChannelVo = new WeChatChannelVo();
                    weChatChannelVo.setBindCardTime(memberInfoCardVo.getBindCardTime());
                    weChatChannelVo.setWxGeneralizeChannel(memberInfoCardVo.getWxGeneralizeChannel());
                    memberInfoCardVo.setWeChatChannelVo(weChatChannelVo);
                } else if (channel.equals(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString()) &&
                        memberInfoCardVo.getOpenCardChannelId().intValue() != OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().intValue()) {
                    //淘宝渠道
                    MbrTaoBaoPOExample mbrTaoBaoPOExample = new MbrTaoBaoPOExample();
                    MbrTaoBaoPOExample.Criteria criteria = mbrTaoBaoPOExample.createCriteria();
                    // Taobao rows are filtered by member code only, not by brand.
                    criteria.andMemberCodeEqualTo(memberCode);
                    List<MbrTaoBaoPO> mbrTaoBaoPOList = mbrTaoBaoPOMapper.selectByExample(mbrTaoBaoPOExample);
                    // Only the first Taobao row for the member is shown.
                    if (mbrTaoBaoPOList != null && mbrTaoBaoPOList.size() > 0) {
                        TaoBaoChannelVo taoBaoChannelVo = new TaoBaoChannelVo();
                        MbrTaoBaoPO po = mbrTaoBaoPOList.get(0);
                        taoBaoChannelVo.setTaobaoGeneralizeChannel(po.getTaobaoGeneralizeChannel());
                        taoBaoChannelVo.setBindCardTime(po.getTaobaoBindCardTime());
                        taoBaoChannelVo.setTaobaoBindStatus(po.getTaobaoBindStatus());
                        taoBaoChannelVo.setTaobaoNick(po.getTaobaoNick());
                        memberInfoCardVo.setTaoBaoChannelVo(taoBaoChannelVo);
                    }
                } else if (channel.equals(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString()) &&
                        memberInfoCardVo.getOpenCardChannelId().intValue() != OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().intValue()) {
                    //电子卡渠道
                    MbrElectCardMembersPOExample mbrElectCardMembersPOExample = new MbrElectCardMembersPOExample();
                    MbrElectCardMembersPOExample.Criteria criteria = mbrElectCardMembersPOExample.createCriteria();
                    // Electronic-card rows are also filtered by member code only.
                    criteria.andMemberCodeEqualTo(memberCode);
                    List<MbrElectCardMembersPO> mbrElectCardMembersPOList = mbrElectCardMembersPOMapper.selectByExample(mbrElectCardMembersPOExample);
                    // Only the first electronic-card row for the member is shown.
                    if (mbrElectCardMembersPOList != null && mbrElectCardMembersPOList.size() > 0) {
                        ElectCardChannelVo electCardChannelVo = new ElectCardChannelVo();
                        MbrElectCardMembersPO po = mbrElectCardMembersPOList.get(0);
                        electCardChannelVo.setElectcardGeneralizeChannel(po.getElectCardGeneralizeChannel());
                        electCardChannelVo.setBindCardTime(po.getElectCardBindCardTime());
                        electCardChannelVo.setElectcardBindStatus(po.getElectCardBindStatus());
                        memberInfoCardVo.setElectCardChannelVo(electCardChannelVo);
                    }
                }
            }
        }
        // Success is returned even when no channel section was added.
        return ResponseUtil.getSuccessData(memberInfoCardVo);
    }

    /**
     * 修改会员手机号
     *
     * @param memberInfoModel
     * @return
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public ResponseData updateMemberPhone(MemberInfoModel memberInfoModel) {
        // Used directly and twice by turnoverWxBindRelation. It checks uniqueness, finds the
        // phone's extension-property code, and lets wxAppletApiService write both the base and the
        // extension value.
        log.info("enter updateMemberPhone method !");
        ResponseData responseData = new ResponseData();
        // The response starts as FAILED. It changes only when the update service's own response
        // replaces it, so every early return below reports failure.
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        // Uniqueness is checked before anything is written. For a group-card company, a phone held
        // in any brand blocks the change.
        boolean flag = checkPhoneByGroupCard(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), memberInfoModel.getPhone());
        if (flag) {
            responseData.setMessage("该手机号已注册!");
            return responseData;
        }
        //构造扩展字段信息
        ExtendPropertyValueVO extendPropertyValueVO = new ExtendPropertyValueVO();
        extendPropertyValueVO.setMemberCode(memberInfoModel.getMemberCode());
        extendPropertyValueVO.setPropertyValue(memberInfoModel.getPhone());
        extendPropertyValueVO.setAreaCode(memberInfoModel.getAreaCode());

        //查询手机号对应的拓展字段code
        ExtendPropertyModel extendPropertyModel = new ExtendPropertyModel();
        extendPropertyModel.setBrandId(memberInfoModel.getBrandId());
        extendPropertyModel.setDefType(1);
        // When the brand has no definitions, the FAILED response is returned without a message.
        List<ExtendPropertyModel> propertyModelList = extendPropertyMapper.findAll(extendPropertyModel);
        //构造查询条件属性集合
        if (CollectionUtils.isEmpty(propertyModelList))
            return responseData;

        // 根据code赋值手机号字段
        propertyModelList.forEach(model -> {
            // The last property whose code maps to PHONE wins. If none maps, the property code
            // stays empty and the method returns the message below.
            if (BasePropertyEnum.PHONE == BasePropertyEnum.getBasePropertyEnum(model.getPropertyCode())) {
                extendPropertyValueVO.setPropertyCode(model.getPropertyCode());
            }
        });
        //未查询到相应的拓展字段code
        if (StringUtils.isEmpty(extendPropertyValueVO.getPropertyCode())) {
            responseData.setMessage("未查询到对应拓展字段!");
            return responseData;
        }
        //参数:MemberCode,PropertyValue,PropertyCode,AreaCode
        responseData = wxAppletApiService.updateBaseAndExtendPropertyValue(extendPropertyValueVO);
        return responseData;
    }

    /**
     * 会员卡绑定微信关系
     *
     * @param memberCardBindWxRequestVo
     * @return
     */
    public ResponseData<MemberCardBindWxResponseVo> queryMemberCardBindWxRelation(MemberCardBindWxRequestVo memberCardBindWxRequestVo) {
        // Finds the member by card number within company and brand. An unknown card gives success
        // with null data rather than a failure.
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setCardNo(memberCardBindWxRequestVo.getCardNo());
        searchMemberInfoModel.setBrandId(memberCardBindWxRequestVo.getBrandId());
        searchMemberInfoModel.setSysCompanyId(memberCardBindWxRequestVo.getSysCompanyId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findSimpleMemberInfoWithCardNo(searchMemberInfoModel);
        if (memberInfoModel == null) {
            return ResponseUtil.getSuccessData(null);
        }
        MemberCardBindWxResponseVo responseVo = new MemberCardBindWxResponseVo();
        responseVo.setOriginName(memberInfoModel.getName());
        responseVo.setOriginMemberCode(memberInfoModel.getMemberCode());
        responseVo.setOriginPhone(memberInfoModel.getPhone());
        responseVo.setOriginCardNo(memberInfoModel.getCardNo());
        // The level is loaded by the member's level id. A missing level only leaves the level name
        // unset.
        MbrLevelModel levelModel = memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId());
        if (levelModel != null) {
            responseVo.setOriginLevelName(levelModel.getLevelName());
        }
        // The member is reported unbound without a lookup only when unionId is null and openId is
        // present. When both are null, the lookup below still runs with null criteria.
        if (memberInfoModel.getWxUnionId() == null && memberInfoModel.getWxOpenId() != null) {
            responseVo.setBindWxStatus(WxBindStatusEnum.UN_WX_BIND.getCode());
        } else {
            WxChannelInfoModel searchWxChannelInfoModel = new WxChannelInfoModel();
            searchWxChannelInfoModel.setUnionId(memberInfoModel.getWxUnionId());
            searchWxChannelInfoModel.setOpenId(memberInfoModel.getWxOpenId());
            searchWxChannelInfoModel.setBrandId(memberCardBindWxRequestVo.getBrandId());
            // The channel row is searched in the requested brand. When it is found, its nickname
            // is returned along with the bound status.
            WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxChannelInfoModel);
            if (wxChannelInfoModel == null) {
                responseVo.setBindWxStatus(WxBindStatusEnum.UN_WX_BIND.getCode());
            } else {
                responseVo.setBindWxStatus(WxBindStatusEnum.WX_BIND.getCode());
                responseVo.setWxNick(wxChannelInfoModel.getWxNick());
            }
        }
        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * 会员账号维护_更换绑定关系
     *
     * @param turnoverWxBindRelationRequestVo
     * @return
     */
    @Transactional
    public ResponseData<String> turnoverWxBindRelation(TurnoverWxBindRelationRequestVo turnoverWxBindRelationRequestVo, Optional<SysAccountPO> optional) throws MemberException {
        // Moves the WeChat binding, the phone number and the friend data from the original member
        // to the current one. The order is: free the original phone, give the number to the
        // current member, copy the WeChat data, clear it on the original, record history, reassign
        // channel-info rows, then sync Elasticsearch and the database. A missing login gives a
        // failed response before any lookup.
        if (!optional.isPresent()) {
            return ResponseUtil.getFailedData("查询不到登录人信息");
        }
        SysAccountPO sysAccountPO = optional.get();
        MemberInfoModel originSearchModel = new MemberInfoModel();
        originSearchModel.setMemberCode(turnoverWxBindRelationRequestVo.getOriginMemberCode());
        // Both members are loaded by member code only.
        MemberInfoModel originModel = memberInfoMapper.findMemberInfoByMemberModel(originSearchModel);
        log.info("originModel:{}", JacksonUtil.bean2Json(originModel));
        if (originModel != null) {
            // The original member must carry a unionId. An openId alone is not enough to move the
            // WeChat binding.
            if (originModel.getWxUnionId() == null) {
                return ResponseUtil.getFailedData("原会员查询不到或原会员缺失微信标志");
            }
            MemberInfoModel currentSearchModel = new MemberInfoModel();
            currentSearchModel.setMemberCode(turnoverWxBindRelationRequestVo.getCurrentMemberCode());
            MemberInfoModel currentMemberModel = memberInfoMapper.findMemberInfoByMemberModel(currentSearchModel);
            log.info("currentMemberModel:{}", JacksonUtil.bean2Json(currentMemberModel));
            if (currentMemberModel != null) {
                // 原会员手机号第一位用9替换后,再存入主表及拓展字段
                MemberInfoModel updateOriginPhoneModel = new MemberInfoModel();
                // Company and brand are copied from the original row because updateMemberPhone
                // needs them for its uniqueness check and its property lookup.
                updateOriginPhoneModel.setMemberCode(originModel.getMemberCode());
                updateOriginPhoneModel.setSysCompanyId(originModel.getSysCompanyId());
                updateOriginPhoneModel.setBrandId(originModel.getBrandId());
                String phone = originModel.getPhone();
                // replaceFirst treats its first argument as a regex. Because that argument is the
                // phone's first character, the first occurrence matched is position 0. For
                // example, "13812345678" becomes "93812345678". This frees the original number
                // before it is given to the current member in the next step.
                updateOriginPhoneModel.setPhone(phone.replaceFirst(phone.substring(0, 1), "9"));
                // The original member's phone must be rewritten before the current member receives
                // it. Otherwise the uniqueness check in updateMemberPhone would still find the
                // number registered and refuse the second update.
                ResponseData originRes = updateMemberPhone(updateOriginPhoneModel);
                if (SysResponseEnum.FAILED.getCode() == originRes.getCode()) {
                    return ResponseUtil.getFailedData("修改原手机号失败");
                }
                // 用原会员手机号更新现会员手机号
                MemberInfoModel updateCurrentPhoneModel = new MemberInfoModel();
                updateCurrentPhoneModel.setMemberCode(currentMemberModel.getMemberCode());
                updateCurrentPhoneModel.setSysCompanyId(currentMemberModel.getSysCompanyId());
                updateCurrentPhoneModel.setBrandId(currentMemberModel.getBrandId());
                // The current member receives the original, unchanged phone value read before the
                // rewrite. For a group-card company, this succeeds only if the first update freed
                // the number in every brand.
                updateCurrentPhoneModel.setPhone(originModel.getPhone());
                ResponseData currentRes = updateMemberPhone(updateCurrentPhoneModel);
                if (SysResponseEnum.FAILED.getCode() == currentRes.getCode()) {
                    return ResponseUtil.getFailedData("修改新手机号失败");
                }
                //原会员对应的微信信息更新到现会员
                MemberInfoModel newCurrentModel = new MemberInfoModel();
                newCurrentModel.setWxUnionId(originModel.getWxUnionId());
                newCurrentModel.setWxOpenId(originModel.getWxOpenId());
                newCurrentModel.setMemberCode(currentMemberModel.getMemberCode());
                // The current member is marked as having a bound card, with the bind time set to
                // now.
                newCurrentModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
                newCurrentModel.setBindCardTime(new Date());
                if (currentMemberModel.getAllChannelIds() != null) {
                    log.info("currentMemberModel allChannelIds:{}", currentMemberModel.getAllChannelIds());
                    if (!currentMemberModel.getAllChannelIds().contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString())) {
                        // WeChat is appended only when the channel string lacks it. When
                        // allChannelIds is null, the channel string is left unset and not written.
                        String allChannelIds = currentMemberModel.getAllChannelIds() + "," + OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString();
                        log.info("allChannelIds:{}", allChannelIds);
                        newCurrentModel.setAllChannelIds(allChannelIds);
                    }
                }
                // Friend flags, remark and external user id are copied even when null, while a
                // null mark becomes 0.
                newCurrentModel.setMark(originModel.getMark() == null ? 0 : originModel.getMark());
                newCurrentModel.setCompanyFriend(originModel.getCompanyFriend());
                newCurrentModel.setCompanyGuideFriends(originModel.getCompanyGuideFriends());
                newCurrentModel.setMemberComment(originModel.getMemberComment());
                newCurrentModel.setExternalUserId(originModel.getExternalUserId());
                // Besides the WeChat ids, the friend flags, remark, mark and external user id move
                // to the current member. A null mark is stored as 0.
                memberInfoMapper.updateMemberInfoByMemberCode(newCurrentModel);
                //已转移的微信信息,置空原会员.置空后开卡渠道也没有了,需要根据处理allChannelIds 重新确定开卡渠道
                MemberInfoModel newOriginModel = new MemberInfoModel();
                newOriginModel.setMemberCode(originModel.getMemberCode());
                // Each key names a field that updateMembersWithNullAssignFieldByMemberCode writes
                // as null. This is how the original member loses its WeChat ids and bind time
                // after they have been copied to the current member.
                Map<String, String> fieldmap = new HashMap<>();
                fieldmap.put("wxUnionId", "wxUnionId");
                fieldmap.put("wxOpenId", "wxOpenId");
                fieldmap.put("bindCardTime", "bindCardTime");
                if (originModel.getAllChannelIds() != null) {
                    log.info("originModel allChannelIds:{}", originModel.getAllChannelIds());
                    if (originModel.getAllChannelIds().contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString())) {
                        // The channel string is turned into a list so the WeChat code can be
                        // removed as a whole element.
                        List<String> channelList = CollectionUtil.convertStringToList(originModel.getAllChannelIds(), ",");
                        channelList.remove(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
                        // A rewritten channel list is set only when WeChat was present. Otherwise
                        // allChannelIds is left unset in this update model.
                        newOriginModel.setAllChannelIds(CollectionUtil.convertListToString(channelList, ","));
                        log.info("channelList:{}", JacksonUtil.list2Json(channelList));
                        log.info("openCardChannelId:{}", originModel.getOpenCardChannelId());
                        // If WeChat was the original member's opening channel, the first remaining
                        // channel becomes the new opening channel. For example, "1,3" with WeChat
                        // removed leaves "3", and channel 3 becomes the opening channel.
                        if (!channelList.isEmpty() && OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue() == originModel.getOpenCardChannelId().intValue()) {
                            newOriginModel.setOpenCardChannelId(Long.parseLong(channelList.get(0)));
                        }
                    }
                }
                // Writes the rebuilt channel fields and nulls every field named in the map for the
                // original member.
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(newOriginModel, fieldmap);
                // A failure to clear the applet session cache is only logged. The rebinding
                // carries on either way.
                try {
                    //清除小程序端缓存
                    clearRedisCacheServiceRpc.clearSessionCache(originModel.getMemberCode());
                } catch (Exception e) {
                    log.error("清除小程序端缓存失败", e);
                }
                // 微信变更历史添加记录
                MbrWxbindHistoryPO record = new MbrWxbindHistoryPO();
                // Brand and company in the history row come from the logged-in account, not from
                // either member.
                record.setBrandId(sysAccountPO.getBrandId());
                record.setCreateDate(new Date());
                record.setCreateUserId(sysAccountPO.getSysAccountId());
                record.setCreateUserName(sysAccountPO.getName());
                record.setCurrentMemberCode(turnoverWxBindRelationRequestVo.getCurrentMemberCode());
                record.setOpenId(originModel.getWxOpenId());
                record.setOriginMemberCode(turnoverWxBindRelationRequestVo.getOriginMemberCode());
                record.setSysCompanyId(sysAccountPO.getSysCompanyId());
                record.setUnionId(originModel.getWxUnionId());
                // The history keeps both member codes and the moved unionId and openId, so the
                // transfer can be traced later.
                mbrWxbindHistoryPOMapper.insertSelective(record);
                //根据现会员unionId更新wxChannelInfo表
                WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
                wxChannelInfoModel.setUnionId(newCurrentModel.getWxUnionId());
                wxChannelInfoModel.setBrandId(currentMemberModel.getBrandId());
                wxChannelInfoModel.setMemberCode(newCurrentModel.getMemberCode());
                wxChannelInfoModel.setModifiedDate(new Date());
                // This reassigns every channel-info row with this unionId in the current member's
                // brand to the current member. A count of zero means there was nothing to move,
                // and that aborts the rebinding with an exception after the member rows have
                // already been written.
                int channelCount = wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
                if (channelCount > 0) {
                    MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
                    memberFlagPojo.setUnionId(newCurrentModel.getWxUnionId());
                    memberFlagPojo.setBrandId(currentMemberModel.getBrandId());
                    memberFlagPojo.setLevelId(currentMemberModel.getLevelId());
                    memberFlagPojo.setMemberCode(newCurrentModel.getMemberCode());
                    memberFlagPojo.setMemberName(currentMemberModel.getName());
                    memberFlagPojo.setPhone(currentMemberModel.getPhone());
                    memberFlagPojo.setServiceGuideId(currentMemberModel.getServiceGuideId());
                    memberFlagPojo.setServiceStoreId(currentMemberModel.getServiceStoreId());
                    //同步更新ES与数据库
                    asyncEsAndDbSaveService.asyncSaveDbFriendsOnMembersWithUnionIdAndBrandId(memberFlagPojo);
                    asyncEsAndDbSaveService.asyncUpdateMemberWithFriends(memberFlagPojo);
                } else {
                    throw new MemberException("更新微信信息异常");
                }
                //根据现会员unionID是否存在小程序数据,判断是否同步更新ES与数据库
                WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
                searchWxModel.setUnionId(newCurrentModel.getWxUnionId());
                searchWxModel.setBrandId(currentMemberModel.getBrandId());
                // ES and the database are updated with the focus state only when a mini-program
                // row exists for this unionId and brand.
                searchWxModel.setMiniProgram(1);
                // The lookup restricted to mini-program rows decides whether focus data needs
                // syncing.
                WxChannelInfoModel channelModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);
                if (channelModel != null) {
                    WxChannelFlagPojo wxChannelFlagPojo = new WxChannelFlagPojo();
                    wxChannelFlagPojo.setUnionId(newCurrentModel.getWxUnionId());
                    wxChannelFlagPojo.setSysCompanyId(currentMemberModel.getSysCompanyId());
                    wxChannelFlagPojo.setBrandId(currentMemberModel.getBrandId());
                    wxChannelFlagPojo.setFocus(channelModel.getFocus());
                    log.info("asyncSaveDbFriendsOnWxWithUnionIdAndBrandId 2");
                    // Only the focus field is named for synchronisation.
                    asyncEsAndDbSaveService.asyncSaveDbFriendsOnWxWithUnionIdAndBrandId(wxChannelFlagPojo, "focus");
                }
            } else {
                return ResponseUtil.getFailedData("现会员查询不到");
            }
        } else {
            return ResponseUtil.getFailedData("原会员查询不到或原会员缺失微信标志");
        }
        // Success is reached only after every step above completed without an early return or
        // exception.
        return ResponseUtil.getSuccessData("更换绑定关系成功");
    }

    /**
     * 查询淘宝绑定历史(查询该会员在会员表的绑定记录)
     *
     * @param memberCode
     * @return
     */
    public ResponseData<List<TaoBaoBindHistoryVo>> queryTaoBaoBindHistoryVo(String memberCode) {
        //参数校验
        ParamValidation.paramsValidate(memberCode);
        //查询淘宝绑定记录
        MbrTaoBaoBindHistoryPOExample example = new MbrTaoBaoBindHistoryPOExample();
        // History rows are filtered by member code only. Each row becomes a VO holding just the
        // operation time and type, in the mapper's order.
        MbrTaoBaoBindHistoryPOExample.Criteria criteria = example.createCriteria();
        criteria.andMemberCodeEqualTo(memberCode);
        List<MbrTaoBaoBindHistoryPO> poList = mbrTaoBaoBindHistoryPOMapper.selectByExample(example);
        List<TaoBaoBindHistoryVo> voList = new ArrayList<TaoBaoBindHistoryVo>();
        if (poList != null && poList.size() > 0) {
            for (MbrTaoBaoBindHistoryPO po : poList) {
                TaoBaoBindHistoryVo vo = new TaoBaoBindHistoryVo();
                vo.setOpsTime(po.getOpsTime());
                vo.setOpsType(po.getOpsType());
                voList.add(vo);
            }
        }
        // A member without history gets a successful empty list.
        return
                ResponseUtil.getSuccessData(voList);
    }

    /**
     * 查询会员渠道
     *
     * @param memberCode
     * @return
     */
    public ResponseData queryMemberChannel(String memberCode, Optional<SysAccountPO> optional) {
        // The member code is validated first. A missing login then gives a failed response with
        // null data.
        ParamValidation.paramsValidate(memberCode);
        if (!optional.isPresent()) {
            return ResponseUtil.getFailedData(null);
        }
        SysAccountPO accountPO = optional.get();
        // The brand comes from the logged-in account, so the channel view is scoped to the
        // operator's brand.
        Long brandId = accountPO.getBrandId();
        MemberInfoModel memberInfoModel = memberInfoMapper.queryChannelInfoByMemberCode(memberCode, brandId);
        List<MemberChannelRespVo> respVos = new ArrayList<>();
        // A member not found in that brand gets a successful empty list.
        if (memberInfoModel != null) {
            // The channel string is split on commas into the ordered list that drives the rows
            // below.
            List<String> channels = CollectionUtil.convertStringToList(memberInfoModel.getAllChannelIds(), ",");
            //开卡渠道不在渠道列表中时放在首位
            if (memberInfoModel.getOpenCardChannelId() != null && !memberInfoModel.getAllChannelIds().contains(memberInfoModel.getOpenCardChannelId().toString())) {
                // An opening channel missing from allChannelIds is inserted at index 0, so the
                // "开卡" row is always listed first.
                channels.add(0, memberInfoModel.getOpenCardChannelId().toString());
            }
            if (CollectionUtils.isNotEmpty(channels)) {
                // Rows are built in this order: the listed channels, then unopened channels, then
                // a WeChat row implied by unionId, then the official-account row.
                for (int i = 0; i < channels.size(); i++) {
                    String channelIdStr = channels.get(i);
                    MemberChannelRespVo respVo = new MemberChannelRespVo();
                    // Only the first entry can be labelled "开卡", and only if it equals the opening
                    // channel. Every other entry, including a first entry that differs from it, is
                    // labelled "绑卡" and has no time unless a branch below sets one.
                    if (i == 0 && memberInfoModel.getOpenCardChannelId() != null && channelIdStr.equals(memberInfoModel.getOpenCardChannelId().toString())) {
                        respVo.setAddOrBind("开卡");
                        respVo.setTime(memberInfoModel.getOpenCardTime());
                    } else {
                        respVo.setAddOrBind("绑卡");
                    }
                    respVo.setChannelId(channelIdStr);
                    // The channel name comes from the static enum lookup, which gives an empty
                    // name for unknown codes.
                    respVo.setChannelName(getOpenCardChanneMessage(channelIdStr));
                    // Every row starts as not unbindable. Only WeChat rows are later set to 1.
                    respVo.setDoUnbindType(0);
                    //线下渠道显示会员昵称
                    if (channelIdStr.equals(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString())) {
                        respVo.setTime(memberInfoModel.getOpenCardTime());
                        respVo.setNickName(memberInfoModel.getName());
                        //微信渠道昵称确认
                    } else if (channelIdStr.equals(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString())) {
                        // When WeChat is not the opening channel, the row shows the bind time
                        // instead of the open time.
                        if (!Long.valueOf(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue()).equals(memberInfoModel.getOpenCardChannelId())) {
                            respVo.setTime(memberInfoModel.getBindCardTime());
                        }
                        // The WeChat row is read for this member and the operator's brand. It
                        // supplies the nickname and also enables unbinding.
                        MbrWxChannelModel mbrWxChannelModel = mbrWxChannelMapper.queryWxChannel(memberCode, brandId);
                        if (mbrWxChannelModel != null) {
                            respVo.setNickName(mbrWxChannelModel.getWxNick());
                        }
                        //不以开卡为标志,unionId不为空或则 在mbr_wx_channel里存在数据 都算微信渠道的可进行取关操作
                        if (StringUtils.isNotBlank(memberInfoModel.getWxUnionId()) || mbrWxChannelModel != null) {
                            respVo.setDoUnbindType(1);
                        }
                        //支付宝渠道昵称确认
                    } else if (channelIdStr.equals(OpenCardChannelEnum.ALIPAY_CHANNEL.getCode().toString())) {
                        AlipayChannelInfoVo alipayChannelInfoVo = new AlipayChannelInfoVo();
                        alipayChannelInfoVo.setMemberCode(memberInfoModel.getMemberCode());
                        alipayChannelInfoVo.setSysBrandId(memberInfoModel.getBrandId());
                        // This remote call is not wrapped, so an exception from it propagates out
                        // of queryMemberChannel.
                        ResponseData<AlipayChannelInfoVo> alipayChannelMemberInfoByMemberCode =
                                alipayChannelMembersFeign.getAlipayChannelMemberInfoByMemberCode(alipayChannelInfoVo);
                        // Time and nickname are filled only on a SUCCESS code with a non-null
                        // alipayChannelMembersId. Otherwise the row keeps only its name and type.
                        if (alipayChannelMemberInfoByMemberCode.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                                alipayChannelMemberInfoByMemberCode.getData() != null && alipayChannelMemberInfoByMemberCode.getData().getAlipayChannelMembersId() != null) {
                            AlipayChannelInfoVo alipayChannelInfoVoResult = alipayChannelMemberInfoByMemberCode.getData();
                            respVo.setTime(alipayChannelInfoVoResult.getCreateDate());
                            respVo.setNickName(alipayChannelInfoVoResult.getNickname());
                        }
                        //淘宝渠道昵称确认
                    } else if (channelIdStr.equals(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString())) {
                        MbrTaoBaoPOExample taoBaoPOExample = new MbrTaoBaoPOExample();
                        MbrTaoBaoPOExample.Criteria criteria = taoBaoPOExample.createCriteria();
                        // Taobao rows are filtered by member code and the operator's brand here,
                        // unlike in queryMemberCard.
                        criteria.andMemberCodeEqualTo(memberCode).andBrandIdEqualTo(brandId);
                        List<MbrTaoBaoPO> taoBaoPOS = mbrTaoBaoPOMapper.selectByExample(taoBaoPOExample);
                        // The first Taobao row for the member and brand supplies the time and
                        // nickname.
                        if (taoBaoPOS.size() > 0) {
                            respVo.setTime(taoBaoPOS.get(0).getCreateDate());
                            respVo.setNickName(taoBaoPOS.get(0).getTaobaoNick());
                        }
                        //电子卡渠道昵称确认
                    } else if (channelIdStr.equals(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString())) {
                        MbrElectCardMembersPOExample mbrElectCardMembersPOExample = new MbrElectCardMembersPOExample();
                        // The first electronic-card row for member and brand supplies the time and
                        // the card name as nickname.
                        mbrElectCardMembersPOExample.createCriteria().andMemberCodeEqualTo(memberCode).andBrandIdEqualTo(brandId);
                        List<MbrElectCardMembersPO> membersPOS = mbrElectCardMembersPOMapper.selectByExample(mbrElectCardMembersPOExample);
                        if (CollectionUtils.isNotEmpty(membersPOS)) {
                            respVo.setTime(membersPOS.get(0).getCreateDate());
                            respVo.setNickName(membersPOS.get(0).getElectCardName());
                        }
                        //其他渠道
                    } else if (channelIdStr.equals(OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString())) {
                        // Other-channel rows show only the open time and no nickname.
                        respVo.setTime(memberInfoModel.getOpenCardTime());
                        //excel导入渠道
                    } else if (channelIdStr.equals(OpenCardChannelEnum.IMPORT_CHANNEL.getCode().toString())) {
                        respVo.setNickName(memberInfoModel.getName());
                        respVo.setTime(memberInfoModel.getOpenCardTime());
                    } else if (channelIdStr.equals(OpenCardChannelEnum.MALL.getCode().toString())) {
                        respVo.setTime(memberInfoModel.getOpenCardTime());
                    } else if (channelIdStr.equals(OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().toString())) {
                        // Youzan rows use bind records of channel type 3. Without one, the
                        // member's own name and open time are shown.
                        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
                        example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                                .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                                .andChannelTypeEqualTo(3);
                        List<MbrUniversalBindChannelPo> list = mbrUniversalBindChannelMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(list)) {
                            MbrUniversalBindChannelPo mbrUniversalBindChannelPo = list.get(0);
                            respVo.setNickName(mbrUniversalBindChannelPo.getNick());
                            respVo.setTime(mbrUniversalBindChannelPo.getBindTime());
                        } else {
                            respVo.setNickName(memberInfoModel.getName());
                            respVo.setTime(memberInfoModel.getOpenCardTime());
                        }
                    } else if (channelIdStr.equals(OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().toString())) {
                        MbrAlipayECardMembersPoExample mbrAlipayECardMembersPoExample = new MbrAlipayECardMembersPoExample();
                        // Only valid Alipay e-card rows are considered. The first one supplies the
                        // nickname and time.
                        mbrAlipayECardMembersPoExample.createCriteria().andMemberCodeEqualTo(memberInfoModel.getMemberCode()).andValidEqualTo(true);
                        List<MbrAlipayECardMembersPo> mbrAlipayECardMembersPos = mbrAlipayECardMembersPoMapper.selectByExample(mbrAlipayECardMembersPoExample);
                        if (CollectionUtils.isNotEmpty(mbrAlipayECardMembersPos)) {
                            respVo.setNickName(mbrAlipayECardMembersPos.get(0).getElectCardName());
                            respVo.setTime(mbrAlipayECardMembersPos.get(0).getCreateDate());
                        } else {
                            respVo.setNickName(memberInfoModel.getName());
                            respVo.setTime(memberInfoModel.getOpenCardTime());
                        }
                    } else if (channelIdStr.equals(OpenCardChannelEnum.SF_NEW_MALL.getCode().toString())) {
                        // Same lookup as the Youzan branch but with channel type 7, again falling
                        // back to the member's name and open time.
                        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
                        example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                                .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                                .andChannelTypeEqualTo(7);
                        List<MbrUniversalBindChannelPo> list = mbrUniversalBindChannelMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(list)) {
                            MbrUniversalBindChannelPo mbrUniversalBindChannelPo = list.get(0);
                            respVo.setNickName(mbrUniversalBindChannelPo.getNick());
                            respVo.setTime(mbrUniversalBindChannelPo.getBindTime());
                        } else {
                            respVo.setNickName(memberInfoModel.getName());
                            respVo.setTime(memberInfoModel.getOpenCardTime());
                        }
                    } else if (channelIdStr.equals(OpenCardChannelEnum.SMALL_SHOP_CHANNEL.getCode().toString())) {
                        // Same lookup with channel type 16 and the same fallback.
                        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
                        example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                                .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                                .andChannelTypeEqualTo(16);
                        List<MbrUniversalBindChannelPo> list = mbrUniversalBindChannelMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(list)) {
                            MbrUniversalBindChannelPo mbrUniversalBindChannelPo = list.get(0);
                            respVo.setNickName(mbrUniversalBindChannelPo.getNick());
                            respVo.setTime(mbrUniversalBindChannelPo.getBindTime());
                        } else {
                            respVo.setNickName(memberInfoModel.getName());
                            respVo.setTime(memberInfoModel.getOpenCardTime());
                        }
                    }
                    // 通用渠道名称
                    if (channelIdStr.equals(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString()) ||
                            channelIdStr.equals(OpenCardChannelEnum.EHR.getCode().toString()) ||
                            channelIdStr.equals(OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().toString())) {
                        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
                        example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                                .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                                .andChannelTypeEqualTo(Integer.valueOf(channelIdStr));
                        List<MbrUniversalBindChannelPo> list = mbrUniversalBindChannelMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(list)) {
                            MbrUniversalBindChannelPo mbrUniversalBindChannelPo = list.get(0);
                            respVo.setNickName(mbrUniversalBindChannelPo.getNick());
                            respVo.setTime(mbrUniversalBindChannelPo.getBindTime());
                        } else {
                            respVo.setNickName(memberInfoModel.getName());
                            respVo.setTime(memberInfoModel.getOpenCardTime());
                        }
                    }
                    respVos.add(respVo);
                }
                //补充会员未开通的渠道
                if (respVos.size() < OpenCardChannelEnum.values().length - 1) {
                    for (OpenCardChannelEnum type : OpenCardChannelEnum.values()) {
                        //不在当前渠道列表,且渠道编码非10、非2
                        if (!channels.contains(type.getCode().toString()) && type != OpenCardChannelEnum.OTHER_CHANNEL && type != OpenCardChannelEnum.WECHAT_CHANNEL) {
                            MemberChannelRespVo memberChannelRespVo = new MemberChannelRespVo();
                            memberChannelRespVo.setChannelId(type.getCode().toString());
                            memberChannelRespVo.setChannelName(type.getMsg());
                            memberChannelRespVo.setDoUnbindType(0);
                            respVos.add(memberChannelRespVo);
                        }
                    }
                }
            }
            //渠道列表无微信但存在unionId时补充微信渠道
            if (!channels.contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString()) && StringUtils.isNotBlank(memberInfoModel.getWxUnionId())) {
                MemberChannelRespVo respVo = new MemberChannelRespVo();
                respVo.setChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
                respVo.setChannelName(OpenCardChannelEnum.WECHAT_CHANNEL.getMsg());
                respVo.setDoUnbindType(1);
                respVos.add(respVo);
            }
            // The official-account row is always appended, even with no WeChat data. In that case
            // it has neither a state nor a time.
            MemberChannelRespVo mbrWxChannelModelRespVo = new MemberChannelRespVo();
            mbrWxChannelModelRespVo.setChannelName("微信公众号");
            mbrWxChannelModelRespVo.setDoUnbindType(0);
            // The official-account row uses its own query by member code and brand, separate from
            // the WeChat channel row above.
            MbrWxChannelModel mbrWxChannelModel = mbrWxChannelMapper.queryWxByMemberCode(memberCode, brandId);
            if (mbrWxChannelModel != null) {
                // Focus 2 maps to "已关注" with the focus time, and 3 maps to "已取关" with the unfocus
                // time. Any other value leaves the row blank.
                if (Integer.valueOf(2).equals(mbrWxChannelModel.getFocus())) {
                    mbrWxChannelModelRespVo.setAddOrBind("已关注");
                    mbrWxChannelModelRespVo.setTime(mbrWxChannelModel.getFocusTime());
                } else if (Integer.valueOf(3).equals(mbrWxChannelModel.getFocus())) {
                    mbrWxChannelModelRespVo.setAddOrBind("已取关");
                    mbrWxChannelModelRespVo.setTime(mbrWxChannelModel.getUnfocusTime());
                }
            }
            // Added last, so the official-account row always ends the list.
            respVos.add(mbrWxChannelModelRespVo);
        }
        return ResponseUtil.getSuccessData(respVos);
    }


    /**
     * Resolves the member by erpId within a company and brand, then changes the level by member
     * code through memberInfoService.
     */
    public void updateMemberLevelByErpIdOnline(String erpId, Long companyId, Long brandId, Long newLevelId, String newLevelCode) {
        MemberInfoModel member = memberInfoService.findByErpId(erpId, companyId, brandId);
        // An unknown erpId is only logged. No level is changed and nothing is thrown.
        if (member == null) {
            log.warn("updateMemberLevelByErpIdOnline can not find member by erpid : {}, companyId : {}, brandId : {}", erpId, companyId, brandId);
            return;
        }
        // Both the new level id and its code are passed on. The member is identified only by its
        // resolved code.
        memberInfoService.updateMemberLevelByMemberCode(member.getMemberCode(), newLevelId, newLevelCode);
    }

    /**
     * Passes straight through to memberInfoService. The argument order changes: brandId comes
     * before levelCode in the delegate call.
     */
    @Override
    public void updateMemberLevelOffline361(String erpId, String cardNo, String phone, String levelCode, Long brandId) {
        memberInfoService.updateMemberLevelOffline361(erpId, cardNo, phone, brandId, levelCode);
    }

    /**
     * Passes straight through with the same argument order as this method's own.
     */
    @Override
    public void updateMemberLevelOffline(String erpId, String cardNo, String phone, String newLevelCode, Long brandId) {
        memberInfoService.updateMemberLevelOffline(erpId, cardNo, phone, newLevelCode, brandId);
    }

    /**
     * 获取开卡渠道名
     *
     * @param code
     * @return
     */
    public static String getOpenCardChanneMessage(String code) {
        // A linear scan compares each enum code's plain decimal string with the input. A code with
        // a leading zero, such as "07", never matches.
        for (OpenCardChannelEnum type : OpenCardChannelEnum.values()) {
            if (type.getCode().toString().equals(code)) {
                return type.getMsg();
            }
        }
        // Unknown codes give an empty name instead of null.
        return "";
    }

    /**
     * 获取经销商名称
     *
     * @param storeId
     * @return
     */
    private String getDistributorName(Long storeId) {
        // Only a null response is handled. The data is cast, so a payload that is not a String
        // throws ClassCastException.
        ResponseData responseData = storeServiceRpc.getDistributorName(storeId);
        // A null response gives a null name. Otherwise the data is cast to String.
        if (responseData == null) {
            return null;
        }
        return (String) responseData.getData();
    }

    /**
     * 根据手机号判断会员的唯一性
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param phone
     * @return true:已注册, false:未注册
     */
    @Override
    public boolean checkPhoneByGroupCard(Long sysCompanyId, Long sysBrandId, String phone) {
        // The model serves as query criteria for queryCountByPhone. Company and phone stay fixed,
        // while the brand may change in the loop below.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(sysBrandId);
        memberInfoModel.setPhone(phone);
        // The company's brand list decides whether the check spans all brands or just the given
        // one.
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(sysCompanyId);
        // getData() is used without a null check, so a failed brand lookup throws here rather than
        // returning false.
        Optional<SysBrandPo> optional = resData.getData().stream()
                .filter(brand -> Objects.nonNull(brand.getMasterCard()) && brand.getMasterCard())
                .findFirst();
        boolean flag = false;
        // With a group card, the phone must be unique across every brand of the company, so each
        // brand is checked and the scan stops at the first hit. Without one, only the given brand
        // is checked.
        if (optional.isPresent()) {
            // Every brand of the company is scanned, not only the master brand. The given
            // sysBrandId is therefore ignored in this branch.
            for (SysBrandPo sp : resData.getData()) {
                // This overwrites the brandId set above. After the loop, the model holds the last
                // brand checked.
                memberInfoModel.setBrandId(sp.getSysBrandId());
                int i = memberInfoMapper.queryCountByPhone(memberInfoModel);
                if (i > 0) {
                    flag = true;
                    break;
                }
            }
        } else {
            // A count above zero in the given brand means the phone is already registered.
            int count = memberInfoMapper.queryCountByPhone(memberInfoModel);
            if (count > 0){
                flag = true;
            }
        }
        // True means the phone is taken and callers must not assign it. False means no counted
        // member holds it.
        return flag;
    }
}
