// Stand-in for the thirddock remote interface com.quatatec.thirddock.service.rpc.demogic.Demogic361ServiceRpc
// (the Demogic POS member system of 361); served in process by Demogic361ServiceRpcStandIn.
package com.quatatec.thirddock.service.rpc.demogic;

import com.quatatec.thirddock.model.vo.mogic.*;
import com.quatatec.utils.responseinfo.ResponseData;

public interface Demogic361ServiceRpc {

    ResponseData<Boolean> isDemogicStore(Demogic361ConfigQueryRequestVo vo);

    ResponseData<DemogicMemberInfoQueryResponseVo> memberInfoQuery(DemogicMemberInfoQueryRequestVo vo);

    ResponseData<DemogicAddPosMemberWithCreateCardResponseVo> addPosMemberWithCreateCard(DemogicAddPosMemberWithCreateCardRequestVo vo);
}
