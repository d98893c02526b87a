// In-process stand-in for the centerstageservice StoreGroupServiceRpc: answers from the groups it keeps (groups, by
// group id) and their store ids (groupStoreIds, by group id).
package com.quatatec.centerstageservice.rpc;

import cn.hutool.core.bean.BeanUtil;
import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.models.vo.SysStoreGroupVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

@Component
public class StoreGroupServiceRpcStandIn implements StoreGroupServiceRpc {

    public final Map<Long, SysStoreGroupPo> groups = new ConcurrentHashMap<>();
    public final Map<Long, List<Long>> groupStoreIds = new ConcurrentHashMap<>();

    @Override
    public ResponseData<PageInfo<SysStoreGroupVo>> selectByAccountIdAndGroupName(SysStoreGroupVo vo) {
        return new ResponseData<>(new PageInfo<>(groups.values().stream().filter(g -> Objects.equals(vo.getSysCompanyId(), g.getSysCompanyId())
                && (StringUtils.isBlank(vo.getStoreGroupName()) || StringUtils.contains(g.getStoreGroupName(), vo.getStoreGroupName())))
                .map(g -> BeanUtil.copyProperties(g, SysStoreGroupVo.class)).collect(Collectors.toList())));
    }

    @Override
    public ResponseData<List<Long>> getStoreIdsByGroupIds(List<Long> groupIds) {
        return new ResponseData<>(groupIds.stream().flatMap(id -> groupStoreIds.getOrDefault(id, List.of()).stream())
                .distinct().collect(Collectors.toList()));
    }

    @Override
    public ResponseData<Map<Long, SysStoreGroupPo>> getStoreGroupLists(Long sysCompanyId, List<Long> sysStoreIds) {
        Map<Long, SysStoreGroupPo> map = new HashMap<>();
        groupStoreIds.forEach((groupId, storeIds) -> storeIds.stream().filter(sysStoreIds::contains).forEach(storeId -> {
            SysStoreGroupPo group = groups.get(groupId);
            if (group != null && Objects.equals(sysCompanyId, group.getSysCompanyId())) {
                map.put(storeId, group);
            }
        }));
        return new ResponseData<>(map);
    }
}
