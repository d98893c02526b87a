// Stand-in for the connectorservice remote interface com.quatatec.connectorservice.interfaces.rpc.YzwConnectorServiceFeign
// (the bridge to the YZW member system); served in process by YzwConnectorServiceFeignStandIn.
package com.quatatec.connectorservice.interfaces.rpc;

import com.quatatec.connectorservice.entity.yzw.AddRecommendRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface YzwConnectorServiceFeign {

    ResponseData<String> addRecommend(AddRecommendRequestVo vo);
}
