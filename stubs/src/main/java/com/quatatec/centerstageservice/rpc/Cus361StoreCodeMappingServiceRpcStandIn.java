// In-process stand-in for the centerstageservice Cus361StoreCodeMappingServiceRpc: answers from the mapping kept in
// Redis (RedisKept): standin:store361Mapping:{SAP store code}, {"sapCode": …, "icrmCode": …} (a JSON object).
package com.quatatec.centerstageservice.rpc;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Objects;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class Cus361StoreCodeMappingServiceRpcStandIn implements Cus361StoreCodeMappingServiceRpc {

    private final RedisKept kept;

    public Cus361StoreCodeMappingServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private static String mapping(JSONObject row, String field) {
        return row == null ? null : row.getString(field);
    }

    @Override
    public ResponseData<String> getIcrmCodeBySapCode(String sapCode) {
        return one(sapCode == null ? null : mapping(kept.get("standin:store361Mapping:" + sapCode, JSONObject.class), "icrmCode"));
    }

    @Override
    public ResponseData<String> getSapCodeByIcrmCode(String icrmCode, Long sysBrandId) {
        return one(kept.all("standin:store361Mapping:*", JSONObject.class).stream().filter(m -> Objects.equals(icrmCode, m.getString("icrmCode")))
                .map(m -> m.getString("sapCode")).findFirst().orElse(null));
    }
}
