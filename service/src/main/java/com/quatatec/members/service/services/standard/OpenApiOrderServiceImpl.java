/*
 * Records orders pushed through the open platform. addOrder resolves the brand through the brand
 * RPC service and the member by ERP id, refuses an order number already stored, then builds the
 * order header, coupon rows, detail rows and payment rows from the request. Those built objects
 * feed a consume request sent to the iCRM connector, and they are inserted only after that call
 * reports success. Store and staff codes in the request are turned into system ids by remote
 * lookups that return null on any failure, so an unknown code leaves the id field unset instead of
 * failing the order. The remaining methods answer member searches by ERP id, phone or union id,
 * and report whether an offline points record already exists.
 */
package com.quatatec.members.service.services.standard;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.icrm.AddConsumeRequestVO;
import com.quatatec.connectorservice.entity.icrm.ConsumeDetail;
import com.quatatec.connectorservice.entity.icrm.ConsumePayVO;
import com.quatatec.connectorservice.entity.icrm.ConsumeVO;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.models.po.MbrOrderCouponPO;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.service.standard.OpenApiOrderService;
import com.quatatec.members.facade.vo.OpenApiOrderRequestVo;
import com.quatatec.members.facade.vo.OpenApiOrderResponseVo;
import com.quatatec.members.facade.vo.OrderUsedCouponVo;
import com.quatatec.members.facade.vo.OrderUsedDetailVo;
import com.quatatec.members.facade.vo.OrderUsedPaymentVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrOrderCouponPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 开放平台订单service
 */
@Service
public class OpenApiOrderServiceImpl implements OpenApiOrderService {

    private static final Logger log = LoggerFactory.getLogger(OpenApiOrderServiceImpl.class);

    /**
     * Serves both the duplicate-order check and the header insert in addOrder.
     */
    @Autowired
    private OrderMapper orderMapper;
    /**
     * Batch-inserts order detail rows, called only when the request carried details.
     */
    @Autowired
    private OrderDetailMapper orderDetailMapper;

    /**
     * Batch-inserts payment rows, called only when the request carried payments.
     */
    @Autowired
    private OrderPaymentMapper orderPaymentMapper;

    /**
     * Inserts the coupon rows built by saveOrderCoupon.
     */
    @Autowired
    private MbrOrderCouponPOMapper mbrOrderCouponPoMapper;

    /**
     * Used for the single-member lookup by company, brand and ERP id in addOrder, and for the list
     * searches in the query methods.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Remote brand lookup by company id and brand code; the brand id it returns is stamped on
     * every row addOrder builds.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Remote store lookup by store code and brand id, used to resolve both the fetch store and the
     * service store of an order.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;

    /**
     * Remote staff lookup by staff code and company id, used for the order's service guide and for
     * each detail line's guide.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Client for the iCRM connector; the result of its addConsume call decides whether addOrder
     * writes anything.
     */
    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    /**
     * Queried by offline points id and company code in queryIntegralRecord.
     */
    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    @Override
    @Transactional
    public ResponseData<OpenApiOrderResponseVo> addOrder(OpenApiOrderRequestVo openApiOrderRequestVo) {
        log.info("OpenApiOrderServiceImpl#addOrder#openApiOrderRequestVo:{}", JacksonUtil.bean2Json(openApiOrderRequestVo));
        //查询品牌原始信息
        SysBrandPo sysBrandPo = this.querySysBrandPo(openApiOrderRequestVo.getSysCompanyId(), openApiOrderRequestVo.getBrandCode());
        // Without a brand there is no brand id for the member lookup or for any row, so the
        // request stops here with a failed response.
        if (sysBrandPo == null) return ResponseUtil.getFailedData(null, "中台查询品牌出错");
        log.info("中台查询品牌信息:{}", JacksonUtil.bean2Json(sysBrandPo));

        //查询会员 判断是否存在
        MemberInfoModel memberInfoModel = this.queryMemberInfo(openApiOrderRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), openApiOrderRequestVo.getErpId());
        // A missing member is answered with a success response that has a null body and a message,
        // unlike the failed responses returned for a missing brand or a duplicate order.
        if (memberInfoModel == null) return ResponseUtil.getSuccessData(null, "会员不存在");

        //查询订单是否已存在 订单存在提示：订单已存在
        OrderModel searchModel = new OrderModel();
        // The duplicate key is company, brand, order number and order flag, so the same order
        // number sent with a different flag is treated as a new order.
        searchModel.setSysCompanyId(openApiOrderRequestVo.getSysCompanyId());
        searchModel.setBrandId(sysBrandPo.getSysBrandId());
        searchModel.setOrderNo(openApiOrderRequestVo.getOrderNo());
        searchModel.setOrderFlag(openApiOrderRequestVo.getOrderFlag());
        OrderModel originModel = orderMapper.queryOrderModel(searchModel);
        if (originModel != null) {
            log.info("订单已存在");
            return ResponseUtil.getFailedData(null, "订单已存在");
        }
        //组装订单
        OrderModel orderModel = saveOrderModel(openApiOrderRequestVo, sysBrandPo, memberInfoModel);
        // The four build steps below only create objects in memory; nothing is stored until iCRM
        // accepts the consume request.
        log.info("saveOrderModel param:{}", JacksonUtil.bean2Json(orderModel));
        //组装优惠券
        List<MbrOrderCouponPO> mbrOrderCouponPoList = saveOrderCoupon(openApiOrderRequestVo, sysBrandPo, memberInfoModel);
        //组装订单详情
        List<OrderDetailModel> orderDetailModelList = saveOrderDetailModel(openApiOrderRequestVo, sysBrandPo, memberInfoModel);
        //组装支付信息
        List<OrderPaymentModel> orderPaymentModelList = saveOrderPayment(openApiOrderRequestVo, sysBrandPo, memberInfoModel);
        //调用iCRM AddConsume 接口
        AddConsumeRequestVO addConsumeVo = new AddConsumeRequestVO();
        //设置消费单
        ConsumeVO consume = new ConsumeVO();
        // Order-level figures for iCRM come straight from the request: trade amount, item count,
        // order number as record code, ERP id as customer code, and the member's card number as
        // VIP code.
        consume.setMoney(openApiOrderRequestVo.getTradeAmount());
        consume.setNum(openApiOrderRequestVo.getPlaceOrderCount());
        consume.setRecord_code(openApiOrderRequestVo.getOrderNo());
        consume.setCustomer_code(openApiOrderRequestVo.getErpId());
        consume.setVip_code(memberInfoModel.getCardNo());
        // The source field is sent as the same fixed value on every call.
        consume.setSource("999");
        // The place-order time is sent as text in year-month-day hour:minute:second form.
        consume.setIs_add_time(DateUtil.format(openApiOrderRequestVo.getPlaceOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        consume.setBrand_code(openApiOrderRequestVo.getBrandCode());
        addConsumeVo.setConsume(consume);
        //设置消费单详情
        List<ConsumeDetail> consumeDetails = new ArrayList<>();

        // Each detail line passes only its order number and detail number to iCRM; when
        // saveOrderDetailModel returned null, the detail list sent is empty.
        if (orderDetailModelList != null) orderDetailModelList.stream().forEach(d -> {
            ConsumeDetail consumeDetail = new ConsumeDetail();
            consumeDetail.setRecord_code(d.getOrderNo());
            consumeDetail.setDetail_record_code(d.getOrderDetailNo());
            consumeDetails.add(consumeDetail);
        });

        // An empty list is still attached, so the consume request always carries a detail list,
        // even when it has no entries.
        addConsumeVo.setConsume_detail(consumeDetails);
        //设置支付
        List<ConsumePayVO> consumePayVOList = new ArrayList<>();

        // Each payment passes only its order number and coupon code to iCRM; amounts, pay types
        // and points stay in the local rows.
        if (orderPaymentModelList != null) orderPaymentModelList.stream().forEach(p -> {
            ConsumePayVO consumePayVO = new ConsumePayVO();
            consumePayVO.setRecord_code(p.getOrderNo());
            consumePayVO.setCoupon_code(p.getCouponCode());
            consumePayVOList.add(consumePayVO);
        });

        // The brand code set at this level comes from the brand service record, while the consume
        // body carries the code the caller supplied.
        addConsumeVo.setBrandId(sysBrandPo.getSysBrandId());
        addConsumeVo.setBrand_code(sysBrandPo.getBrandCode());
        addConsumeVo.setConsume_paylist(consumePayVOList);
        log.info("iCrm AddConsumeRequestVO request :{}", JacksonUtil.bean2Json(addConsumeVo));
        Result result = icrmConnectorServiceFeign.addConsume(addConsumeVo);
        log.info("iCrm AddConsumeRequestVO response:{}", JacksonUtil.bean2Json(result));
        // A null result or any code other than the success code ends the order here, before any
        // insert.
        if (result == null || result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return ResponseUtil.getFailedData(null, "调用iCrm接口失败");
        }

        //执行插库逻辑
        orderMapper.insertSelective(orderModel);
        mbrOrderCouponPoMapper.insertOrderCouponModel(mbrOrderCouponPoList);
        // The detail and payment builders return null when the request had none, and these checks
        // skip the batch insert in that case.
        if (orderDetailModelList != null) orderDetailMapper.insertOrderDetailModel(orderDetailModelList);
        if (orderPaymentModelList != null) orderPaymentMapper.insertOrderPaymentList(orderPaymentModelList);
        // The response carries the system member code and echoes the caller's order number.
        StandardOrderResponseVo standardOrderResponseVo = new StandardOrderResponseVo();
        standardOrderResponseVo.setMemberCode(memberInfoModel.getMemberCode());
        standardOrderResponseVo.setOrderNo(openApiOrderRequestVo.getOrderNo());
        return ResponseUtil.getSuccessData(standardOrderResponseVo);
    }

    /**
     * 开放平台新增，根据ERPID和公司id查询会员
     *
     * @param sysCompanyId
     * @param erpId
     * @return
     */
    @Override
    public ResponseData<List<MemberInfoModel>> queryMembers(Long sysCompanyId, String erpId) {
        // The raw parameters are logged before validation runs.
        log.info("OpenApiOrderServiceImpl queryMembers params:{}", sysCompanyId + "," + erpId);
        // Company id and ERP id both go through ParamValidation before the mapper is queried.
        ParamValidation.paramsValidate(sysCompanyId, erpId);
        List<MemberInfoModel> memberInfoModels = memberInfoMapper.queryMembersByErpIdCompanyId(sysCompanyId, erpId);
        return ResponseUtil.getSuccessData(memberInfoModels);
    }

    /**
     * 根据erpId sysCompanyId
     *
     * @param sysCompanyId
     * @param erpId
     * @param phone
     * @param wxUnionId
     * @return
     */
    @Override
    public ResponseData<List<MemberInfoModel>> queryMembersByPhoneErpIdwxUnionId(Long sysCompanyId, String erpId, String phone, String wxUnionId) {
        log.info("OpenApiOrderServiceImpl queryMembers sysCompanyId {},erpId {},phone {},wxUnionId {}", sysCompanyId, erpId, phone, wxUnionId);
        // All four criteria go to the mapper without validation, so how a null or blank criterion
        // affects the search is decided by that query alone.
        List<MemberInfoModel> memberInfoModels = memberInfoMapper.queryMembersByErpIdCompanyIdPhoneUnionId(sysCompanyId, erpId, phone, wxUnionId);
        return ResponseUtil.getSuccessData(memberInfoModels);
    }

    /**
     * Tells whether a points record with this offline id already exists for the company: the body
     * is 1 when the mapper finds a record and 0 when it returns null.
     */
    @Override
    public ResponseData<Integer> queryIntegralRecord(String sysCompanyCode, String sysBrandCode, String offlineIntegralId) {
        log.info("OpenApiOrderServiceImpl queryIntegralRecord sysCompanyCode:{},sysBrandCode:{},offlineIntegralId:{}", sysCompanyCode, sysBrandCode, offlineIntegralId);
        ParamValidation.paramsValidate(sysCompanyCode, sysBrandCode, offlineIntegralId);
        IntegralRecordFetchModel integralRecordFetchModel = new IntegralRecordFetchModel();
        // Only the offline id and the company code go into the search model; the brand code takes
        // part in validation alone.
        integralRecordFetchModel.setOfflineIntegralId(offlineIntegralId);
        integralRecordFetchModel.setOfflineCompanyCode(sysCompanyCode);
        IntegralRecordModel integralRecordModel = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
        return ResponseUtil.getSuccessData(integralRecordModel == null ? 0 : 1);
    }

    /**
     * 保存订单支付信息
     *
     * @return
     */
    protected List<OrderPaymentModel> saveOrderPayment(OpenApiOrderRequestVo openApiOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        // Returns null, not an empty list, when the request has no payments; addOrder relies on
        // that null to skip the payment insert.
        List<OrderUsedPaymentVo> orderUsedPaymentVoList = openApiOrderRequestVo.getOrderPayMent();
        List<OrderPaymentModel> orderPaymentModelList = null;
        if (!Collections.isEmpty(orderUsedPaymentVoList)) {
            orderPaymentModelList = new ArrayList<>();
            // One timestamp is taken before the loop, so every payment row in the batch gets the
            // same create and modified time.
            Date date = new Date();
            for (OrderUsedPaymentVo orderUsedPaymentVo : orderUsedPaymentVoList) {
                OrderPaymentModel orderPaymentModel = new OrderPaymentModel();
                orderPaymentModel.setSysCompanyId(openApiOrderRequestVo.getSysCompanyId());
                orderPaymentModel.setBrandId(sysBrandPo.getSysBrandId());
                orderPaymentModel.setMemberCode(memberInfoModel.getMemberCode());//系统会员编号
                orderPaymentModel.setOrderNo(openApiOrderRequestVo.getOrderNo());//交易单号
                orderPaymentModel.setPayAmount(orderUsedPaymentVo.getPayAmount());//支付金额
                orderPaymentModel.setPayTypeId(orderUsedPaymentVo.getPayType());//支付方式ID
                orderPaymentModel.setPayName(orderUsedPaymentVo.getPayName());//支付方式名称
                orderPaymentModel.setPayNumber(orderUsedPaymentVo.getPayNumber());//备注支付流水号
                orderPaymentModel.setIntegralUsed(orderUsedPaymentVo.getIntegralUsed());//使用积分
                orderPaymentModel.setIntegralType(orderUsedPaymentVo.getIntegralType());//积分类型
                orderPaymentModel.setCouponCode(orderUsedPaymentVo.getCouponCode());//优惠券编号
                orderPaymentModel.setCreateDate(date);
                orderPaymentModel.setModifiedDate(date);
                // New payment rows start with the integer valid flag set to 1.
                orderPaymentModel.setValid(1);
                orderPaymentModelList.add(orderPaymentModel);
            }
        }
        return orderPaymentModelList;
    }


    /**
     * 保存优惠券信息
     *
     * @return
     */
    protected List<MbrOrderCouponPO> saveOrderCoupon(OpenApiOrderRequestVo openApiOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {

        // A null or empty coupon list yields null rather than an empty list, the same as the
        // payment and detail builders.
        List<OrderUsedCouponVo> couponInfo = openApiOrderRequestVo.getCouponInfo();
        List<MbrOrderCouponPO> mbrOrderCouponPoList = null;
        if (!Collections.isEmpty(couponInfo)) {
            mbrOrderCouponPoList = new ArrayList<>();
            // As with payments, a single timestamp is shared by all coupon rows.
            Date date = new Date();
            for (OrderUsedCouponVo orderUsedCouponVo : couponInfo) {
                MbrOrderCouponPO mbrOrderCouponPo = new MbrOrderCouponPO();
                mbrOrderCouponPo.setSysCompanyId(openApiOrderRequestVo.getSysCompanyId());
                mbrOrderCouponPo.setBrandId(sysBrandPo.getSysBrandId());
                mbrOrderCouponPo.setMemberCode(memberInfoModel.getMemberCode());//会员编号
                mbrOrderCouponPo.setOrderNo(openApiOrderRequestVo.getOrderNo());//订单号
                mbrOrderCouponPo.setCouponCode(orderUsedCouponVo.getCouponCode());//优惠券编号
                mbrOrderCouponPo.setCouponName(orderUsedCouponVo.getCouponName());//优惠券名称
                mbrOrderCouponPo.setCouponTypeCode(orderUsedCouponVo.getCouponTypeCode());//优惠券类型编号
                mbrOrderCouponPo.setCouponTypeName(orderUsedCouponVo.getCouponTypeName());//优惠券类型名称
                mbrOrderCouponPo.setCouponAmount(orderUsedCouponVo.getCouponAmount());//优惠券金额
                mbrOrderCouponPo.setCouponPriceLimit(orderUsedCouponVo.getCouponPriceLimit());//优惠券起订金额
                mbrOrderCouponPo.setDescription(orderUsedCouponVo.getDescription());
                mbrOrderCouponPo.setCreateDate(date);
                mbrOrderCouponPo.setModifiedDate(date);
                // Coupon rows use a boolean valid flag, while payment and detail rows use the
                // integer 1.
                mbrOrderCouponPo.setValid(true);
                mbrOrderCouponPoList.add(mbrOrderCouponPo);
            }
        }
        return mbrOrderCouponPoList;
    }

    /**
     * 保存订单详情
     *
     * @return
     */
    protected List<OrderDetailModel> saveOrderDetailModel(OpenApiOrderRequestVo openApiOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        // Returns null when the request has no detail lines; addOrder then sends an empty detail
        // list to iCRM and skips the detail insert.
        List<OrderUsedDetailVo> orderDetail = openApiOrderRequestVo.getOrderDetail();
        List<OrderDetailModel> orderDetailModelList = null;
        if (!Collections.isEmpty(orderDetail)) {
            orderDetailModelList = new ArrayList<>();
            for (OrderUsedDetailVo orderUsedDetailVo : orderDetail) {
                // Unlike the payment and coupon builders, a fresh timestamp is taken for each
                // line, so create times can differ slightly between lines of one order.
                Date date = new Date();
                OrderDetailModel orderDetailModel = new OrderDetailModel();
                orderDetailModel.setSysCompanyId(openApiOrderRequestVo.getSysCompanyId());
                orderDetailModel.setBrandId(sysBrandPo.getSysBrandId());
                orderDetailModel.setMemberCode(memberInfoModel.getMemberCode());//系统会员编号
                orderDetailModel.setOrderNo(openApiOrderRequestVo.getOrderNo());//交易单号
                orderDetailModel.setOrderDetailNo(orderUsedDetailVo.getOrderDetailNo());//交易单详情号
                orderDetailModel.setProductNo(orderUsedDetailVo.getProductNo());//系统货品编号
                orderDetailModel.setSku(orderUsedDetailVo.getSkuCode());//商品sku编号
                orderDetailModel.setProductName(orderUsedDetailVo.getProductName());//商品名称
                orderDetailModel.setSpecification(orderUsedDetailVo.getSpecification());//商品型号
                orderDetailModel.setColor(orderUsedDetailVo.getColor());//商品颜色
                orderDetailModel.setSize(orderUsedDetailVo.getSize());//商品尺码
                orderDetailModel.setQuantity(orderUsedDetailVo.getQuantity());//购买数量
                orderDetailModel.setTagPrice(orderUsedDetailVo.getTagPrice());//标签价
                orderDetailModel.setTradeAmountDetail(orderUsedDetailVo.getTradeAmountDetail());//交易金额
                orderDetailModel.setActivityPrice(orderUsedDetailVo.getActivityPrice());//商品实际售价
                orderDetailModel.setRebate(orderUsedDetailVo.getRebate());//折扣力度
                // The SKU code is stored twice, as the SKU and as the product item id.
                orderDetailModel.setProductItemId(orderUsedDetailVo.getSkuCode());
                // Each line's guide code costs one remote staff lookup; a blank code or a failed
                // lookup leaves the guide id, guide name and offline guide code all unset, and the
                // line is still kept.
                if (StringUtils.isNotBlank(orderUsedDetailVo.getProductGuideCode())) {
                    SysStaffPo sysStaffPo = this.querySysStaffInfo(openApiOrderRequestVo.getSysCompanyId(), orderUsedDetailVo.getProductGuideCode());
                    if (sysStaffPo != null) {
                        orderDetailModel.setProductGuideId(sysStaffPo.getSysStaffId());
                        orderDetailModel.setProductGuideName(sysStaffPo.getStaffName());
                        orderDetailModel.setOfflineProductGuideCode(sysStaffPo.getStaffCode());
                    }
                }
                orderDetailModel.setValid(1);
                orderDetailModel.setCreateDate(date);
                orderDetailModel.setModifiedDate(date);
                orderDetailModelList.add(orderDetailModel);
            }
        }
        return orderDetailModelList;
    }

    /**
     * 保存订单
     *
     * @return
     */
    protected OrderModel saveOrderModel(OpenApiOrderRequestVo openApiOrderRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        // Builds the order header in memory only; addOrder inserts it after iCRM succeeds.
        OrderModel orderModel = new OrderModel();
        orderModel.setSysCompanyId(openApiOrderRequestVo.getSysCompanyId());
        orderModel.setBrandId(sysBrandPo.getSysBrandId());
        orderModel.setMemberCode(memberInfoModel.getMemberCode());//系统会员编号
        orderModel.setOrderNo(openApiOrderRequestVo.getOrderNo());//订单编号
        orderModel.setOrderFlag(openApiOrderRequestVo.getOrderFlag());//订单类型

        orderModel.setOrderFrom(openApiOrderRequestVo.getOrderFrom());//订单来源
        orderModel.setShopWay(openApiOrderRequestVo.getShopWay());//购物方式
        // The fetch store code is resolved against the brand id; if the lookup fails, the order is
        // still built without a fetch store id.
        if (StringUtils.isNotBlank(openApiOrderRequestVo.getFetchStoreCode())) {
            SysStorePo sysStorePo = this.querySysStoreInfo(sysBrandPo.getSysBrandId(), openApiOrderRequestVo.getFetchStoreCode());
            if (sysStorePo != null) {
                orderModel.setFetchStoreId(sysStorePo.getSysStoreId());
            }
        }
        orderModel.setPreferentialAmount(openApiOrderRequestVo.getPreferentialAmount());//总优惠金额
        orderModel.setDeductibleAmount(openApiOrderRequestVo.getDeductibleAmount());//抵扣金额
        orderModel.setCommodityAmount(openApiOrderRequestVo.getCommodityAmount());//商品总金额
        orderModel.setTradeAmount(openApiOrderRequestVo.getTradeAmount());//交易总金额
        orderModel.setOtherPreferentialVolume(openApiOrderRequestVo.getOtherPreferentialVolume());//其他优惠总量
        orderModel.setPlaceOrderTime(openApiOrderRequestVo.getPlaceOrderTime());//下单时间
        orderModel.setPlaceOrderCount(openApiOrderRequestVo.getPlaceOrderCount());//下单总数
        orderModel.setPayTime(openApiOrderRequestVo.getPayTime());//支付时间
        orderModel.setPayMoney(openApiOrderRequestVo.getPayMoney());//支付现金
        orderModel.setUsedIntegral(openApiOrderRequestVo.getUsedIntegral());//使用积分
        orderModel.setProductCount(openApiOrderRequestVo.getProductCount());//产品总数
        orderModel.setConsigneeAddress(openApiOrderRequestVo.getConsigneeAddress());//收货地址
        orderModel.setConsigneePhone(openApiOrderRequestVo.getConsigneePhone());//收货手机号码
        orderModel.setConsigneeName(openApiOrderRequestVo.getConsigneeName());//收货人名字
        orderModel.setConsigneeDetailed(openApiOrderRequestVo.getConsigneeDetailed());//收货详细地址
        orderModel.setConsigneeProvince(openApiOrderRequestVo.getConsigneeProvince());//收货地区:省
        orderModel.setConsigneeCity(openApiOrderRequestVo.getConsigneeCity());//收货地区：市
        orderModel.setConsigneeArea(openApiOrderRequestVo.getConsigneeArea());//收货地区：区
        orderModel.setConsigneeStreet(openApiOrderRequestVo.getConsigneeStreet());//收货地区：街道

        orderModel.setComfirmTime(openApiOrderRequestVo.getComfirmTime());//确认送货时间
        orderModel.setDeliveredCount(openApiOrderRequestVo.getDeliveredCount());//送货总量
        orderModel.setFreePostage(openApiOrderRequestVo.getFreePostage());//赠送邮费
        orderModel.setPostage(openApiOrderRequestVo.getPostage());//支付邮资
        orderModel.setSendTime(openApiOrderRequestVo.getSendTime());//送货时间

        // The service store id comes from the store lookup, while the store name below is copied
        // from the request as sent, so the name is set even when the id lookup fails.
        if (StringUtils.isNotBlank(openApiOrderRequestVo.getStoreCode())) {
            SysStorePo sysStorePo = this.querySysStoreInfo(sysBrandPo.getSysBrandId(), openApiOrderRequestVo.getStoreCode());
            if (sysStorePo != null) {
                orderModel.setServiceStoreId(sysStorePo.getSysStoreId());
            }
        }
        orderModel.setServiceStoreName(openApiOrderRequestVo.getStoreName());//服务门店名称
        // The guide codes field is passed whole as one staff code to the lookup, and the guide
        // name below is copied from the request independently of that lookup.
        if (StringUtils.isNotBlank(openApiOrderRequestVo.getGuideCodes())) {
            SysStaffPo sysStaffPo = this.querySysStaffInfo(openApiOrderRequestVo.getSysCompanyId(), openApiOrderRequestVo.getGuideCodes());
            if (sysStaffPo != null) {
                orderModel.setServiceGuideId(sysStaffPo.getSysStaffId());
            }
        }
        orderModel.setServiceGuideName(openApiOrderRequestVo.getGuideNames());//服务导购名称
        orderModel.setCancelOrderTime(openApiOrderRequestVo.getCancelOrderTime());//作废订单 时间
        orderModel.setSendStore(openApiOrderRequestVo.getSendStore());//送货地区
        // Create and modified dates share one timestamp.
        Date date = new Date();
        orderModel.setCreateDate(date);
        orderModel.setModifiedDate(date);
        orderModel.setOfflineCompanyCode(openApiOrderRequestVo.getOfflineCompanyCode());
        // The offline brand code is taken from the brand service record, not from the request,
        // while the offline company code comes from the request.
        orderModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        orderModel.setErpId(openApiOrderRequestVo.getErpId());
        // Bill time reuses the place-order time.
        orderModel.setBillTime(openApiOrderRequestVo.getPlaceOrderTime());
        return orderModel;
    }

    /**
     * Returns null when the response is missing, carries a non-success code or has no data, so
     * callers need only a null check; the error log is written here.
     */
    private SysBrandPo querySysBrandPo(Long sysCompanyId, final String brandCode) {
        ResponseData<SysBrandPo> sysBrandPoResponseData = brandServiceRpc.getBrand(sysCompanyId, brandCode);
        if (sysBrandPoResponseData == null || sysBrandPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysBrandPoResponseData.getData() == null) {
            log.error("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败:sysCompanyId:{},brandCode:{}", sysCompanyId, brandCode);
            return null;
        }
        return sysBrandPoResponseData.getData();
    }

    /**
     * Only company id, brand id and ERP id are set on the search model, and
     * querySingleMemberInfoIgnoreValid returns a single member for them.
     */
    private MemberInfoModel queryMemberInfo(Long sysCompanyId, Long brandId, final String erpId) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setErpId(erpId);
        return memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
    }

    /**
     * Same null-on-failure handling as querySysBrandPo; the RPC takes the store code first and the
     * brand id second, the reverse of this method's parameters.
     */
    private SysStorePo querySysStoreInfo(Long brandId, String storeCode) {
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndBrandId(storeCode, brandId);
        if (sysStorePoResponseData == null || sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStorePoResponseData.getData() == null) {
            log.error("StandardOrderServiceImpl:addOrder:querySysStoreInfo查询店铺失败:brandId:{},storeCode:{}", brandId, storeCode);
            return null;
        }
        return sysStorePoResponseData.getData();
    }

    /**
     * Same null-on-failure handling as the other lookups; the RPC takes the staff code first and
     * the company id second, so a guide is resolved across the whole company rather than one
     * brand.
     */
    private SysStaffPo querySysStaffInfo(Long sysCompanyId, String staffCode) {
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(staffCode, sysCompanyId);
        if (sysStaffPoResponseData == null || sysStaffPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStaffPoResponseData.getData() == null) {
            log.error("StandardOrderServiceImpl:addOrder:querySysStaffInfo查询导购失败:brandId:{},storeCode:{}", sysCompanyId, staffCode);
            return null;
        }
        return sysStaffPoResponseData.getData();
    }
}
