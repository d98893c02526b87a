// Stand-in for the thirddock remote interface com.quatatec.thirddock.service.rpc.NotifyYouzanRpc (the Youzan platform);
// served in process by NotifyYouzanRpcStandIn.
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanMemberPerfectVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface NotifyYouzanRpc {

    ResponseData<String> notifyMemberPerfect(NotifyYouzanMemberPerfectVo vo);

    ResponseData<String> notifyLevel(NotifyYouzanLevelVo vo);

    ResponseData<String> notifyIntegral(NotifyYouzanIntegralOperateVo vo);
}
