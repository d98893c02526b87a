// Stand-in for the wechatenterprise remote interface com.quatatec.wechatenterprise.service.rpc.WeChatServiceRpc
// (WeCom customer transfer and id conversion); served in process by WeChatServiceRpcStandIn.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.UnionidToExternalUseridVO;

public interface WeChatServiceRpc {

    ResponseData<String> externalContactTransfer(String externalUserId, Long oldStaffId, String userId, Long newStaffId, Long sysCompanyId);

    ResponseData<String> externalContactTransferResigned(String externalUserId, Long oldStaffId, String userId, Long newStaffId, Long sysCompanyId);

    ResponseData<String> getTransferResult(String externalUserId, String userId, String newUserId, Long sysCompanyId, Long sysBrandId);

    ResponseData<UnionidToExternalUseridVO> unionIdToExternalUserId(Long sysCompanyId, Long sysBrandId, String unionId, String openId);
}
