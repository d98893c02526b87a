// In-process stand-in for the centerstageservice StoreGroupServiceRpc: answers from the groups kept in Redis
// (RedisKept): standin:storeGroup:{groupId}, a SysStoreGroupPo with the group's store ids in "sysStoreIds" (a JSON array).
package com.quatatec.centerstageservice.rpc;

import cn.hutool.core.bean.BeanUtil;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.models.vo.SysStoreGroupVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class StoreGroupServiceRpcStandIn implements StoreGroupServiceRpc {

    private final RedisKept kept;

    public StoreGroupServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private static List<Long> storeIds(JSONObject group) {
        return group == null || group.getJSONArray("sysStoreIds") == null ? List.of() : group.getJSONArray("sysStoreIds").toJavaList(Long.class);
    }

    @Override
    public ResponseData<PageInfo<SysStoreGroupVo>> selectByAccountIdAndGroupName(SysStoreGroupVo vo) {
        return new ResponseData<>(new PageInfo<>(kept.all("standin:storeGroup:*", SysStoreGroupPo.class).stream().filter(g -> Objects.equals(vo.getSysCompanyId(), g.getSysCompanyId())
                && (StringUtils.isBlank(vo.getStoreGroupName()) || StringUtils.contains(g.getStoreGroupName(), vo.getStoreGroupName())))
                .map(g -> BeanUtil.copyProperties(g, SysStoreGroupVo.class)).collect(Collectors.toList())));
    }

    @Override
    public ResponseData<List<Long>> getStoreIdsByGroupIds(List<Long> groupIds) {
        return new ResponseData<>(groupIds.stream().flatMap(id -> storeIds(kept.get("standin:storeGroup:" + id, JSONObject.class)).stream())
                .distinct().collect(Collectors.toList()));
    }

    @Override
    public ResponseData<Map<Long, SysStoreGroupPo>> getStoreGroupLists(Long sysCompanyId, List<Long> sysStoreIds) {
        Map<Long, SysStoreGroupPo> map = new HashMap<>();
        kept.all("standin:storeGroup:*", JSONObject.class).forEach(row -> storeIds(row).stream().filter(sysStoreIds::contains).forEach(storeId -> {
            SysStoreGroupPo group = row.toJavaObject(SysStoreGroupPo.class);
            if (group != null && Objects.equals(sysCompanyId, group.getSysCompanyId())) {
                map.put(storeId, group);
            }
        }));
        return new ResponseData<>(map);
    }
}
