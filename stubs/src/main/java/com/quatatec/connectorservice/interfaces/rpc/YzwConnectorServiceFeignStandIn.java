// In-process stand-in for the connectorservice YzwConnectorServiceFeign: keeps each member's recommender in Redis
// under standin:erpRecommend:<sysBrandId>:<erpId> ({"erpId", "recommendedErpId"}); no YZW system is reached.
package com.quatatec.connectorservice.interfaces.rpc;

import com.quatatec.connectorservice.entity.yzw.AddRecommendRequestVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class YzwConnectorServiceFeignStandIn implements YzwConnectorServiceFeign {

    private final RedisKept kept;

    public YzwConnectorServiceFeignStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> addRecommend(AddRecommendRequestVo vo) {
        kept.put("standin:erpRecommend:" + vo.getSysBrandId() + ":" + vo.getErpId(), vo);
        return new ResponseData<>(vo.getErpId());
    }
}
