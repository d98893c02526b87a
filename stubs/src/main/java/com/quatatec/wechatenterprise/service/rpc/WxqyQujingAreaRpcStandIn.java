// In-process stand-in for the wechatenterprise WxqyQujingAreaRpc: answers from the areas kept in Redis (RedisKept):
// standin:qujingArea:{areaId}, a WxqyQujingAreaPO with the area's store ids in "sysStoreIds" (a JSON array).
package com.quatatec.wechatenterprise.service.rpc;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.WxqyQujingAreaPO;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class WxqyQujingAreaRpcStandIn implements WxqyQujingAreaRpc {

    private final RedisKept kept;

    public WxqyQujingAreaRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private JSONObject area(Long areaId) {
        return kept.get("standin:qujingArea:" + areaId, JSONObject.class);
    }

    @Override
    public ResponseData<List<WxqyQujingAreaPO>> getQujingAreaListByIdList(List<Long> areaIds) {
        return new ResponseData<>(areaIds.stream().map(this::area).filter(Objects::nonNull).map(a -> a.toJavaObject(WxqyQujingAreaPO.class)).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<Long>> getStoreIdListByQujingAreaIds(Long sysCompanyId, Long sysBrandId, List<Long> areaIds) {
        return new ResponseData<>(areaIds.stream().map(this::area).filter(a -> a != null && (a.getLong("sysCompanyId") == null
                        || a.getLong("sysCompanyId").equals(sysCompanyId)) && a.getJSONArray("sysStoreIds") != null)
                .flatMap(a -> a.getJSONArray("sysStoreIds").toJavaList(Long.class).stream()).distinct().collect(Collectors.toList()));
    }
}
