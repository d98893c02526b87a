// In-process stand-in for the centerstageservice Cus361StoreCodeMappingServiceRpc: answers from the mapping it keeps
// (sapToIcrm: SAP store code -> iCRM store code).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class Cus361StoreCodeMappingServiceRpcStandIn implements Cus361StoreCodeMappingServiceRpc {

    public final Map<String, String> sapToIcrm = new ConcurrentHashMap<>();

    @Override
    public ResponseData<String> getIcrmCodeBySapCode(String sapCode) {
        return one(sapCode == null ? null : sapToIcrm.get(sapCode));
    }

    @Override
    public ResponseData<String> getSapCodeByIcrmCode(String icrmCode, Long sysBrandId) {
        return one(sapToIcrm.entrySet().stream().filter(e -> e.getValue().equals(icrmCode)).map(Map.Entry::getKey).findFirst().orElse(null));
    }
}
