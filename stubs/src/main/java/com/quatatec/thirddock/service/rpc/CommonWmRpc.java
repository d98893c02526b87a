// Stand-in for the thirddock remote interface com.quatatec.thirddock.service.rpc.CommonWmRpc (the Weimob platform);
// served in process by CommonWmRpcStandIn.
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CommonWmRpc {

    ResponseData<String> queryWmWidVidCode(Long sysBrandId, String phone);

    ResponseData<String> notifyMemberPerfect(CommonWmMemberPerfectVo vo);

    /** model: the members service's IntegralChangeRequestModel */
    ResponseData<String> notifyIntegralChange(Object model);
}
