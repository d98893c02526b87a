// Stand-in for the wechatenterprise remote interface com.quatatec.wechatenterprise.service.rpc.InForMationServiceRpc
// (WeCom messages to staff); served in process by InForMationServiceRpcStandIn.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.InforMationVo;

public interface InForMationServiceRpc {

    ResponseData<String> inForMationSend(InforMationVo vo);
}
