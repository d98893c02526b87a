/*
 * Turns a points-change record and the member's profile into a points-added subscribe message and
 * sends it through the WeChat applet subscribe-message Feign client. The single method copies
 * matching properties, fills the template fields explicitly, wraps the result in a
 * SubscribeMessageVO and returns the remote response as received. Each step is logged as JSON.
 */
package com.quatatec.members.service.services.common;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.messagefacade.interfaces.WeChatAppletSubscribeMessageServiceFeign;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.messagefacade.models.vo.SubscribeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.IntegralAddMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IntegralMessageComponentServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(IntegralMessageComponentServiceImpl.class);

    @Autowired
    private WeChatAppletSubscribeMessageServiceFeign weChatAppletSubscribeMessageServiceFeign;

    public ResponseData<String> integralAdd(IntegralMessageVO messageVO, MemberInfoModel memberInfoModel){
        log.info("IntegralMessageComponentServiceImpl#integralAdd#messageVO:{},memberInfoModel:{}", JSON.toJSONString(messageVO), JSON.toJSONString(memberInfoModel));
        IntegralAddMessageVO integralAddMessageVO = new IntegralAddMessageVO();
        // Matching properties are copied first so that the explicit setters below overwrite
        // anything the copy placed in the same template fields; copying afterwards would undo
        // them.
        BeanUtils.copyProperties(messageVO, integralAddMessageVO);
        // A null memberInfoModel fails here with a NullPointerException, after the first log line
        // but before any remote call.
        integralAddMessageVO.setFIELD_MEMBER_CARD_NO(memberInfoModel.getCardNo());
        // The points values go through Integer.valueOf, so a null value throws, and non-numeric
        // text would throw too, and nothing is sent. For example, "120" becomes 120.
        integralAddMessageVO.setFIELD_INTEGRAL_INCOME_NUM(Integer.valueOf(messageVO.getChangeIntegral()));
        integralAddMessageVO.setFIELD_INTEGRAL_INCOME_TIME(messageVO.getChangeDate());
        integralAddMessageVO.setFIELD_PERSONAL_INTEGRAL(Integer.valueOf(messageVO.getNowIntegral()));
        integralAddMessageVO.setFIELD_CHANG_TYPE(messageVO.getBusinessDescription());
        log.info("IntegralMessageComponentServiceImpl#integralAdd#integralAddMessageVO:{}", JSON.toJSONString(integralAddMessageVO));
        SubscribeMessageVO<IntegralAddMessageVO> integralAddMessageVOSubscribeMessageVO = new SubscribeMessageVO<>();
        integralAddMessageVOSubscribeMessageVO.setMessageInfo(integralAddMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#integralAdd#param:{}", JSON.toJSONString(integralAddMessageVOSubscribeMessageVO));
        ResponseData<String> responseData = weChatAppletSubscribeMessageServiceFeign.integralAdd(integralAddMessageVOSubscribeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#integralAdd#result:{}", JSON.toJSONString(responseData));
        // The Feign response is returned unchanged; exceptions from the remote call propagate to
        // the caller.
        return responseData;
    }

}
