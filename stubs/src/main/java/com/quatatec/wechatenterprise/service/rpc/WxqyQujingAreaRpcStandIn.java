// In-process stand-in for the wechatenterprise WxqyQujingAreaRpc: answers from the areas it keeps (areas, by id) and
// their store ids (areaStoreIds, by area id).
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.WxqyQujingAreaPO;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

@Component
public class WxqyQujingAreaRpcStandIn implements WxqyQujingAreaRpc {

    public final Map<Long, WxqyQujingAreaPO> areas = new ConcurrentHashMap<>();
    public final Map<Long, List<Long>> areaStoreIds = new ConcurrentHashMap<>();

    @Override
    public ResponseData<List<WxqyQujingAreaPO>> getQujingAreaListByIdList(List<Long> areaIds) {
        return new ResponseData<>(areaIds.stream().map(areas::get).filter(Objects::nonNull).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<Long>> getStoreIdListByQujingAreaIds(Long sysCompanyId, Long sysBrandId, List<Long> areaIds) {
        return new ResponseData<>(areaIds.stream().filter(id -> areas.containsKey(id) && (areas.get(id).getSysCompanyId() == null
                        || areas.get(id).getSysCompanyId().equals(sysCompanyId)))
                .flatMap(id -> areaStoreIds.getOrDefault(id, List.of()).stream()).distinct().collect(Collectors.toList()));
    }
}
