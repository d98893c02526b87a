/*
 * Defines the open-card flow as a template. openCardProcess validates the request and calls the
 * online member step, returning at once when that member already has a bound card. Otherwise it
 * tries offline login and, if that does not succeed, offline registration. A success from either
 * offline step starts a background notification through notifyActivityTaskAndSendMessage before
 * the model is returned. Subclasses implement the five abstract steps, and the request carries the
 * isExist flag from the online step into the offline ones.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
开卡流程：
1、查询线上是否有会员数据，有数据且已开卡则直接返回。
2、线上无会员或未开卡，调用线下登录。
3、线下登录不成功，调用线下注册。
 */

public abstract class ApiOpenCardServiceAbstract<P, H>{

    private static final Logger log = LoggerFactory.getLogger(ApiOpenCardServiceAbstract.class);

    public ResponseOpenCardModel openCardProcess(RequestOpenCardModel requestOpenCardModel) throws MemberException {
        //验证数据
        validationData(requestOpenCardModel);
        ResponseOpenCardModel responseOpenCardModel;
        /*
        1、先判断线上是否存在改信息。
         */
        responseOpenCardModel = invokeOnlineMemberProcess(requestOpenCardModel);
        // A successful online lookup marks the request as existing before the card check, so
        // offline login and registration see that flag even when the card is not yet bound; a
        // failed lookup leaves the flag untouched.
        if (SysResponseEnum.SUCCESS.getCode() == responseOpenCardModel.getCode()) {
            //存在该会员信息
            requestOpenCardModel.setIsExist(true);
            // A member whose card is already bound returns here without any notification, since
            // that fires only after offline login or registration succeeds.
            if(isBandingCard(responseOpenCardModel)){
                log.info("线上存在该会员信息，并已开卡");
                return responseOpenCardModel;
            }
            log.info("线上存在该会员信息，但未开卡");
        }
        log.info("线上不存在会员,或者线上会员未绑卡，调用线下登录！");
        /*
        2、线上无信息或未开卡，去线下登录实现查询。
         */
        responseOpenCardModel = invokeOfflineLoginProcess(requestOpenCardModel);
        /*
            处理结果信息
         */
        if (resultResponseOpenCard(responseOpenCardModel)) {
            // resultResponseOpenCard has already started the notification thread for this
            // successful login.
            return responseOpenCardModel;
        }

        // If registration also fails, the method returns the failed model with its code and
        // message.
        log.info("线下不存在,调用线下注册！");
        /*
        3、线下登录不成功，做一次注册。
         */
        responseOpenCardModel = invokeOfflineRegisterProcess(requestOpenCardModel);
        /*
            处理结果信息
         */
        resultResponseOpenCard(responseOpenCardModel);
        // The registration model is returned whatever its code; resultResponseOpenCard is called
        // above only for its side effect of starting the notification on SUCCESS.
        return responseOpenCardModel;
    }

    /**
     * Returns true only for a SUCCESS code, and in that case starts the notification before
     * returning.
     */
    private boolean resultResponseOpenCard(ResponseOpenCardModel responseOpenCardModel) {
        if (SysResponseEnum.SUCCESS.getCode() == responseOpenCardModel.getCode()) {
            asyncProcessMessage(responseOpenCardModel);
            return true;
        }
        return false;
    }

    private void asyncProcessMessage(ResponseOpenCardModel instance) {
        // Each success starts a new thread, so openCardProcess returns without waiting, and an
        // exception thrown by the notification stays in that thread instead of reaching the
        // caller.
        new Thread(() -> notifyActivityTaskAndSendMessage(instance)).start();
    }

    /**
     * Compares the card status with the ALREADY_BIND_CARD code by calling equals on the enum's
     * code, so a null card status counts as not bound.
     */
    public boolean isBandingCard(ResponseOpenCardModel responseOpenCardModel){
        if(CardStatusEnum.ALREADY_BIND_CARD.getCode().equals(responseOpenCardModel.getCardStatus())){
            return true;
        }
        return false;
    }

    /**
     * 1、验证必要参数
     *
     * @throws MemberException
     */
    public abstract void validationData(RequestOpenCardModel requestOpenCardModel) throws MemberException;

    /**
     * 2、调用线上会员处理
     *
     * @throws MemberException
     */
    public abstract ResponseOpenCardModel invokeOnlineMemberProcess(RequestOpenCardModel requestOpenCardModel) throws MemberException;

    /**
     * 3、调用线下登录处理
     */
    public abstract ResponseOpenCardModel invokeOfflineLoginProcess(RequestOpenCardModel requestOpenCardModel) throws MemberException;

    /**
     * 4、调用线下注册
     *
     * @throws MemberException
     */
    public abstract  ResponseOpenCardModel invokeOfflineRegisterProcess(RequestOpenCardModel requestOpenCardModel)throws MemberException;

    /**
     * 5、异步处理：发送任务给活动中心
     * 发送消息发给用户
     *
     * @throws MemberException
     */
    protected abstract void notifyActivityTaskAndSendMessage(ResponseOpenCardModel responseOpenCardModel) throws MemberException;

}
