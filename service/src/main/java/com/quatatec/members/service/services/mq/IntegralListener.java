/*
 * Records each integral-change message as a consume row, then applies the change and writes the
 * outcome back to that row. Repeats are filtered twice: a Redis marker keyed by the broker message
 * id is checked first, and a DuplicateKeyException raised while recording is committed as already
 * handled. Only the recording phase can ask the broker to redeliver. Once the row exists, every
 * later failure is stored on the row as a status and the message is committed. Before the change
 * is applied, the request's online store code may be replaced according to its business type.
 */
package com.quatatec.members.service.services.mq;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralConsumeTypeEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrIntegralConsumePO;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MbrIntegralConsumePOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.checkUpGrade.config.AbstractRocketMQCheckUpGradeConsume;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Component;

/**
 * 积分消费端
 */
@Component
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class IntegralListener extends AbstractRocketMQCheckUpGradeConsume {

    private static final Logger log = LoggerFactory.getLogger(IntegralListener.class);

    /**
     * Supplies the consumer group id and topic name returned by the base-class hooks below.
     */
    @Resource
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private IntegralChangeService integralChangeService;
    @Autowired
    private MbrIntegralConsumePOMapper mbrIntegralConsumePoMapper;

    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;

    @Autowired
    private MemberSysService memberSysService;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    /**
     * Holds the per-message-id markers used to skip messages that were already recorded.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    @Override
    public String setConsumeId() {
        return rocketMqConfig.rmqIntegralConsumeId;
    }


    /**
     * 1 * 60 * 60 * 1000 = 3,600,000, which is one hour counted in milliseconds. How long the
     * marker lives depends on how stringSetValueAndExpireTime reads this value.
     */
    Long expireTime = 1 * 60 * 60 * 1000L;

    @Override
    protected Action processMessage(Message message) {
        String msg = new String(message.getBody());
        IntegralChangeRequestModel integralChangeRequestModel;
        MbrIntegralConsumePO integralConsumePo;
        try {
            log.info("integralListener processMessage msg:{} message:{}", msg, JacksonUtil.bean2Json(message));
            // A non-blank value means this message id was recorded earlier, so the message is
            // committed without touching the database.
            String value = redisTemplateService.stringGetStringByKey(message.getMsgID());
            if (StringUtils.isNotBlank(value)) {
                log.info("重复的msgId");
                return Action.CommitMessage;
            }
            integralChangeRequestModel = JacksonUtil.json2Obj(msg, IntegralChangeRequestModel.class);
            integralConsumePo = new MbrIntegralConsumePO();
            integralConsumePo.setSysCompanyId(integralChangeRequestModel.getSysCompanyId());
            integralConsumePo.setBrandId(integralChangeRequestModel.getBrandId());
            integralConsumePo.setMemberCode(integralChangeRequestModel.getMemberCode());
            integralConsumePo.setChangeBills(integralChangeRequestModel.getChangeBills());
            // The raw JSON body is kept here, and the broker message id is stored in description,
            // so the row can be traced back to its message.
            integralConsumePo.setIntegralBody(msg);
            integralConsumePo.setStatus(IntegralConsumeTypeEnum.DEFAULT.getCode());
            integralConsumePo.setCreateDate(new Date());
            integralConsumePo.setDescription(message.getMsgID());
            // The row is inserted in DEFAULT status before the change is applied, so the later
            // updateConsume calls have a row to update.
            mbrIntegralConsumePoMapper.insertSelective(integralConsumePo);
            try {
                // The marker is set only after the insert succeeds, so a message whose insert
                // failed is not filtered out on redelivery. A failure here is only logged, and the
                // inserted row is still processed.
                redisTemplateService.stringSetValueAndExpireTime(message.getMsgID(), "1", expireTime);
            } catch (Exception e) {
                log.error("processMessage integralConsume set msgId marker", e);
            }
        } catch (DuplicateKeyException e) {
            log.info("IntegralListener processMessage", e);
            return Action.CommitMessage;
        } catch (Exception e) {
            log.error("processMessage integralConsume", e);
            // Nothing has been applied yet, so the broker is asked to deliver the message again.
            return Action.ReconsumeLater;
        }
        // From here on, errors do not trigger redelivery. They are written to the consume row and
        // the message is committed.
        try {
            //判断是否是默认门店
            Boolean isDefaultStore = integralRecordBusinessTypeService.judgeBusinessTypeDefault(integralChangeRequestModel.getBusinessType());
            //判断是否是服务导购门店
            Boolean isServiceStore = integralRecordBusinessTypeService.judgeBusinessTypeService(integralChangeRequestModel.getBusinessType());
            //两者同时为true时，默认门店优先
            if (isDefaultStore) {
                // Default-store business types take the brand's configured default store code. A
                // type for which both judge methods return true lands here, not in the
                // service-store branch.
                String sysDefaultStoreCode = memberSysService.getSysDefaultStoreCode(integralChangeRequestModel.getSysCompanyId(), integralChangeRequestModel.getBrandId());
                integralChangeRequestModel.setOnlineStoreCode(sysDefaultStoreCode);
            } else if (isServiceStore) {
                // Service-store types take the member's service store id and resolve it through
                // the store RPC to an online store code.
                MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
                String sysStoreOnineCode = storeServiceRpc.getSysStoreById(memberInfoModel.getServiceStoreId()).getData().getSysStoreOnlineCode();
                integralChangeRequestModel.setOnlineStoreCode(sysStoreOnineCode);
            } else if ((BusinessTypeEnum.ACTIVITY_TYPE_ORDER.getCode().equals(integralChangeRequestModel.getBusinessType()) ||
                    BusinessTypeEnum.ACTIVITY_FIRST_ORDER.getCode().equals(integralChangeRequestModel.getBusinessType()))
                    && StringUtils.isNotEmpty(integralChangeRequestModel.getStoreId())) {
                // Activity order and first-order types use the storeId carried in the message:
                // "1024" becomes 1024L for the store lookup. A non-numeric id throws and ends in
                // the catch below with UNKNOW status. For every other type, the message's own
                // online store code is kept.
                Long serviceStoreId = Long.parseLong(integralChangeRequestModel.getStoreId());
                String sysStoreOnineCode = storeServiceRpc.getSysStoreById(serviceStoreId).getData().getSysStoreOnlineCode();
                integralChangeRequestModel.setOnlineStoreCode(sysStoreOnineCode);
            }
            IntegralChangeResponseModel integralChangeResponseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
            log.info("integralChangeResponseModel:{}", JacksonUtil.bean2Json(integralChangeResponseModel));
            // A success code marks the row SUCCESS. A failed response with an error status stores
            // that status, message and body. A null response, or one without an error status,
            // falls to UNKNOW.
            if (null != integralChangeResponseModel && integralChangeResponseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                updateConsume(integralConsumePo, IntegralConsumeTypeEnum.SUCCESS.getCode(), "成功", null);
            } else if (null != integralChangeResponseModel && integralChangeResponseModel.getErrorStatus() != null) {
                updateConsume(integralConsumePo, integralChangeResponseModel.getErrorStatus(), integralChangeResponseModel.getErrorMessage(), integralChangeResponseModel.getErrorBody());
            } else {
                updateConsume(integralConsumePo, IntegralConsumeTypeEnum.UNKNOW.getCode(), "未知错误", null);
            }
        } catch (Exception e) {
            log.error("processMessage integralConsume integralChangeOperate", e);
            // The exception message becomes the row's reason, and the message is still committed
            // below.
            updateConsume(integralConsumePo, IntegralConsumeTypeEnum.UNKNOW.getCode(), e.getMessage(), null);
        }
        return Action.CommitMessage;
    }

    /**
     * Builds a fresh record holding only the id and the outcome fields, so the selective update
     * leaves the stored body, member and date columns as they were and skips null fields such as a
     * null failedData. The id is the one held by the record inserted in processMessage.
     */
    private void updateConsume(MbrIntegralConsumePO integralConsumePo, int status, String reason, String failedData) {
        MbrIntegralConsumePO updateRecord = new MbrIntegralConsumePO();
        updateRecord.setMbrIntegralConsumeId(integralConsumePo.getMbrIntegralConsumeId());
        updateRecord.setStatus(status);
        updateRecord.setReason(reason);
        updateRecord.setFailedData(failedData);
        mbrIntegralConsumePoMapper.updateByPrimaryKeySelective(updateRecord);
    }

    @Override
    public String setTopic() {
        return rocketMqConfig.rmqIntegralTopic;
    }

    /**
     * The wildcard subscribes to every tag on the integral topic.
     */
    public String setTag() {
        return "*";
    }


}
