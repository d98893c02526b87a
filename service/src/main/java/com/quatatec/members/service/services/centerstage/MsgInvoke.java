/*
 * Builds WeChat notifications for members and sends them through the message service clients, each
 * method running asynchronously. One method turns a currency balance change into a general
 * template message and fills a missing store name from the order table. The other maps an order
 * into an offline-consumption order message. Neither method returns a result to its caller.
 */
package com.quatatec.members.service.services.centerstage;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPO;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.messagefacade.enums.MsgTemplateType;
import com.quatatec.messagefacade.interfaces.TemplateMessageServiceFeign;
import com.quatatec.messagefacade.interfaces.WechatOrderServiceFeign;
import com.quatatec.messagefacade.models.vo.GenMessageVO;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 中台调用
 */
@Component
public class MsgInvoke {

    private static final Logger log = LoggerFactory.getLogger(MsgInvoke.class);

    @Autowired
    private TemplateMessageServiceFeign templateMessageServiceFeign;
    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private WechatOrderServiceFeign wechatOrderServiceFeign;

    /**
     * Needs a non-null amount, total amount and place-order time on the record, because each is
     * dereferenced below. The send is not wrapped in a try, so a failure here goes to the async
     * executor rather than being logged in this method.
     */
    @Async
    public void sendEuCurrencyTempalteMsg(MbrEuCurrencyRecordPO euCurrencyRecordPo) {
        GenMessageVO genMessageVO = new GenMessageVO();
        genMessageVO.setMemberCode(euCurrencyRecordPo.getMemberCode());
        genMessageVO.setSysBrandId(euCurrencyRecordPo.getBrandId());
        genMessageVO.setSysCompanyId(euCurrencyRecordPo.getSysCompanyId());
        genMessageVO.setTemplateType(MsgTemplateType.BEI_OU_GEN_WXTEMPLATE_MESSAGE.getCode());
        JSONObject messagejo = new JSONObject();
        // Only a strictly positive amount selects the first greeting; zero and negative amounts
        // both get the spending text. For example, 5 gives the first text and 0 or -3 gives the
        // second.
        if (euCurrencyRecordPo.getAmount().compareTo(new BigDecimal(0)) > 0) {
            messagejo.put("first", "您完成了一笔北欧币业务。");
        } else {
            messagejo.put("first", "您有一笔北欧币支出。");
        }
        // Kept local to the call, because SimpleDateFormat is not thread-safe and async calls can
        // overlap.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        messagejo.put("keyword1", "北欧币余额变动");
        // Both amounts are sent as doubles, so digits that a double cannot hold are lost in the
        // message.
        messagejo.put("keyword2", euCurrencyRecordPo.getAmount().doubleValue());
        messagejo.put("keyword3", euCurrencyRecordPo.getTotalAmount().doubleValue());
        // A null, empty or whitespace-only store name on the record triggers a lookup by order
        // number. The order's service store name is used, or an empty string when no order
        // matches.
        if (StringUtils.isBlank(euCurrencyRecordPo.getStoreName())) {
            OrderModel orderModel = orderMapper.queryOrderInfoByOrderNo(euCurrencyRecordPo.getOrderNo());
            if (orderModel != null) {
                messagejo.put("keyword4", orderModel.getServiceStoreName());
            } else {
                messagejo.put("keyword4", "");
            }
        } else {
            messagejo.put("keyword4", euCurrencyRecordPo.getStoreName());
        }
        // Only the date part is shown; the time of day is dropped.
        messagejo.put("keyword5", sd.format(euCurrencyRecordPo.getPlaceOrderTime()));
        messagejo.put("remark", "感谢您的支持");
        genMessageVO.setMessagejo(messagejo);
        log.info("sendEuCurrencyTemplateMsg param:{}", JacksonUtil.bean2Json(genMessageVO));
        templateMessageServiceFeign.sendWxGenTemplateMessage(genMessageVO);
    }


    /**
     * The service store name fills three fields: position, merchant name and store name. Money
     * takes the trade amount and pay money takes the commodity amount.
     */
    @Async
    public void sendOrderMessage(OrderModel orderModel) {
        OrderMessageVO orderMessageVO = new OrderMessageVO();
        orderMessageVO.setMemberCode(orderModel.getMemberCode());
        orderMessageVO.setSysCompanyId(orderModel.getSysCompanyId());
        orderMessageVO.setSysBrandId(orderModel.getBrandId());
        orderMessageVO.setOrderNo(orderModel.getOrderNo());
        orderMessageVO.setMoney(orderModel.getTradeAmount());
        orderMessageVO.setDate(orderModel.getPlaceOrderTime());
        orderMessageVO.setPosition(orderModel.getServiceStoreName());
        orderMessageVO.setLogisticsNo(orderModel.getLogisticsNo());
        orderMessageVO.setPayMoney(orderModel.getCommodityAmount());
        orderMessageVO.setMerchantsName(orderModel.getServiceStoreName());
        orderMessageVO.setStoresName(orderModel.getServiceStoreName());
        // Only the logging and the remote call are guarded. A failed send is logged and swallowed,
        // so it is not retried.
        try {
            log.info("发送订单信息:{} " + JacksonUtil.bean2Json(orderMessageVO));
            wechatOrderServiceFeign.orderOfflineConsume(orderMessageVO);
        }catch (Exception e){
            log.info("发送订单信息出错!");
            log.error("error:{}",e);
        }
    }

}
