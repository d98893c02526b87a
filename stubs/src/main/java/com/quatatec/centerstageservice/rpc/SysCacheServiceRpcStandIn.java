// In-process stand-in for the centerstageservice SysCacheServiceRpc: keeps each selection list under a new key in Redis
// (RedisKept): standin:selectList:{key} (a JSON array of strings).
package com.quatatec.centerstageservice.rpc;

import cn.hutool.core.util.IdUtil;
import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysCacheServiceRpcStandIn implements SysCacheServiceRpc {

    private final RedisKept kept;

    public SysCacheServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private List<String> list(String key) {
        String[] list = key == null ? null : kept.get("standin:selectList:" + key, String[].class);
        return list == null ? null : List.of(list);
    }

    @Override
    public ResponseData<String> getSelectKeyByList(SysCacheVo vo) {
        List<String> list = vo.getList() != null ? new ArrayList<>(vo.getList())
                : StringUtils.isBlank(vo.getListStr()) ? new ArrayList<>() : Arrays.asList(vo.getListStr().split(","));
        String key = (vo.getCacheType() == null ? "" : vo.getCacheType() + ":") + IdUtil.fastSimpleUUID();
        kept.put("standin:selectList:" + key, list);
        return new ResponseData<>(key);
    }

    @Override
    public ResponseData<List<String>> getSelectEdList(String key) {
        return one(list(key));
    }

    @Override
    public ResponseData<List<Long>> getSelectEdIdList(String key) {
        List<String> list = list(key);
        return one(list == null ? null : list.stream().filter(StringUtils::isNumeric).map(Long::valueOf).collect(Collectors.toList()));
    }
}
