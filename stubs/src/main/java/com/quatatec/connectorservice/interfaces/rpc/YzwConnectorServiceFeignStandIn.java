// In-process stand-in for the connectorservice YzwConnectorServiceFeign: keeps each member's recommender
// (by brand + erpId); no YZW system is reached.
package com.quatatec.connectorservice.interfaces.rpc;

import com.quatatec.connectorservice.entity.yzw.AddRecommendRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class YzwConnectorServiceFeignStandIn implements YzwConnectorServiceFeign {

    private final Map<String, String> recommenders = new ConcurrentHashMap<>();

    @Override
    public ResponseData<String> addRecommend(AddRecommendRequestVo vo) {
        recommenders.put(vo.getSysBrandId() + ":" + vo.getErpId(), String.valueOf(vo.getRecommendedErpId()));
        return new ResponseData<>(vo.getErpId());
    }
}
