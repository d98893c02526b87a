/*
 * Turns a member record into a JSON payload and publishes it to RocketMQ after a card is opened or
 * bound. The open path uses the registered topic and tag with operateType 2, and the bind paths
 * use the bind topic and tag with operateType 1. Every message gets its payload from
 * createPushMbrModel, which makes a store RPC through getSoreName to fill in the service store
 * name. Every message is sent through push, which logs send failures and does not rethrow them.
 * Opening a card for a member with a birthday also sends a second, smaller message through
 * MemberCommonMqUtilService for the birthday activity.
 */
package com.quatatec.members.service.services.card;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.utils.rocketutils.RocketMQClient;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpenOrBindCardCommonMQServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(OpenOrBindCardCommonMQServiceImpl.class);

    @Autowired
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private RocketMQClient rocketMqClient;

    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * Builds and publishes the open-card message with operateType 2. Because push swallows send
     * errors, the birthday step below still runs when the main send fails.
     */
    public void sendOpenCard2MQMessage(MemberInfoModel memberInfoModel) {
        Message message = new Message();
        PushMbrModel pushMbrModel = createPushMbrModel(memberInfoModel, 2);
        log.info("sendOpenCard2MQMessage#pushMbrModel:{}", JacksonUtil.bean2Json(pushMbrModel));
        message.setBody(JacksonUtil.bean2Json(pushMbrModel).getBytes());
        message.setTopic(rocketMqConfig.rmqRegisteredTopic);
        message.setTag(rocketMqConfig.rmqRegisteredTag);
        push(message);

        //生日活动生日发码
        if(null != memberInfoModel.getBirthday()) {
            // Carries just company, brand, member code and birthday, not the full snapshot built
            // by createPushMbrModel.
            PushMbrModel pushMbrModel1 = PushMbrModel.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .birthday(memberInfoModel.getBirthday())
                    .build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel1);
        }
    }

    /**
     * Same flow as the open-card path, but it uses the bind topic and tag, sets operateType 1 and
     * sends no birthday message.
     */
    public void sendBindCard2MQMessage(MemberInfoModel memberInfoModel) {
        Message message = new Message();
        PushMbrModel pushMbrModel = createPushMbrModel(memberInfoModel, 1);
        log.info("sendBindCard2MQMessage#pushMbrModel:{}", JacksonUtil.bean2Json(pushMbrModel));
        message.setBody(JacksonUtil.bean2Json(pushMbrModel).getBytes());
        message.setTopic(rocketMqConfig.rmqBindTopic);
        message.setTag(rocketMqConfig.rmqBindTag);
        push(message);
    }

    /**
     * A null or empty list sends nothing. Each member gets its own message and its own store
     * lookup, so a list of 10 members makes 10 RPC calls and 10 sends. A failed send is logged and
     * the loop moves on to the next member.
     */
    public void batchSendBindCard2MQMessage(List<MemberInfoModel> infoModels) {
        if (CollectionUtils.isNotEmpty(infoModels)) {
            for (MemberInfoModel infoModel : infoModels) {
                Message message = new Message();
                PushMbrModel pushMbrModel = createPushMbrModel(infoModel,1);
                log.info("batchSendBindCard2MQMessage#pushMbrModel:{}", JacksonUtil.bean2Json(pushMbrModel));
                message.setBody(JacksonUtil.bean2Json(pushMbrModel).getBytes());
                message.setTopic(rocketMqConfig.rmqBindTopic);
                message.setTag(rocketMqConfig.rmqBindTag);
                push(message);
            }
        }
    }

    //封装会员推送至MQ对象
    private PushMbrModel createPushMbrModel(MemberInfoModel memberInfoModel,Integer operateType) {
        // Copies the member fields one by one. The caller's operateType tells consumers whether
        // the event is an open (2) or a bind (1). inviteRegisterTime is the open-card time
        // formatted with DateUtil.ymd. sceneId, sceneValue, sourceWay and masterBrandId are always
        // sent as null. storesName comes from getSoreName. address is set twice, both times from
        // the same source.
        return PushMbrModel.builder()
                .sysCompanyId(memberInfoModel.getSysCompanyId())
                .brandId(memberInfoModel.getBrandId())
                .memberCode(memberInfoModel.getMemberCode())
                .unionId(memberInfoModel.getWxUnionId())
                .openId(memberInfoModel.getWxOpenId())
                .address(memberInfoModel.getAddress())
                .erpId(memberInfoModel.getErpId())
                .name(memberInfoModel.getName())
                .gender(memberInfoModel.getGender())
                .phone(memberInfoModel.getPhone())
                .email(memberInfoModel.getEmail())
                .idCard(memberInfoModel.getIdCard())
                .birthday(memberInfoModel.getBirthday())
                .birthdayMd(memberInfoModel.getBirthdayMd())
                .province(memberInfoModel.getProvince())
                .city(memberInfoModel.getCity())
                .county(memberInfoModel.getCounty())
                .address(memberInfoModel.getAddress())
                .headPortraits(memberInfoModel.getHeadPortraits())
                .barCode(memberInfoModel.getBarCode())
                .cardStatus(memberInfoModel.getCardStatus())
                .cardUseStatus(memberInfoModel.getCardUseStatus())
                .valid(memberInfoModel.getValid())
                .openCardTime(memberInfoModel.getOpenCardTime())
                .bindCardTime(memberInfoModel.getBindCardTime())
                .inviteRegisterTime(DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd))
                .effectiveTime(memberInfoModel.getEffectiveTime())
                .levelId(memberInfoModel.getLevelId())
                .levelName(memberInfoModel.getLevelName())
                .cardNo(memberInfoModel.getCardNo())
                .offlineCardNo(memberInfoModel.getOfflineCardNo())
                .storesName(getSoreName(memberInfoModel.getServiceStoreId()))
                .serviceStoreId(memberInfoModel.getServiceStoreId())
                .openCardGuideId(memberInfoModel.getOpenCardGuideId())
                .serviceGuideId(memberInfoModel.getServiceGuideId())
                .openCardStoreId(memberInfoModel.getOpenCardStoreId())
                .operateType(operateType)
                .sceneId(null)
                .sceneValue(null)
                .sourceWay(null)
                .offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                .offlineBrandCode(memberInfoModel.getOfflineBrandCode())
                .openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                .openCardGuideCode(memberInfoModel.getOpenCardGuideCode())
                .serviceStoreCode(memberInfoModel.getServiceStoreCode())
                .serviceGuideCode(memberInfoModel.getServiceGuideCode())
                .offlineLevelCode(memberInfoModel.getOfflineLevelCode())
                .activeStore(memberInfoModel.getActiveStore())
                .countIntegral(memberInfoModel.getCountIntegral())
                .addUpIntegral(memberInfoModel.getAddUpIntegral())
                .offlineUpdateDate(memberInfoModel.getOfflineUpdateDate())
                .pastDueIntegral(memberInfoModel.getPastDueIntegral())
                .consumeIntegral(memberInfoModel.getConsumeIntegral())
                .freezeIntegral(memberInfoModel.getFreezeIntegral())
                .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                .balance(memberInfoModel.getBalance())
                .babyBirthday(memberInfoModel.getBabyBirthday())
                .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd())
                .petCard(memberInfoModel.getPetCard())
                .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                .registerType(memberInfoModel.getRegisterType())
                .emailStatus(memberInfoModel.getEmailStatus())
                .firstLandingCheck(memberInfoModel.getFirstLandingCheck())
                .masterBrandId(null)
                .memberElectCardCode(memberInfoModel.getMemberElectCardCode())
                .build();
    }

    /**
     * Returns an empty string without calling the RPC when the id is null or 0. For example, a
     * service store id of 0 gives storesName "". Otherwise it returns the store name from the RPC
     * data, or "" when that data is null. The StopWatchTime start and stop calls time the lookup,
     * and both run on every path that does not throw.
     */
    private String getSoreName(Long getServiceStoreId){
        //获取门店名称
        StopWatchTime.start("jointResponse-getSysStoreById");
        String storeName = "";
        if (getServiceStoreId != null && getServiceStoreId!=0){
            SysStoreVo storeVo = storeServiceRpc.getSysStoreById(getServiceStoreId).getData();
            if (storeVo!=null){
                storeName = storeVo.getStoreName();
            }
        }
        StopWatchTime.stop();
        return storeName;
    }

    /**
     * Sends the message once, with no retry. A null SendResult is logged as a failed push, and any
     * exception is logged with its stack trace. Neither case reaches the caller, so callers cannot
     * tell whether a message was delivered.
     */
    private void push(Message message) {
        try {
            SendResult sendResult = rocketMqClient.sendMessage(message);
            if (null == sendResult) {
                log.error("OpenOrBindCardCommonMQServiceImpl.sendResult返回为空,推送mq失败!");
            }
        } catch (Exception e) {
            log.error("OpenOrBindCardCommonMQServiceImpl开卡业务之后,解耦业务,组装数据发布MQ消息发送失败！", e);
        }
    }
}
