// Stand-in for the thirddock remote interface com.quatatec.thirddock.service.rpc.yw.YWNotify2NanCentRpc (the NX platform);
// served in process by YWNotify2NanCentRpcStandIn.
package com.quatatec.thirddock.service.rpc.yw;

import com.quatatec.thirddock.model.vo.yw.NotifyLevel2NanCentRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2NanCentRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface YWNotify2NanCentRpc {

    ResponseData<String> notifyOpenCard(NotifyOpenCard2NanCentRequestVO vo);

    ResponseData<String> notifyLevel2NanCent(NotifyLevel2NanCentRequestVO vo);
}
