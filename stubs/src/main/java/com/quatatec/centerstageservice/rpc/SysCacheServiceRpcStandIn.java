// In-process stand-in for the centerstageservice SysCacheServiceRpc: keeps each selection list under a new key.
package com.quatatec.centerstageservice.rpc;

import cn.hutool.core.util.IdUtil;
import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysCacheServiceRpcStandIn implements SysCacheServiceRpc {

    private final Map<String, List<String>> lists = new ConcurrentHashMap<>();

    @Override
    public ResponseData<String> getSelectKeyByList(SysCacheVo vo) {
        List<String> list = vo.getList() != null ? new ArrayList<>(vo.getList())
                : StringUtils.isBlank(vo.getListStr()) ? new ArrayList<>() : Arrays.asList(vo.getListStr().split(","));
        String key = (vo.getCacheType() == null ? "" : vo.getCacheType() + ":") + IdUtil.fastSimpleUUID();
        lists.put(key, list);
        return new ResponseData<>(key);
    }

    @Override
    public ResponseData<List<String>> getSelectEdList(String key) {
        return one(key == null ? null : lists.get(key));
    }

    @Override
    public ResponseData<List<Long>> getSelectEdIdList(String key) {
        List<String> list = key == null ? null : lists.get(key);
        return one(list == null ? null : list.stream().filter(StringUtils::isNumeric).map(Long::valueOf).collect(Collectors.toList()));
    }
}
