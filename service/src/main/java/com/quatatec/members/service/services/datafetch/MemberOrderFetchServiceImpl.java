/*
 * Consumes member order messages and stores them as order rows. insertMemberOrder drops messages
 * from a fixed set of offline company codes, tags the log context and hands the raw body to the
 * inherited dataFetch. The overrides parse the body into MemberOrderFetchModel, validate it and
 * turn its codes into ids, look up an order already stored, and insert or update the row. A fresh
 * ORDER_INFO insert that carries a member code may set the member's first order time and reassign
 * their service store and guide. It then queues work on FetchConstant.MESSAGE_POOL that sends an
 * offline-consumption notice and publishes the order to RocketMQ, recording a failed main publish
 * as an MQRecordModel row.
 */
package com.quatatec.members.service.services.datafetch;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.MQStateEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OrderFromEnum;
import com.quatatec.members.facade.models.MQRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.datafetch.model.CodeToId;
import com.quatatec.members.facade.service.datafetch.model.FetchConstant;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderFetchModel;
import com.quatatec.members.facade.service.datafetch.service.MemberOrderFetchService;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MemberInfoRes;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MQRecordModelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.FetchDataLogId;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagefacade.interfaces.WechatOrderServiceFeign;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberOrderFetchServiceImpl extends BaseFetchData<MemberOrderFetchModel, MemberOrderBo> implements MemberOrderFetchService {

     /**
      * Shared by all instances; besides logging, informDataToActivity writes the full serialized
      * order to it.
      */
     private static final Logger log = LoggerFactory.getLogger(MemberOrderFetchServiceImpl.class);

     @Autowired
     private OrderMapper orderMapper;

     @Autowired
     private WechatOrderServiceFeign wechatOrderServiceFeign;

     @Autowired
     private MemberCardService memberCardService;

     /**
      * Sends the main order topic synchronously, so its SendResult can be checked; the extra topic
      * in asyncSendNewMq goes through rocketMqTemplate instead.
      */
     @Autowired
     private RocketMQClient rocketMqClient;

     /**
      * Receives only the failed main-topic publishes from informDataToActivity; successful sends
      * leave no row.
      */
     @Autowired
     private MQRecordModelMapper mqRecordModelMapper;
     /**
      * Used only by insertData to write the member's first order time, keyed by member code.
      */
     @Autowired
     private MemberInfoMapper memberInfoMapper;
     @Resource
     private FetchUtil fetchUtil;
    /**
     * Passed with topicType to every FetchUtil check and validation, so messages from this class
     * carry the order-fetch label.
     */
    private final String businessWay = FetchBusinessWay.ORDER_FETCH.getMsg();
    @Autowired
    private RocketMQConfig rocketMqConfig;
     @Autowired
     private MemberSysService memberSysService;

     @Autowired
     private MemberInfoService memberInfoService;
     @Autowired
     private StandardMessageUtil standardMessageUtil;


     /**
      * Parses the body once with fastjson only to read offlineCompanyCode, offlineBrandCode and
      * orderNo. Every check below compares the same key against one literal, and a match logs and
      * returns before anything is stored or sent. A missing offlineCompanyCode gives null, which
      * matches no literal, so such messages go on. Parse errors are not caught here.
      */
     public void insertMemberOrder(String messageBody, String topic) {
         JSONObject param = JSON.parseObject(messageBody);
         // Blocklist of company codes: the checks are independent, so their order does not matter,
         // and blocking another company means adding one more block of the same shape.
         if ("P40016".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40016企业，不处理");
             return;
         }
         if ("U30000".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是U30000企业，不处理");
             return;
         }
         if ("P40030".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40030企业，不处理");
             return;
         }
         if ("P40041".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40041企业，不处理");
             return;
         }
         if ("P40029".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40029企业，不处理");
             return;
         }
         if ("P40038".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40038企业，不处理");
             return;
         }
         if ("P40018".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40018企业，不处理");
             return;
         }
         if ("P40053".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40053企业，不处理");
             return;
         }
         if ("P40084".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40084企业，不处理");
             return;
         }
         if ("P40085".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40085企业，不处理");
             return;
         }
         if ("P40086".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40086企业，不处理");
             return;
         }
         if ("P40078".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40078企业，不处理");
             return;
         }
         if ("P40075".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40075企业，不处理");
             return;
         }
         if ("P40096".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40096企业，不处理");
             return;
         }
         if ("P40013".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40013企业，不处理");
             return;
         }
         if ("P40032".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40032企业，不处理");
             return;
         }
         if ("P40061".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40061企业，不处理");
             return;
         }
         if ("C40059".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是C40059企业，不处理");
             return;
         }
         if ("P40100".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40100企业，不处理");
             return;
         }
         if ("P40095".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40095企业，不处理");
             return;
         }
         if ("P40098".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40098企业，不处理");
             return;
         }
         if ("P40099".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40099企业，不处理");
             return;
         }
         if ("C40045".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是C40045企业，不处理");
             return;
         }
         if ("C40046".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是C40046企业，不处理");
             return;
         }
         if ("P40024".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40024企业，不处理");
             return;
         }
         if ("P40055".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40055企业，不处理");
             return;
         }
         if ("P40069".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40069企业，不处理");
             return;
         }
         if ("P40071".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40071企业，不处理");
             return;
         }
         if ("P40080".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40080企业，不处理");
             return;
         }
         if ("P40087".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40087企业，不处理");
             return;
         }
         if ("P40092".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40092企业，不处理");
             return;
         }
         if ("C40042".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是C40042企业，不处理");
             return;
         }
         if ("P40062".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40062企业，不处理");
             return;
         }
         if ("P40036".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40036企业，不处理");
             return;
         }
         if ("P40058".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40058企业，不处理");
             return;
         }
         if ("P40043".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40043企业，不处理");
             return;
         }
         if ("P40066".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40066企业，不处理");
             return;
         }
         if ("P40063".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40063企业，不处理");
             return;
         }
         if ("P40050".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40050企业，不处理");
             return;
         }
         if ("P40090".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40090企业，不处理");
             return;
         }
         if ("P40102".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40102企业，不处理");
             return;
         }
         if ("P40024".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40024企业，不处理");
             return;
         }
         if ("P40014".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40014企业，不处理");
             return;
         }
         if ("P40026".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40026企业，不处理");
             return;
         }
         if ("P40051".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40051企业，不处理");
             return;
         }
         if ("P40054".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40054企业，不处理");
             return;
         }
         if ("P40064".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是P40064企业，不处理");
             return;
         }
         if ("C40070".equals(param.getString("offlineCompanyCode"))) {
             log.info("订单是C40070企业，不处理");
             return;
         }
        // Builds a log id of class name, topic, brand code and order number, for example
        // "MemberOrderFetchServiceImpl ORDER_INFO B01 SO123". It is set before dataFetch so that
        // processing of this message can be tied to it. An absent field prints as "null" through
        // String.format.
        FetchDataLogId.setIdStr(String.format("%s %s %s %s", this.getClass().getSimpleName(), topic, param.getString("offlineBrandCode"), param.getString("orderNo")));
        // Passes the original string, not the fastjson object; messageToBean turns it into the
        // model with Jackson.
        super.dataFetch(messageBody, topic);
    }

    /**
     * Topic label passed with businessWay to FetchUtil's verification and validation calls.
     */
    private String topicType = "会员订单记录";

   /**
    * Used only for the extra asynchronous publish to the new common topic.
    */
   @Autowired
     private RocketMQTemplate rocketMqTemplate;

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    @Autowired
    private StaffServiceRpc staffServiceRpc;



    @Override
    public MemberOrderFetchModel messageToBean(String message) {
        // Jackson conversion of the whole message; the fastjson parse in insertMemberOrder is
        // separate and not reused.
        return JacksonUtil.json2Obj(message, MemberOrderFetchModel.class);
    }

    @Override
    public ResponseData verifyMessage(MemberOrderFetchModel memberOrderFetchModel, String topic) {
        // Delegates entirely to FetchUtil with this class's topic label and business way.
        return fetchUtil.verifyMessage(memberOrderFetchModel, topic, topicType, businessWay);
    }

    @Override
    public ResponseData<MemberOrderBo> paramValidation(MemberOrderFetchModel memberOrderFetchModel, String topic) {
        // The response starts as FAILED, so each early return only fills in a message; SUCCESS and
        // the BO are set only after every check passes. Checks run in order: base checks, orderNo,
        // placeOrderTime, then the company and brand ids resolved from codes.
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(memberOrderFetchModel, topic, topicType, businessWay);
        ResponseData<MemberOrderBo> responseData = new ResponseData<>();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        // 基础校验失败，返回参数
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()) {
            responseData.setMessage(baseParamValidation.getMessage());
            return responseData;
        }
        if (ParamValidation.isNull(memberOrderFetchModel.getOrderNo())) {
            responseData.setMessage("orderNo为空");
            return responseData;
        }
        if (ParamValidation.isNull(memberOrderFetchModel.getPlaceOrderTime())) {
            responseData.setMessage("placeOrderTime为空");
            return responseData;
        }
        MemberOrderBo orderModel = new MemberOrderBo();
        // codeTransformId fills the new BO, including sysCompanyId and brandId. It returns a
        // CodeToId with the member's current store, guide, offline card number and first order
        // time. Those member values are copied onto the BO further down.
        CodeToId codeToId = fetchUtil.codeTransformId(memberOrderFetchModel, orderModel);
        if (ParamValidation.isNull(orderModel.getSysCompanyId())) {
            responseData.setMessage("线上sysCompanyId为空");
            return responseData;
        }

        if (ParamValidation.isNull(orderModel.getBrandId())) {
            responseData.setMessage("线上brandId为空");
            return responseData;
        }
        // When the member has no first order time yet, this order's placeOrderTime becomes the
        // BO's firstOrderTime.
        if (ParamValidation.isNull(codeToId.getFirstOrderTime())) {
            orderModel.setFirstOrderTime(orderModel.getPlaceOrderTime());
        }
        // Writes the resolved online ids back onto the incoming model, so any later use of the
        // same model instance, such as queryOriginalOrder in messageIsExist, carries brand and
        // company ids rather than only codes.
        memberOrderFetchModel.setBrandId(orderModel.getBrandId());
        memberOrderFetchModel.setCompanyId(orderModel.getSysCompanyId());
        // Keeps the member's current store and guide apart from the order's own serviceStoreId;
        // needUpdateMemberStore and canUpdateServiceGuide compare against these.
        orderModel.setMemberServiceStoreId(codeToId.getMemberServiceStoreId());
        orderModel.setMemberServiceGuideId(codeToId.getMemberServiceGuideId());
        orderModel.setOfflineCardno(codeToId.getOfflineCardNo());
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(orderModel);
        return responseData;
    }

    @Override
    public MemberOrderBo messageIsExist(MemberOrderFetchModel memberOrderFetchModel) {
        // A null result means no stored order matches. Otherwise the stored OrderModel's
        // same-named properties are copied into a new MemberOrderBo, so callers always get the BO
        // type.
        OrderModel orderModel = orderMapper.queryOriginalOrder(memberOrderFetchModel);
        if (orderModel == null) {
            return null;
        }
        MemberOrderBo memberOrderBo = new MemberOrderBo();
        BeanUtils.copyProperties(orderModel, memberOrderBo);
        return memberOrderBo;
    }

    @Override
    public int insertData(MemberOrderBo orderModel, String topic) {
        // A missing evaluateStatus defaults to 1 before insert; a value already set is kept.
        if (orderModel.getEvaluateStatus() == null) {
            orderModel.setEvaluateStatus(1);
        }
        // Create and modified dates share one timestamp, so a freshly inserted row shows equal
        // values.
        Date date = new Date();
        orderModel.setCreateDate(date);
        orderModel.setModifiedDate(date);
        int count = orderMapper.insertSelective(orderModel);
        printSuccessLog();
        // Follow-up work runs only when the topic is ORDER_INFO, exactly one row was inserted and
        // the order has a member code. ALL_ORDER_INFO inserts and orders without a member stop at
        // the insert.
        if ("ORDER_INFO".equals(topic) && count == 1 && StringUtils.isNotEmpty(orderModel.getMemberCode())) {
            //更新会员首单时间
            if ((orderModel.getPlaceOrderTime() != null) && (orderModel.getTradeAmount().compareTo(new BigDecimal(0)) > 0)) {
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                memberInfoModel.setMemberCode(orderModel.getMemberCode());
                memberInfoModel.setFirstOrderTime(orderModel.getPlaceOrderTime());
                // A positive count is taken to mean this order became the member's first order.
                // The firstOrder flag set on the BO travels in the JSON published later.
                int effectCount = memberInfoMapper.updateFirstOrderTimeByMemberCode(memberInfoModel);
                if (effectCount > 0) {
                    orderModel.setFirstOrder(true);
                    log.info("确认首单门店变更逻辑，orderServiceStoreCode : {}, orderServiceStoreId : {}, memberServiceStoreId : {},memberServiceGuideId:{},serviceGuideIds:{}",
                            orderModel.getServiceStoreCode(), orderModel.getServiceStoreId(), orderModel.getMemberServiceStoreId(),
                            orderModel.getMemberServiceGuideId(), orderModel.getServiceGuideIds());
                    BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                    batchUpdateMemberInfoVo.setSysCompanyId(orderModel.getSysCompanyId());
                    batchUpdateMemberInfoVo.setBrandId(orderModel.getBrandId());
                    batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(orderModel.getMemberCode()));
                    // The store is put on the update only when needUpdateMemberStore allows it;
                    // otherwise serviceStoreId stays unset on the VO.
                    boolean needUpdateMemberStoreFlag = needUpdateMemberStore(orderModel);
                    if (needUpdateMemberStoreFlag) {
                        batchUpdateMemberInfoVo.setServiceStoreId(orderModel.getServiceStoreId());
                    }
                    // The guide is reassigned only if memberSysService allows it and the order
                    // names exactly one distinct guide. For example, "12,12" dedupes to [12] and
                    // passes, while "12,15" gives two ids and the guide is kept.
                    boolean canUpdateServiceGuideFlag = memberSysService.canUpdateServiceGuide(orderModel.getServiceStoreId(), orderModel.getMemberServiceGuideId(), orderModel.getSysCompanyId(),
                                                                                               orderModel.getBrandId(), orderModel.getMemberCode());
                    List<Long> serviceGuideIdList = getServiceGuideIdList(orderModel);
                    log.info("serviceGuideIdList={}", serviceGuideIdList);
                    if (canUpdateServiceGuideFlag && CollectionUtils.isNotEmpty(serviceGuideIdList) && serviceGuideIdList.size() == 1) {
                        canUpdateServiceGuideFlag = true;
                    } else {
                        canUpdateServiceGuideFlag = false;
                    }
                    if (canUpdateServiceGuideFlag) {
                        batchUpdateMemberInfoVo.setServiceGuideId(serviceGuideIdList.get(0));
                    }
                    log.info("needUpdateMemberStoreFlag={},canUpdateServiceGuideFlag={}", needUpdateMemberStoreFlag, canUpdateServiceGuideFlag);
                    // The batch update is called only when the store, the guide or both were set.
                    // It marks the member's origin as the first-order source.
                    if (needUpdateMemberStoreFlag || canUpdateServiceGuideFlag) {
                        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
                        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
                        memberInfoService.batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo );
                    }
                } else {
                    orderModel.setFirstOrder(false);
                }
            }
            // Runs for every qualifying ORDER_INFO insert, whether or not the order turned out to
            // be the member's first. The work goes to a pool thread, so insertData returns without
            // waiting for it.
            asyncProcessMessage(orderModel);
        }
        return count;
    }



    /**
     * Splits serviceGuideIds on commas, skips blank pieces and dedupes through a HashSet, so the
     * list order does not follow the input. Pieces are not trimmed: "12, 15" fails on " 15". The
     * exception is logged and an empty list returned, because the ids are added only after the
     * whole loop.
     */
    private List<Long> getServiceGuideIdList(MemberOrderBo orderModel) {
        List<Long> list = new ArrayList<>();
        try {
            if (StringUtils.isBlank(orderModel.getServiceGuideIds())) {
                return list;
            }
            List<String> serviceGuideIds =  Arrays.asList(orderModel.getServiceGuideIds().split(","));
            Set<Long> hashSet = new HashSet<>();
            if (CollectionUtils.isNotEmpty(serviceGuideIds)) {
                serviceGuideIds.stream().filter(StringUtils::isNotBlank).forEach( serviceGuideId ->  {
                    hashSet.add(Long.valueOf(serviceGuideId));
                });
            }
            list.addAll(hashSet);
            return list;
        } catch (Exception e) {
            log.info(ExceptionUtils.getStackTrace(e));
        }
        return list;
    }

    /**
     * All four conditions must hold, and && short-circuits, so canUpdateServiceStore is called
     * only when the order has a store code, a store id and a member code. It is given the member's
     * current store id, not the order's.
     */
    private boolean needUpdateMemberStore(MemberOrderBo orderModel) {
        return StringUtils.isNotEmpty(orderModel.getServiceStoreCode())
                && orderModel.getServiceStoreId() != null
                && StringUtils.isNotEmpty(orderModel.getMemberCode())
                && memberSysService.canUpdateServiceStore(orderModel.getMemberServiceStoreId(), orderModel.getSysCompanyId(),
                                                          orderModel.getBrandId(), orderModel.getMemberCode());
    }


    /**
     * Both steps run in one task, in order. An exception thrown by sendOrderMessage outside its
     * try block, for example from queryMemberInfo, ends the task before informDataToActivity
     * publishes anything.
     */
    public void asyncProcessMessage(MemberOrderBo orderModel) {
        FetchConstant.MESSAGE_POOL.execute(() -> {
                    sendOrderMessage(orderModel);
                    informDataToActivity(orderModel);
                }
        );
    }

    /**
     * Only ALL_ORDER_INFO messages change a stored order; other topics leave it as it is. The
     * stored order's mbrOrderId is the key, and the selective update leaves columns unchanged
     * where the new BO holds null. The method returns 0 even after an update.
     */
    @Override
    public int updateData(MemberOrderBo orderModel, MemberOrderBo originalOrder, String topic) {
        //全渠道订单更新相同线上标识的订单
        if ("ALL_ORDER_INFO".equals(topic)) {
            orderModel.setMbrOrderId(originalOrder.getMbrOrderId());
            orderModel.setModifiedDate(new Date());
            orderMapper.updateByPrimaryKeySelective(orderModel);
        }
        return 0;
    }

    /**
     * Performs no write and reports zero rows for every input.
     */
    @Override
    public int abnormalUpdateData(MemberOrderBo orderModel, MemberOrderBo originalOrder, String topic, MemberOrderFetchModel memberOrderFetchModel) {
        return 0;
    }

    /**
     * First fills in a member code on the stored order, matched by order number, company and
     * brand, when the stored row had none and the new one has one. It then updates the place-order
     * count only for sysCompanyId 50; any other company is logged as an already-existing order.
     */
    private void updatePlaceOrderCount(MemberOrderBo orderModel, MemberOrderBo originalOrder) {
        if(StringUtils.isBlank(originalOrder.getMemberCode()) && StringUtils.isNotBlank(orderModel.getMemberCode())){
            orderMapper.updateMemberCodeByOrderNo(orderModel.getMemberCode(),orderModel.getOrderNo(),orderModel.getSysCompanyId(),orderModel.getBrandId());
        }
        if (orderModel.getSysCompanyId() == 50L){
            orderMapper.updatePlaceOrderCountById(orderModel.getPlaceOrderCount(), originalOrder.getMbrOrderId(),orderModel.getSysCompanyId(),orderModel.getBrandId());
            printSuccessLog();
        }else {
            super.printErrorLog("订单已存在，不重复执行业务");
        }

    }

    /**
     * A null serialization ends the method without sending or recording anything.
     */
    private void informDataToActivity(MemberOrderBo orderModel) {
        String messageBody = JacksonUtil.bean2Json(orderModel);
        if (messageBody == null) {
            return;
        }
        log.info("order通知活动: " + messageBody);

        // Builds a raw ONS message on the configured order topic and tag, with the JSON as the
        // body bytes in the platform default charset.
        com.aliyun.openservices.ons.api.Message message = new com.aliyun.openservices.ons.api.Message();
        message.setTag(rocketMqConfig.rmqOrderTopicTag);
        message.setBody(messageBody.getBytes());
        message.setTopic(rocketMqConfig.rmqOrderTopic);

        // A null SendResult is treated as a failed send further down; any other result counts as
        // sent.
        SendResult sendResult = rocketMqClient.sendMessage(message);

        // 这几个企业的订单另外推送到新的MQ
        if ("P40055".equals(orderModel.getOfflineCompanyCode()) || "P40000".equals(orderModel.getOfflineCompanyCode()) || "U30000".equals(orderModel.getOfflineCompanyCode())){
             asyncSendNewMq(orderModel);
        }


        // The failure record keeps order number, topic, tag, body and time with the REQUEST_FAILED
        // state, so the message can be found and sent again later.
        if (sendResult == null) {
            MQRecordModel mqRecordModel = new MQRecordModel();
            mqRecordModel.setBusinessBill(orderModel.getOrderNo());
            mqRecordModel.setRequestTopic(rocketMqConfig.rmqOrderTopic);
            mqRecordModel.setRequestTag(rocketMqConfig.rmqOrderTopicTag);
            mqRecordModel.setRequestMessageBody(messageBody);
            mqRecordModel.setRequestTime(new Date());
            mqRecordModel.setState(MQStateEnum.REQUEST_FAILED.getCode());
            mqRecordModelMapper.insert(mqRecordModel);
        }
    }

    /**
     * Publishes to a fixed topic and tag through the template's async send. The outcome is neither
     * checked nor recorded here, unlike the main send.
     */
    private void asyncSendNewMq(MemberOrderBo orderModel) {
        Destination destination = new Destination();
        destination.setTopic("public_member_order_new_common");
        destination.setTag("common_tag");
        String orderJson = JacksonUtil.bean2Json(orderModel);
        log.info("asyncSendNewMq orderJson:{}",orderJson);
        rocketMqTemplate.asyncSend(destination,orderJson);
    }

    /**
     * Only orders whose orderFrom equals the OFFLINE code go on. Any other value, including null,
     * returns after logging.
     */
    private void sendOrderMessage(MemberOrderBo orderModel) {
        if (!OrderFromEnum.OFFLINE.getCode().equals(orderModel.getOrderFrom())) {//非实体店的订单不推消息
            log.info("微商城订单,不推送模板消息,订单号{}", orderModel.getOrderNo());
            return;
        }
        // Member info and message details are both fetched before the null check, so a missing
        // member still costs both lookups.
        ResponseData<MemberInfoRes> memberInfoResResponseData = memberCardService.queryMemberInfo(orderModel.getMemberCode());
        FetchMessagePo fetchMessagePo = fetchUtil.queryMessagePo(orderModel.getMemberCode());

        MemberInfoRes memberInfoRes = memberInfoResResponseData.getData();
        if (memberInfoRes == null) {
            return;
        }
        OrderMessageVO orderMessageVO = new OrderMessageVO();
        // The message PO is optional: when present, its same-named properties are copied in and
        // phone and name are set again explicitly. The order fields set below overwrite anything
        // copied.
        if (fetchMessagePo != null) {
            BeanUtils.copyProperties(fetchMessagePo, orderMessageVO);
            orderMessageVO.setMemberPhone(fetchMessagePo.getMemberPhone());
            orderMessageVO.setMemberName(fetchMessagePo.getMemberName());
        }
        orderMessageVO.setMemberCode(orderModel.getMemberCode());
        orderMessageVO.setSysCompanyId(orderModel.getSysCompanyId());
        orderMessageVO.setSysBrandId(orderModel.getBrandId());
        orderMessageVO.setOrderNo(orderModel.getOrderNo());
        orderMessageVO.setMoney(orderModel.getTradeAmount());
        orderMessageVO.setDate(orderModel.getPlaceOrderTime());
        // The service store name fills position, merchant name and store name alike, and payMoney
        // takes the commodity amount while money takes the trade amount.
        orderMessageVO.setPosition(orderModel.getServiceStoreName());
        orderMessageVO.setLogisticsNo(orderModel.getLogisticsNo());
        orderMessageVO.setPayMoney(orderModel.getCommodityAmount());
        orderMessageVO.setMerchantsName(orderModel.getServiceStoreName());
        orderMessageVO.setStoresName(orderModel.getServiceStoreName());
        // Both notifications share one try, so if the Feign call throws, the standard message is
        // not sent. Either error is logged and not passed on, so the pool task goes on to
        // informDataToActivity.
        try {
            wechatOrderServiceFeign.orderOfflineConsume(orderMessageVO);
            standardMessageUtil.orderOfflineConsume(orderMessageVO);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }

    }

}
