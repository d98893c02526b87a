/*
 * Sends an information message through the enterprise WeChat RPC client off the caller's thread,
 * logging both the request and the returned ResponseData.
 */
package com.quatatec.members.service.services.wechatenterprise;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.InforMationVo;
import com.quatatec.wechatenterprise.service.rpc.InForMationServiceRpc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class WeChatEnterpriseInvoke {

    private static final Logger log = LoggerFactory.getLogger(WeChatEnterpriseInvoke.class);

    @Autowired
    private InForMationServiceRpc inForMationServiceRpc;

    @Async
    public void wxScanQrCodeSendMessage(InforMationVo paramInforMationVo) throws MemberException {
        log.info("enter wxScanQrCodeSendMessage infomationVo:{}", JacksonUtil.bean2Json(paramInforMationVo));
        // The response status is not inspected, so a failed send shows up only in the log line
        // below.
        ResponseData<String> res = inForMationServiceRpc.inForMationSend(paramInforMationVo);
        log.info("wxScanQrCodeSendMessage result:{}",JacksonUtil.bean2Json(res));
    }

}
