/*
 * Imports and stores offline orders for members, and serves order queries and statistics over the
 * same order, payment and detail tables. saveOrderForm is the main write path. It rejects a bill
 * number already stored, resolves the member by card number or phone, and enriches the order with
 * company, brand and store data from remote services. It then inserts the order row, its payment
 * rows and its detail rows. Only when a member was found does it go on to level computation, point
 * changes, first-order bookkeeping and two outgoing messages. The class keeps no mutable state of
 * its own beyond injected collaborators, so calls share nothing but the database and remote
 * services.
 */
package com.quatatec.members.service.services.ur.inner;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.customized.facade.interfaces.RechargeCardServiceFeign;
import com.quatatec.customized.facade.models.po.CusUrRechargeCardRecordPO;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.EvaluateStatusEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.enums.OrderFromEnum;
import com.quatatec.members.facade.enums.OrderPayTypeEnum;
import com.quatatec.members.facade.enums.OrderStatusEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.OrderNoURTempModel;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.service.ur.inner.UrOrderService;
import com.quatatec.members.facade.ur.vo.MiniUrOrderRequestVo;
import com.quatatec.members.facade.ur.vo.MiniUrOrderResponseVo;
import com.quatatec.members.facade.ur.vo.UrConsumeStatisticsReqVo;
import com.quatatec.members.facade.ur.vo.UrConsumeStatisticsResVo;
import com.quatatec.members.facade.ur.vo.UrOrderDetailResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderPayMentRespVo;
import com.quatatec.members.facade.ur.vo.UrOrderPayMentResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrOrderQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderUpdateVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordDetailReqVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordDetailResVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordResVo;
import com.quatatec.members.facade.ur.vo.UrSalePayDetailVo;
import com.quatatec.members.facade.ur.vo.UrSaveOrderDetailVo;
import com.quatatec.members.facade.ur.vo.UrSaveOrderRequestVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.OrderPaymentVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.inteface.service.model.level.MemberLevelUpRealTimeBo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.OrderNoURTempPoMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.members.service.services.centerstage.MsgInvoke;
import com.quatatec.members.service.services.level.LevelUpService;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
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
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean whose methods read and write orders through the mappers below and reach
 * other systems through RPC clients, a Feign client and the RocketMQ client; each public method is
 * independent and can be called in any order.
 */
@Service
public class UrOrderServiceImpl implements UrOrderService {

    private static final Logger log = LoggerFactory.getLogger(UrOrderServiceImpl.class);

    /**
     * Reads and writes order header rows; used both for the duplicate check before insert and for
     * every paged order listing.
     */
    @Autowired
    private OrderMapper orderMapper;
    /**
     * Looks members up by card number, phone, member code or a combined model; a null result is
     * treated everywhere as "no such member".
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    /**
     * Sends the order messages built in sendUrOrderToMq and sendRetryOrderMessage; the send result
     * is only logged, never checked.
     */
    @Autowired
    private RocketMQClient rocketMqClient;
    /**
     * Supplies the topic and tag names read as public fields when each message is built.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;
    @Autowired
    private OrderPaymentMapper orderPaymentMapper;
    /**
     * Supplies the member level row that gives the points ratio in deduceIntegral and the offline
     * level code in sendUrOrderToMq.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private MsgInvoke msgInvoke;
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private CompanyServiceRpc companyServiceRpc;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private IntegralChangeService integralChangeService;
    @Autowired
    private RechargeCardServiceFeign rechargeCardServiceFeign;
    /**
     * Backs urOrderActivityMq: its count sets how many pages are read, and each page yields the
     * order numbers to re-send.
     */
    @Autowired
    private OrderNoURTempPoMapper orderNoUrTempPoMapper;
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    /**
     * Runs the real-time level computation for the member right after a member order and its rows
     * are inserted.
     */
    @Autowired
    private LevelUpService levelUpService;


    /**
     * Pages a member's orders and labels each one by the sign of its trade amount; the request's
     * orderType is passed to the mapper as the plus/minus filter.
     */
    @Override
    public ResponseData<PageInfo<MiniUrOrderResponseVo>> getUrOrderRecord(MiniUrOrderRequestVo miniUrOrderRequestVo) {
        log.info("enter getUrOrderRecord param:{}", JacksonUtil.bean2Json(miniUrOrderRequestVo));
        OrderModel searchOrderModel = new OrderModel();
        searchOrderModel.setSysCompanyId(miniUrOrderRequestVo.getSysCompanyId());
        searchOrderModel.setBrandId(miniUrOrderRequestVo.getBrandId());
        searchOrderModel.setMemberCode(miniUrOrderRequestVo.getMemberCode());
        searchOrderModel.setPlusMinusType(miniUrOrderRequestVo.getOrderType());
        // PageHelper applies the page number and size to the single mapper query run inside the
        // lambda, so the returned Page carries both the rows and the total count for that query.
        Page<OrderModel> page = PageHelper.startPage(miniUrOrderRequestVo.getPageNum(), miniUrOrderRequestVo.getPageSize()).doSelectPage(() -> {
            orderMapper.getUrOrderList(searchOrderModel);
        });
        PageInfo<OrderModel> originPageInfo = new PageInfo<>(page);
        // When the page has no list, the raw order page is returned without being mapped to
        // response objects.
        if (originPageInfo.getList() == null) {
            return ResponseUtil.getSuccessData(originPageInfo);
        }
        List<MiniUrOrderResponseVo> responseVoList = new ArrayList<>();
        if (originPageInfo.getList() != null) {
            originPageInfo.getList().stream().forEach(x -> {
                MiniUrOrderResponseVo miniUrOrderResponseVo = new MiniUrOrderResponseVo();
                miniUrOrderResponseVo.setOrderNo(x.getOrderNo());
                miniUrOrderResponseVo.setPlaceOrderTime(x.getPlaceOrderTime());
                miniUrOrderResponseVo.setTradeAmount(x.getTradeAmount());
                // Only a positive amount is labelled as a purchase; zero, negative or missing
                // amounts all fall into the return label, so 120.00 gives "消费" while 0 or -50
                // gives "退货".
                if (x.getTradeAmount() != null && x.getTradeAmount().compareTo(new BigDecimal(0)) > 0) {
                    miniUrOrderResponseVo.setOrderTypeName("消费");
                } else {
                    miniUrOrderResponseVo.setOrderTypeName("退货");
                }
                responseVoList.add(miniUrOrderResponseVo);
            });
        }
        // The mapped list goes into a fresh PageInfo, and the paging figures are copied from the
        // original so totals still describe the underlying query.
        PageInfo<MiniUrOrderResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Saves one offline sale or return in one transaction: duplicate check, member lookup, order,
     * payment and detail inserts, then member-only follow-ups. A runtime exception from an insert,
     * the level computation or the message push rolls back all rows written so far. Point changes
     * are caught inside deduceIntegral and never roll back.
     */
    @Override
    @Transactional
    public ResponseData<String> saveOrderForm(UrSaveOrderRequestVo urSaveOrderRequestVo) {
        log.info("enter saveOrderForm param:{}", JacksonUtil.bean2Json(urSaveOrderRequestVo));
        List<UrSalePayDetailVo> salePayDetailVoList = urSaveOrderRequestVo.getSalePayDetail();
        List<UrSaveOrderDetailVo> saleDetail = urSaveOrderRequestVo.getSaleDetail();
        OrderModel searchModel = new OrderModel();
        searchModel.setSysCompanyId(urSaveOrderRequestVo.getSysCompanyId());
        searchModel.setBrandId(urSaveOrderRequestVo.getBrandId());
        searchModel.setOrderNo(urSaveOrderRequestVo.getBillNo());
        // Company, brand and bill number together identify an order, so a repeated delivery of the
        // same bill stops here with a success response and the message "订单已存在", writing nothing.
        OrderModel originModel = orderMapper.queryOrderModel(searchModel);
        if (originModel != null) {
            log.info("订单已存在");
            return ResponseUtil.getSuccessData(null, "订单已存在");
        }
        MemberInfoModel memberInfoModel = null;
        // A blank card code skips the member lookup entirely, and the order is stored as a
        // non-member order with null member code and ERP id.
        if (StringUtils.isNotBlank(urSaveOrderRequestVo.getCardCode())) {
            MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
            searchMemberInfoModel.setBrandId(urSaveOrderRequestVo.getBrandId());
            // For this exact card code literal the member is looked up by mobile number instead,
            // after the number passes ParamValidation; any other card code is looked up as a card
            // number within the brand.
            if ("99999999999".equals(urSaveOrderRequestVo.getCardCode())) {
                ParamValidation.paramsValidate(urSaveOrderRequestVo.getMobileTel());
                searchMemberInfoModel.setPhone(urSaveOrderRequestVo.getMobileTel());
            } else {
                searchMemberInfoModel.setCardNo(urSaveOrderRequestVo.getCardCode());
            }
            memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchMemberInfoModel);
            if (memberInfoModel == null) {
                // 会员不存在且不允许非会员订单时不写入订单，需要重试后再写入
                if (urSaveOrderRequestVo.getAllowNonMember() == null || (!urSaveOrderRequestVo.getAllowNonMember())) {
                    log.info("会员不存在,不允许写入订单(需要mq多次重试后再写入订单)");
                    return ResponseUtil.getFailedData(null, "会员不存在");
                }
                log.info("会员不存在,可以写入订单!");
            }
        } else {
            log.info("ur卡号为空，非会员订单，直接写入订单");
        }
        // Failures of the company and brand lookups are only logged; the order is still saved,
        // just without the offline company or brand code.
        ResponseData<SysCompanyPo> responseDataSysCompanyPo = companyServiceRpc.getCompanyById(urSaveOrderRequestVo.getSysCompanyId());
        if (responseDataSysCompanyPo == null || SysResponseEnum.SUCCESS.getCode() != responseDataSysCompanyPo.getCode()) {
            log.info("中台查询企业出问题,查询不成功 企业ID {}", urSaveOrderRequestVo.getSysCompanyId());
        }
        ResponseData<SysBrandVo> responseDataSysBrandVo = brandServiceRpc.getBrandId(urSaveOrderRequestVo.getBrandId());
        if (responseDataSysBrandVo == null || SysResponseEnum.SUCCESS.getCode() != responseDataSysBrandVo.getCode()) {
            log.info("中台查询企业品牌出问题,查询不成功 品牌ID {}", urSaveOrderRequestVo.getBrandId());
        }
        OrderModel orderModel = new OrderModel();
        // The brand and company codes are copied whenever a response object with data came back,
        // whatever its code.
        if (responseDataSysBrandVo != null && responseDataSysBrandVo.getData() != null) {
            orderModel.setOfflineBrandCode(responseDataSysBrandVo.getData().getBrandCode());
        }
        if (responseDataSysCompanyPo != null && responseDataSysCompanyPo.getData() != null) {
            orderModel.setOfflineCompanyCode(responseDataSysCompanyPo.getData().getCompanyCode());
        }
        orderModel.setSysCompanyId(urSaveOrderRequestVo.getSysCompanyId());
        orderModel.setBrandId(urSaveOrderRequestVo.getBrandId());
        orderModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
        orderModel.setErpId(memberInfoModel != null ? memberInfoModel.getErpId() : null);
        orderModel.setOrderNo(urSaveOrderRequestVo.getBillNo());
        orderModel.setOrderFrom(OrderFromEnum.OFFLINE.getCode());
        orderModel.setOrderStatus(OrderStatusEnum.WAIT_EVALUATE.getCode());
        orderModel.setEvaluateStatus(EvaluateStatusEnum.NOT_EVALUATE.getCode());
        if (StringUtils.isNotBlank(urSaveOrderRequestVo.getShopId())) {
            // The store is resolved by the offline shop code within the brand. Store id, name and
            // address are copied only when the call succeeds and a store id is present, while the
            // raw shop code is stored whatever the lookup returns.
            ResponseData<SysStorePo> responseData = storeServiceRpc.getStoreInfoByCodeAndBrandId(urSaveOrderRequestVo.getShopId(), urSaveOrderRequestVo.getBrandId());
            if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                SysStorePo sysStorePo = responseData.getData();
                // Reached only on a successful response; the data object itself is assumed present
                // and only its store id is checked.
                if (sysStorePo.getSysStoreId() == null) {
                    log.info("根据线下开卡门店code：" + urSaveOrderRequestVo.getShopId() + "无法找到线上对应id。品牌id:" + urSaveOrderRequestVo.getBrandId());
                } else {
                    //保存serviceStoreId到订单,订单服务门店ID
                    orderModel.setServiceStoreId(sysStorePo.getSysStoreId());
                    orderModel.setServiceStoreName(sysStorePo.getStoreName());

                    orderModel.setConsigneeProvince(sysStorePo.getProvinceName());
                    orderModel.setConsigneeCity(sysStorePo.getCityName());
                    orderModel.setConsigneeArea(sysStorePo.getAreaName());
                    orderModel.setConsigneeDetailed(sysStorePo.getDetailedAddress());
                }
            } else {
                log.info("中台接口查店铺出问题,查询返回不成功。线下开卡门店code：" + urSaveOrderRequestVo.getShopId() + "品牌ID：" + urSaveOrderRequestVo.getBrandId());
            }
            //保存serviceStoreCode到订单,code为shopId
            orderModel.setServiceStoreCode(urSaveOrderRequestVo.getShopId());
        }
        Date date = new Date();
        orderModel.setCardCode(urSaveOrderRequestVo.getCardCode());
        // The same total quantity fills both count fields, and a decimal copy is added only when
        // the quantity is present.
        orderModel.setPlaceOrderCount(urSaveOrderRequestVo.getTotalQty());
        orderModel.setProductCount(urSaveOrderRequestVo.getTotalQty());
        if (urSaveOrderRequestVo.getTotalQty() != null) {
            orderModel.setProductCountDecimal(new BigDecimal(urSaveOrderRequestVo.getTotalQty()));
        }
        orderModel.setPlaceOrderTime(urSaveOrderRequestVo.getPlaceOrderTime());
        orderModel.setTradeAmount(urSaveOrderRequestVo.getTotalAmount());
        orderModel.setOriginalOrderDate(urSaveOrderRequestVo.getOriginalOrderDate());
        orderModel.setOriginalOrderNo(urSaveOrderRequestVo.getOriginalOrderNo());
        // The remark column is reused to hold the offline level code sent with the order.
        orderModel.setRemark(urSaveOrderRequestVo.getOfflineLevelCode()); //ur储存offlineLevelCode
        // Created and modified dates share one timestamp so the new row starts with equal values.
        orderModel.setValid(1);
        orderModel.setCreateDate(date);
        orderModel.setModifiedDate(date);
        orderModel.setBillTime(urSaveOrderRequestVo.getBillDate());
        // Commodity amount is the plain sum of the non-null detail prices, not price times
        // quantity, kept to three decimals. For example prices 99.9 and 59 with any quantities
        // give 158.900. If every price is null the field stays unset.
        if (!Collections.isEmpty(urSaveOrderRequestVo.getSaleDetail())) {
            Optional<BigDecimal> optionalBigDecimal = urSaveOrderRequestVo.getSaleDetail().stream()
                    .filter(x -> x.getPrice() != null)
                    .map(UrSaveOrderDetailVo::getPrice)
                    .reduce((x, y) -> x.add(y));
            if (optionalBigDecimal.isPresent()) {
                orderModel.setCommodityAmount(optionalBigDecimal.get().setScale(3, RoundingMode.HALF_UP));
            }
        }
        // The header row is inserted before payments and details, and those rows are linked to it
        // only by company, brand and order number.
        orderMapper.insertSelective(orderModel);
        //订单支付方式
        dealOrderPayment(orderModel, salePayDetailVoList);
        List<OrderDetailModel> orderDetailModelList = new ArrayList<>();
        // Each sale line becomes one detail row; they are collected first so one batch insert
        // writes them all and the same list can be reused for the outgoing message.
        for (UrSaveOrderDetailVo urSaveOrderDetailVo : saleDetail) {
            OrderDetailModel orderDetailModel = getOrderDetailModel(urSaveOrderRequestVo, memberInfoModel, urSaveOrderDetailVo);
            orderDetailModelList.add(orderDetailModel);
        }
        orderDetailMapper.insertOrderDetailModel(orderDetailModelList);
        //实时调用会员等级计算
        if (memberInfoModel != null) {
            // The level computation gets the member's company, brand, current level, member code
            // and card-open time as they stood before this order's points change.
            MemberLevelUpRealTimeBo memberLevelUpRealTimeBo = new MemberLevelUpRealTimeBo();
            memberLevelUpRealTimeBo.setCompanyId(memberInfoModel.getSysCompanyId());
            memberLevelUpRealTimeBo.setBrandId(memberInfoModel.getBrandId());
            memberLevelUpRealTimeBo.setLevelId(memberInfoModel.getLevelId());
            memberLevelUpRealTimeBo.setMemberCode(memberInfoModel.getMemberCode());
            memberLevelUpRealTimeBo.setOpenCardTime(memberInfoModel.getOpenCardTime());
            levelUpService.levelUpCompute(memberLevelUpRealTimeBo);
            // Point changes for this order's payments; failures are logged inside and never stop
            // the save.
            deduceIntegral(urSaveOrderRequestVo, memberInfoModel, orderModel);
            // 交易金额大于0时尝试更新会员的firstOrderTime
            if (orderModel.getPlaceOrderTime() != null && orderModel.getTradeAmount().compareTo(new BigDecimal(0)) > 0) {
                MemberInfoModel updateModel = new MemberInfoModel();
                updateModel.setMemberCode(orderModel.getMemberCode());
                updateModel.setFirstOrderTime(orderModel.getPlaceOrderTime());
                // The mapper decides whether the stored first-order time is replaced, and reports
                // the rows it changed.
                int effectCount = memberInfoMapper.updateFirstOrderTimeByMemberCode(updateModel);
                // The member's service store is reassigned only when that update changed a row,
                // tying the store to the order that became the first order.
                if (effectCount > 0) {
                    //首单记录更新后，更新会员服务门店
                    memberInfoService.firstOrderUpdateServiceStore(memberInfoModel, urSaveOrderRequestVo.getShopId());
                }
            }
            //推送UR订单MQ消息
            sendUrOrderToMq(urSaveOrderRequestVo, memberInfoModel, orderModel, salePayDetailVoList, orderDetailModelList);
            //推送渠道任务订单消息
            msgInvoke.sendOrderMessage(orderModel);
        }
        return ResponseUtil.getSuccessData("订单保存成功");
    }

    /**
     * Creates one point-change request per payment line whose type id is "2" and whose amount is
     * non-zero. A positive amount spends points; a negative amount returns points scaled from the
     * original order's change. The whole body sits in a try/catch, so an exception on any payment
     * ends the loop for the remaining payments and is only logged.
     */
    private void deduceIntegral(UrSaveOrderRequestVo urSaveOrderRequestVo, MemberInfoModel memberInfoModel, OrderModel orderModel) {
        try {
            if (!Collections.isEmpty(urSaveOrderRequestVo.getSalePayDetail())) {
                MbrLevelModel model = new MbrLevelModel();
                model.setBrandId(memberInfoModel.getBrandId());
                model.setMbrLevelId(memberInfoModel.getLevelId());
                // The member's level row supplies the divisor for spending; a null row fails on
                // the first positive payment and is caught by the outer catch.
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryMbrLevelModel(model);
                log.info("mbrLevelModel :{}", JacksonUtil.bean2Json(mbrLevelModel));
                String memberCode = memberInfoModel.getMemberCode();
                memberInfoModel.getCardNo();

                // Blank type ids, other type ids, null amounts and zero amounts are all dropped
                // before any request is made.
                urSaveOrderRequestVo.getSalePayDetail().stream().filter(pay -> StringUtils.isNotBlank(pay.getPayTypeId()))
                        .filter(pay -> "2".equals(pay.getPayTypeId()))
                        .filter(pay -> pay.getPayAmount() != null)
                        .filter(pay -> pay.getPayAmount().compareTo(new BigDecimal(0)) != 0)
                        .forEach(pay -> {
                            String changeType = "0";
                            Integer countIntegral = 0;
                            // Spend: amount divided by the level's discount ratio (1 when unset),
                            // rounded half-up to two decimals, then truncated to an int. For
                            // example 100 with ratio 3 gives 33.33, sent as 33 points, and 100
                            // with no ratio gives 100.
                            if (pay.getPayAmount().compareTo(new BigDecimal(0)) > 0) {
                                countIntegral = pay.getPayAmount().multiply(new BigDecimal(1))
                                        .divide(mbrLevelModel.getDiscountRatio() == null ? BigDecimal.ONE : mbrLevelModel.getDiscountRatio()
                                                , 2, BigDecimal.ROUND_HALF_UP)//积分折算 = 消费金额/会员等级积分转现比例
                                        .intValue();
                                log.info("BillNo= {} ,payAmount={},countIntegral={}", urSaveOrderRequestVo.getBillNo(), pay.getPayAmount(), countIntegral);
                                changeType = IntegralChangeTypeEnum.Expend.getCode(); //消费
                            } else {
                                // Return: the change type becomes INCOME, and points are scaled
                                // from the original order. If the request has no original order
                                // date, countIntegral stays 0 and a zero-point request is still
                                // sent.
                                changeType = IntegralChangeTypeEnum.INCOME.getCode(); //退货
                                //查询原始单据订单数据
                                if (urSaveOrderRequestVo.getOriginalOrderDate() != null) {
                                    // The original order is found by member, brand, company and
                                    // the original order date; the return's own original order
                                    // number is not part of this lookup.
                                    List<OrderModel> orderModelOriginalList = orderMapper.queryUrReturnOriginalOrder(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId(), memberInfoModel.getSysCompanyId(), urSaveOrderRequestVo.getOriginalOrderDate());
                                    //查不到退货集合为空，没法拿到付款明细
                                    if (CollectionUtils.isEmpty(orderModelOriginalList)) {
                                        //没法拿到付款明细
                                        log.info("BillNo={}退单,查询原始订单为空,无法匹配原始单据抵现积分规则,不处理积分变动,不往下执行", urSaveOrderRequestVo.getBillNo());
                                        // Inside forEach, return leaves only this payment's
                                        // lambda, so no request is sent for it and the loop moves
                                        // on to the next payment.
                                        return;
                                    }
                                    //查到退货集合两个以上或者多个，没法拿到付款明细
                                    if (orderModelOriginalList.size() > 1) {
                                        //没法拿到付款明细
                                        log.info("BillNo={}退单,查询原始订单为多个,结果:{},无法匹配原始单据抵现积分规则,不处理积分变动,不往下执行", urSaveOrderRequestVo.getBillNo(), JSONObject.toJSONString(orderModelOriginalList));
                                        return;
                                    }
                                    //查询原始订单支付明细
                                    OrderModel orderModelOriginal = orderModelOriginalList.get(0);
                                    // Only the original order's payments of type 2 are read, and
                                    // exactly one such row is needed to get the original paid
                                    // amount.
                                    List<UrOrderPayMentRespVo> urOrderPayMentRespVoOriginalList = orderPaymentMapper.queryUrOrderPaymentByPayType(orderModelOriginal.getOrderNo(), memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), 2);
                                    //查询原始订单支付明细为多个
                                    if (CollectionUtils.isEmpty(urOrderPayMentRespVoOriginalList) || urOrderPayMentRespVoOriginalList.size() > 1) {
                                        //没法拿到付款明细
                                        log.info("BillNo={}退单,查询原始订单支付明细为:{},为空或者多个,无法匹配原始单据抵现积分一一规则,不处理积分变动,不往下执行", urSaveOrderRequestVo.getBillNo(), JSONObject.toJSONString(urOrderPayMentRespVoOriginalList));
                                        return;
                                    }
                                    UrOrderPayMentRespVo urOrderPayMentRespVoOriginal = urOrderPayMentRespVoOriginalList.get(0);
                                    //查询原始积分变动明细
                                    IntegralRecordModel integralRecordModelSearch = new IntegralRecordModel();
                                    // The original record must be a UR_CASH spend on the original
                                    // order number for this member; zero or several matches skip
                                    // the point change.
                                    integralRecordModelSearch.setBusinessWay(BusinessTypeEnum.UR_CASH.getCode());
                                    integralRecordModelSearch.setChangeBills(orderModelOriginal.getOrderNo());
                                    integralRecordModelSearch.setChangeWay(IntegralChangeTypeEnum.Expend.getCode());
                                    integralRecordModelSearch.setSysCompanyId(memberInfoModel.getSysCompanyId());
                                    integralRecordModelSearch.setBrandId(memberInfoModel.getBrandId());
                                    integralRecordModelSearch.setMemberCode(memberInfoModel.getMemberCode());
                                    List<IntegralRecordModel> urIntegralRecordOriginalList = integralRecordMapper.getUrIntegralRecordList(integralRecordModelSearch);
                                    if (CollectionUtils.isEmpty(urIntegralRecordOriginalList) || urIntegralRecordOriginalList.size() > 1) {
                                        //没法拿到付款明细
                                        log.info("BillNo={}退单,查询原始订单积分变动明细为{},为空或者多个,无法匹配原始单据抵现积分一一规则,不处理积分变动,不往下执行", urSaveOrderRequestVo.getBillNo(), JSONObject.toJSONString(urIntegralRecordOriginalList));
                                        return;
                                    }
                                    IntegralRecordModel integralRecordModelOriginal = urIntegralRecordOriginalList.get(0);
                                    //获取退货比例,(退货金额/原始的支付金额*积分) 按ROUND_UP取整
                                    countIntegral = Math.abs(new BigDecimal(integralRecordModelOriginal.getChangeIntegral().intValue()).multiply(pay.getPayAmount())
                                            .divide(urOrderPayMentRespVoOriginal.getPayAmount(), 0, 0)
                                            .intValue());
                                    log.info("BillNo={}退单,查询原始订单支付明细payAmount={},查询原始订单积分变动明细为changeIntegral={},退单金额:{},计算结果countIntegral={}", urSaveOrderRequestVo.getBillNo(),
                                            urOrderPayMentRespVoOriginal.getPayAmount(), integralRecordModelOriginal.getChangeIntegral(), pay.getPayAmount(), countIntegral);
                                }
                            }
                            IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
                            integralChangeRequestModel.setSysCompanyId(urSaveOrderRequestVo.getSysCompanyId());
                            integralChangeRequestModel.setBrandId(urSaveOrderRequestVo.getBrandId());
                            integralChangeRequestModel.setMemberCode(memberCode);
                            integralChangeRequestModel.setChangeBills(urSaveOrderRequestVo.getBillNo());
                            integralChangeRequestModel.setChangeIntegral(countIntegral);
                            integralChangeRequestModel.setChangeDate(new Date());
                            integralChangeRequestModel.setChangeType(changeType);
                            integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CASH.getCode());
                            // A fresh random UUID per request serves as the point record's unique
                            // id, so a resent bill produces a new request id.
                            integralChangeRequestModel.setPointsIdUnique(UUIDUtil.getUuid().toString());
                            // Store id is sent only when the store lookup in saveOrderForm
                            // resolved one; otherwise it is null.
                            integralChangeRequestModel.setStoreId(orderModel.getServiceStoreId() != null ? orderModel.getServiceStoreId().toString() : null);
                            IntegralChangeResponseModel integralChangeResponseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
                            log.info("deduceIntegral integralChangeResponseModel response:{}", JacksonUtil.bean2Json(integralChangeResponseModel));
                            // A null or unsuccessful response is logged with the request body so
                            // the change can be found and repeated; nothing is rolled back.
                            if (integralChangeResponseModel == null || integralChangeResponseModel.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                                log.error("deduceIntegralRequest:{}", JacksonUtil.bean2Json(integralChangeRequestModel));
                            }
                        });
            }
        } catch (Exception e) {
            log.error("deduceIntegral", e);
        }
    }

    /**
     * Builds the outgoing order message from the saved order, the request's payment lines and the
     * detail rows. The request supplies only phone, original order date and number, and the
     * offline level code. saveOrderForm and urOrderActivityMq both call it, the latter with a
     * request filled from stored data.
     */
    protected void sendUrOrderToMq(UrSaveOrderRequestVo urSaveOrderRequestVo, MemberInfoModel memberInfoModel, OrderModel orderModel, List<UrSalePayDetailVo> salePayDetailVoList, List<OrderDetailModel> orderDetailModelList) {
        UrOrderResponseVo urOrderResponseVo = new UrOrderResponseVo();
        urOrderResponseVo.setMemberCode(memberInfoModel.getMemberCode());
        urOrderResponseVo.setOrderNo(orderModel.getOrderNo());
        urOrderResponseVo.setOrderFrom(orderModel.getOrderFrom());
        urOrderResponseVo.setSysCompanyId(orderModel.getSysCompanyId());
        urOrderResponseVo.setSysBrandId(orderModel.getBrandId());
        urOrderResponseVo.setServiceStoreId(orderModel.getServiceStoreId());
        urOrderResponseVo.setPhone(urSaveOrderRequestVo.getMobileTel());
        urOrderResponseVo.setPlaceOrderTime(orderModel.getPlaceOrderTime());
        urOrderResponseVo.setUrOriginalOrderDate(urSaveOrderRequestVo.getOriginalOrderDate());
        urOrderResponseVo.setOriginalOrderNo(urSaveOrderRequestVo.getOriginalOrderNo());
        urOrderResponseVo.setTradeAmount(orderModel.getTradeAmount());
        urOrderResponseVo.setPlaceOrderCount(orderModel.getPlaceOrderCount());
        // Cashier is copied from the order model; saveOrderForm never sets it, so in that path it
        // comes out null.
        urOrderResponseVo.setUrCardCode(orderModel.getCardCode());
        urOrderResponseVo.setUrCashier(orderModel.getCashier());
        urOrderResponseVo.setCommodityAmount(orderModel.getCommodityAmount());
        List<UrOrderPayMentResponseVo> urOrderPayMentResponseVoList = new ArrayList<>();
        for (UrSalePayDetailVo payDetailVo : salePayDetailVoList) {
            UrOrderPayMentResponseVo payMentResponseVo = new UrOrderPayMentResponseVo();
            payMentResponseVo.setUrPayAmount(payDetailVo.getPayAmount());
            payMentResponseVo.setUrPayNumber(payDetailVo.getPayNumber());
            payMentResponseVo.setUrPayTypeId(payDetailVo.getPayTypeId());
            urOrderPayMentResponseVoList.add(payMentResponseVo);
        }
        urOrderResponseVo.setUrOrderPayMentResponseVoList(urOrderPayMentResponseVoList);
        List<UrOrderDetailResponseVo> urOrderDetailResponseVoList = new ArrayList<>();
        for (OrderDetailModel orderDetailModel : orderDetailModelList) {
            UrOrderDetailResponseVo orderDetailResponseVo = new UrOrderDetailResponseVo();
            orderDetailResponseVo.setProductName(orderDetailModel.getProductName());
            orderDetailResponseVo.setColor(orderDetailModel.getColor());
            orderDetailResponseVo.setQuantity(orderDetailModel.getQuantity());
            // Special price flag and tag price are sent as strings; tag price is rounded half-up
            // to two decimals first, so 99.9 becomes "99.90", and null stays null.
            orderDetailResponseVo.setUrSpecialPriceFlag(orderDetailModel.getSpecialPriceFlag() != null ? orderDetailModel.getSpecialPriceFlag().toString() : null);
            orderDetailResponseVo.setUrSku(orderDetailModel.getSku());
            orderDetailResponseVo.setSize(orderDetailModel.getSize());
            orderDetailResponseVo.setTradeAmountDetail(orderDetailModel.getTradeAmountDetail());
            orderDetailResponseVo.setTagPrice(orderDetailModel.getTagPrice() != null ? orderDetailModel.getTagPrice().setScale(2, RoundingMode.HALF_UP).toString() : null);
            orderDetailResponseVo.setProductNo(orderDetailModel.getProductNo());
            urOrderDetailResponseVoList.add(orderDetailResponseVo);
        }
        urOrderResponseVo.setUrOrderDetailResponseVoList(urOrderDetailResponseVoList);
        //MQ推送时添加线下会员等级信息
        if (StringUtils.isBlank(urSaveOrderRequestVo.getOfflineLevelCode())) { //UR没提供等级编码时查询
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (mbrLevelModel != null) {
                urOrderResponseVo.setLevelCode(mbrLevelModel.getOfflineLevelCode());
            }
        } else {
            urOrderResponseVo.setLevelCode(urSaveOrderRequestVo.getOfflineLevelCode());
        }
        String messageBody = JacksonUtil.bean2Json(urOrderResponseVo);
        log.info("send rocketmq messageBody param:{}", messageBody);
        Message message = new Message();
        // Topic and tag come from configuration; the body is the JSON of the response object as
        // bytes.
        message.setTopic(rocketMqConfig.rmqOrderTopic);
        message.setTag(rocketMqConfig.rmqOrderTopicTagUr);
        message.setBody(messageBody.getBytes());
        // The send result is logged only; a failed send does not change the return, while an
        // exception thrown here propagates to the caller.
        SendResult sendResult = rocketMqClient.sendMessage(message);
        log.info("urOrder sendResult:{}", JacksonUtil.bean2Json(sendResult));
    }

    /**
     * Turns each payment line into one payment row bound to the order's company, brand, member and
     * order number, all with the same timestamp. An empty input list skips the insert.
     */
    protected void dealOrderPayment(OrderModel orderModel, List<UrSalePayDetailVo> salePayDetailVoList) {
        List<OrderPaymentModel> orderPaymentModelList = new ArrayList<>();
        Date date = new Date();
        salePayDetailVoList.stream().forEach(x -> {
            OrderPaymentModel orderPaymentModel = new OrderPaymentModel();
            orderPaymentModel.setSysCompanyId(orderModel.getSysCompanyId());
            orderPaymentModel.setBrandId(orderModel.getBrandId());
            orderPaymentModel.setMemberCode(orderModel.getMemberCode());
            orderPaymentModel.setOrderNo(orderModel.getOrderNo());
            orderPaymentModel.setPayAmount(x.getPayAmount());
            orderPaymentModel.setPayNumber(x.getPayNumber());
            orderPaymentModel.setPayTypeId(x.getPayTypeId());
            orderPaymentModel.setCreateDate(date);
            orderPaymentModel.setModifiedDate(date);
            orderPaymentModel.setValid(1);
            orderPaymentModelList.add(orderPaymentModel);
        });
        if (!Collections.isEmpty(orderPaymentModelList)) {
            orderPaymentMapper.insertOrderPaymentList(orderPaymentModelList);
        }
    }

    /**
     * Builds one detail row from one sale line, copying member code and ERP id only when a member
     * was found. Each row gets its own random 16-character detail number.
     */
    protected OrderDetailModel getOrderDetailModel(UrSaveOrderRequestVo urSaveOrderRequestVo, MemberInfoModel memberInfoModel, UrSaveOrderDetailVo urSaveOrderDetailVo) {
        Date date = new Date();
        OrderDetailModel orderDetailModel = new OrderDetailModel();
        orderDetailModel.setSysCompanyId(urSaveOrderRequestVo.getSysCompanyId());
        orderDetailModel.setBrandId(urSaveOrderRequestVo.getBrandId());
        orderDetailModel.setMemberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null);
        orderDetailModel.setErpId(memberInfoModel != null ? memberInfoModel.getErpId() : null);
        orderDetailModel.setOrderNo(urSaveOrderRequestVo.getBillNo());
        orderDetailModel.setOrderDetailNo(UUIDUtil.getUuid16());
        orderDetailModel.setProductName(urSaveOrderDetailVo.getMaterialName());
        orderDetailModel.setColor(urSaveOrderDetailVo.getColorNo());
        orderDetailModel.setQuantity(urSaveOrderDetailVo.getQty());
        if (urSaveOrderDetailVo.getQty() != null) {
            orderDetailModel.setQuantityDecimal(new BigDecimal(urSaveOrderDetailVo.getQty()));
        }
        orderDetailModel.setSpecialPriceFlag(urSaveOrderDetailVo.getSpecialPriceFlag());
        // The SKU fills both productItemId and sku; consumeStatistics later reads productItemId to
        // look the SKU up.
        orderDetailModel.setProductItemId(urSaveOrderDetailVo.getSku());
        orderDetailModel.setSku(urSaveOrderDetailVo.getSku());
        orderDetailModel.setSize(urSaveOrderDetailVo.getSize());
        orderDetailModel.setTradeAmountDetail(urSaveOrderDetailVo.getAmount());
        // Line total = unit amount × decimal quantity, rounded half-up to two decimals; for
        // example 49.95 × 3 gives 149.85. Without a quantity the unit amount itself is the total,
        // and without an amount the total stays unset.
        if (orderDetailModel.getTradeAmountDetail() != null && orderDetailModel.getQuantityDecimal() != null) {
            orderDetailModel.setTradeDetailTotalAmount(orderDetailModel.getTradeAmountDetail().multiply(orderDetailModel.getQuantityDecimal()).setScale(2, RoundingMode.HALF_UP));
        } else if (orderDetailModel.getTradeAmountDetail() != null) {
            orderDetailModel.setTradeDetailTotalAmount(orderDetailModel.getTradeAmountDetail());
        }
        // The sale line's price is stored as the tag price; saveOrderForm sums these same prices
        // into the commodity amount.
        orderDetailModel.setTagPrice(urSaveOrderDetailVo.getPrice());
        orderDetailModel.setProductNo(urSaveOrderDetailVo.getMaterialCode());
        orderDetailModel.setValid(1);
        orderDetailModel.setCreateDate(date);
        orderDetailModel.setModifiedDate(date);
        return orderDetailModel;
    }

    /**
     * Resolves the member by card number and brand, then pages that member's orders with the
     * request's type as the plus/minus filter. A missing member returns a failed response before
     * any order query.
     */
    @Override
    public ResponseData<PageInfo<UrOrderQueryResponseVo>> queryOrderInfo(UrOrderQueryRequestVo urOrderQueryRequestVo) {
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setCardNo(urOrderQueryRequestVo.getCardNo());
        searchMemberInfoModel.setBrandId(urOrderQueryRequestVo.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchMemberInfoModel);
        if (memberInfoModel == null) {
            log.error("会员不存在");
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        OrderModel searchOrderModel = new OrderModel();
        searchOrderModel.setSysCompanyId(urOrderQueryRequestVo.getSysCompanyId());
        searchOrderModel.setBrandId(urOrderQueryRequestVo.getBrandId());
        searchOrderModel.setMemberCode(memberInfoModel.getMemberCode());
        searchOrderModel.setPlusMinusType(urOrderQueryRequestVo.getType());
        // This page call uses pageNumber, unlike getUrOrderRecord which passes pageNum; both go to
        // PageHelper's page and size arguments.
        Page<OrderModel> page = PageHelper.startPage(urOrderQueryRequestVo.getPageNumber(), urOrderQueryRequestVo.getPageSize()).doSelectPage(() -> {
            orderMapper.getUrOrderList(searchOrderModel);
        });
        PageInfo<OrderModel> originPageInfo = new PageInfo<>(page);
        if (originPageInfo.getList() == null) {
            return ResponseUtil.getSuccessData(originPageInfo);
        }
        List<UrOrderQueryResponseVo> responseVoList = new ArrayList<>();
        if (originPageInfo.getList() != null) {
            originPageInfo.getList().stream().forEach(x -> {
                UrOrderQueryResponseVo urOrderQueryResponseVo = new UrOrderQueryResponseVo();
                urOrderQueryResponseVo.setOrderId(x.getOrderNo());
                urOrderQueryResponseVo.setStoreId(x.getServiceStoreCode());
                // Every row carries the member's ERP id; each order contributes its order number
                // and the offline shop code stored as serviceStoreCode.
                urOrderQueryResponseVo.setVipId(memberInfoModel.getErpId());
                responseVoList.add(urOrderQueryResponseVo);
            });
        }
        PageInfo<UrOrderQueryResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Sets the evaluate status on the order matched by company, brand and order number. The
     * response data is whatever count the mapper returns, 0 when nothing matched.
     */
    @Override
    public ResponseData<Integer> updateOrderEvaluate(UrOrderUpdateVo urOrderUpdateVo) {
        log.info("enter updateOrderEvaluate param:{}", JacksonUtil.bean2Json(urOrderUpdateVo));
        OrderModel orderModel = new OrderModel();
        orderModel.setSysCompanyId(urOrderUpdateVo.getSysCompanyId());
        orderModel.setBrandId(urOrderUpdateVo.getBrandId());
        orderModel.setOrderNo(urOrderUpdateVo.getOrderNo());
        orderModel.setEvaluateStatus(urOrderUpdateVo.getEvaluateStatusEnum().getCode());
        return ResponseUtil.getSuccessData(orderMapper.updateOrderEvaluate(orderModel));
    }

    /**
     * Pages the member's recharge-card consumption records for a company; the raw ResponseData is
     * returned with only its data set to the page.
     */
    @Override
    public ResponseData<PageInfo<UrRechargeConsumeRecordResVo>> queryConsumeRecord(String memberCode, Long sysCompanyId, Integer pageNumber, Integer pageSize) {
        ResponseData responseData = new ResponseData();
        Page<UrRechargeConsumeRecordResVo> page = PageHelper.startPage(pageNumber, pageSize).doSelectPage(() -> {
            orderPaymentMapper.urRechargeCardConsumeRecord(memberCode, sysCompanyId);
        });
        PageInfo<UrRechargeConsumeRecordResVo> pageInfo = new PageInfo<>(page);
        responseData.setData(pageInfo);
        return responseData;
    }

    /**
     * Builds one order's payment and product detail from the request's order fields plus stored
     * payment and detail rows.
     */
    @Override
    public ResponseData<UrRechargeConsumeRecordDetailResVo> queryRechargeCardConsumeRecordDetail(UrRechargeConsumeRecordDetailReqVo vo) {
        ResponseData responseData = new ResponseData();
        UrRechargeConsumeRecordDetailResVo resVo = UrRechargeConsumeRecordDetailResVo.builder()
                .orderNo(vo.getOrderNo())
                .placeOrderTime(vo.getPlaceOrderTime())
                .Chargeback(vo.getOrderPayMoney().compareTo(BigDecimal.valueOf(0)) > 0 ? true : false)
                .orderPayMoney(vo.getOrderPayMoney())
                .build();
        List<UrOrderPayMentRespVo> urOrderPayMentRespVos = orderPaymentMapper.queryUrOrderPaymentType(vo.getOrderNo(), vo.getSysCompanyId(), vo.getSysBrandId());

        // Each payment gets its display name from the pay-type enum entry whose code equals its
        // type id.
        urOrderPayMentRespVos.stream().forEach(payment -> {
            for (OrderPayTypeEnum type : OrderPayTypeEnum.values()) {
                if (type.getCode().equals(payment.getPayTypeId())) {
                    payment.setPayTypeName(type.getPayType());
                }
                // For payment type 10, the paid and given amounts come from the recharge card
                // service by order number, company and brand, and are set only when that service
                // returns a record.
                if (payment.getPayTypeId() == 10) { //储值卡消费通过接口查询，只有储值卡才有实付，赠送的金额
                    //通过充值卡找到
                    ResponseData<CusUrRechargeCardRecordPO> recordResp = rechargeCardServiceFeign.getRechargeCardPayRecord(vo.getOrderNo(), vo.getSysCompanyId(), vo.getSysBrandId());
                    CusUrRechargeCardRecordPO record = recordResp.getData();
                    if (record != null) {
                        payment.setAmount(record.getAmount());
                        payment.setGiveAmount(record.getGiveAmount());
                    }
                }

            }
        });
        resVo.setUrOrderPayMentResponseVoList(urOrderPayMentRespVos);

        // Product rows are read straight from the detail table by the same order number, company
        // and brand.
        List<UrOrderDetailResponseVo> urOrderDetailResponseVos = orderDetailMapper.queryUrOrderDetailList(vo.getOrderNo(), vo.getSysCompanyId(), vo.getSysBrandId());
        resVo.setProductDetail(urOrderDetailResponseVos);

        responseData.setData(resVo);
        return responseData;
    }


    /**
     * Re-sends order messages for the order numbers held in the temporary table, in pages of 200,
     * scoping detail and payment lookups to the calling user's company and brand. Each order runs
     * in its own try/catch, so one failure is logged and the rest continue.
     */
    public ResponseData urOrderActivityMq(SysAccountPO stageUser) {
        // Hutool Assert throws IllegalArgumentException with the message when the user is null or
        // the table count is missing or zero.
        Assert.isTrue(stageUser != null, "当前用户不可用");
        int pageSize = 200;
        Integer count = orderNoUrTempPoMapper.queryCount();
        Assert.isTrue(count != null && count > 0, "数据库查询为空");
        // Pages 1 to count/200 + 1 are read, covering any partial last page. For example 450 rows
        // give num 2 and pages 1 to 3; exactly 400 rows also read a third, empty page, which just
        // logs.
        int num = count / pageSize;
        for (int o = 1; o < num + 2; o++) {
            Page<OrderNoURTempModel> orderNoUrTempModelPage = PageHelper.startPage(o, pageSize).doSelectPage(() -> orderNoUrTempPoMapper.queryEntityList());
            List<OrderNoURTempModel> orderNoUrTempModels = orderNoUrTempModelPage.getResult();
            if (CollectionUtils.isEmpty(orderNoUrTempModels)) {
                log.info("ur订单重新推送订单活动消息,数据库查询为空");
            } else {
                List<String> orderNoList = orderNoUrTempModels.stream().map(orderNoUrTempModel -> orderNoUrTempModel.getOrderNo()).collect(Collectors.toList());
                log.info("ur订单重新推送订单活动消息,orderNoList:{},sysCompanyId:{},brandId:{},操作人:{}", orderNoList,stageUser.getSysCompanyId(), stageUser.getBrandId(), stageUser.getName());
                Long sysCompanyId = stageUser.getSysCompanyId();
                Long brandId = stageUser.getBrandId();
                //订单遍历，进行推送mq活动消息
                orderNoList.stream().forEach(orderNo -> {
                    try {
                        OrderModel orderModel = orderMapper.queryOrderInfoByOrderNo(orderNo);
                        // Orders without a member code are skipped, since the message needs a
                        // member; a missing order fails here and is caught below.
                        if(StringUtils.isBlank(orderModel.getMemberCode())){
                            log.info("ur订单重新推送订单活动消息,非会销订单,return,订单号:{}",orderNo);
                            return;
                        }
                        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(orderModel.getMemberCode());
                        List<OrderDetailModel> orderDetailModels = orderDetailMapper.queryOrderDetailList(orderNo,sysCompanyId,brandId);
                        List<OrderPaymentVo> orderPaymentVos = orderPaymentMapper.queryOrderPaymentDetail(orderNo,sysCompanyId,brandId);
                        // Only phone and original order date are filled in this request; without
                        // an offline level code, sendUrOrderToMq reads the level from the member's
                        // current level row.
                        UrSaveOrderRequestVo urSaveOrderRequestVo = new UrSaveOrderRequestVo();
                        urSaveOrderRequestVo.setMobileTel(memberInfoModel.getPhone());
                        urSaveOrderRequestVo.setOriginalOrderDate(orderModel.getOriginalOrderDate()); //退货日期
                        List<UrSalePayDetailVo> urSalePayDetailVos = new ArrayList<>();
                        // Stored payment rows are turned back into payment lines so the message
                        // matches what saveOrderForm sends.
                        orderPaymentVos.stream().forEach(orderPaymentVo -> {
                            UrSalePayDetailVo urSalePayDetailVo = new UrSalePayDetailVo();
                            urSalePayDetailVo.setPayAmount(orderPaymentVo.getPayAmount());
                            urSalePayDetailVo.setPayNumber(orderPaymentVo.getPayNumber());
                            urSalePayDetailVo.setPayTypeId(orderPaymentVo.getPayTypeId());
                            urSalePayDetailVos.add(urSalePayDetailVo);
                        });
                        log.info("ur订单重新推送订单活动消息开始,订单号:{}", orderNo);
                        sendUrOrderToMq(urSaveOrderRequestVo,memberInfoModel,orderModel,urSalePayDetailVos,orderDetailModels);
                        log.info("ur订单重新推送订单活动消息完成,订单号:{}", orderNo);
                    } catch (Exception e) {
                        log.info("ur订单重新推送订单活动消息推送失败,订单号:{},异常信息:{}", orderNo, ExceptionUtils.getStackTrace(e));
                    }
                });
            }
        }
        return new ResponseData();
    }

    /**
     * Gathers one member's statistics: card-open time, first purchase and its product, total
     * consumption count, most frequent store and largest order. A missing member returns a FAILED
     * response, and a member with no order returns only the registration time.
     */
    @Override
    public ResponseData<UrConsumeStatisticsResVo> consumeStatistics(UrConsumeStatisticsReqVo vo) {
        ResponseData<UrConsumeStatisticsResVo> responseData = new ResponseData<>();
        UrConsumeStatisticsResVo resVo = new UrConsumeStatisticsResVo();

        //注册日期
        MemberInfoModel memberInfoModel = MemberInfoModel.builder()
                .sysCompanyId(vo.getSysCompanyId())
                .brandId(vo.getBrandId())
                .phone(vo.getMobileTel())
                .cardNo(vo.getCardCode())
                .wxOpenId(vo.getWxOpenID())
                .build();
        // The member is matched on any combination of company, brand, phone, card code and WeChat
        // open id taken from the request.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(memberInfo == null){
            log.info("consumeStatistics 查询会员信息为空!");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }
        resVo.setRegisterAt(memberInfo.getOpenCardTime());

        //首次消费时间,首次购买款式，款式颜色
        OrderModel orderModel = new OrderModel();
        orderModel.setSysCompanyId(vo.getSysCompanyId());
        orderModel.setBrandId(vo.getBrandId());
        orderModel.setMemberCode(memberInfo.getMemberCode());
        // The order the mapper returns here is treated as the first purchase, and its time becomes
        // firstBuyTime.
        OrderModel mbrOrder = orderMapper.queryOrderByPlaceOrderTime(orderModel);
        if (mbrOrder == null) {
            //此会员还没有消费订单
            log.info("consumeStatistics 该会员还没有消费订单。memberCode:{}",memberInfo.getMemberCode());
            responseData.setData(resVo);
            return responseData;
        }
        resVo.setFirstBuyTime(mbrOrder.getPlaceOrderTime());

        List<OrderDetailModel> orderDetailModels = orderDetailMapper.queryOrderDetailList(mbrOrder.getOrderNo(), vo.getSysCompanyId(), vo.getBrandId());
        if (CollectionUtil.isNotEmpty(orderDetailModels)) {
            // Only detail rows with a product item id are looked up, and only the first SKU the
            // service returns supplies product name, style and color.
            List<String> skuCodes = orderDetailModels.stream().filter(detail -> StringUtils.isNotEmpty(detail.getProductItemId())).map(OrderDetailModel::getProductItemId).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(skuCodes)) {
                ResponseData<List<SysDimSkuPo>> sysDimSkuPoList = sysDimSkuServiceRpc.getSkuBySkuCodeBrandCompanyId(skuCodes, vo.getBrandId(), vo.getSysCompanyId());
                if (sysDimSkuPoList.getCode() == SysResponseEnum.SUCCESS.getCode() && CollectionUtil.isNotEmpty(sysDimSkuPoList.getData())) {
                    SysDimSkuPo sysDimSkuPo = sysDimSkuPoList.getData().get(0);
                    String cata3Prd = sysDimSkuPo.getCata3Prd();
                    // When the category contains "-", the text from the first dash onward, dash
                    // included, becomes the style; "A-B" gives "-B".
                    if(cata3Prd.contains("-")){
                        cata3Prd = cata3Prd.substring(cata3Prd.indexOf("-"));
                    }
                    resVo.setFirstBuySpu(sysDimSkuPo.getProductName());
                    resVo.setFirstBuyStyle(cata3Prd);
                    resVo.setFirstBuyColor(sysDimSkuPo.getColorPrd());
                }
            }
        }

        //累计消费次数
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setSysCompanyId(vo.getSysCompanyId());
        searchVo.setBrandId(vo.getBrandId());
        searchVo.setMemberCode(memberInfo.getMemberCode());
        // The consumption count comes from the first hit of the advanced member search with
        // default paging, and is set only on success with a non-empty list.
        ResponseData<PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(searchVo, new PageVo());
        if (search.getCode() == SysResponseEnum.SUCCESS.getCode() && CollectionUtil.isNotEmpty(search.getData().getList())) {
            MemberInfoVo memberInfoSearch = search.getData().getList().get(0);
            resVo.setConsumptionNum(memberInfoSearch.getConsumeNumberAll());
        }

        //常在门店(最大次数门店)
        String serviceStoreName = orderMapper.queryOrderMaxCountStoreName(orderModel);
        resVo.setOftenLocation(serviceStoreName);

        //最大金额订单
        OrderModel orderModelTradeAmount = orderMapper.queryOrderAmount(orderModel);
        resVo.setMaxAt(orderModelTradeAmount.getPlaceOrderTime());
        resVo.setMaxAmount(orderModelTradeAmount.getTradeAmount());

        responseData.setData(resVo);
        return responseData;
    }

    /**
     * Publishes the whole save request to the retry topic, and RocketMQ holds it until the
     * start-deliver time. That time is now plus 3×60×1000 = 180000 ms, three minutes later.
     */
    private void sendRetryOrderMessage(UrSaveOrderRequestVo urSaveOrderRequestVo) {
        String messageUrBody = JacksonUtil.bean2Json(urSaveOrderRequestVo);
        log.info("sendRetryOrderMessage rocketmq messageUrBody param:{}", messageUrBody);
        Message message = new Message();
        message.setTopic(rocketMqConfig.rmqRetryOrderTopic);
        message.setTag(rocketMqConfig.rmqRetryOrderTopicTagUr);
        long delayTimes = System.currentTimeMillis() + 3*60*1000l; //3分钟后处理
        message.setStartDeliverTime(delayTimes);
        message.setBody(messageUrBody.getBytes());
        SendResult sendResult = rocketMqClient.sendMessage(message);
        log.info("urTryOrder sendResult:{}", JacksonUtil.bean2Json(sendResult));
    }
}
