// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc
// (361 store codes: SAP <-> iCRM); served in process by Cus361StoreCodeMappingServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.utils.responseinfo.ResponseData;

public interface Cus361StoreCodeMappingServiceRpc {

    ResponseData<String> getIcrmCodeBySapCode(String sapCode);

    ResponseData<String> getSapCodeByIcrmCode(String icrmCode, Long sysBrandId);
}
