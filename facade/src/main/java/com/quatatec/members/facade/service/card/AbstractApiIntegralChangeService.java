/*
 * Runs a points change as a fixed sequence that subclasses fill in: validationData checks the
 * request, invokeOfflineChange applies the change offline, and only on a SUCCESS code does
 * invokeOnlineSyncData sync the online data. A fresh MemberInfoModel is handed to that sync step,
 * and its countIntegral is then adjusted locally by the change amount. When the sync returns an
 * adjust id, notifySendMessage runs on a separate thread. For reset-type expend changes, that
 * notification is sent only to companies on a configured whitelist. A MemberException thrown
 * during sync is turned into a FAILED response instead of propagating.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.enums.IntegralConsumeTypeEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractApiIntegralChangeService {

    private static final Logger log = LoggerFactory.getLogger(AbstractApiIntegralChangeService.class);

    /**
     * Spring splits the comma-separated property into company ids; the list only gates
     * notifications for reset-type expend changes.
     */
    @Value("#{'${integralReset.msgWhitecompanyIdList}'.split(',')}")
    private List<Long> msgWhitecompanyIdList;

    /**
     * 入参-参数校验
     *
     * @param integralChangeRequestModel
     */
    public abstract void validationData(IntegralChangeRequestModel integralChangeRequestModel);

    /**
     * 入参-调用线下调用积分
     *
     * @param integralChangeRequestModel
     * @return
     */
    public abstract IntegralChangeResponseModel invokeOfflineChange(IntegralChangeRequestModel integralChangeRequestModel);

    /**
     * 积分消耗
     *
     * @return
     */
    @Transactional
    public IntegralChangeResponseModel integralChange(IntegralChangeRequestModel integralChangeRequestModel) {
        // Holds the offline result first, then the online sync result, or a built failure response
        // if sync throws.
        IntegralChangeResponseModel integralChangeResponseModel;
        // 数据本身校验
        validationData(integralChangeRequestModel);
        //线下消耗积分
        integralChangeResponseModel = invokeOfflineChange(integralChangeRequestModel);
        // 线下消耗成功后 同步在线数据
        if (SysResponseEnum.SUCCESS.getCode() == integralChangeResponseModel.getCode()) {
            // Only MemberException is caught here; any other exception thrown by sync propagates
            // out of integralChange.
            try {
                // Passed in empty and read afterwards for countIntegral, so invokeOnlineSyncData
                // must fill it before the balance arithmetic below runs.
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                // 同步线上数据 (消耗) 刷新分销员积分、会员卡积分、同步在线数据
                integralChangeResponseModel = invokeOnlineSyncData(integralChangeRequestModel, integralChangeResponseModel, memberInfoModel);
                // The balance is adjusted only when sync succeeded and gave a non-blank adjust id;
                // e.g. countIntegral 500 and changeIntegral 100 give 400 for type "1", 600 for
                // type "2", and 500 for any other type.
                if (SysResponseEnum.SUCCESS.getCode() == integralChangeResponseModel.getCode() && StringUtils.isNotBlank(integralChangeResponseModel.getIntegralAdjustId())) {
                    // 异步发送通知消息
                    if ("1".equals(integralChangeRequestModel.getChangeType())) {
                        // 扣减
                        memberInfoModel.setCountIntegral(memberInfoModel.getCountIntegral() - integralChangeRequestModel.getChangeIntegral());
                    } else if ("2".equals(integralChangeRequestModel.getChangeType())) {
                        // 增加
                        memberInfoModel.setCountIntegral(memberInfoModel.getCountIntegral() + integralChangeRequestModel.getChangeIntegral());
                    }
                    // Logs the request, not the response, alongside the adjusted member as JSON
                    // before any notification is dispatched.
                    log.info("发送通知消息:integralChangeResponseModel:{},memInfoModel:{}", JacksonUtil.bean2Json(integralChangeRequestModel), JacksonUtil.bean2Json(memberInfoModel));
                    // Reset-type expend changes go through the whitelist check, while every other
                    // change type or business type notifies unconditionally.
                    if (IntegralChangeTypeEnum.Expend.getCode().equals(integralChangeRequestModel.getChangeType()) && BusinessTypeEnum.INTEGER_REST.getCode().equals(integralChangeRequestModel.getBusinessType())) {
                        log.info("积分清零积分消息白名单企业:{}", msgWhitecompanyIdList);
                        // With a whitelist of 101 and 102, company 102 is notified and company 103
                        // is skipped without any failure being reported.
                        if (CollectionUtils.isNotEmpty(msgWhitecompanyIdList) && msgWhitecompanyIdList.contains(integralChangeRequestModel.getSysCompanyId())) {
                            log.info("积分清零积分消息白名单企业包含当前企业:{}", integralChangeRequestModel.getSysCompanyId());
                            asyncProcessMessage(integralChangeResponseModel, memberInfoModel);
                        }
                    } else {
                        asyncProcessMessage(integralChangeResponseModel, memberInfoModel);
                    }
                }
                // Returns the sync result at once, without waiting for the notification, which
                // runs on its own thread.
                return integralChangeResponseModel;
            } catch (MemberException me) {
                log.error(me.getMessage(), me);
                // Replaces the sync result entirely, copying the exception message into both
                // message and errorMessage with errorStatus UNKNOW.
                integralChangeResponseModel = new IntegralChangeResponseModel();
                integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
                integralChangeResponseModel.setMessage(me.getMessage());
                integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.UNKNOW.getCode());
                integralChangeResponseModel.setErrorMessage(me.getMessage());
            }
        }
        // Reached when the offline change did not return SUCCESS or when sync threw a
        // MemberException; both cases are logged under the same label.
        log.info("invokeOfflineChange 失败信息: " + integralChangeResponseModel.toString());
        return integralChangeResponseModel;
    }

    /**
     * 出参-同步到线上数据
     *
     * @param integralChangeRequestModel
     * @param integralChangeResponseModel
     * @param memInfoModel
     * @return
     */
    public abstract IntegralChangeResponseModel invokeOnlineSyncData(IntegralChangeRequestModel integralChangeRequestModel,
                                                                     IntegralChangeResponseModel integralChangeResponseModel,
                                                                     MemberInfoModel memInfoModel);


    /**
     * 异步消息发送逻辑
     *
     * @param integralChangeResponseModel
     * @param memInfoModel
     */
    private void asyncProcessMessage(final IntegralChangeResponseModel integralChangeResponseModel, final MemberInfoModel memInfoModel) {
        // 异步通知逻辑
        new Thread(() -> {
            // Because this call compiles inside a Runnable, MemberException must be unchecked;
            // anything thrown here ends only this thread and never reaches the catch in
            // integralChange.
            notifySendMessage(integralChangeResponseModel, memInfoModel);
        }).start();
    }


    /**
     * 通知发送消息逻辑
     *
     * @param integralChangeResponseModel
     * @param memInfoModel
     */
    protected abstract void notifySendMessage(IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memInfoModel) throws MemberException;
}
