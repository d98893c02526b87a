/*
 * Turns a stored middle-table order into one StandardOrderRequestVo and hands it to
 * StandardOrderService.addOrder. The order's header, coupons, details and payments each arrive as
 * a separate JSON string. The header JSON is parsed first, and each list part is attached only
 * when its JSON is non-blank.
 */
package com.quatatec.members.service.services.standard;

import com.quatatec.members.facade.models.po.MbrOrderMiddlePOWithBLOBs;
import com.quatatec.members.facade.service.standard.StandardOrderService;
import com.quatatec.members.facade.vo.OrderUsedCouponVo;
import com.quatatec.members.facade.vo.OrderUsedDetailVo;
import com.quatatec.members.facade.vo.OrderUsedPaymentVo;
import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.service.tools.JacksonUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc    功能描述:(品牌订单单独处理 解析json转为标准订单)
 */
@Component
public class Order361Component{

    private static final Logger log = LoggerFactory.getLogger(Order361Component.class);

    @Autowired
    private StandardOrderService standardOrderService;

    public void processOrder(MbrOrderMiddlePOWithBLOBs order,Long sysCompanyId,Integer type){
        StandardOrderRequestVo standardOrderRequestVo = JacksonUtil.json2Obj(order.getOrderBody(), StandardOrderRequestVo.class);
        // The caller's company id overrides any value parsed from the JSON.
        standardOrderRequestVo.setSysCompanyId(sysCompanyId);
        // The incoming brand code must be copied to originalBrandCode before it is overwritten
        // with the fixed code, or the source brand would be lost.
        standardOrderRequestVo.setOriginalBrandCode(standardOrderRequestVo.getBrandCode());
        standardOrderRequestVo.setBrandCode("361JT");
        // Blank coupon, detail or payment JSON leaves that list unset rather than setting it to an
        // empty list.
        if (StringUtils.isNotBlank(order.getCouponBody())){
            List<OrderUsedCouponVo> couponInfo = JacksonUtil.json2List(order.getCouponBody(), OrderUsedCouponVo.class);
            standardOrderRequestVo.setCouponInfo(couponInfo);
        }
        if (StringUtils.isNotBlank(order.getDetailBody())){
            List<OrderUsedDetailVo> orderDetail = JacksonUtil.json2List(order.getDetailBody(), OrderUsedDetailVo.class);
            standardOrderRequestVo.setOrderDetail(orderDetail);
        }
        if (StringUtils.isNotBlank(order.getPayBody())){
            List<OrderUsedPaymentVo> orderPayMent = JacksonUtil.json2List(order.getPayBody(), OrderUsedPaymentVo.class);
            standardOrderRequestVo.setOrderPayMent(orderPayMent);
        }
        // The caller's type is set after parsing, so any type value in the order JSON is replaced.
        standardOrderRequestVo.setType(type);
        standardOrderService.addOrder(standardOrderRequestVo);
    }


}
