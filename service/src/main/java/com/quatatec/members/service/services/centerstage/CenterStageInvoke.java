/*
 * Passes a QR-code statistics record to the center-stage RPC service so the follow or registration
 * count is added, logging the request and the response as JSON. With Spring async execution
 * enabled, the caller returns before the RPC completes.
 */
package com.quatatec.members.service.services.centerstage;

import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.centerstageservice.rpc.MbrChannelOrcodeAnlysisServiceRpc;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class CenterStageInvoke {

    private static final Logger log = LoggerFactory.getLogger(CenterStageInvoke.class);

    @Autowired
    private MbrChannelOrcodeAnlysisServiceRpc  mbrChannelOrcodeAnlysisServiceRpc;

    /**
     * Returns void, so the caller never sees the RPC response; it is only written to the log and
     * is not checked for success.
     */
    @Async
    public void wxRegisterAndMemberRegister(SysOrcodeStatisticsVo parmSysOrcodeStatisticsVo){
        log.info("enter CenterStageInvoke wxRegisterAndMemberRegister SysOrcodeStatisticsVo:{}", JacksonUtil.bean2Json(parmSysOrcodeStatisticsVo));
        ResponseData res = mbrChannelOrcodeAnlysisServiceRpc.addFollowOrRegistryNumber(parmSysOrcodeStatisticsVo);
        log.info("wxRegisterAndMemberRegister return:{}",JacksonUtil.bean2Json(res));
    }
}
