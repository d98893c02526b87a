/*
 * Records an incoming order for a member program and fans it out to downstream systems. addOrder
 * resolves the company and brand over RPC, optionally matches a member by erpId, and returns early
 * when an identical order already exists. It then builds the order, detail and payment rows and
 * inserts them in one transaction. For matched members it triggers the real-time level calculation
 * and publishes an order message to RocketMQ; a background thread sends WeChat and SMS notices.
 * Redis holds an orderNo+brandId key so each order is notified at most once within ten days.
 */
package com.quatatec.members.service.services.common;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.common.CommonMemberOrderApiService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.CommonOrderDetail;
import com.quatatec.members.facade.vo.CommonOrderPayment;
import com.quatatec.members.facade.vo.CommonOrderRequestVo;
import com.quatatec.members.facade.vo.MemberInfoRes;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.members.inteface.service.model.level.MemberLevelUpRealTimeBo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.level.LevelUpService;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.interfaces.WechatOrderServiceFeign;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 通用订单录入
 */
@RestController
public class CommonMemberOrderApiServiceImpl implements CommonMemberOrderApiService {

    private static final Logger log = LoggerFactory.getLogger(CommonMemberOrderApiServiceImpl.class);

    /**
     * Supplies the order topic and tag used when publishing the order message.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private RocketMQClient rocketMqClient;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private CompanyServiceRpc companyServiceRpc;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private OrderPaymentMapper orderPaymentMapper;

    /**
     * Stores the per-order notification keys that sendOrderMessage checks and sets.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private MemberCardService memberCardService;

    @Resource
    private FetchUtil fetchUtil;

    @Autowired
    private WechatOrderServiceFeign wechatOrderServiceFeign;

    @Autowired
    private StandardMessageUtil standardMessageUtil;

    @Autowired
    private LevelUpService levelUpService;

    /**
     * Every failure path returns a response instead of throwing. Spring would therefore commit the
     * transaction unless the catch block below marks it rollback-only.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseData<String> addOrder(@Valid @RequestBody CommonOrderRequestVo requestVo) {

        log.info("CommonMemberOrderApiServiceImpl#addOrder#requestVo:{}", JacksonUtil.bean2Json(requestVo));

        // Used only for the early-exit failure, missing-member and duplicate responses; the
        // success path builds its own response through ResponseUtil.
        ResponseData<String> standardOrderResponseVoResponseData = new ResponseData<>();

        // 查询并获取企业信息
        SysCompanyPo sysCompanyPo = querySysCompanyPo(requestVo.getSysCompanyId());

        // A null company means the RPC failed, returned a non-success code or returned no data.
        // The request stops before any row is written.
        if (sysCompanyPo == null){
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.FAILED.getCode());
            standardOrderResponseVoResponseData.setMessage("中台查询企业出错");
            return standardOrderResponseVoResponseData;
        }

        // 查询并获取品牌信息
        SysBrandPo sysBrandPo = querySysBrandPo(requestVo.getSysCompanyId(), requestVo.getBrandCode());
        // The brand is looked up by the request's company and brand code. Its sysBrandId, not the
        // code, is what every stored row and the duplicate check use.
        if(sysBrandPo==null){
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.FAILED.getCode());
            standardOrderResponseVoResponseData.setMessage("中台查询品牌出错");
            return standardOrderResponseVoResponseData;
        }

        // 查询会员(订单不能匹配到会员)
        MemberInfoModel memberInfoModel = null;
        // A blank erpId, or one equal to this literal, skips member matching entirely. The order
        // is then stored with a null member code and no level or MQ step follows.
        if(StringUtils.isNotBlank(requestVo.getErpId()) && !"quatatec99999".equals(requestVo.getErpId())){
            memberInfoModel = queryMemberInfo(requestVo.getSysCompanyId(),
                    sysBrandPo.getSysBrandId(), requestVo.getErpId());
            if (memberInfoModel == null){
                // With allowNonMember true, an unmatched erpId still writes the order, but
                // memberInfoModel stays null, so the member-only steps after the insert are
                // skipped.
                if (requestVo.getAllowNonMember()!=null && requestVo.getAllowNonMember()){
                    log.info("会员不存在,可以写入订单!");
                } else {
                    log.info("会员不存在,不允许写入订单(需要mq多次重试后再写入订单)");
                    // Code 100 is distinct from FAILED, so a caller can tell "member not found"
                    // apart from a company or brand lookup failure.
                    standardOrderResponseVoResponseData.setCode(100);
                    standardOrderResponseVoResponseData.setMessage("会员不存在");
                    return standardOrderResponseVoResponseData;
                }
            }
        }
        log.info("中台查询品牌信息:{}", JacksonUtil.bean2Json(sysBrandPo));

        // 查询订单是否存在
        OrderModel searchOrder = new OrderModel();
        // An order counts as existing when company, brand id, order number and order flag all
        // match. The same order number with a different flag is stored as a separate order.
        searchOrder.setSysCompanyId(requestVo.getSysCompanyId());
        searchOrder.setBrandId(sysBrandPo.getSysBrandId());
        searchOrder.setOrderNo(requestVo.getOrderNo());
        searchOrder.setOrderFlag(requestVo.getOrderFlag());

        OrderModel queryOrderModel = orderMapper.queryOrderModel(searchOrder);
        // A repeated submission reports SUCCESS without writing or publishing again, so resending
        // the same order is harmless to the caller.
        if (queryOrderModel != null) {
            log.info("订单已存在");
            standardOrderResponseVoResponseData.setCode(SysResponseEnum.SUCCESS.getCode());
            standardOrderResponseVoResponseData.setMessage("订单已存在");
            return standardOrderResponseVoResponseData;
        }

        OrderModel orderModel = null;
        List<OrderDetailModel> orderDetail361PoList = null;
        try {
            // The three builders only assemble objects; nothing reaches the database until all
            // three have succeeded. Store and staff RPC lookups happen inside them, so an
            // exception there also lands in the catch below.
            orderModel = saveOrderModel(requestVo,sysCompanyPo,sysBrandPo, memberInfoModel);
            orderDetail361PoList = saveOrderDetailModel(requestVo,sysCompanyPo,sysBrandPo, memberInfoModel);

            List<OrderPaymentModel> paymentModelList = handleOrderPayment(requestVo,sysBrandPo, memberInfoModel);

            // The order header is inserted before its details and payments. Empty detail or
            // payment lists skip their batch inserts.
            orderMapper.insertSelective(orderModel);
            if(!Collections.isEmpty(orderDetail361PoList)){
                orderDetailMapper.insertOrderDetailModel(orderDetail361PoList);
            }
            if(!Collections.isEmpty(paymentModelList)){
                orderPaymentMapper.insertOrderPaymentList(paymentModelList);
            }
        } catch (Exception e) {
            log.error("Common订单写入处理失败", e);
            // The exception is swallowed here, so without marking the current transaction
            // rollback-only, any rows already inserted would be committed despite the failed
            // response.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null, "Common订单写入处理失败");
        }

        // 计算实时等级升降
        if(memberInfoModel != null){
            // Runs only after the inserts succeed and only for a matched member. It passes the
            // member's current level, brand, code and open-card time.
            MemberLevelUpRealTimeBo memberLevelUpRealTimeBo=new MemberLevelUpRealTimeBo();
            memberLevelUpRealTimeBo.setCompanyId(requestVo.getSysCompanyId());
            memberLevelUpRealTimeBo.setLevelId(memberInfoModel.getLevelId());
            memberLevelUpRealTimeBo.setBrandId(memberInfoModel.getBrandId());
            memberLevelUpRealTimeBo.setMemberCode(memberInfoModel.getMemberCode());
            memberLevelUpRealTimeBo.setLevelUpMessageDelayLevel(4);
            memberLevelUpRealTimeBo.setOpenCardTime(memberInfoModel.getOpenCardTime());
            levelUpService.levelUpCompute(memberLevelUpRealTimeBo);
        }

        // 发送mq记录中心行为
        if(memberInfoModel != null){
            // Published after the level step. invokeFirstOrder inside it may still update the
            // member row within this same transaction.
            sendCommonMq(requestVo,orderModel, memberInfoModel);
        }

        StandardOrderResponseVo standardOrderResponseVo = new StandardOrderResponseVo();
        standardOrderResponseVo.setOrderNo(requestVo.getOrderNo());

        return ResponseUtil.getSuccessData(requestVo.getOrderNo());
    }

    /**
     * 标准发送订单mq
     *
     * @param requestVo
     * @param orderModel
     * @param member
     */
    private void sendCommonMq(CommonOrderRequestVo requestVo,OrderModel orderModel, MemberInfoModel member) {
        // BeanUtils copies every same-named property from the stored order. The brand id, offline
        // brand code and member code are then overwritten with the member's values.
        MemberOrderBo orderModelBo = new MemberOrderBo();
        BeanUtils.copyProperties(orderModel, orderModelBo);
        // 补全品牌及会员code
        orderModelBo.setBrandId(member.getBrandId());
        orderModelBo.setOfflineBrandCode(member.getOfflineBrandCode());
        orderModelBo.setMemberCode(member.getMemberCode());

        // 执行首单逻辑
        invokeFirstOrder(requestVo,orderModel, member, orderModelBo);

        String messageBody = JacksonUtil.bean2Json(orderModelBo);
        log.info("361OrderMessageBody:{}", messageBody);

        Message message = new Message();
        message.setTag(rocketMqConfig.rmqOrderTopicTag);
        message.setBody(messageBody.getBytes());
        message.setTopic(rocketMqConfig.rmqOrderTopic);
        // A null SendResult only skips the log; the method continues to the notification thread
        // either way.
        SendResult sendResult = rocketMqClient.sendMessage(message);
        if (sendResult != null) {
            log.info("StandardSendResult:{}", JacksonUtil.bean2Json(sendResult));
        }
        // The notification runs on a new thread, so addOrder returns without waiting for the Redis
        // check, member queries or WeChat/SMS calls.
        new Thread(() -> sendOrderMessage(orderModelBo)).start();
    }

    /**
     * 执行首单逻辑（先执行首单入库，成功后再记录中台行为）
     *
     * @param requestVo
     * @param orderModel
     * @param member
     * @param orderModelBo
     */
    private void invokeFirstOrder(CommonOrderRequestVo requestVo,OrderModel orderModel, MemberInfoModel member, MemberOrderBo orderModelBo) {

        // 会员过滤(没有首单时间&交易金额必须大于0，才行)
        if (orderModel.getPlaceOrderTime() != null && orderModel.getTradeAmount() != null &&
                orderModel.getTradeAmount().compareTo(new BigDecimal(0)) > 0) {
            // Reached only when the order has a place-order time and a trade amount above zero. A
            // zero or negative amount, such as a return, never sets firstOrder, which is then left
            // unset on the message.
            MemberInfoModel updateModel = new MemberInfoModel();
            updateModel.setMemberCode(orderModel.getMemberCode());
            updateModel.setFirstOrderTime(orderModel.getPlaceOrderTime());
            // A positive affected-row count is taken to mean this order became the member's first
            // order. Zero marks the message as not a first order.
            int effectCount = memberInfoMapper.updateFirstOrderTimeByMemberCode(updateModel);
            log.info("invokeFirstOrder#effectCount:{}", effectCount);
            if (effectCount > 0) {
                orderModelBo.setFirstOrder(true);

                // 提取导购id集合
                List<String> orderServiceGuideCodeList = getOrderDetailServiceGuideIdList(requestVo);

                // On a first order, the member's service store and guide list are updated. The
                // store code comes from the order and the guides from all detail lines.
                memberInfoService.firstOrderUpdateServiceStoreAndGuide(member,
                        orderModel.getServiceStoreCode(), orderServiceGuideCodeList, 0);
            }else{
                orderModelBo.setFirstOrder(false);
            }
        }
    }

    /**
     * 获取订单详情的导购id集合
     *
     * @param requestVo
     * @return
     */
    private List<String> getOrderDetailServiceGuideIdList(CommonOrderRequestVo requestVo) {
        // Never returns null: with no detail lines the list is empty.
        List<String> orderServiceGuideCodeList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(requestVo.getOrderDetail())) {
            // Each non-blank productGuideCode is split on commas and appended, keeping duplicates
            // and order. For example, details "G1,G2" and "G2" give [G1, G2, G2]. Trailing empty
            // pieces are dropped by String.split, so "G1," yields just G1.
            requestVo.getOrderDetail().stream().filter(
                    detail -> StringUtils.isNotBlank(detail.getProductGuideCode()))
                    .forEach(orderDetail -> orderServiceGuideCodeList.addAll(Arrays.asList(
                            orderDetail.getProductGuideCode().split(","))));
        }
        return orderServiceGuideCodeList;
    }


    /**
     * Builds one payment row per request payment entry. The entries are not merged or filtered,
     * and all rows are marked valid.
     */
    private List<OrderPaymentModel> handleOrderPayment(CommonOrderRequestVo requestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        List<OrderPaymentModel> paymentModelList = new ArrayList<>();

        List<CommonOrderPayment> orderUsedPaymentVoList= requestVo.getOrderPayMent();
        if(!Collections.isEmpty(orderUsedPaymentVoList)){
            for (CommonOrderPayment vo : orderUsedPaymentVoList) {
                OrderPaymentModel orderPaymentModel = new OrderPaymentModel();

                orderPaymentModel.setSysCompanyId(requestVo.getSysCompanyId());
                orderPaymentModel.setBrandId(sysBrandPo.getSysBrandId());
                // For orders written without a matched member, payment rows carry a null member
                // code, as do the order and detail rows.
                orderPaymentModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
                orderPaymentModel.setOrderNo(requestVo.getOrderNo());
                orderPaymentModel.setPayAmount(vo.getPayAmount());
                orderPaymentModel.setPayTypeId(vo.getPayType());
                orderPaymentModel.setPayNumber(vo.getPayNumber());
                orderPaymentModel.setValid(1);
                orderPaymentModel.setIntegralUsed(vo.getIntegralUsed());
                orderPaymentModel.setCouponCode(vo.getCouponCode());

                paymentModelList.add(orderPaymentModel);
            }
        }
        return paymentModelList;
    }

    /**
     * 处理支付信息
     *
     * @param standardOrderRequestVo
     * @param mbrOrder361Po
     */
    protected void handlePayment(CommonOrderRequestVo standardOrderRequestVo, OrderModel mbrOrder361Po) {

        // With no payment entries, none of the totals below are touched, including the
        // detail-based ones.
        if (Collections.isEmpty(standardOrderRequestVo.getOrderPayMent())) {
            return;
        }
        // 能抵扣金额 = 积分使用金额
        Optional<BigDecimal> optionalDeductibleAmount = standardOrderRequestVo.
                getOrderPayMent().stream().filter(
                payment -> payment.getIntegralUsed() != null && payment.getIntegralUsed() > 0 && payment.getPayAmount() != null
        ).map(
                payment -> payment.getPayAmount()
        ).reduce((x, y) -> x.add(y));
        if (optionalDeductibleAmount.isPresent()) {
            mbrOrder361Po.setDeductibleAmount(optionalDeductibleAmount.get());
        }
        // 优惠金额 = 优惠券金额
        Optional<BigDecimal> optionalPreferentialAmount = standardOrderRequestVo.
                getOrderPayMent().stream().filter(
                payment -> StringUtils.isNotBlank(payment.getCouponCode()) && payment.getPayAmount() != null
        ).map(
                payment -> payment.getPayAmount()
        ).reduce((x, y) -> x.add(y));
        if (optionalPreferentialAmount.isPresent()) {
            mbrOrder361Po.setPreferentialAmount(optionalPreferentialAmount.get());
        }
        // 总使用积分 = 每段使用积分之和
        Optional<Integer> optionalUsedIntegral = standardOrderRequestVo.
                getOrderPayMent().stream().filter(
                payment -> payment.getIntegralUsed() != null && payment.getIntegralUsed() > 0
        ).map(
                payment -> payment.getIntegralUsed()
        ).reduce((x, y) -> x + y);
        if (optionalUsedIntegral.isPresent()) {
            mbrOrder361Po.setUsedIntegral(optionalUsedIntegral.get());
        }
        // Without detail lines the method stops here, so the trade-amount, pay-time and count
        // fallbacks below are never applied.
        if (Collections.isEmpty(standardOrderRequestVo.getOrderDetail())) {
            return;
        }
        // 交易总金额为空时取支付金额
        if(mbrOrder361Po.getTradeAmount()==null){
            // Falls back to payMoney only when tradeAmount is null; a supplied trade amount is
            // kept.
            mbrOrder361Po.setTradeAmount(mbrOrder361Po.getPayMoney());
        }

        // 商品总金额 = 每段的商品总金额之和
        if(mbrOrder361Po.getCommodityAmount()==null) {
            // Only lines with a tag price and a positive quantity count. For example, 2 × 50 + 1 ×
            // 30 = 130. The sum is stored as an absolute value, so a negative total from return
            // lines becomes positive.
            Optional<BigDecimal> commodityAmountDetail = standardOrderRequestVo.getOrderDetail().stream().filter(
                    detail -> detail.getTagPrice() != null && detail.getQuantity() != null && detail.getQuantity() > 0).map(
                    detail -> detail.getTagPrice().multiply(new BigDecimal(detail.getQuantity()))).reduce((x, y) -> x.add(y));
            if (commodityAmountDetail.isPresent()) {
                mbrOrder361Po.setCommodityAmount(commodityAmountDetail.get().abs());
            }
        }

        // 支付时间 = 下单时间
        if(mbrOrder361Po.getPayTime()==null){
            mbrOrder361Po.setPayTime(mbrOrder361Po.getPlaceOrderTime());
        }

        // 商品数量
        mbrOrder361Po.setPlaceOrderCount(standardOrderRequestVo.getOrderDetail().size());
    }

    /**
     * Maps the request onto a new order header, with store and guide ids filled in by RPC. The
     * header is not persisted here.
     */
    protected OrderModel saveOrderModel(CommonOrderRequestVo requestVo, SysCompanyPo sysCompanyPo,
                                        SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {

        OrderModel orderModel = new OrderModel();

        List<CommonOrderDetail> orderDetailList = requestVo.getOrderDetail();
        int placeOrderCount=0;
        //统计商品数量
        if (CollectionUtils.isNotEmpty(orderDetailList)){
            for (CommonOrderDetail commonOrderDetail : orderDetailList) {
                // A null quantity counts as zero. For example, lines with 2, null and 3 give a
                // placeOrderCount of 5.
                placeOrderCount = placeOrderCount + (commonOrderDetail.getQuantity() == null ? 0 : commonOrderDetail.getQuantity());
            }
        }
        orderModel.setPlaceOrderCount(placeOrderCount);
        orderModel.setSysCompanyId(requestVo.getSysCompanyId());
        orderModel.setBrandId(sysBrandPo.getSysBrandId());
        orderModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
        orderModel.setOrderNo(requestVo.getOrderNo());
        orderModel.setOrderFlag(requestVo.getOrderFlag());
        orderModel.setOrderFrom(requestVo.getOrderFrom());
        orderModel.setOriginalOrderNo(requestVo.getOriginalOrderNo());
        orderModel.setPreferentialAmount(requestVo.getPreferentialAmount());
        orderModel.setDeductibleAmount(requestVo.getDeductibleAmount());
        orderModel.setCommodityAmount(requestVo.getCommodityAmount());
        orderModel.setTradeAmount(requestVo.getTradeAmount());
        orderModel.setPlaceOrderTime(requestVo.getPlaceOrderTime());
        orderModel.setPayTime(requestVo.getPayTime());
        orderModel.setPayMoney(requestVo.getPayMoney());
        orderModel.setCommodityAmount(requestVo.getCommodityAmount());
        orderModel.setUsedIntegral(requestVo.getUsedIntegral());
        orderModel.setGetedIntegral(requestVo.getGetIntegral());
        // The decimal count wins when present and is rounded away from zero for the integer field.
        // For example, 2.3 becomes 3 and -2.3 becomes -3. Otherwise the integer count is used.
        if (requestVo.getProductCountDecimal()!=null){
            orderModel.setProductCount(requestVo.getProductCountDecimal().setScale(0,RoundingMode.UP).intValue());
        } else if (requestVo.getProductCount()!=null){
            orderModel.setProductCount(requestVo.getProductCount());
        }
        // Mirrors the integer logic: the decimal field keeps the exact decimal count, or converts
        // the integer count, such as 4 becoming 4.
        if (requestVo.getProductCountDecimal()!=null){
            orderModel.setProductCountDecimal(requestVo.getProductCountDecimal());
        } else if (requestVo.getProductCount()!=null){
            orderModel.setProductCountDecimal(new BigDecimal(requestVo.getProductCount()));
        }
        orderModel.setSendTime(requestVo.getSendTime());
        orderModel.setServiceStoreName(requestVo.getStoreName());
        orderModel.setServiceStoreSite(requestVo.getServiceStoreSite());
        if (StringUtils.isNotBlank(requestVo.getStoreCode())) {
            // The store is searched under the brand's company id. A failed lookup leaves
            // serviceStoreId null, but the request's store code and name are still stored.
            SysStorePo sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), requestVo.getStoreCode());
            if (sysStorePo != null) {
                orderModel.setServiceStoreId(sysStorePo.getSysStoreId());
                // A store name given in the request takes priority; the stored store name fills in
                // only when the request's is blank.
                if (StringUtils.isBlank(requestVo.getStoreName()))
                    orderModel.setServiceStoreName(sysStorePo.getStoreName());
            }
        }
        orderModel.setServiceStoreCode(requestVo.getStoreCode());
        if (StringUtils.isNotBlank(requestVo.getGuideCodes())) {
            // The whole guideCodes string is passed as a single staff code. Unlike the detail
            // lines, it is not split on commas.
            SysStaffPo sysStaffPo = querySysStaffInfo(requestVo.getSysCompanyId(), requestVo.getGuideCodes());
            if (sysStaffPo != null) {
                orderModel.setServiceGuideId(sysStaffPo.getSysStaffId());
            }
        }
        orderModel.setServiceGuideName(requestVo.getGuideNames());
        Date date = new Date();
        orderModel.setCreateDate(date);
        orderModel.setModifiedDate(date);
        orderModel.setOfflineCompanyCode(sysCompanyPo.getCompanyCode());
        orderModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        orderModel.setErpId(requestVo.getErpId());
        // The bill time is always the place-order time; the request has no separate bill time.
        orderModel.setBillTime(requestVo.getPlaceOrderTime());
        return orderModel;
    }

    /**
     * Builds the detail rows, deduplicated by orderDetailNo. It returns null, not an empty list,
     * when the request has no detail lines.
     */
    protected List<OrderDetailModel> saveOrderDetailModel(CommonOrderRequestVo requestVo,SysCompanyPo sysCompanyPo,
                                                          SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        List<CommonOrderDetail> orderDetail = requestVo.getOrderDetail();
        if (Collections.isEmpty(orderDetail)) {
            return null;
        }
        // Keeps the first line for each orderDetailNo and drops later repeats. A null
        // orderDetailNo makes the ConcurrentHashMap inside distinctByKey throw a
        // NullPointerException, which addOrder's catch turns into a rolled-back failure.
        List<CommonOrderDetail> newOrderDetail = orderDetail.stream()
                .filter(distinctByKey(p ->p.getOrderDetailNo())).collect(Collectors.toList());

        List<OrderDetailModel> orderDetailModelList = new ArrayList<>();
        for (CommonOrderDetail orderUsedDetailVo : newOrderDetail) {
            Date date = new Date();
            OrderDetailModel orderDetailModel = new OrderDetailModel();
            orderDetailModel.setSysCompanyId(requestVo.getSysCompanyId());
            orderDetailModel.setBrandId(sysBrandPo.getSysBrandId());
            orderDetailModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
            orderDetailModel.setOrderNo(requestVo.getOrderNo());
            orderDetailModel.setOrderDetailNo(orderUsedDetailVo.getOrderDetailNo());
            orderDetailModel.setProductNo(orderUsedDetailVo.getProductNo());
            orderDetailModel.setSku(StringUtils.isNotBlank(orderUsedDetailVo.getSkuCode()) ? orderUsedDetailVo.getSkuCode() : null);
            orderDetailModel.setProductName(orderUsedDetailVo.getProductName());
            orderDetailModel.setSpecification(orderUsedDetailVo.getSpecification());
            orderDetailModel.setColor(orderUsedDetailVo.getColor());
            orderDetailModel.setSize(orderUsedDetailVo.getSize());
            // Same rule as the order header: the decimal quantity wins and is rounded away from
            // zero, so 1.2 is stored as 2 in the integer field.
            if (orderUsedDetailVo.getQuantityDecimal()!=null){
                orderDetailModel.setQuantity(orderUsedDetailVo.getQuantityDecimal().setScale(0,RoundingMode.UP).intValue());
            } else if (orderUsedDetailVo.getQuantity()!=null){
                orderDetailModel.setQuantity(orderUsedDetailVo.getQuantity());
            }
            if (orderUsedDetailVo.getQuantityDecimal()!=null){
                orderDetailModel.setQuantityDecimal(orderUsedDetailVo.getQuantityDecimal());
            } else if (orderUsedDetailVo.getQuantity()!=null){
                orderDetailModel.setQuantityDecimal(new BigDecimal(orderUsedDetailVo.getQuantity()));
            }
            orderDetailModel.setTagPrice(orderUsedDetailVo.getTagPrice());
            orderDetailModel.setTradeAmountDetail(orderUsedDetailVo.getTradeAmountDetail());

            // A supplied line total wins. Otherwise it is unit trade amount × decimal quantity,
            // rounded HALF_UP to 2 places: 19.995 × 3 = 59.985 becomes 59.99. If either factor is
            // missing, the unit amount itself, which may be null, is used.
            if (orderUsedDetailVo.getTradeDetailTotalAmount() != null) {
                orderDetailModel.setTradeDetailTotalAmount(orderUsedDetailVo.getTradeDetailTotalAmount());
            } else if (orderDetailModel.getTradeAmountDetail() != null && orderDetailModel.getQuantityDecimal()
                     != null) {
                orderDetailModel.setTradeDetailTotalAmount(
                        orderDetailModel.getTradeAmountDetail().multiply(orderDetailModel.getQuantityDecimal()).setScale(2, RoundingMode.HALF_UP));
            } else {
                orderDetailModel.setTradeDetailTotalAmount(orderDetailModel.getTradeAmountDetail());
            }
            orderDetailModel.setRebate(orderUsedDetailVo.getRebate());
            orderDetailModel.setProductItemId(orderUsedDetailVo.getSkuCode());
            orderDetailModel.setErpId(requestVo.getErpId());
            // The discount price is the tag price × rebate at 3 decimals, HALF_UP, as an absolute
            // value. For example, 199 × 0.85 becomes 169.150, and a negative tag price on a return
            // line still gives a positive price.
            if (orderUsedDetailVo.getTagPrice() != null && orderUsedDetailVo.getRebate() != null) {
                orderDetailModel.setDiscountPrice(orderUsedDetailVo.getTagPrice().multiply(orderUsedDetailVo.getRebate()).setScale(3, BigDecimal.ROUND_HALF_UP).abs());
            }
            orderDetailModel.setServiceGuideIds(orderUsedDetailVo.getProductGuideCode());
            if (StringUtils.isNotBlank(orderUsedDetailVo.getProductGuideCode())) {
                // 查询对应的导购，多个导购取第一个
                String offlineStaffCode = orderUsedDetailVo.getProductGuideCode();
                // For "G1,G2" only G1 is looked up, and its id, name and code describe the line.
                // The full string is kept in serviceGuideIds.
                if (org.springframework.util.StringUtils.commaDelimitedListToStringArray(offlineStaffCode).length > 1) {
                    offlineStaffCode = Arrays.asList(orderUsedDetailVo.getProductGuideCode().split(",")).get(0);
                }
                SysStaffPo sysStaffPo = querySysStaffInfo(
                        requestVo.getSysCompanyId(), offlineStaffCode
                );
                // When the staff lookup fails, the product guide id, name and code stay unset, but
                // the line is still saved.
                if (sysStaffPo != null) {
                    orderDetailModel.setProductGuideId(sysStaffPo.getSysStaffId());
                    orderDetailModel.setProductGuideName(sysStaffPo.getStaffName());
                    orderDetailModel.setOfflineProductGuideCode(sysStaffPo.getStaffCode());
                }
            }
            orderDetailModel.setValid(1);
            orderDetailModel.setCreateDate(date);
            orderDetailModel.setModifiedDate(date);
            orderDetailModel.setOfflineCompanyCode(sysCompanyPo.getCompanyCode());
            orderDetailModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
            // A line with exactly one guide code and no proportion yet gets "1.0", so that guide
            // is credited in full. With several codes, or none, the request's proportion is copied
            // as is, possibly null.
            if(StringUtils.isBlank(orderDetailModel.getServiceGuideProportion()) && StringUtils.isNotBlank(orderDetailModel.getServiceGuideIds())
                    && org.springframework.util.StringUtils.commaDelimitedListToStringArray(orderDetailModel.getServiceGuideIds()).length==1){
                orderDetailModel.setServiceGuideProportion("1.0");
            } else {
                orderDetailModel.setServiceGuideProportion(orderUsedDetailVo.getServiceGuideProportion());
            }
            orderDetailModelList.add(orderDetailModel);
        }

        return orderDetailModelList;
    }

    /**
     * 根据key去重
     * @param keyExtractor
     * @param <T>
     * @return
     */
    public static <T> Predicate<T> distinctByKey(
            Function<? super T, Object> keyExtractor) {

        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }
    /**
     * 中台查询企业
     *
     * @param sysCompanyId
     * @return
     */
    private SysCompanyPo querySysCompanyPo(Long sysCompanyId) {

        // The three failure cases are a null response, a non-success code and null data. All of
        // them become null for the caller, which cannot tell them apart.
        ResponseData<SysCompanyPo> sysCompanyPoResponseData = companyServiceRpc.getCompanyById(sysCompanyId);

        if (sysCompanyPoResponseData == null || sysCompanyPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || sysCompanyPoResponseData.getData() == null) {
            log.error("MemberOrderApiService:addOrder:querySysCompanyPo查询企业失败:sysCompanyId:{}", sysCompanyId);
            return null;
        }

        return sysCompanyPoResponseData.getData();
    }

    /**
     * 通过品牌code获取中台品牌信息
     *
     * @param sysCompanyId
     * @param brandCode
     * @return
     */
    private SysBrandPo querySysBrandPo(Long sysCompanyId, String brandCode) {

        // Same null-on-failure rule as the company lookup. addOrder stops with a failure response
        // when this returns null.
        ResponseData<SysBrandPo> sysBrandPoResponseData = brandServiceRpc.getBrand(sysCompanyId, brandCode);

        if (sysBrandPoResponseData == null || sysBrandPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || sysBrandPoResponseData.getData() == null) {
            log.warn("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败:sysCompanyId:{},brandCode:{}", sysCompanyId, brandCode);
            return null;
        }

        return sysBrandPoResponseData.getData();
    }

    /**
     * 任意查询中台店铺信息
     */
    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        // The RPC takes the store code first and the company id second, the reverse of this
        // method's parameters.
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (sysStorePoResponseData == null || sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || sysStorePoResponseData.getData() == null) {
            log.warn("StandardOrderServiceImpl:addOrder:querySysStoreInfo查询店铺失败:sysCompanyId:{},storeCode:{}", sysCompanyId, storeCode);
            return null;
        }
        return sysStorePoResponseData.getData();
    }

    /**
     * 任意查询导购各类员工信息
     */
    private SysStaffPo querySysStaffInfo(Long sysCompanyId, String staffCode) {
        // Returns null on any failed lookup. Both callers then leave the guide fields unset
        // instead of failing the order.
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(
                staffCode, sysCompanyId
        );
        if (sysStaffPoResponseData == null || sysStaffPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || sysStaffPoResponseData.getData() == null) {
            log.warn("StandardOrderServiceImpl:addOrder:querySysStaffInfo查询导购失败:brandId:{},storeCode:{}", sysCompanyId, staffCode);
            return null;
        }
        return sysStaffPoResponseData.getData();
    }

    /**
     * 查询会员
     */
    private MemberInfoModel queryMemberInfo(Long sysCompanyId, Long brandId, String erpId) {
        // The member is matched on company, brand id and erpId together. The same erpId under
        // another brand is not found.
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setErpId(erpId);

        return memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
    }

    /**
     * 调用订单推送接口
     *
     * @param orderModel
     */
    private void sendOrderMessage(MemberOrderBo orderModel) {
        // Runs on the thread started by sendCommonMq, so nothing it returns or throws reaches
        // addOrder.
        if (StringUtils.isBlank(orderModel.getMemberCode())) {
            return;
        }
        //订单第一次推送需要，不是第一次推送减少流程
        if (StringUtils.isNotBlank(stringRedisTemplate.opsForValue().get(orderModel.getOrderNo() + orderModel.getBrandId()))) {
            log.info("当前订单不是第一次推送,订单号:{}", orderModel.getOrderNo());
            return;
        }
        //当支付时间超过1小时的直接过滤
        if (orderModel.getPayTime() != null && DateUtil.between(orderModel.getPayTime(), new Date(), DateUnit.MINUTE) > 60) {
            log.info("当前订单支付时间超过1小时,订单号:{}", orderModel.getOrderNo());
            return;
        }
        //当下单时间超过1小时的直接过滤
        if (orderModel.getPlaceOrderTime() != null && DateUtil.between(orderModel.getPlaceOrderTime(), new Date(), DateUnit.MINUTE) > 60) {
            log.info("当前订单下单时间超过1小时,订单号:{}", orderModel.getOrderNo());
            return;
        }
        // The key is written only after every filter passes and expires after 10 days. A
        // filtered-out order therefore leaves no key behind.
        stringRedisTemplate.opsForValue().set(orderModel.getOrderNo() + orderModel.getBrandId(), orderModel.getOrderNo(), 10, TimeUnit.DAYS);

        //查询会员所需信息
        ResponseData<MemberInfoRes> memberInfoData = memberCardService.queryMemberInfo(orderModel.getMemberCode());

        //查询消息推送所需信息
        FetchMessagePo fetchMessagePo = fetchUtil.queryMessagePo(orderModel.getMemberCode());

        // Without member info no notice is sent, although the Redis key is already set, so a later
        // resend of the same order will not notify either.
        MemberInfoRes memberInfoRes = memberInfoData.getData();

        if (memberInfoRes == null) {
            return;
        }

        //订单推送参数封装
        OrderMessageVO orderMessageVO = new OrderMessageVO();
        //企业信息封装
        if (fetchMessagePo != null) {
            // Copies all same-named properties from the fetched message data. Phone and name are
            // then set explicitly on top of that copy.
            BeanUtils.copyProperties(fetchMessagePo, orderMessageVO);
            orderMessageVO.setMemberPhone(fetchMessagePo.getMemberPhone());
            orderMessageVO.setMemberName(fetchMessagePo.getMemberName());
        }
        orderMessageVO.setMemberCode(orderModel.getMemberCode());
        orderMessageVO.setSysCompanyId(orderModel.getSysCompanyId());
        orderMessageVO.setSysBrandId(orderModel.getBrandId());
        orderMessageVO.setOrderNo(orderModel.getOrderNo());
        // The money shown is the trade amount, while payMoney carries the commodity amount. The
        // position, merchant and store name fields all carry the store name.
        orderMessageVO.setMoney(orderModel.getTradeAmount());
        orderMessageVO.setDate(orderModel.getPlaceOrderTime());
        orderMessageVO.setPosition(orderModel.getServiceStoreName());
        orderMessageVO.setLogisticsNo(orderModel.getLogisticsNo());
        orderMessageVO.setPayMoney(orderModel.getCommodityAmount());
        orderMessageVO.setMerchantsName(orderModel.getServiceStoreName());
        orderMessageVO.setStoresName(orderModel.getServiceStoreName());

        // WeChat is called before SMS in the same try. If the WeChat call throws, the SMS is
        // skipped and the error is only logged.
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
