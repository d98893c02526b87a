// Stand-in for the thirddock remote interface com.quatatec.thirddock.service.rpc.yw.YWNotify2YouZanRpc (Youzan for YW);
// served in process by YWNotify2YouZanRpcStandIn.
package com.quatatec.thirddock.service.rpc.yw;

import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2YouZanRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyUpdateMemberInfo2YouZanRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface YWNotify2YouZanRpc {

    ResponseData<String> notifyOpenCard(NotifyOpenCard2YouZanRequestVO vo);

    ResponseData<String> notifyUpdateMemberInfo(NotifyUpdateMemberInfo2YouZanRequestVO vo);
}
