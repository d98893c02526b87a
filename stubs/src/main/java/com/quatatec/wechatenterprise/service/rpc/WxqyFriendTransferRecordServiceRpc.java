// Stand-in for the wechatenterprise remote interface com.quatatec.wechatenterprise.service.rpc.WxqyFriendTransferRecordServiceRpc
// (friend transfer records); served in process by WxqyFriendTransferRecordServiceRpcStandIn.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;

public interface WxqyFriendTransferRecordServiceRpc {

    ResponseData<String> updateTransferStatusById(Long wxqyFriendTransferRecordId, Integer status);
}
