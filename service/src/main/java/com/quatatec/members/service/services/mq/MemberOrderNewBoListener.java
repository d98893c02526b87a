/*
 * Consumes order-add events from MBR_ORDER_NEW_ADD (tag ADD) and drops full-sync, malformed and
 * interface-sourced ones. It turns each remaining event into a MemberOrderBo and decides whether
 * it is the member's first order from the row count of a conditional first-order-time update. It
 * then runs level-up computation and, for first orders, the first-purchase store/guide update.
 * Finally it republishes the order to the configured order topic, to MBR_ORDER_NEW_FIRST_ORDER for
 * first orders and to a common topic. A separate thread sends WeChat and SMS notices, deduplicated
 * through Redis.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.date.DateUnit;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.bo.MemberOrderNewAddBo;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.MemberInfoRes;
import com.quatatec.members.inteface.service.model.level.MemberLevelUpRealTimeBo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.level.LevelUpService;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.interfaces.WechatOrderServiceFeign;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The listener bean is only created when spring.application.name is "members", so other services
 * sharing this code do not consume the topic.
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "MBR_ORDER_NEW_ADD", tags = "ADD")
public class MemberOrderNewBoListener implements RocketMQListener<MemberOrderNewAddBo> {

    private static final Logger log = LoggerFactory.getLogger(MemberOrderNewBoListener.class);

    /**
     * Used with find() rather than matches(), so any string that merely contains a yyyy-MM-dd
     * HH:mm:ss run passes, for example one with trailing milliseconds.
     */
    private Pattern datetimePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private RocketMQConfig rocketMqConfig;
    @Autowired
    private RocketMQClient rocketMqClient;
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Resource
    private FetchUtil fetchUtil;

    @Autowired
    private StandardMessageUtil standardMessageUtil;
    @Autowired
    private WechatOrderServiceFeign wechatOrderServiceFeign;
    @Autowired
    private MemberCardService memberCardService;


    @Autowired
    private LevelUpService levelUpService;


    @Override
    public void onMessage(ConsumerMessage<MemberOrderNewAddBo> consumerMessage) {
        // 收到订单消息
        MemberOrderNewAddBo message = consumerMessage.getMessage();
        log.info("memberOrderNewAddListener consumeMessage:{}", JacksonUtil.bean2Json(message));

        // Full-sync messages are ignored entirely; none of the steps below runs for them.
        if (message.getHasAll()){
            log.info("订单message是全量");
            return;
        }

        // The place-order time is required because it is parsed twice below, as the order's place
        // time and as the candidate first-order time, so a missing or malformed value stops
        // processing early.
        if (message.getPlaceOrderTime()==null||!datetimePattern.matcher(message.getPlaceOrderTime()).find()){
            log.info("placeOrderTime为空或格式不正确");
            return;
        }

        // 0. 过滤 已知topic循环消费消息
        if (message.getIsInterfaceSource()!=null && message.getIsInterfaceSource()){
            log.info("由mktcenter消费接口订单写入MBR_ORDER_NEW_ADD 产生。直接返回防止循环写入.orderNo:{}",message.getOrderNo());
            return;
        }

        // 1.构建订单实体
        MemberOrderBo memberOrderBo = new MemberOrderBo();
        memberOrderBo.setSysCompanyId(message.getCompanyId()); // 主题字段名称全名companyId，emmp字段全称sysCompanyId
        memberOrderBo.setBrandId(message.getBrandId());
        memberOrderBo.setMemberCode(message.getMemberCode());
        memberOrderBo.setOrderNo(message.getOrderNo());
        // A blank pay time becomes null, which later makes sendOrderMessage skip its pay-time age
        // check instead of failing.
        memberOrderBo.setPayTime(StringUtils.isBlank(message.getPayTime()) ? null : DateUtil.stringToDate(message.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
        memberOrderBo.setPlaceOrderTime(DateUtil.stringToDate(message.getPlaceOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        memberOrderBo.setServiceStoreCode(message.getServiceStoreCode());
        memberOrderBo.setServiceStoreName(message.getServiceStoreName());
        memberOrderBo.setPayMoney(message.getPayMoney());
        memberOrderBo.setTradeAmount(message.getTradeAmount());
        memberOrderBo.setGetedIntegral(message.getGetedIntegral());
        memberOrderBo.setCommodityAmount(message.getCommodityAmount());

        // 2.更新首单时间
        MemberInfoModel model = new MemberInfoModel();
        model.setMemberCode(message.getMemberCode());
        model.setFirstOrderTime(DateUtil.stringToDate(message.getPlaceOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        // 仅更新单次，首单时有效
        int effectCount = memberInfoMapper.updateFirstOrderTimeByMemberCode(model);
        // 此订单不是首单
        if (effectCount <= 0) {
            log.info("此单不是首单:{}", memberOrderBo.getOrderNo());
            memberOrderBo.setFirstOrder(false);
        } else {
            log.info("此单是首单");
            memberOrderBo.setFirstOrder(true);
        }
        //获取会员信息
        MemberInfoModel memberInfoModel1 = new MemberInfoModel();
        memberInfoModel1.setSysCompanyId(message.getCompanyId());
        memberInfoModel1.setBrandId(message.getBrandId());
        memberInfoModel1.setMemberCode(message.getMemberCode());
        // The lookup is scoped by company, brand and member code; a null result skips both the
        // level-up and the first-purchase update, but the order is still republished below.
        MemberInfoModel memberInfoModel = memberInfoMapper.querySingleMemberInfoIgnoreValid(memberInfoModel1);

        //会员升级
        if (memberInfoModel != null) {
            MemberLevelUpRealTimeBo memberLevelUpRealTimeBo=new MemberLevelUpRealTimeBo();
            memberLevelUpRealTimeBo.setCompanyId(memberInfoModel.getSysCompanyId());
            memberLevelUpRealTimeBo.setMemberCode(memberInfoModel.getMemberCode());
            memberLevelUpRealTimeBo.setLevelId(memberInfoModel.getLevelId());
            memberLevelUpRealTimeBo.setBrandId(memberInfoModel.getBrandId());
            memberLevelUpRealTimeBo.setOpenCardTime(memberInfoModel.getOpenCardTime());
            // Level-up is recomputed on every order of a known member, not only on first orders,
            // using the member's current level and open-card time.
            levelUpService.levelUpCompute(memberLevelUpRealTimeBo);
        }
        //更新首次购物信息
        if (memberInfoModel != null && memberOrderBo.getFirstOrder()){
            // Runs only when the conditional update above succeeded; the store code and guide IDs
            // come from the raw message, and the trailing 1 is passed as given.
            memberInfoService.firstOrderUpdateServiceStoreAndGuide(memberInfoModel,message.getServiceStoreCode(),message.getServiceGuideIds(),1);
        }


        // The order is serialized once, and this JSON is what goes to the configured order topic.
        String messageBody = JacksonUtil.bean2Json(memberOrderBo);
        // 购物
        log.info("send {} memberOrderBo:{}", rocketMqConfig.rmqOrderTopic, messageBody);
        Message message1 = new Message();
        message1.setTag(rocketMqConfig.rmqOrderTopicTag);
        message1.setBody(messageBody.getBytes());
        message1.setTopic(rocketMqConfig.rmqOrderTopic);
        // Synchronous send through RocketMQClient; the result is only logged, so a failed send
        // does not stop the later steps.
        SendResult sendResult = rocketMqClient.sendMessage(message1);
        log.info("sendResult:{}", JacksonUtil.bean2Json(sendResult));
        // The first-order topic receives the original incoming message, not memberOrderBo, so its
        // consumers see the message's own field names such as companyId.
        if (memberOrderBo.getFirstOrder()) {
            // 首次购物
            log.info("send MBR_ORDER_NEW_FIRST_ORDER mq message:{}", JacksonUtil.bean2Json(message));
            Destination destination = new Destination();
            destination.setTopic("MBR_ORDER_NEW_FIRST_ORDER");
            destination.setTag("common_tag");
            org.apache.rocketmq.client.producer.SendResult sendResult1 = rocketMqTemplate.send(destination, JacksonUtil.bean2Json(message));
            log.info("sendResult:{}", JacksonUtil.bean2Json(sendResult1));
        }
        asyncSendNewMq(memberOrderBo);
        // Notifications run on a new raw thread, so consumption does not wait on Redis or remote
        // calls, and exceptions there never reach the consumer.
        new Thread(() -> sendOrderMessage(memberOrderBo)).start();
    }

    /**
     * Fire-and-forget publish of the same order JSON to the common topic; the send outcome is
     * never checked here.
     */
    private void asyncSendNewMq(MemberOrderBo orderModel) {
        Destination destination = new Destination();
        destination.setTopic("public_member_order_new_common");
        destination.setTag("common_tag");
        String orderJson = JacksonUtil.bean2Json(orderModel);
        log.info("asyncSendNewMq orderJson:{}", orderJson);
        rocketMqTemplate.asyncSend(destination, orderJson);
    }

    private void sendOrderMessage(MemberOrderBo orderModel) {
        if (StringUtils.isBlank(orderModel.getMemberCode())) {
            return;
        }
        // The dedup key is order number plus brand ID concatenated, for example "A100" and "7"
        // give "A1007". It is checked here and written further down.
        if (StringUtils.isNotBlank(stringRedisTemplate.opsForValue().get(orderModel.getOrderNo() + orderModel.getBrandId()))) {
            log.info("当前订单不是第一次推送,订单号:{}",orderModel.getOrderNo());
            return;
        }
        // between() gives the absolute gap in whole minutes, truncated. A gap of 60m is sent; 61m
        // is skipped. Times in the future are measured the same way.
        if (orderModel.getPayTime() != null && cn.hutool.core.date.DateUtil.between(orderModel.getPayTime(), new Date(), DateUnit.MINUTE) > 60) {
            log.info("当前订单支付时间超过1小时,订单号:{}",orderModel.getOrderNo());
            return;
        }
        // Place time follows the same whole-minute rule as pay time: when both are present, both
        // must be within 60 minutes of now for a notice to go out.
        if (orderModel.getPlaceOrderTime() != null && cn.hutool.core.date.DateUtil.between(orderModel.getPlaceOrderTime(), new Date(), DateUnit.MINUTE) > 60) {
            log.info("当前订单下单时间超过1小时,订单号:{}",orderModel.getOrderNo());
            return;
        }

        // The key is written before the member lookup with a one-day expiry, so for a day any
        // redelivery of this order is skipped, even if this attempt ends without sending.
        stringRedisTemplate.opsForValue().set(orderModel.getOrderNo() + orderModel.getBrandId(), orderModel.getOrderNo(), 1, TimeUnit.DAYS);
        ResponseData<MemberInfoRes> memberInfoResResponseData = memberCardService.queryMemberInfo(orderModel.getMemberCode());

        FetchMessagePo fetchMessagePo = fetchUtil.queryMessagePo(orderModel.getMemberCode());
        MemberInfoRes memberInfoRes = memberInfoResResponseData.getData();
        // Without member data from the card service no notice is sent.
        if (memberInfoRes == null) {
            return;
        }
        OrderMessageVO orderMessageVO = new OrderMessageVO();
        if (fetchMessagePo != null) {
            // Matching properties are copied first and then overridden by the order fields below.
            // When fetchMessagePo is null, phone and name stay unset.
            BeanUtils.copyProperties(fetchMessagePo, orderMessageVO);
            orderMessageVO.setMemberPhone(fetchMessagePo.getMemberPhone());
            orderMessageVO.setMemberName(fetchMessagePo.getMemberName());
        }
        orderMessageVO.setMemberCode(orderModel.getMemberCode());
        orderMessageVO.setSysCompanyId(orderModel.getSysCompanyId());
        orderMessageVO.setSysBrandId(orderModel.getBrandId());
        orderMessageVO.setOrderNo(orderModel.getOrderNo());
        // Money is taken from tradeAmount, while payMoney is taken from commodityAmount.
        orderMessageVO.setMoney(orderModel.getTradeAmount());
        orderMessageVO.setDate(orderModel.getPlaceOrderTime());
        orderMessageVO.setPosition(orderModel.getServiceStoreName());
        orderMessageVO.setLogisticsNo(orderModel.getLogisticsNo());
        orderMessageVO.setPayMoney(orderModel.getCommodityAmount());
        orderMessageVO.setMerchantsName(orderModel.getServiceStoreName());
        orderMessageVO.setStoresName(orderModel.getServiceStoreName());
        // WeChat is called before SMS inside one try, so an exception from the WeChat call also
        // skips the SMS and is only logged.
        try {
            log.info("当前订单号:{},发送微信通知参数:{}",orderModel.getOrderNo(),JacksonUtil.bean2Json(orderMessageVO));
            wechatOrderServiceFeign.orderOfflineConsume(orderMessageVO);
            log.info("当前订单号:{},发送短信通知参数:{}",orderModel.getOrderNo(),JacksonUtil.bean2Json(orderMessageVO));
            standardMessageUtil.orderOfflineConsume(orderMessageVO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }
}
