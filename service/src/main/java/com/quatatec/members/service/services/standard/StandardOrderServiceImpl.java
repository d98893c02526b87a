/*
 * Stores orders and publishes them as messages. addOrder and addNonMemberOrder look up the order's
 * brand, reject an order already stored, build the header, detail and payment models, insert them,
 * and then publish. The models come from save361OrderModel, save361OrderDetailModel, handlePayment
 * and handleOrderPayment. addOrder also checks the member and whether it shows in the search
 * index, may open a card in the original brand from the group brand member, can send the order to
 * iCrm before inserting, and recomputes the member level afterwards. Publishing sends one common
 * message per matching brand member through sendCommonMq, which also runs the first-order check
 * and starts the notification thread, then one delayed message through send361Mq.
 * order361ActivityMqTest replays stored orders through the same two senders. The request object
 * carries state between steps: save361OrderDetailModel fills its guide id list, which
 * invokeFirstOrder reads later.
 */
package com.quatatec.members.service.services.standard;

import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.shade.com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.icrm.AddConsumeRequestVO;
import com.quatatec.connectorservice.entity.icrm.ConsumeDetail;
import com.quatatec.connectorservice.entity.icrm.ConsumePayVO;
import com.quatatec.connectorservice.entity.icrm.ConsumeVO;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.couponfacade.interfaces.CouponQueryServiceFeign;
import com.quatatec.couponfacade.models.vo.CouponDetailModelVO;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.OrderNoURTempModel;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.bo.Order361Bo;
import com.quatatec.members.facade.models.po.MbrOrderCouponPO;
import com.quatatec.members.facade.models.po.MbrOrderCouponPOExample;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.service.standard.StandardOrderService;
import com.quatatec.members.facade.vo.MemberInfoRes;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.OrderPaymentVo;
import com.quatatec.members.facade.vo.OrderUsedCouponVo;
import com.quatatec.members.facade.vo.OrderUsedDetailVo;
import com.quatatec.members.facade.vo.OrderUsedPaymentVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StandardOpenCardRequestVo;
import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.members.inteface.service.model.level.MemberLevelUpRealTimeBo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MbrOrderCouponPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.OrderNoURTempPoMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.level.LevelUpService;
import com.quatatec.members.service.tools.Common361Util;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.interfaces.WechatOrderServiceFeign;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring registers this class as a service bean. Every field is an injected dependency or a
 * configuration value, so per-order data travels only through method arguments and the objects
 * built inside each call.
 */
@Service
public class StandardOrderServiceImpl implements StandardOrderService {

    private static final Logger log = LoggerFactory.getLogger(StandardOrderServiceImpl.class);

    /**
     * Brand lookup by company and brand code. querySysBrandPo wraps it and turns any failure into
     * null.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    /**
     * Store lookups by offline code (querySysStoreInfo) and by store id (order361ActivityMqTest).
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Staff lookups by staff code, by mall guide code, and by a list of staff ids for the
     * staff-to-store relation.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    /**
     * Order header table. queryOrderModel is the duplicate check that runs before any model is
     * built or inserted.
     */
    @Autowired
    private OrderMapper orderMapper;
    /**
     * Detail rows are inserted in one batch call. order361ActivityMqTest also reads them back and
     * updates their memberCode.
     */
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    /**
     * Sends the common message with sendMessage and the 361 message with sendDelayMessage.
     */
    @Autowired
    private RocketMQClient rocketMqClient;
    /**
     * Supplies the shared order topic and the two tags that tell common messages and 361 messages
     * apart on that topic.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;
    /**
     * Member reads by company, brand and erpId, plus the count and update calls that
     * invokeFirstOrder uses for the first-order time.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Updates the member's service store and service guide when invokeFirstOrder finds a first
     * order.
     */
    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private OrderPaymentMapper orderPaymentMapper;
    /**
     * Receives the consume record that saveToIcrm builds.
     */
    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;
    /**
     * Maps a store code joined with a brand id to the store code that iCrm uses.
     */
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;
    /**
     * Source of the order numbers that order361ActivityMqTest replays, read in pages of 50.
     */
    @Autowired
    private OrderNoURTempPoMapper orderNoUrTempPoMapper;
    /**
     * Coupon rows of an order. Only order361ActivityMqTest reads them, to rebuild couponInfo for
     * the replayed messages.
     */
    @Autowired
    private MbrOrderCouponPOMapper mbrOrderCouponPoMapper;
    /**
     * addOrder uses this to open a card in the original brand when the member exists only under
     * the group brand.
     */
    @Autowired
    private StandardOpenCardService standardOpenCardService;
    /**
     * Holds a marker per order and brand that stops sendOrderMessage from notifying the same order
     * twice within a day.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    /**
     * sendOrderMessage loads the member through this only to decide whether a notification is sent
     * at all.
     */
    @Autowired
    private MemberCardService memberCardService;
    /**
     * Supplies the member phone and name that are copied into the notification message.
     */
    @Resource
    private FetchUtil fetchUtil;
    /**
     * WeChat sender. sendOrderMessage calls it before the SMS sender below, inside the same try
     * block.
     */
    @Autowired
    private WechatOrderServiceFeign wechatOrderServiceFeign;
    @Autowired
    private StandardMessageUtil standardMessageUtil;
    /**
     * Recomputes the member level after addOrder has stored an order.
     */
    @Autowired
    private LevelUpService levelUpService;
    @Autowired
    private IRedisCacheService iRedisCacheService;
    /**
     * Search-index lookup. addOrder uses it to confirm a member is visible there before it writes
     * an order.
     */
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    /**
     * Taken from the c361.isOrderSaveToIcrm property. When true, addOrder sends orders whose
     * orderFrom is not 1 to iCrm before inserting them. It is unboxed where it is read.
     */
    @Value("${c361.isOrderSaveToIcrm}")
    private Boolean isOrderSaveToIcrm;
    /**
     * Taken from c361.groupBrandId. This id serves as the original brand for the codes 361LIST and
     * 361JT. Member rows with this brand id are the source for opening a card in the original
     * brand.
     */
    @Value("${c361.groupBrandId}")
    private Long groupBrandId;
    /**
     * Resolves a payment's coupon code to the code held by the coupon service before the payment
     * row is built.
     */
    @Autowired
    private CouponQueryServiceFeign couponQueryServiceFeign;

    /**
     * Writes an order for a member after checking brand, original brand and member state. Member
     * problems return code 100 and nothing is written. An order already stored returns SUCCESS.
     * Steps run in a fixed order: validation, the duplicate check, building the models, the
     * optional iCrm call, the inserts, level computation, then messages.
     */
    @Override
    public ResponseData<StandardOrderResponseVo> addOrder(StandardOrderRequestVo standardOrderRequestVo) {
        log.info("StandardOrderServiceImpl#addOrder#standardOrderRequestVo:{}", JacksonUtil.bean2Json(standardOrderRequestVo));
        // Every early exit fills and returns this same object. The success path returns a new one
        // built by ResponseUtil.
        ResponseData<StandardOrderResponseVo> standardOrderResponseVoResponseData = new ResponseData<>();
        //中台查询品牌
        SysBrandPo sysBrandPo = querySysBrandPo(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getBrandCode());
        // A null brand means the RPC returned nothing, a non-success code or no data.
        // querySysBrandPo has already logged which company and code failed.
        if (sysBrandPo == null) {
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.FAILED.getCode());
            standardOrderResponseVoResponseData.setMessage("中台查询品牌出错");
            return standardOrderResponseVoResponseData;
        }

        // originalBrandPo decides which member row counts as the original-brand member in the loop
        // below. sysBrandPo stays the brand under which the order is stored and checked for
        // duplicates.
        SysBrandPo originalBrandPo = null;

        // These two original brand codes map straight to the configured groupBrandId without a
        // brand lookup. Only the id is set on this SysBrandPo.
        if ("361LIST".equals(standardOrderRequestVo.getOriginalBrandCode()) || "361JT".equals(standardOrderRequestVo.getOriginalBrandCode())) {
            originalBrandPo = new SysBrandPo();
            originalBrandPo.setSysBrandId(this.groupBrandId);
        } else {
            // A blank original brand code returns MODEL_FAILED_VALIDATION, which is kept apart
            // from the FAILED code returned when a brand lookup fails.
            if (StringUtils.isBlank(standardOrderRequestVo.getOriginalBrandCode())) {
                standardOrderResponseVoResponseData.setCode(SysResponseEnum.MODEL_FAILED_VALIDATION.getCode());
                standardOrderResponseVoResponseData.setMessage("原始品牌编号brandCode为空");
                return standardOrderResponseVoResponseData;
            }
            //中台查询品牌
            originalBrandPo = querySysBrandPo(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getOriginalBrandCode());
        }

        // Only the lookup branch can leave this null. The two special codes always build an object
        // above.
        if (originalBrandPo == null) {
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.FAILED.getCode());
            standardOrderResponseVoResponseData.setMessage("中台查询品牌出错");
            return standardOrderResponseVoResponseData;
        }

        //会员服务根据企业id和会员erpid查询会员信息
        List<MemberInfoModel> memberInfoModels = queryMemberInfoByCompanyId(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getErpId());
        if (CollectionUtils.isEmpty(memberInfoModels)) {
            // A missing member is rejected unless allowNonMember is explicitly true. Code 100 with
            // "会员不存在" is kept apart from FAILED; the log ties it to later retries of the order
            // message.
            if (standardOrderRequestVo.getAllowNonMember() == null || !standardOrderRequestVo.getAllowNonMember()) {
                log.info(standardOrderRequestVo.getOrderNo() + ": 会员不存在,不允许写入订单(需要mq多次重试后再写入订单)");
                standardOrderResponseVoResponseData.setCode(100);
                standardOrderResponseVoResponseData.setMessage("会员不存在");
                return standardOrderResponseVoResponseData;
            } else {
                log.info("会员不存在,可以写入订单!");
            }
        }
        //找到原始品牌的会员判断es有没有,如果没有,说明es没有同步好,先休息,原始品牌开卡,同步好后再写入会员
        MemberInfoModel memberInfoModel = null;
        //集团品牌的会员信息
        MemberInfoModel groupMemberInfo = null;
        // Each member row of this company and erpId is examined. If several rows match the
        // original brand, the last one that passes the checks is kept. Any failing row returns
        // code 100 at once.
        for (MemberInfoModel memberInfo : memberInfoModels) {
            if (memberInfo.getBrandId().equals(originalBrandPo.getSysBrandId())) {
                //如果es还没有同步,说明开卡完后es还未同步,直接mq多次重试
                PageVo pageVo = new PageVo();
                MembersInfoSearchVo membersInfoSearch = new MembersInfoSearchVo();
                membersInfoSearch.setSysCompanyId(sysBrandPo.getSysCompanyId());
                membersInfoSearch.setBrandId(memberInfo.getBrandId());
                membersInfoSearch.setErpId(standardOrderRequestVo.getErpId());
                // The search result is used only when allowNonMember is null. An explicit false
                // skips the index check here but still meets the lastEsTime check below. An
                // explicit true skips both checks.
                ResponseData<PageInfo<MemberInfoVo>> searchBrandMember = membersAdvancedSearchService.search(membersInfoSearch, pageVo);
                //未指定是否允许非会员
                if (standardOrderRequestVo.getAllowNonMember() == null) {
                    //如果查询该品牌会员为空
                    if (SysResponseEnum.SUCCESS.getCode() != searchBrandMember.getCode() ||
                            CollectionUtils.isEmpty(searchBrandMember.getData().getList())) {
                        log.info(standardOrderRequestVo.getOrderNo() + ":会员不存在,新开卡后还没同步到ES(需要mq多次重试后再写入订单)");
                        standardOrderResponseVoResponseData.setCode(100);
                        standardOrderResponseVoResponseData.setMessage("会员不存在");
                        return standardOrderResponseVoResponseData;
                    }
                }

                // A member of the original brand with no lastEsTime is rejected unless
                // allowNonMember is explicitly true.
                if (memberInfo.getLastEsTime() == null && (standardOrderRequestVo.getAllowNonMember() == null || !standardOrderRequestVo.getAllowNonMember())) {
                    log.info(standardOrderRequestVo.getOrderNo() + ":会员不存在,新开卡后还没同步到ES(需要mq多次重试后再写入订单)");
                    standardOrderResponseVoResponseData.setCode(100);
                    standardOrderResponseVoResponseData.setMessage("会员不存在");
                    return standardOrderResponseVoResponseData;
                }
                // A row that gets this far becomes the original-brand member, and that is what
                // later decides that no card needs to be opened.
                memberInfoModel = memberInfo;
            } else {
                // The group brand member is kept only as the source for opening a card in the
                // original brand when no original-brand member exists.
                if (memberInfo.getBrandId().equals(this.groupBrandId)) {
                    groupMemberInfo = memberInfo;
                }
            }
        }
        // Neither an original-brand nor a group-brand member was found. This also covers an empty
        // member list that allowNonMember true let through.
        if (memberInfoModel == null && groupMemberInfo == null) {
            //如果可以不存在会员
            if (standardOrderRequestVo.getAllowNonMember() == null || !standardOrderRequestVo.getAllowNonMember()) {
                log.info(standardOrderRequestVo.getOrderNo() + ":会员不存在,不允许写入订单(需要mq多次重试后再写入订单)");
                standardOrderResponseVoResponseData.setCode(100);
                standardOrderResponseVoResponseData.setMessage("会员不存在");
                return standardOrderResponseVoResponseData;
            } else {
                log.info(standardOrderRequestVo.getOrderNo() + ":会员不存在,可以写入订单!");
            }
        } else if (memberInfoModel == null) {
            //否则新开会员卡
            StandardOpenCardRequestVo standardOpenCardRequestVo = new StandardOpenCardRequestVo();
            // Card fields are copied from the group brand member. Store and level are cleared so
            // the new card does not take over the group member's values.
            BeanUtils.copyProperties(groupMemberInfo, standardOpenCardRequestVo);
            standardOpenCardRequestVo.setStoreCode(null);
            standardOpenCardRequestVo.setLevelCode(null);
            try {
                // Gender is parsed as an integer. A value that cannot be parsed leaves sex unset
                // and does not stop card opening.
                standardOpenCardRequestVo.setSex(Integer.parseInt(groupMemberInfo.getGender()));
            } catch (Exception e) {
                // The catch covers a null gender as well as non-numeric text, because
                // Integer.parseInt throws NumberFormatException for both.
                log.info(standardOrderRequestVo.getOrderNo() + ":性别转换失败");
            }
            // The company comes from the order brand, while the brand code is the original brand
            // code, so the card is opened in the original brand. For 361LIST or 361JT, that code
            // is passed on unchanged.
            standardOpenCardRequestVo.setSysCompanyId(sysBrandPo.getSysCompanyId());
            standardOpenCardRequestVo.setOfflineCompanyCode(groupMemberInfo.getOfflineCompanyCode());
            standardOpenCardRequestVo.setBrandCode(standardOrderRequestVo.getOriginalBrandCode());
            standardOpenCardRequestVo.setErpId(groupMemberInfo.getErpId());
            standardOpenCardRequestVo.setPhone(groupMemberInfo.getPhone());
            // Every card opened through this path gets registerType 1 and valid 1.
            standardOpenCardRequestVo.setRegisterType(1);
            standardOpenCardRequestVo.setValid(1);
            // The openCard result is not read. Whether the card now exists is decided by the index
            // search and the database read that follow.
            standardOpenCardService.openCard(standardOpenCardRequestVo);
            //开完卡后判断会员es里面有没有
            PageVo pageVo = new PageVo();
            // The search uses the original brand id and the group member's erpId, which are the
            // same brand and erpId the card was opened with.
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            membersInfoSearchVo.setSysCompanyId(sysBrandPo.getSysCompanyId());
            membersInfoSearchVo.setBrandId(originalBrandPo.getSysBrandId());
            membersInfoSearchVo.setErpId(groupMemberInfo.getErpId());
            ResponseData<PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
            // A newly opened card that is not yet in the search index returns code 100, so the
            // order is written only after the index has caught up.
            if (SysResponseEnum.SUCCESS.getCode() != search.getCode() || CollectionUtils.isEmpty(search.getData().getList())) {
                log.info(standardOrderRequestVo.getOrderNo() + ":会员不存在,新开卡后还没同步到ES(需要mq多次重试后再写入订单)");
                standardOrderResponseVoResponseData.setCode(100);
                standardOrderResponseVoResponseData.setMessage("会员不存在");
                return standardOrderResponseVoResponseData;
            }
            //重新去拿一次会员数据
            memberInfoModel = queryMemberInfo(sysBrandPo.getSysCompanyId(), originalBrandPo.getSysBrandId(), groupMemberInfo.getErpId());
            // Even after the index shows the member, the database row must have lastEsTime set
            // unless allowNonMember is true. A null row is rejected in the same way.
            if ((memberInfoModel == null || memberInfoModel.getLastEsTime() == null) && (standardOrderRequestVo.getAllowNonMember() == null || !standardOrderRequestVo.getAllowNonMember())) {
                log.info(standardOrderRequestVo.getOrderNo() + ":会员不存在,新开卡后还没同步到ES(需要mq多次重试后再写入订单)");
                standardOrderResponseVoResponseData.setCode(100);
                standardOrderResponseVoResponseData.setMessage("会员不存在");
                return standardOrderResponseVoResponseData;
            }
        }

        log.info(standardOrderRequestVo.getOrderNo() + ":中台查询品牌信息:{}", JacksonUtil.bean2Json(sysBrandPo));
        // The duplicate check uses the order brand (sysBrandPo), not the original brand. The same
        // orderNo under a different brand code is therefore not treated as a duplicate.
        OrderModel searchOrder = new OrderModel();
        searchOrder.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
        searchOrder.setBrandId(sysBrandPo.getSysBrandId());
        searchOrder.setOrderNo(standardOrderRequestVo.getOrderNo());
        searchOrder.setOrderFlag(standardOrderRequestVo.getOrderFlag());
        // An order counts as a duplicate when company, brand, orderNo and orderFlag all match. A
        // repeated delivery then returns SUCCESS without writing anything, so retried messages
        // stay harmless.
        OrderModel queryOrderModel = orderMapper.queryOrderModel(searchOrder);
        if (queryOrderModel != null) {
            log.info(standardOrderRequestVo.getOrderNo() + ":订单已存在");
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.SUCCESS.getCode());
            standardOrderResponseVoResponseData.setMessage("订单已存在");
            return standardOrderResponseVoResponseData;
        }
        // Both are declared outside the try block because the message step after it reads them.
        OrderModel orderModel = null;
        List<OrderDetailModel> orderDetail361PoList = null;
        try {

            // The member is read again here by the order's own brand and erpId. This replaces
            // whatever memberInfoModel the checks above found or created, so the order is always
            // stored against the member of sysBrandPo.
            memberInfoModel = queryMemberInfo(sysBrandPo.getSysCompanyId(), sysBrandPo.getSysBrandId(), standardOrderRequestVo.getErpId());
            log.info("StandardOrderServiceImpl-addOrder-info,memberInfoModel:{}", JSON.toJSONString(memberInfoModel));

            // The header is built first, because handlePayment, two calls later, writes its totals
            // onto this same object.
            orderModel = save361OrderModel(standardOrderRequestVo, sysBrandPo, memberInfoModel);
            // Returns null when the request has no detail lines. As it builds the rows, it also
            // fills the guide id list held on the request.
            orderDetail361PoList = save361OrderDetailModel(standardOrderRequestVo, sysBrandPo, memberInfoModel, standardOrderRequestVo.getOrderFrom());
            // Where qualifying payments exist, this replaces deductibleAmount, preferentialAmount
            // and usedIntegral with totals from the payments. When detail lines exist it also
            // fills tradeAmount, payTime and placeOrderCount.
            handlePayment(standardOrderRequestVo, orderModel);
            // Payment rows are built before the iCrm call. The coupon lookups inside them
            // therefore run even when iCrm fails and nothing is stored.
            List<OrderPaymentModel> paymentModelList = handleOrderPayment(standardOrderRequestVo, sysBrandPo, memberInfoModel);
            // getOrderFrom() is unboxed here. A null orderFrom throws inside the try block and is
            // reported as a write failure by the catch below.
            if (standardOrderRequestVo.getOrderFrom() != 1 && isOrderSaveToIcrm) {  // 订单来源为1时不调用iCrm接口
                // All models are built before this call and nothing has been inserted yet. A
                // failed iCrm call therefore returns FAILED with no order rows written.
                Result result = saveToIcrm(standardOrderRequestVo, sysBrandPo, memberInfoModel, orderModel);
                // A null result counts as a failure, just like any code other than SUCCESS.
                if (result == null || result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    standardOrderResponseVoResponseData.setCode(SysResponseEnum.FAILED.getCode());
                    standardOrderResponseVoResponseData.setMessage("调用iCrm接口失败");
                    return standardOrderResponseVoResponseData;
                }
            }
            // The header goes in first. Details and payments follow only when their lists are
            // non-empty. The jsonwebtoken Collections.isEmpty treats null as empty, so the null
            // detail list from save361OrderDetailModel is skipped.
            orderMapper.insertSelective(orderModel);
            if (!Collections.isEmpty(orderDetail361PoList)) {
                orderDetailMapper.insertOrderDetailModel(orderDetail361PoList);
            }
            if (!Collections.isEmpty(paymentModelList)) {
                orderPaymentMapper.insertOrderPaymentList(paymentModelList);
            }
        } catch (Exception e) {
            log.error("361订单写入处理失败 : {}", ExceptionUtils.getStackTrace(e));
            // Any exception while building, calling iCrm or inserting ends here with a generic
            // failure from ResponseUtil. No level or message step runs.
            return ResponseUtil.getFailedData(null, "361订单写入处理失败");
        }

        // Level computation runs after the inserts and outside the try block. An exception here
        // reaches the caller even though the order is already stored.
        if (memberInfoModel != null) {
            // memberInfoModel is the order-brand member read inside the try block. For a blank
            // erpId it is an empty model, so level computation then receives null fields.
            MemberLevelUpRealTimeBo memberLevelUpRealTimeBo = new MemberLevelUpRealTimeBo();
            memberLevelUpRealTimeBo.setCompanyId(memberInfoModel.getSysCompanyId());
            memberLevelUpRealTimeBo.setLevelId(memberInfoModel.getLevelId());
            memberLevelUpRealTimeBo.setBrandId(memberInfoModel.getBrandId());
            memberLevelUpRealTimeBo.setMemberCode(memberInfoModel.getMemberCode());
            memberLevelUpRealTimeBo.setOpenCardTime(memberInfoModel.getOpenCardTime());
            levelUpService.levelUpCompute(memberLevelUpRealTimeBo);
        }


        // Only type 1 orders with a member model publish messages. Failures in the common-message
        // part are only logged, and send361Mq still runs afterwards.
        if (standardOrderRequestVo.getType() == 1 && memberInfoModel != null) {
            log.info("361后续正单处理。orderNo:{}", standardOrderRequestVo.getOrderNo());
            try {
                // Common messages need an original brand code. Without one, only send361Mq runs.
                if (StringUtils.isNotBlank(standardOrderRequestVo.getOriginalBrandCode())) {
                    // Each entry of the list that Common361Util.returnUnModifiedList returns for
                    // the original brand code is matched against the members' offline brand codes
                    // below.
                    List<String> bandList = Common361Util.returnUnModifiedList(standardOrderRequestVo.getOriginalBrandCode());
                    if (!CollectionUtils.isEmpty(bandList) && StringUtils.isNotBlank(standardOrderRequestVo.getErpId())) {
                        // The search is by company and erpId only, so it returns this erpId's
                        // members across every brand of the company.
                        MemberInfoModel searchMember = new MemberInfoModel();
                        searchMember.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
                        searchMember.setErpId(standardOrderRequestVo.getErpId());
                        // 根据企业和erpId查询各品牌的会员数据
                        List<MemberInfoModel> memberInfoModelList = memberInfoMapper.queryMembersList(searchMember);
                        // Members are grouped by offline brand code. The distinct filter keeps the
                        // first member per code, which stops Collectors.toMap from throwing
                        // IllegalStateException on duplicate keys.
                        Map<String, MemberInfoModel> map = memberInfoModelList.stream()
                                .filter(distinctByKey(p -> p.getOfflineBrandCode()))
                                .collect(Collectors.toMap(MemberInfoModel::getOfflineBrandCode,
                                        Function.identity()));
                        // One common message is sent for each brand in the list that has a member.
                        // Each one also runs the first-order check and the notification thread.
                        for (int i = 0; i < bandList.size(); i++) {

                            // Brands in the list that have no member for this erpId are skipped. A
                            // brand code listed twice sends two common messages.
                            MemberInfoModel member = map.get(bandList.get(i));
                            if (member != null) {
                                sendCommonMq(standardOrderRequestVo, orderModel, member);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.error("361OrderMessageBody : {}", ExceptionUtils.getStackTrace(e));
            }
            // send361Mq is reached even when the common-message block threw, and it catches its
            // own exceptions. Message failures therefore never change the SUCCESS result.
            send361Mq(standardOrderRequestVo, orderModel, orderDetail361PoList);
        }
        // On success the response carries only the order number.
        StandardOrderResponseVo standardOrderResponseVo = new StandardOrderResponseVo();

        standardOrderResponseVo.setOrderNo(standardOrderRequestVo.getOrderNo());
        return ResponseUtil.getSuccessData(standardOrderResponseVo);
    }

    /**
     * Writes an order without the member checks of addOrder. After the brand lookup and the same
     * duplicate check, it reads the order-brand member, which may be null, and stores the order
     * with a null memberCode in that case. There is no iCrm call, no level computation and no card
     * opening; messages follow the same path as in addOrder.
     */
    @Override
    public ResponseData<StandardOrderResponseVo> addNonMemberOrder(StandardOrderRequestVo standardOrderRequestVo) {
        log.info("StandardOrderRequestVo:{}", JacksonUtil.bean2Json(standardOrderRequestVo));
        ResponseData<StandardOrderResponseVo> standardOrderResponseVoResponseData = new ResponseData<>();
        //中台查询品牌
        SysBrandPo sysBrandPo = querySysBrandPo(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getBrandCode());
        if (sysBrandPo == null) {
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.FAILED.getCode());
            standardOrderResponseVoResponseData.setMessage("中台查询品牌出错");
            return standardOrderResponseVoResponseData;
        }
        log.info("中台查询品牌信息:{}", JacksonUtil.bean2Json(sysBrandPo));
        OrderModel searchOrder = new OrderModel();
        searchOrder.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
        searchOrder.setBrandId(sysBrandPo.getSysBrandId());
        searchOrder.setOrderNo(standardOrderRequestVo.getOrderNo());
        searchOrder.setOrderFlag(standardOrderRequestVo.getOrderFlag());
        // Same duplicate key as addOrder: company, order brand, orderNo and orderFlag. A match
        // returns SUCCESS without writing.
        OrderModel queryOrderModel = orderMapper.queryOrderModel(searchOrder);
        if (queryOrderModel != null) {
            log.info("订单已存在");
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.SUCCESS.getCode());
            standardOrderResponseVoResponseData.setMessage("订单已存在");
            return standardOrderResponseVoResponseData;
        }
        // The member is read after the duplicate check. A missing member is only logged and does
        // not stop the write.
        MemberInfoModel memberInfoModel = queryMemberInfo(standardOrderRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), standardOrderRequestVo.getErpId());
        if (memberInfoModel == null) {
            log.error("会员信息为空");
        }
        OrderModel orderModel = null;
        List<OrderDetailModel> orderDetail361PoList = null;
        try {

            orderModel = save361OrderModel(standardOrderRequestVo, sysBrandPo, memberInfoModel);
            orderDetail361PoList = save361OrderDetailModel(standardOrderRequestVo, sysBrandPo, memberInfoModel, standardOrderRequestVo.getOrderFrom());
            handlePayment(standardOrderRequestVo, orderModel);
            List<OrderPaymentModel> paymentModelList = handleOrderPayment(standardOrderRequestVo, sysBrandPo, memberInfoModel);
            // Inserts follow the model building directly, with no iCrm step in between.
            orderMapper.insertSelective(orderModel);
            if (!Collections.isEmpty(orderDetail361PoList)) {
                orderDetailMapper.insertOrderDetailModel(orderDetail361PoList);
            }
            if (!Collections.isEmpty(paymentModelList)) {
                orderPaymentMapper.insertOrderPaymentList(paymentModelList);
            }
        } catch (Exception e) {
            log.error("非会消361订单写入处理失败", e);
            return ResponseUtil.getFailedData(null, "361订单写入处理失败");
        }

        // Messages are sent only when a member model exists. A blank erpId still yields an empty
        // model, so the branch runs in that case too.
        if (standardOrderRequestVo.getType() == 1 && memberInfoModel != null) {
            try {
                if (StringUtils.isNotBlank(standardOrderRequestVo.getOriginalBrandCode())) {
                    List<String> bandList = Common361Util.returnUnModifiedList(standardOrderRequestVo.getOriginalBrandCode());
                    // Unlike addOrder, the erpId is not checked for blank before queryMembersList
                    // runs with the request's erpId.
                    if (!CollectionUtils.isEmpty(bandList)) {
                        MemberInfoModel searchMember = new MemberInfoModel();
                        searchMember.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
                        searchMember.setErpId(standardOrderRequestVo.getErpId());
                        // 根据企业和erpId查询各品牌的会员数据
                        List<MemberInfoModel> memberInfoModelList = memberInfoMapper.queryMembersList(searchMember);
                        Map<String, MemberInfoModel> map = memberInfoModelList.stream()
                                .filter(distinctByKey(p -> p.getOfflineBrandCode()))
                                .collect(Collectors.toMap(MemberInfoModel::getOfflineBrandCode,
                                        Function.identity()));
                        for (int i = 0; i < bandList.size(); i++) {

                            MemberInfoModel member = map.get(bandList.get(i));
                            if (member != null) {
                                sendCommonMq(standardOrderRequestVo, orderModel, member);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.error("361OrderMessageBody", e);
            }
            send361Mq(standardOrderRequestVo, orderModel, orderDetail361PoList);
        }
        // The success response carries no data, unlike addOrder, which returns the order number.
        return ResponseUtil.getSuccessData(null);
    }


    /**
     * Publishes the order under the member's brand and runs the first-order check before the
     * message body is serialized. That way firstOrder and firstOrderTime are part of the body.
     */
    private void sendCommonMq(StandardOrderRequestVo standardOrderRequestVo, OrderModel orderModel, MemberInfoModel member) {
        log.info("361Order sendCommonMq start!");
        MemberOrderBo orderModelBo = new MemberOrderBo();
        // The order fields are copied first; brand, offline brand code and member code are then
        // replaced with the member's values.
        BeanUtils.copyProperties(orderModel, orderModelBo);
        // 订单归到会员所属品牌
        orderModelBo.setBrandId(member.getBrandId());
        orderModelBo.setOfflineBrandCode(member.getOfflineBrandCode());
        orderModelBo.setMemberCode(member.getMemberCode());

        invokeFirstOrder(standardOrderRequestVo, orderModel, member, orderModelBo);

        String messageBody = JacksonUtil.bean2Json(orderModelBo);
        log.info("361OrderMessageBody:{}", messageBody);
        // 发送订单mq消息
        Message message = new Message();
        // Common messages use rmqCommon361OrderTopicTag, and send361Mq uses
        // rmq361OrderTopicTag361. Both go to the same order topic, so consumers tell them apart by
        // tag.
        message.setTag(rocketMqConfig.rmqCommon361OrderTopicTag);
        // String.getBytes() without an argument encodes with the platform default charset.
        message.setBody(messageBody.getBytes());
        message.setTopic(rocketMqConfig.rmqOrderTopic);
        // This send is immediate, unlike the delayed send in send361Mq. A null result is neither
        // logged nor retried.
        SendResult sendResult = rocketMqClient.sendMessage(message);
        if (sendResult != null) {
            log.info("StandardSendResult:{}", JacksonUtil.bean2Json(sendResult));
        }
        // The notification runs on a new thread, so the request does not wait for it. Any error on
        // that thread never reaches the caller.
        new Thread(() -> sendOrderMessage(orderModelBo)).start();
    }

    private void send361Mq(StandardOrderRequestVo standardOrderRequestVo, OrderModel orderModel, List<OrderDetailModel> orderDetail361PoList, MemberInfoModel member) {
        Order361Bo order361Bo = new Order361Bo();

        OrderModel integralOrderModel = new OrderModel();
        BeanUtils.copyProperties(orderModel, integralOrderModel);
        integralOrderModel.setBrandId(member.getBrandId());
        integralOrderModel.setMemberCode(member.getMemberCode());
        // 补会员的线下品牌编码
        integralOrderModel.setOfflineBrandCode(member.getOfflineBrandCode());
        order361Bo.setOrderModel(integralOrderModel);
        order361Bo.setDetailModels(orderDetail361PoList);
        order361Bo.setCouponInfo(standardOrderRequestVo.getCouponInfo());
        order361Bo.setOrderPayMent(standardOrderRequestVo.getOrderPayMent());
        String order361Message = JacksonUtil.bean2Json(order361Bo);
        log.info("Order361Bo message:{}", order361Message);
        Message message = new Message();
        message.setTag(rocketMqConfig.rmq361OrderTopicTag361);
        message.setBody(order361Message.getBytes());
        message.setTopic(rocketMqConfig.rmqOrderTopic);
        SendResult sendResult = rocketMqClient.sendMessage(message);
        if (sendResult != null) {
            log.info("361SendResult:{}", JacksonUtil.bean2Json(sendResult));
        }
    }

    /**
     * Records the member's first-order time. When no earlier first order was counted, it marks the
     * message as the first order and updates the service store and guide.
     */
    private void invokeFirstOrder(StandardOrderRequestVo standardOrderRequestVo, OrderModel orderModel, MemberInfoModel member, MemberOrderBo orderModelBo) {
        // Only orders with a place time and a trade amount above zero count toward the first
        // order. Zero and negative amounts are skipped.
        if (orderModel.getPlaceOrderTime() != null && orderModel.getTradeAmount() != null && orderModel.getTradeAmount().compareTo(BigDecimal.valueOf(0)) > 0) {
            // 判断首次订单
            // step.1根据公司、erpId查询会员，看第一单订单时间是否为空
            MemberInfoModel updateModel = new MemberInfoModel();
            // Only company and erpId are set for the count query. memberCode is added afterwards
            // and used just for the update.
            updateModel.setSysCompanyId(member.getSysCompanyId());

            updateModel.setErpId(member.getErpId());
            // The count is read before the first-order time is written below, so the update made
            // in this call cannot affect this call's first-order decision. sendCommonMq runs once
            // per matching brand member, so later members in the same loop are checked after this
            // update has already run.
            int count = memberInfoMapper.countMemberByFirstOrderTime(updateModel);

            // step.2修改会员首单时间
            updateModel.setMemberCode(member.getMemberCode());
            // The update call is made whether or not count is zero. The mapper decides what it
            // changes.
            updateModel.setFirstOrderTime(orderModel.getPlaceOrderTime());
            memberInfoMapper.updateFirstOrderTimeByMemberCode(updateModel);
            // Only a zero count marks the message as a first order. Any positive count leaves
            // firstOrder unset on the message.
            if (count == 0) {
                orderModelBo.setFirstOrder(true);
                // The store code and guide id list passed to the service call below come from the
                // request. In the replay path of order361ActivityMqTest, the guide list is null
                // and the store code is the offline code of the stored service store.
                orderModelBo.setFirstOrderTime(orderModel.getPlaceOrderTime());
                // 首单更新服务导购和361服务门店
                memberInfoService.firstOrderUpdateServiceStore361AndServiceGuide(member, standardOrderRequestVo.getStoreCode(), standardOrderRequestVo.getOrderServiceGuideSysStaffIdList());
            }
        }
    }

    /**
     * Publishes the order, its details, coupons and payments as a delayed message. Exceptions are
     * logged and never reach the caller.
     */
    private void send361Mq(StandardOrderRequestVo standardOrderRequestVo, OrderModel orderModel, List<OrderDetailModel> orderDetail361PoList) {
        try {
            Order361Bo order361Bo = new Order361Bo();
            // mqTradeAmount keeps the signed value just for the log line. The model then receives
            // the absolute value.
            BigDecimal mqTradeAmount = orderModel.getTradeAmount();
            if (orderModel.getTradeAmount() != null) {
                log.info(standardOrderRequestVo.getOrderNo() + " : mqTradeAmount:{}", mqTradeAmount);
                // This changes the tradeAmount of the caller's OrderModel, not a copy. Callers in
                // this class run sendCommonMq before this method, so the common message still
                // carries the signed amount and only this message gets the absolute value. For
                // example, -199.00 becomes 199.00. Moving this call earlier would change what the
                // common message sends.
                orderModel.setTradeAmount(mqTradeAmount.abs());
            }
            // The same OrderModel object is serialized, now carrying the absolute trade amount.
            order361Bo.setOrderModel(orderModel);
            order361Bo.setDetailModels(orderDetail361PoList);
            // couponInfo and payments come straight from the request, not from the built payment
            // rows. Coupon codes therefore appear as received, not as resolved in
            // handleOrderPayment.
            order361Bo.setCouponInfo(standardOrderRequestVo.getCouponInfo());
            order361Bo.setOrderPayMent(standardOrderRequestVo.getOrderPayMent());
            String order361Message = JacksonUtil.bean2Json(order361Bo);
            log.info("Order361Bo message:{}", order361Message);
            Message message = new Message();
            message.setTag(rocketMqConfig.rmq361OrderTopicTag361);
            message.setBody(order361Message.getBytes());
            message.setTopic(rocketMqConfig.rmqOrderTopic);
            // nextInt(2000) returns 0 to 1999, so the delay passed to sendDelayMessage falls
            // between 1000 and 2999.
            long random = (long) (new Random().nextInt(2000) + 1000);
            SendResult sendResult = rocketMqClient.sendDelayMessage(order361Message, rocketMqConfig.rmqOrderTopic, rocketMqConfig.rmq361OrderTopicTag361, random);
            if (sendResult != null) {
                log.info("361SendResult:{}", JacksonUtil.bean2Json(sendResult));
            }
        } catch (Exception e) {
            log.error("StandardOrderService addOrder : {}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Builds one payment row for each payment entry in the request, with valid set to 1.
     * memberCode is null when there is no member. An empty or null payment list gives an empty
     * list.
     */
    private List<OrderPaymentModel> handleOrderPayment(StandardOrderRequestVo standardOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        List<OrderPaymentModel> paymentModelList = new ArrayList<>();
        List<OrderUsedPaymentVo> orderUsedPaymentVoList = standardOrderRequestVo.getOrderPayMent();
        if (!Collections.isEmpty(orderUsedPaymentVoList)) {
            for (OrderUsedPaymentVo vo : orderUsedPaymentVoList) {
                // The code is held in a local variable, so replacing it does not change the
                // request's payment entry.
                String couponCode = vo.getCouponCode();
                if (StringUtils.isNotBlank(couponCode)) {
                    log.info("订单券号查询转换param:" + couponCode);
                    // A coupon code is replaced by the code returned from the coupon service. If
                    // no coupon is found, the code from the request is kept.
                    CouponDetailModelVO couponDetailModelVO = couponQueryServiceFeign.findCouponByCouponCode(couponCode).getData();
                    if (couponDetailModelVO != null) {
                        couponCode = couponDetailModelVO.getCouponEntityPO().getCouponCode();
                        log.info("订单券号查询转换result:" + couponCode);
                    }
                }
                OrderPaymentModel orderPaymentModel = new OrderPaymentModel();
                orderPaymentModel.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
                orderPaymentModel.setBrandId(sysBrandPo.getSysBrandId());
                orderPaymentModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
                orderPaymentModel.setOrderNo(standardOrderRequestVo.getOrderNo());
                orderPaymentModel.setPayAmount(vo.getPayAmount());
                // The request's payType is stored as payTypeId. The same field is later sent to
                // iCrm as pay_code.
                orderPaymentModel.setPayTypeId(vo.getPayType());
                orderPaymentModel.setPayNumber(vo.getPayNumber());
                orderPaymentModel.setValid(1);
                orderPaymentModel.setPayName(vo.getPayName());
                orderPaymentModel.setIntegralUsed(vo.getIntegralUsed());
                orderPaymentModel.setIntegralType(vo.getIntegralType());
                orderPaymentModel.setCouponCode(couponCode);

                paymentModelList.add(orderPaymentModel);
            }
        }

        return paymentModelList;
    }

    /**
     * 根据支付信息汇总订单的抵扣金额、优惠金额和使用积分，并补全订单金额等字段
     *
     * @param standardOrderRequestVo
     * @param mbrOrder361Po
     */
    protected void handlePayment(StandardOrderRequestVo standardOrderRequestVo, OrderModel mbrOrder361Po) {

        // Without payments, none of the totals or fallbacks below are applied, even when detail
        // lines exist.
        if (Collections.isEmpty(standardOrderRequestVo.getOrderPayMent())) {
            return;
        }

        // 1.抵扣金额（支付方式为积分）
        Optional<BigDecimal> optionalDeductibleAmount = standardOrderRequestVo.getOrderPayMent()
                .stream()
                .filter(payment -> (payment.getIntegralUsed() != null && payment.getIntegralUsed() > 0 && payment.getPayAmount() != null))
                .map(payment -> payment.getPayAmount()).reduce((x, y) -> x.add(y));

        // Deductible amount is the sum of payAmount over payments that used points. For example,
        // 10.00 paid with 100 points and 5.00 with 50 points give 15.00. A payment with points but
        // a null amount is left out.
        if (optionalDeductibleAmount.isPresent()) {
            // When no payment qualifies, the request's deductibleAmount set in save361OrderModel
            // stays.
            mbrOrder361Po.setDeductibleAmount(optionalDeductibleAmount.get());
        }

        // 2.优惠金额（支付方式为优惠券
        Optional<BigDecimal> optionalPreferentialAmount = standardOrderRequestVo.getOrderPayMent()
                .stream()
                .filter(payment -> (StringUtils.isNotBlank(payment.getCouponCode()) && payment.getPayAmount() != null))
                .map(payment -> payment.getPayAmount())
                .reduce((x, y) -> x.add(y));

        // Preferential amount sums payAmount over payments with a non-blank coupon code. A payment
        // that has both points and a coupon counts in both totals.
        if (optionalPreferentialAmount.isPresent()) {
            mbrOrder361Po.setPreferentialAmount(optionalPreferentialAmount.get());
        }

        // 3.累计使用积分
        Optional<Integer> optionalUsedIntegral = standardOrderRequestVo.getOrderPayMent()
                .stream()
                .filter(payment -> (payment.getIntegralUsed() != null && payment.getIntegralUsed() > 0))
                .map(payment -> payment.getIntegralUsed())
                .reduce((x, y) -> x + y);

        // usedIntegral is a plain Integer sum, for example 100 + 50 = 150. Integer addition wraps
        // silently on overflow.
        if (optionalUsedIntegral.isPresent()) {
            mbrOrder361Po.setUsedIntegral(optionalUsedIntegral.get());
        }

        // 4.没有订单明细则直接返回，否则补全交易金额、吊牌金额、付款时间、下单数量
        if (Collections.isEmpty(standardOrderRequestVo.getOrderDetail())) {
            return;
        }

        // 交易金额
        if (mbrOrder361Po.getTradeAmount() == null) {
            // tradeAmount falls back to payMoney only when the request had no tradeAmount. If
            // payMoney is also null, it stays null.
            mbrOrder361Po.setTradeAmount(mbrOrder361Po.getPayMoney());
        }

        // 吊牌金额
        if (mbrOrder361Po.getCommodityAmount() == null) {
            // Lines with a tag price and a positive quantity add tagPrice × quantity, and the
            // absolute total is stored. For example, 59.90 × 2 plus 10.00 × 1 gives 129.80.
            Optional<BigDecimal> commodityAmountDetail = standardOrderRequestVo.getOrderDetail()
                    .stream()
                    .filter(detail -> (detail.getTagPrice() != null
                            && detail.getQuantity() != null && detail.getQuantity() > 0))
                    .map(detail -> detail.getTagPrice().multiply(new BigDecimal(detail.getQuantity())))
                    .reduce((x, y) -> x.add(y));

            if (commodityAmountDetail.isPresent()) {
                mbrOrder361Po.setCommodityAmount(commodityAmountDetail.get().abs());
            }
        }


        // 付款时间
        if (mbrOrder361Po.getPayTime() == null) {
            // payTime falls back to placeOrderTime only when the request sent none. After this,
            // placeOrderCount is set to the number of detail lines as received, before
            // save361OrderDetailModel drops lines with a repeated orderDetailNo. So three lines,
            // two sharing a number, count as 3.
            mbrOrder361Po.setPayTime(mbrOrder361Po.getPlaceOrderTime());
        }

        //下单数量
        mbrOrder361Po.setPlaceOrderCount(standardOrderRequestVo.getOrderDetail().size());
    }

    /**
     * Builds the order header from the request but does not insert it. For mall orders (orderFrom
     * 2) the service guide and store come from the guide's newest store. Other orders use the
     * request's store and guide codes. handlePayment later fills in the payment-based totals.
     */
    protected OrderModel save361OrderModel(StandardOrderRequestVo standardOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        OrderModel orderModel = new OrderModel();
        //订单详情
        List<OrderUsedDetailVo> orderDetailList = standardOrderRequestVo.getOrderDetail();
        orderModel.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
        orderModel.setBrandId(sysBrandPo.getSysBrandId());
        // memberCode is null when no member row exists. It is also null for the empty model that
        // queryMemberInfo returns for a blank erpId.
        orderModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
        orderModel.setOrderNo(standardOrderRequestVo.getOrderNo());
        orderModel.setOrderFlag(standardOrderRequestVo.getOrderFlag());
        orderModel.setSourceCode(standardOrderRequestVo.getSourceCode());
        // The request's activityType is stored as wmActivityType.
        orderModel.setWmActivityType(standardOrderRequestVo.getActivityType());
        orderModel.setOrderFrom(standardOrderRequestVo.getOrderFrom());
        orderModel.setShopWay(standardOrderRequestVo.getShopWay());
        orderModel.setOriginalOrderNo(standardOrderRequestVo.getOriginalOrderNo());
        // 查询发货门店
        if (StringUtils.isNotBlank(standardOrderRequestVo.getFetchStoreCode())) {
            // The fetch store is looked up by code within the brand's company. An unknown code
            // leaves fetchStoreId null and does not stop the order.
            SysStorePo sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), standardOrderRequestVo.getFetchStoreCode());
            if (sysStorePo != null) {
                orderModel.setFetchStoreId(sysStorePo.getSysStoreId());
            }
        }
        // Both values are provisional. handlePayment replaces them when the payments contain point
        // or coupon entries.
        orderModel.setPreferentialAmount(standardOrderRequestVo.getPreferentialAmount());
        orderModel.setDeductibleAmount(standardOrderRequestVo.getDeductibleAmount());
        if (standardOrderRequestVo.getCommodityAmount() != null) {
            orderModel.setCommodityAmount(standardOrderRequestVo.getCommodityAmount());
        }
        // 购物车的吊牌价 sum(tag_price * quantity)
        if (!Collections.isEmpty(orderDetailList)) {
            // When detail lines exist, this sum replaces any commodityAmount taken from the
            // request above. For example, 99.5 × 2 + 20 × 1 gives 219.000 after setScale(3). Lines
            // with a null tag price add nothing.
            BigDecimal commodityAmount = new BigDecimal("0");
            for (OrderUsedDetailVo orderDetail : orderDetailList) {
                if (orderDetail.getTagPrice() != null && orderDetail.getQuantity() != null) {
                    commodityAmount = commodityAmount.add(orderDetail.getTagPrice().multiply(new BigDecimal(orderDetail.getQuantity())));
                }
            }
            orderModel.setCommodityAmount(commodityAmount.setScale(3, RoundingMode.HALF_UP));
        }
        // tradeAmount and payMoney are copied only when present. A missing tradeAmount can then
        // fall back to payMoney in handlePayment.
        if (standardOrderRequestVo.getTradeAmount() != null) {
            orderModel.setTradeAmount(standardOrderRequestVo.getTradeAmount());
        }
        orderModel.setOtherPreferentialVolume(standardOrderRequestVo.getOtherPreferentialVolume());
        orderModel.setPlaceOrderTime(standardOrderRequestVo.getPlaceOrderTime());
        orderModel.setPayTime(standardOrderRequestVo.getPayTime());
        if (standardOrderRequestVo.getPayMoney() != null) {
            orderModel.setPayMoney(standardOrderRequestVo.getPayMoney());
        }
        orderModel.setUsedIntegral(standardOrderRequestVo.getUsedIntegral());
        orderModel.setProductCount(standardOrderRequestVo.getProductCount());
        if (orderModel.getProductCount() != null) {
            // productCountDecimal repeats productCount as a BigDecimal when it is present.
            orderModel.setProductCountDecimal(new BigDecimal(orderModel.getProductCount()));
        }
        orderModel.setConsigneeAddress(standardOrderRequestVo.getConsigneeAddress());
        orderModel.setConsigneePhone(standardOrderRequestVo.getConsigneePhone());
        orderModel.setConsigneeName(standardOrderRequestVo.getConsigneeName());
        orderModel.setConsigneeDetailed(standardOrderRequestVo.getConsigneeDetailed());
        orderModel.setConsigneeProvince(standardOrderRequestVo.getConsigneeProvince());
        orderModel.setConsigneeCity(standardOrderRequestVo.getConsigneeCity());
        orderModel.setConsigneeArea(standardOrderRequestVo.getConsigneeArea());
        orderModel.setConsigneeStreet(standardOrderRequestVo.getConsigneeStreet());
        orderModel.setComfirmTime(standardOrderRequestVo.getComfirmTime());
        orderModel.setDeliveredCount(standardOrderRequestVo.getDeliveredCount());
        orderModel.setFreePostage(standardOrderRequestVo.getFreePostage());
        orderModel.setPostage(standardOrderRequestVo.getPostage());
        orderModel.setSendTime(standardOrderRequestVo.getSendTime());
        // 如果是商城订单，开始转换微盟导购/门店到CRM导购/门店
        if (Integer.valueOf(2).equals(standardOrderRequestVo.getOrderFrom())) {
            log.info("StandardOrderServiceImpl-save361OrderModel-info，商城订单，开始转换微盟导购/门店到CRM导购/门店，standardOrderRequestVo：{}", JacksonUtil.bean2Json(standardOrderRequestVo));
            // 如果微盟导购ID不为空，开始转换
            if (StringUtils.isNotBlank(standardOrderRequestVo.getGuideCodes())) {
                // 1.1.设置订单的微盟导购值
                orderModel.setWmGuideCode(standardOrderRequestVo.getGuideCodes());
                // 1.2.微盟导购映射到CRM导购
                SysStaffPo sysStaffPo = querySysStaffInfo(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getGuideCodes(), standardOrderRequestVo.getOrderFrom());
                log.info("StandardOrderServiceImpl-save361OrderModel-info,sysStaffPo:{}", JacksonUtil.bean2Json(sysStaffPo));
                if (sysStaffPo != null) {
                    // 1.3.根据导购查询id所在的门店信息
                    // 1.3.1.查询导购所在的门店，取最新的一个门店
                    StaffVo staffStoreVO = queryStoreStaff(standardOrderRequestVo.getSysCompanyId(), sysStaffPo.getSysStaffId());
                    log.info("StandardOrderServiceImpl-save361OrderModel-info,staffStoreVO:{}", JacksonUtil.bean2Json(staffStoreVO));
                    // 1.4.设置导购值
                    if (staffStoreVO != null) {
                        // All guide and store fields are set together, and only when both the
                        // staff and the staff's store are found. Otherwise the request's store
                        // code and name are used and no guide is stored.
                        orderModel.setServiceGuideId(sysStaffPo.getSysStaffId());
                        orderModel.setServiceGuideName(sysStaffPo.getStaffName());
                        orderModel.setServiceStoreCode(staffStoreVO.getSysStoreOfflineCode());
                        orderModel.setServiceStoreName(staffStoreVO.getStoreName());
                        orderModel.setServiceStoreId(staffStoreVO.getSysStoreId());
                    } else {
                        // 1.5.没有导购门店关系
                        handleNoServiceGuideCodeRelation(standardOrderRequestVo, sysBrandPo, orderModel);
                    }
                } else {
                    // 1.5.没有导购门店关系
                    handleNoServiceGuideCodeRelation(standardOrderRequestVo, sysBrandPo, orderModel);
                }
            } else {
                // 1.5.没有导购门店关系
                handleNoServiceGuideCodeRelation(standardOrderRequestVo, sysBrandPo, orderModel);
            }
        } else {
            log.info("StandardOrderServiceImpl-save361OrderModel-info，POS订单，原有逻辑，standardOrderRequestVo：{}", JacksonUtil.bean2Json(standardOrderRequestVo));
            // The store name starts as the request's name. It is replaced by the store record's
            // name only when the request name is blank and the store is found.
            orderModel.setServiceStoreName(standardOrderRequestVo.getStoreName());
            if (StringUtils.isNotBlank(standardOrderRequestVo.getStoreCode())) {
                SysStorePo sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), standardOrderRequestVo.getStoreCode());
                if (sysStorePo != null) {
                    orderModel.setServiceStoreId(sysStorePo.getSysStoreId());
                    if (StringUtils.isBlank(standardOrderRequestVo.getStoreName())) {
                        orderModel.setServiceStoreName(sysStorePo.getStoreName());
                    }
                }
            }
            // The code is stored as received even when the lookup failed, so serviceStoreCode can
            // be set while serviceStoreId is null.
            orderModel.setServiceStoreCode(standardOrderRequestVo.getStoreCode());
            // The guide name starts as the request's guideNames and is replaced when guideCodes
            // resolves to a staff record.
            orderModel.setServiceGuideName(standardOrderRequestVo.getGuideNames());
            if (StringUtils.isNotBlank(standardOrderRequestVo.getGuideCodes())) {
                if (Integer.valueOf(2).equals(standardOrderRequestVo.getOrderFrom())) {
                    orderModel.setWmGuideCode(standardOrderRequestVo.getGuideCodes());
                }
                // guideCodes is passed as a single code. In this non-mall branch it is looked up
                // by staff code.
                SysStaffPo sysStaffPo = querySysStaffInfo(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getGuideCodes(), standardOrderRequestVo.getOrderFrom());
                if (sysStaffPo != null) {
                    orderModel.setServiceGuideName(sysStaffPo.getStaffName());
                    orderModel.setServiceGuideId(sysStaffPo.getSysStaffId());
                }
            }
        }
        orderModel.setCancelOrderTime(standardOrderRequestVo.getCancelOrderTime());
        orderModel.setSendStore(standardOrderRequestVo.getSendStore());
        orderModel.setInvoiceNo(standardOrderRequestVo.getInvoiceNo());
        orderModel.setInvoiceMoney(standardOrderRequestVo.getInvoiceMoney());
        // Create and modified dates share one timestamp.
        Date date = new Date();
        orderModel.setCreateDate(date);
        orderModel.setModifiedDate(date);
        orderModel.setOfflineCompanyCode(standardOrderRequestVo.getOfflineCompanyCode());
        // offlineBrandCode comes from the brand record, not from the request.
        orderModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        orderModel.setErpId(standardOrderRequestVo.getErpId());
        //账单日期,目前先默认使用下单日期.
        orderModel.setBillTime(standardOrderRequestVo.getPlaceOrderTime());
        log.info("StandardOrderServiceImpl-save361OrderModel-info，orderModel：{}", JacksonUtil.bean2Json(orderModel));
        return orderModel;
    }

    /**
     * Builds detail rows without inserting them and returns null for an empty list. As a side
     * effect it fills the request's OrderServiceGuideSysStaffIdList, which the first-order
     * handling reads later.
     */
    protected List<OrderDetailModel> save361OrderDetailModel(StandardOrderRequestVo standardOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel, Integer orderFrom) {
        //订单详情
        List<OrderUsedDetailVo> orderDetail = standardOrderRequestVo.getOrderDetail();
        if (Collections.isEmpty(orderDetail)) {
            return null;
        }
        //根据orderDetailNo去重
        List<OrderUsedDetailVo> newOrderDetail = orderDetail.stream().filter(distinctByKey(p -> p.getOrderDetailNo()))
                .collect(Collectors.toList());
        // 插入orderDetailModel表
        List<OrderDetailModel> orderDetailModelList = new ArrayList<>();

        // Deduplication keeps the first line for each orderDetailNo. A null orderDetailNo throws
        // in distinctByKey, and the caller's catch reports it as a write failure.
        for (OrderUsedDetailVo orderUsedDetailVo : newOrderDetail) {
            // Each row gets its own timestamp, taken at the start of its loop iteration.
            Date date = new Date();
            OrderDetailModel orderDetailModel = new OrderDetailModel();

            orderDetailModel.setSysCompanyId(standardOrderRequestVo.getSysCompanyId());
            orderDetailModel.setBrandId(sysBrandPo.getSysBrandId());
            orderDetailModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
            orderDetailModel.setOrderNo(standardOrderRequestVo.getOrderNo());
            orderDetailModel.setOrderDetailNo(orderUsedDetailVo.getOrderDetailNo());
            orderDetailModel.setProductNo(orderUsedDetailVo.getProductNo());
            // When skuCode is blank, sukCode is used, both here and for productItemId.
            orderDetailModel.setSku(StringUtils.isNotBlank(orderUsedDetailVo.getSkuCode()) ? orderUsedDetailVo.getSkuCode() : orderUsedDetailVo.getSukCode());
            orderDetailModel.setProductName(orderUsedDetailVo.getProductName());
            orderDetailModel.setSpecification(orderUsedDetailVo.getSpecification());
            orderDetailModel.setColor(orderUsedDetailVo.getColor());
            orderDetailModel.setSize(orderUsedDetailVo.getSize());
            orderDetailModel.setQuantity(orderUsedDetailVo.getQuantity());
            if (orderUsedDetailVo.getQuantity() != null) {
                orderDetailModel.setQuantityDecimal(new BigDecimal(orderUsedDetailVo.getQuantity()));
            }
            if (orderUsedDetailVo.getTagPrice() != null) {
                // The tag price is stored as an absolute value, so -199.00 becomes 199.00.
                orderDetailModel.setTagPrice(orderUsedDetailVo.getTagPrice().abs());
            }
            // The stored value is a unit price: the line total divided by quantity, rounded
            // half-up to 3 places, then made non-negative. For example, 100.00 / 3 gives 33.333,
            // and -100.00 / 3 also gives 33.333. A null or zero quantity stores the absolute line
            // total instead.
            if (orderUsedDetailVo.getQuantity() != null && orderUsedDetailVo.getTradeAmountDetail() != null && orderUsedDetailVo.getQuantity() != 0) {
                // 保留3位小数
                orderDetailModel.setTradeAmountDetail(orderUsedDetailVo.getTradeAmountDetail().
                        divide(new BigDecimal(orderUsedDetailVo.getQuantity()), 3, RoundingMode.HALF_UP)
                        .setScale(3, RoundingMode.HALF_UP).abs());
            } else {
                orderDetailModel.setTradeAmountDetail(orderUsedDetailVo.getTradeAmountDetail() != null ? orderUsedDetailVo.getTradeAmountDetail().abs() : null);
            }
            // 商品交易总额
            if (orderUsedDetailVo.getTradeAmountDetail() != null) {
                // The line total is stored with only its sign removed, next to the per-unit value
                // above. For example, -100.00 stays 100.00 here, while the unit value is 33.333.
                orderDetailModel.setTradeDetailTotalAmount(orderUsedDetailVo.getTradeAmountDetail().abs());
            }
            orderDetailModel.setActivityPrice(orderUsedDetailVo.getActivityPrice());
            orderDetailModel.setRebate(orderUsedDetailVo.getRebate());
            orderDetailModel.setProductItemId(
                    StringUtils.isNotBlank(orderUsedDetailVo.getSkuCode()) ? orderUsedDetailVo.getSkuCode() : orderUsedDetailVo.getSukCode());
            if (orderUsedDetailVo.getTagPrice() != null && orderUsedDetailVo.getRebate() != null) {
                // Discount price is tagPrice times rebate, rounded half-up to 2 places. For
                // example, 199 × 0.75 gives 149.25, and 99.9 × 0.85 gives 84.915, which rounds to
                // 84.92.
                orderDetailModel.setDiscountPrice(orderUsedDetailVo.getTagPrice().multiply(orderUsedDetailVo.getRebate()).setScale(2, BigDecimal.ROUND_HALF_UP).abs());
            }
            // For mall orders the order-level guideCodes is used for every line, so each line gets
            // the same guide, and product guide codes on the lines are ignored.
            if (Integer.valueOf(2).equals(orderFrom)) {
                // 如果是商城订单，开始转换微盟导购/门店到CRM导购/门店
                // 如果微盟导购ID不为空，开始转换
                if (StringUtils.isNotBlank(standardOrderRequestVo.getGuideCodes())) {
                    // The list is created on the request the first time a guide is needed, then
                    // shared by all later lines.
                    if (CollectionUtils.isEmpty(standardOrderRequestVo.getOrderServiceGuideSysStaffIdList())) {
                        standardOrderRequestVo.setOrderServiceGuideSysStaffIdList(new ArrayList<>());
                    }
                    // 微盟导购映射到CRM导购
                    SysStaffPo sysStaffPo = querySysStaffInfo(standardOrderRequestVo.getSysCompanyId(), standardOrderRequestVo.getGuideCodes(), orderFrom);
                    if (sysStaffPo != null) {
                        orderDetailModel.setProductGuideId(sysStaffPo.getSysStaffId());
                        orderDetailModel.setProductGuideName(sysStaffPo.getStaffName());
                        orderDetailModel.setOfflineProductGuideCode(sysStaffPo.getStaffCode());
                        orderDetailModel.setServiceGuideIds(sysStaffPo.getStaffId());
                        // This adds to the list held on the request object. invokeFirstOrder later
                        // passes that list to firstOrderUpdateServiceStore361AndServiceGuide, so
                        // the detail rows must be built before any sendCommonMq call. The lookup
                        // runs once per detail line, so the same staff id is added once for every
                        // line.
                        standardOrderRequestVo.getOrderServiceGuideSysStaffIdList().add(sysStaffPo.getSysStaffId());
                    }
                    // 微盟导购只有1个，服务导购占比写死1.0
                    orderDetailModel.setServiceGuideProportion("1.0");
                }
            } else {
                // 其他订单，服务导购取商品导购编号
                if (StringUtils.isNotBlank(orderUsedDetailVo.getProductGuideCode())) {
                    // Non-mall lines use their own productGuideCode. A single comma-separated
                    // element means one guide with proportion 1.0. More elements go to the
                    // multi-guide loop.
                    if (CollectionUtils.isEmpty(standardOrderRequestVo.getOrderServiceGuideSysStaffIdList())) {
                        standardOrderRequestVo.setOrderServiceGuideSysStaffIdList(new ArrayList<>());
                    }
                    // 1.只有一个服务导购的情况
                    if (org.springframework.util.StringUtils.commaDelimitedListToStringArray(orderUsedDetailVo.getProductGuideCode()).length == 1) {
                        // 商品导购字段仅一个
                        SysStaffPo sysStaffPo = querySysStaffInfo(standardOrderRequestVo.getSysCompanyId(), orderUsedDetailVo.getProductGuideCode(), orderFrom);
                        // If the single code does not resolve, the guide fields stay null, but
                        // proportion 1.0 is still set.
                        if (sysStaffPo != null) {
                            orderDetailModel.setProductGuideId(sysStaffPo.getSysStaffId());
                            orderDetailModel.setProductGuideName(sysStaffPo.getStaffName());
                            orderDetailModel.setOfflineProductGuideCode(sysStaffPo.getStaffCode());
                            orderDetailModel.setServiceGuideIds(sysStaffPo.getStaffId());
                            standardOrderRequestVo.getOrderServiceGuideSysStaffIdList().add(sysStaffPo.getSysStaffId());
                        }
                        // 只有一个服务导购的情况。服务导购占比为1
                        orderDetailModel.setServiceGuideProportion("1.0");
                    } else {
                        // 2.多个服务导购的情况
                        String[] serviceGuideCodes = orderUsedDetailVo.getProductGuideCode().split(",");
                        // This branch splits with String.split, which drops trailing empty
                        // strings. The length test above uses Spring's splitter, which keeps them.
                        // For example, "G1," gives two elements there, so this branch runs, and
                        // one lookup here.
                        StringBuilder serviceGuideIds = new StringBuilder();
                        // Each code is looked up separately, and codes that do not resolve are
                        // left out. For example, "G1,G2,G3" with G2 unresolved gives "id1,id3".
                        // This branch sets neither productGuide fields nor serviceGuideProportion.
                        for (int i = 0; i < serviceGuideCodes.length; i++) {
                            SysStaffPo sysStaffPo = querySysStaffInfo(standardOrderRequestVo.getSysCompanyId(), serviceGuideCodes[i], orderFrom);
                            if (sysStaffPo != null) {
                                // 第一个前面不需要拼逗号
                                if (serviceGuideIds.length() > 0) {
                                    serviceGuideIds.append(",");
                                }
                                serviceGuideIds.append(sysStaffPo.getStaffId());
                                standardOrderRequestVo.getOrderServiceGuideSysStaffIdList().add(sysStaffPo.getSysStaffId());
                            }
                        }
                        // When no code resolves, an empty string is stored, not null.
                        orderDetailModel.setServiceGuideIds(serviceGuideIds.toString());
                    }
                }
            }

            // Every row is stored with valid 1, and carries the brand's offline code and the
            // request's erpId.
            orderDetailModel.setValid(1);
            orderDetailModel.setCreateDate(date);
            orderDetailModel.setModifiedDate(date);
            orderDetailModel.setOfflineCompanyCode(standardOrderRequestVo.getOfflineCompanyCode());
            orderDetailModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
            orderDetailModel.setErpId(standardOrderRequestVo.getErpId());
            orderDetailModelList.add(orderDetailModel);
        }
        return orderDetailModelList;
    }

    /**
     * 处理没有服务导购关系的订单关联数据
     *
     * @param standardOrderRequestVo
     * @param sysBrandPo
     * @param orderModel
     */
    private void handleNoServiceGuideCodeRelation(StandardOrderRequestVo standardOrderRequestVo, SysBrandPo sysBrandPo, OrderModel orderModel) {
        log.info("StandardOrderServiceImpl-handleNoServiceGuideCodeRelation-info,订单消费门店按微盟传值保存,orderNo:{}", standardOrderRequestVo.getOrderNo());
        // Code and name come straight from the request. Only the id depends on the store lookup,
        // so an unknown code leaves serviceStoreId null.
        orderModel.setServiceStoreCode(standardOrderRequestVo.getStoreCode());
        orderModel.setServiceStoreName(standardOrderRequestVo.getStoreName());
        if (StringUtils.isNotBlank(standardOrderRequestVo.getStoreCode())) {
            SysStorePo sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), standardOrderRequestVo.getStoreCode());
            if (null != sysStorePo) {
                orderModel.setServiceStoreId(sysStorePo.getSysStoreId());
            }
        }
    }

    /**
     * 查询导购所在门店(取门店创建时间最新的一个)
     *
     * @param sysCompanyId
     * @param sysStaffId
     * @return
     */
    private StaffVo queryStoreStaff(Long sysCompanyId, Long sysStaffId) {
        // Page 1 with size 100 asks for the first hundred store rows of this one staff id. The
        // newest store is chosen among those rows.
        StaffVo staffVo = new StaffVo();
        staffVo.setPageNumber(1);
        staffVo.setPageSize(100);
        staffVo.setSysCompanyId(sysCompanyId);
        staffVo.setStaffIdList(java.util.Collections.singletonList(sysStaffId));
        ResponseData<PageInfo<StaffVo>> screenStaffRes = staffServiceRpc.getScreenStaff(staffVo);
        log.info("StandardOrderServiceImpl-queryStoreStaff-info,screenStaffRes:{}", JacksonUtil.bean2Json(screenStaffRes));
        if (screenStaffRes != null && screenStaffRes.getCode() == SysResponseEnum.SUCCESS.getCode() && screenStaffRes.getData() != null
                && org.apache.commons.collections4.CollectionUtils.isNotEmpty(screenStaffRes.getData().getList())) {
            // Sorting by storeCreateDate in descending order and taking index 0 gives the most
            // recently created store. A null storeCreateDate makes the comparator throw
            // NullPointerException.
            return screenStaffRes.getData().getList().stream()
                    .sorted(Comparator.comparing(StaffVo::getStoreCreateDate).reversed())
                    .collect(Collectors.toList()).get(0);
        }
        return null;
    }

    /**
     * Sends the order to iCrm as a consume record with its detail and payment lists.
     * memberInfoModel must be non-null here, because it is dereferenced without a check; a null
     * detail or payment list sends an empty list. The result is returned unchanged so the caller
     * can decide whether to go on.
     */
    protected Result saveToIcrm(StandardOrderRequestVo openApiOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel, OrderModel orderModel) {
        AddConsumeRequestVO requestVO = new AddConsumeRequestVO();
        ConsumeVO consume = new ConsumeVO();
        // money is the request's tradeAmount, not the model's. A fallback to payMoney made in
        // handlePayment is therefore not sent.
        consume.setMoney(openApiOrderRequestVo.getTradeAmount());
        consume.setRecord_code(openApiOrderRequestVo.getOrderNo());
        consume.setCustomer_code(openApiOrderRequestVo.getErpId());
        consume.setVip_code(memberInfoModel.getCardNo());
        consume.setSource("999");
        // The place time is sent as text in the format "yyyy-MM-dd HH:mm:ss".
        consume.setIs_add_time(DateUtil.format(openApiOrderRequestVo.getPlaceOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        // num is placeOrderCount, which handlePayment sets only when the request has both payments
        // and detail lines. Otherwise it is null.
        consume.setNum(orderModel.getPlaceOrderCount());
        if (StringUtils.isNotBlank(openApiOrderRequestVo.getStoreCode())) {
            // The mapping key is the store code, an underscore and the brand id, for example
            // "S001_12". If the mapping fails, shop_code stays unset but the consume request is
            // still sent.
            ResponseData<String> stringResponseData = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(openApiOrderRequestVo.getStoreCode() + "_" + sysBrandPo.getSysBrandId());
            if (stringResponseData != null && stringResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                consume.setShop_code(stringResponseData.getData());
            } else {
                log.error("sap店铺转iCrm店铺失败Shop_code:{}", openApiOrderRequestVo.getStoreCode() + "_" + sysBrandPo.getSysBrandId());
            }
        }
        consume.setBrand_code(openApiOrderRequestVo.getBrandCode());
        consume.setNo_exec_integral(openApiOrderRequestVo.getNoExecIntegral());
        requestVO.setConsume(consume);
        List<ConsumeDetail> consumeDetails = new ArrayList<>();
        // Detail entries are built from the request lines as received, without the orderDetailNo
        // deduplication. money is the raw line total, not the per-unit value stored in the
        // database.
        if (openApiOrderRequestVo.getOrderDetail() != null) openApiOrderRequestVo.getOrderDetail().stream().forEach(detail -> {
            ConsumeDetail consumeDetail = new ConsumeDetail();
            consumeDetail.setRecord_code(openApiOrderRequestVo.getOrderNo());
            consumeDetail.setDetail_record_code(detail.getOrderDetailNo());
            consumeDetail.setMoney(detail.getTradeAmountDetail());
            consumeDetail.setNum(detail.getQuantity());
            // The rebate is sent as text with two decimals, rounded half-up, so 0.855 becomes
            // "0.86".
            consumeDetail.setRebate(detail.getRebate() != null ? detail.getRebate().setScale(2, RoundingMode.HALF_UP).toString() : null);
            consumeDetail.setColor_code(detail.getColor());
            consumeDetail.setSize_code(detail.getSize());
            consumeDetail.setGoods_code(null);
            consumeDetail.setAvg_price(detail.getAvgPrice());
            consumeDetails.add(consumeDetail);

        });
        requestVO.setConsume_detail(consumeDetails);

        List<ConsumePayVO> consumePayVOList = new ArrayList<>();
        // Payments are sent as received. Coupon codes are not resolved through the coupon service
        // here.
        if (openApiOrderRequestVo.getOrderPayMent() != null) openApiOrderRequestVo.getOrderPayMent().stream().forEach(payment -> {
            ConsumePayVO consumePayVO = new ConsumePayVO();
            consumePayVO.setRecord_code(openApiOrderRequestVo.getOrderNo());
            consumePayVO.setMoney(payment.getPayAmount());
            consumePayVO.setIntegral_used(payment.getIntegralUsed() != null ? payment.getIntegralUsed().toString() : null);
            consumePayVO.setPay_code(payment.getPayType());
            consumePayVO.setPay_name(payment.getPayName());
            consumePayVO.setCoupon_code(payment.getCouponCode());
            // is_return carries the opsIntegral value as text, or null when it is absent.
            consumePayVO.setIs_return(payment.getOpsIntegral() != null ? payment.getOpsIntegral().toString() : null);
            consumePayVOList.add(consumePayVO);
        });

        // The request-level brandId and brand_code belong to the order brand's record.
        // consume.brand_code above is the request's brandCode.
        requestVO.setBrandId(sysBrandPo.getSysBrandId());
        requestVO.setBrand_code(sysBrandPo.getBrandCode());
        requestVO.setConsume_paylist(consumePayVOList);
        log.info("iCrm AddConsumeRequestVO request :{}", JacksonUtil.bean2Json(requestVO));
        Result result = icrmConnectorServiceFeign.addConsume(requestVO);
        log.info("iCrm AddConsumeRequestVO response:{}", JacksonUtil.bean2Json(result));
        return result;
    }

    /**
     * Used to keep the first detail line per orderDetailNo and the first member per offline brand
     * code.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        // Each call builds a fresh map, so the predicate must be created once per stream and never
        // reused across streams. It keeps the first element seen for each key and drops later
        // ones. ConcurrentHashMap rejects null keys, so a null key throws NullPointerException
        // instead of being treated as a distinct value.
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Returns the brand only for a SUCCESS code with data. A null response, any other code, or
     * empty data all give null after a warning.
     */
    private SysBrandPo querySysBrandPo(Long sysCompanyId, String brandCode) {
        ResponseData<SysBrandPo> sysBrandPoResponseData = brandServiceRpc.getBrand(sysCompanyId, brandCode);
        if (sysBrandPoResponseData != null) {
            if (sysBrandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysBrandPoResponseData.getData() != null) {
                return sysBrandPoResponseData.getData();
            }
        }
        log.warn("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败或数据为空:sysCompanyId:{},brandCode:{}", sysCompanyId, brandCode);
        return null;
    }

    /**
     * Same contract as querySysBrandPo: the store on success with data, otherwise null after a
     * warning.
     */
    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (sysStorePoResponseData != null) {
            if (sysStorePoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoResponseData.getData() != null) {
                return sysStorePoResponseData.getData();
            }
        }
        log.warn("StandardOrderServiceImpl:addOrder:querySysStoreInfo查询店铺失败或数据为空:sysCompanyId:{},storeCode:{}", sysCompanyId, storeCode);
        return null;
    }

    /**
     * 查询中台导购信息
     *
     * @param sysCompanyId 企业id
     * @param staffCode    到店导购编号
     * @param orderFrom    订单来源, 2:商城订单按微盟导购编号查询
     * @return
     */
    private SysStaffPo querySysStaffInfo(Long sysCompanyId, String staffCode, Integer orderFrom) {
        ResponseData<SysStaffPo> sysStaffPoResponseData = null;
        // Mall orders (orderFrom 2) look up staff by the mall guide code; every other source looks
        // up by staff code.
        if (Integer.valueOf(2).equals(orderFrom)) {
            sysStaffPoResponseData = staffServiceRpc.queryStaffByWmGuideCode(staffCode, sysCompanyId);
        } else {
            sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(staffCode, sysCompanyId);
        }
        if (sysStaffPoResponseData != null) {
            if (sysStaffPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStaffPoResponseData.getData() != null) {
                return sysStaffPoResponseData.getData();
            }
        }
        log.warn("StandardOrderServiceImpl:addOrder:querySysStaffInfo查询导购失败或数据为空:brandId:{},staffCode:{}", sysCompanyId, staffCode);
        return null;
    }

    /**
     * Reads one member by company, brand and erpId. Callers treat a null result as no member.
     */
    private MemberInfoModel queryMemberInfo(Long sysCompanyId, Long brandId, String erpId) {
        if (StringUtils.isBlank(erpId)) {
            // A blank erpId returns an empty model, not null. Callers' null checks then pass and
            // memberCode stays null. In addNonMemberOrder this means the message branch still runs
            // for such orders.
            return new MemberInfoModel();
        } else {
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setSysCompanyId(sysCompanyId);
            searchModel.setBrandId(brandId);
            searchModel.setErpId(erpId);
            return memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
        }
    }

    /**
     * Returns this erpId's member rows across every brand of the company. addOrder picks the
     * original-brand and group-brand rows from them.
     */
    private List<MemberInfoModel> queryMemberInfoByCompanyId(Long sysCompanyId, String erpId) {
        return memberInfoMapper.queryMembersByErpIdCompanyId(sysCompanyId, erpId);
    }


    /**
     * Republishes stored orders listed in the temp table, 50 per page. For each order it first
     * rewrites memberCode on the order, detail and payment rows to the member found by brand and
     * erpId. Orders with no erpId or no member are skipped.
     */
    public ResponseData order361ActivityMqTest(String originalBrandCode, String brandCode, SysAccountPO stageUser) {
        // Hutool's Assert.isTrue throws IllegalArgumentException with the given message. A missing
        // user, an empty temp table or an unknown brand ends the call before any update.
        Assert.isTrue(stageUser != null, "当前用户不可用");
        // The company comes from the logged-in user, not from a parameter.
        Long sysCompanyId = stageUser.getSysCompanyId();
        //查询订单
        Integer count = orderNoUrTempPoMapper.queryCount();
        log.info("当前登录用户:{},originalBrandCode:{},sysCompanyId:{},brandCode:{},查询条数:{}", stageUser.getName(), originalBrandCode, sysCompanyId, brandCode, count);
        Assert.isTrue(count != null && count > 0, "数据库查询为空");
        //查询品牌信息
        SysBrandPo sysBrandPo = querySysBrandPo(sysCompanyId, brandCode);
        Assert.isTrue(sysBrandPo != null, "中台查询品牌为空");
        log.info("querySysBrandPo查询结果:{}", JSONObject.toJSONString(sysBrandPo));
        int orderNum = 0;
        // Pages are 1-based with 50 rows each. The loop runs pages 1 to num+1: a count of 120
        // gives num 2 and pages 1 to 3, covering up to 150 rows. A count of 100 also reads page 3,
        // which comes back empty and is only logged.
        int num = count / 50;
        for (int i = 1; i < num + 2; i++) {
            // PageHelper.startPage applies to the one query run inside doSelectPage, so each page
            // is a separate query.
            Page<OrderNoURTempModel> orderNoUrTempModelPage = PageHelper
                    .startPage(i, 50).doSelectPage(() -> orderNoUrTempPoMapper.queryEntityList());
            List<OrderNoURTempModel> orderNoUrTempModels = orderNoUrTempModelPage.getResult();
            if (CollectionUtils.isEmpty(orderNoUrTempModels)) {
                log.info("361订单重新推送消息失败,数据库查询为空");
            } else {
                List<String> orderNoList = orderNoUrTempModels.stream().map(orderNoUrTempModel -> orderNoUrTempModel.getOrderNo()).collect(Collectors.toList());
                log.info("361订单重新推送订单活动消息,orderNoList:{}", orderNoList);
                for (String orderNo : orderNoList) {
                    //如果订单不存在
                    OrderModel orderModel = orderMapper.queryOrderByOrderNo(sysBrandPo.getSysCompanyId(), sysBrandPo.getSysBrandId(), orderNo);
                    if (orderModel == null) {
                        log.info("该会员订单查询为空,orderNo:{}", orderNo);
                        continue;
                    }
                    //没有erpId的订单跳过
                    if (StringUtils.isBlank(orderModel.getErpId())) {
                        log.info("该会员订单会员信息为空,orderNo:{}", orderNo);
                        continue;
                    }
                    //查询会员信息
                    MemberInfoModel memberInfoModelQuery = new MemberInfoModel();
                    memberInfoModelQuery.setBrandId(sysBrandPo.getSysBrandId());
                    memberInfoModelQuery.setErpId(orderModel.getErpId());
                    memberInfoModelQuery.setSysCompanyId(sysBrandPo.getSysCompanyId());
                    // The member found here supplies the memberCode that replaces the order's
                    // value in memory and in all three tables, before any message is built.
                    MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(memberInfoModelQuery);
                    if (memberInfoModel == null) {
                        log.info("该会员信息查询为空,orderNo:{}", orderNo);
                        continue;
                    }
                    orderModel.setMemberCode(memberInfoModel.getMemberCode());
                    //更新订单、订单详情和支付信息的memberCode
                    orderMapper.updateMemberCodeByOrderNo(memberInfoModel.getMemberCode(), orderModel.getOrderNo(), orderModel.getSysCompanyId(), orderModel.getBrandId());
                    orderDetailMapper.updateMemberInfoByOrderNo(memberInfoModel.getMemberCode(), orderModel.getOrderNo(), orderModel.getSysCompanyId(), orderModel.getBrandId());
                    orderPaymentMapper.updateMemberCodeByOrderNo(memberInfoModel.getMemberCode(), orderModel.getOrderNo(), orderModel.getSysCompanyId(), orderModel.getBrandId());
                    // The store is looked up by the stored serviceStoreId. When there is no data,
                    // the rebuilt request gets no store code.
                    ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(orderModel.getServiceStoreId());
                    if (sysStorePoResponseData.getData() == null) {
                        log.info("服务门店信息查询为空,{}", orderModel.getOrderNo());
                    }
                    // Details come from the stored rows, so the 361 message carries database
                    // values, such as per-unit trade amounts and absolute tag prices, not the
                    // original request's values.
                    List<OrderDetailModel> orderDetailModels = orderDetailMapper.queryOrderDetailList(orderModel.getOrderNo(), orderModel.getSysCompanyId(), orderModel.getBrandId());
                    List<OrderPaymentVo> orderPaymentVos = orderPaymentMapper.queryOrderPaymentDetail(orderModel.getOrderNo(), orderModel.getSysCompanyId(), orderModel.getBrandId());
                    // Stored payments are turned back into the request shape. Their coupon codes
                    // are the ones handleOrderPayment resolved and stored.
                    List<OrderUsedPaymentVo> orderUsedPaymentVoList = new ArrayList<>();
                    orderPaymentVos.forEach(orderPaymentVo -> {
                        OrderUsedPaymentVo orderUsedPaymentVo = new OrderUsedPaymentVo();
                        orderUsedPaymentVo.setPayAmount(orderPaymentVo.getPayAmount());
                        orderUsedPaymentVo.setPayType(orderPaymentVo.getPayTypeId());
                        orderUsedPaymentVo.setPayName(orderPaymentVo.getPayName());
                        orderUsedPaymentVo.setPayNumber(orderPaymentVo.getPayNumber());
                        orderUsedPaymentVo.setIntegralUsed(orderPaymentVo.getIntegralUsed());
                        orderUsedPaymentVo.setIntegralType(orderPaymentVo.getIntegralType());
                        orderUsedPaymentVo.setCouponCode(orderPaymentVo.getCouponCode());
                        orderUsedPaymentVoList.add(orderUsedPaymentVo);
                    });

                    MbrOrderCouponPOExample mbrOrderCouponPoExample = new MbrOrderCouponPOExample();
                    mbrOrderCouponPoExample.createCriteria()
                            .andSysCompanyIdEqualTo(orderModel.getSysCompanyId())
                            .andOrderNoEqualTo(orderModel.getOrderNo());
                    // Coupons are selected by company and orderNo only, with no brand condition.
                    List<MbrOrderCouponPO> mbrOrderCouponPos = mbrOrderCouponPoMapper.selectByExample(mbrOrderCouponPoExample);
                    List<OrderUsedCouponVo> orderUsedCouponVoList = new ArrayList<>();
                    if (CollectionUtils.isEmpty(mbrOrderCouponPos)) {
                        log.info("该会员订单没有优惠券,orderNo:{}", orderNo);
                    } else {
                        mbrOrderCouponPos.stream().forEach(mbrOrderCouponPo -> {
                            OrderUsedCouponVo orderUsedCouponVo = new OrderUsedCouponVo();
                            orderUsedCouponVo.setCouponCode(mbrOrderCouponPo.getCouponCode());
                            orderUsedCouponVo.setCouponName(mbrOrderCouponPo.getCouponName());
                            orderUsedCouponVo.setCouponTypeCode(mbrOrderCouponPo.getCouponTypeCode());
                            orderUsedCouponVo.setCouponName(mbrOrderCouponPo.getCouponName());
                            orderUsedCouponVo.setCouponAmount(mbrOrderCouponPo.getCouponAmount());
                            orderUsedCouponVo.setCouponPriceLimit(mbrOrderCouponPo.getCouponPriceLimit());
                            orderUsedCouponVo.setDescription(mbrOrderCouponPo.getDescription());
                            orderUsedCouponVoList.add(orderUsedCouponVo);
                        });
                    }
                    // The rebuilt request carries only payments, coupons and the store code. Every
                    // other request field is null for sendCommonMq and send361Mq.
                    StandardOrderRequestVo standardOrderRequestVo = new StandardOrderRequestVo();
                    standardOrderRequestVo.setOrderPayMent(orderUsedPaymentVoList);
                    if (sysStorePoResponseData.getData() != null) {
                        standardOrderRequestVo.setStoreCode(sysStorePoResponseData.getData().getSysStoreOfflineCode());
                    }
                    standardOrderRequestVo.setCouponInfo(orderUsedCouponVoList);
                    log.info("mq消息开始发送,订单号:{}", orderModel.getOrderNo());


                    List<String> bandList = Common361Util.returnUnModifiedList(originalBrandCode);
                    if (!CollectionUtils.isEmpty(bandList) && StringUtils.isNotBlank(memberInfoModel.getErpId())) {
                        MemberInfoModel searchMember = new MemberInfoModel();
                        searchMember.setSysCompanyId(memberInfoModel.getSysCompanyId());
                        searchMember.setErpId(memberInfoModel.getErpId());
                        // 根据企业和erpId查询各品牌的会员数据
                        List<MemberInfoModel> memberInfoModelList = memberInfoMapper.queryMembersList(searchMember);
                        Map<String, MemberInfoModel> map = memberInfoModelList.stream()
                                .filter(distinctByKey(p -> p.getOfflineBrandCode()))
                                .collect(Collectors.toMap(MemberInfoModel::getOfflineBrandCode,
                                        Function.identity()));
                        for (String brand : bandList) {
                            MemberInfoModel member = map.get(brand);
                            if (member != null) {
                                // For replayed orders this runs the first-order check again. The
                                // notification thread it starts skips orders placed more than an
                                // hour ago.
                                sendCommonMq(standardOrderRequestVo, orderModel, member);
                                log.info("mq消息开始sendCommonMq发送完成,订单号:{}", orderModel.getOrderNo());
                            }
                        }
                    }
                    // The absolute-value change to tradeAmount made there affects only this
                    // in-memory model.
                    send361Mq(standardOrderRequestVo, orderModel, orderDetailModels);
                    log.info("mq消息开始send361Mq发送完成,订单号:{}", orderModel.getOrderNo());
                    // orderNum counts orders that reached the send step, not confirmed sends.
                    orderNum++;
                }
            }
        }
        log.info("处理订单数量:{}", orderNum);
        // An empty ResponseData is returned. The processed count appears only in the log.
        return new ResponseData();
    }

    /**
     * Sends the WeChat and SMS order notifications. Orders without a memberCode or place time,
     * older than one hour, already notified, or whose member cannot be loaded are skipped.
     */
    private void sendOrderMessage(MemberOrderBo orderModel) {

        // A blank memberCode ends here. That happens for an order stored without a member row, or
        // for the empty model returned for a blank erpId.
        if (StringUtils.isBlank(orderModel.getMemberCode())) {
            return;
        }

        // 下单时间距离当前时间小于1小时内才可以推送
        if (orderModel.getPlaceOrderTime() == null) {
            log.info("361 ------订单下单时间为空,订单号:{}", orderModel.getOrderNo());
            return;
        } else if (orderModel.getPlaceOrderTime() != null && cn.hutool.core.date.DateUtil.offsetHour(new Date(), -1).compareTo(orderModel.getPlaceOrderTime()) > 0) {
            log.info("361 ------订单下单时间早于当前时间1小时,订单号:{}", orderModel.getOrderNo());
            return;
        }

        // The key is orderNo followed directly by brandId, for example "A100" and 12 give
        // "A10012". Any value found means this order has already been notified for this brand.
        if (StringUtils.isNotBlank(stringRedisTemplate.opsForValue().get(orderModel.getOrderNo() + orderModel.getBrandId()))) {
            // The else branch below sets the marker with a one-day expiry and the orderNo as its
            // value. A repeat for the same order and brand within a day ends here.
            log.info("361 ------当前订单不是第一次推送,订单号:{}", orderModel.getOrderNo());
            return;
        } else {
            // 结果为null 说明是第一次推送
            stringRedisTemplate.opsForValue().set(orderModel.getOrderNo() + orderModel.getBrandId(), orderModel.getOrderNo(), 1, TimeUnit.DAYS);
        }

        // memberInfoRes is used only to skip members that cannot be loaded; its fields are not
        // read.
        ResponseData<MemberInfoRes> memberInfoData = memberCardService.queryMemberInfo(orderModel.getMemberCode());
        // This read runs before the member check, so it is made even when the member then turns
        // out to be missing.
        FetchMessagePo fetchMessagePo = fetchUtil.queryMessagePo(orderModel.getMemberCode());
        MemberInfoRes memberInfoRes = memberInfoData.getData();
        if (memberInfoRes == null) {
            return;
        }
        OrderMessageVO orderMessageVO = new OrderMessageVO();
        if (fetchMessagePo != null) {
            // All matching properties are copied first. Phone and name are then set explicitly
            // from the same object.
            BeanUtils.copyProperties(fetchMessagePo, orderMessageVO);
            orderMessageVO.setMemberPhone(fetchMessagePo.getMemberPhone());
            orderMessageVO.setMemberName(fetchMessagePo.getMemberName());
        }
        orderMessageVO.setMemberCode(orderModel.getMemberCode());
        orderMessageVO.setSysCompanyId(orderModel.getSysCompanyId());
        orderMessageVO.setSysBrandId(orderModel.getBrandId());
        orderMessageVO.setOrderNo(orderModel.getOrderNo());
        // The thread reads the MemberOrderBo copy, so the absolute-value change that send361Mq
        // makes on the OrderModel does not reach it, and money keeps the signed amount. payMoney
        // is filled from commodityAmount.
        orderMessageVO.setMoney(orderModel.getTradeAmount());
        orderMessageVO.setDate(orderModel.getPlaceOrderTime());
        // Position, merchant name and store name all carry serviceStoreName.
        orderMessageVO.setPosition(orderModel.getServiceStoreName());
        orderMessageVO.setLogisticsNo(orderModel.getLogisticsNo());
        orderMessageVO.setPayMoney(orderModel.getCommodityAmount());
        orderMessageVO.setMerchantsName(orderModel.getServiceStoreName());
        orderMessageVO.setStoresName(orderModel.getServiceStoreName());
        // Both sends share one try block. If the WeChat call throws, the SMS call is skipped, and
        // the error is only logged.
        try {
            log.info("当前订单号:{},微信通知参数:{}", orderModel.getOrderNo(), JacksonUtil.bean2Json(orderMessageVO));
            wechatOrderServiceFeign.orderOfflineConsume(orderMessageVO);
            log.info("当前订单号:{},短信通知参数:{}", orderModel.getOrderNo(), JacksonUtil.bean2Json(orderMessageVO));
            standardMessageUtil.orderOfflineConsume(orderMessageVO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

    }
}
