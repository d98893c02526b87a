/*
 * Sends bind-card invite and registration messages through two channels in turn: first the WeChat
 * member Feign client, then the standard message utility, which the log lines describe as sending
 * SMS. The return value is the payload unwrapped from the WeChat call's envelope. The second
 * channel's outcome is not part of the result.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.interfaces.WechatIntegralServiceFeign;
import com.quatatec.messagefacade.interfaces.WechatMemeberServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实现MessageInterface对外接口方法
 *
 */
@Service
public class MessageInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(MessageInterfaceTransform.class);
    @Autowired
    private WechatMemeberServiceFeign wechatMemeberServiceFeign;      // 会员服务
    @Autowired
    private WechatIntegralServiceFeign wechatIntegralServiceFeign;      // 积分服务
    @Autowired
    private StandardMessageUtil standardMessageUtil;

    /**
     * send bind card message
     */
    public String sendBindCardMessage(MemberMessageVO memberMessageVO){
        // The WeChat send runs first. The SMS send follows whatever this returns, so both channels
        // are tried unless this call throws.
        ResponseData<String> result = wechatMemeberServiceFeign.memeberInviteRegister(memberMessageVO);
        log.info("调用standardMessageUtil.memberInviteRegister发送短信");
        standardMessageUtil.memberInviteRegister(memberMessageVO);
        // The null check comes after the SMS send, so a missing WeChat response does not stop the
        // SMS. The returned string reflects only the WeChat call.
        if(result==null){
            return null;
        }
        return result.getData();
    }
    /**
     * send register message
     */
    public String sendRegisterMessage(MemberMessageVO memberMessageVO){
        // This method uses the same order as sendBindCardMessage: the WeChat call, then the SMS,
        // then the null check on the WeChat envelope.
        ResponseData<String> result =  wechatMemeberServiceFeign.memeberRegister(memberMessageVO);
        log.info("调用standardMessageUtil.memberRegister发送短信");
        standardMessageUtil.memberRegister(memberMessageVO);
        if(result==null){
            return null;
        }
        return result.getData();
    }
}
