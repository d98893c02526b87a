// In-process stand-in for the wechatenterprise WxqyFriendTransferRecordServiceRpc: keeps each record's status.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class WxqyFriendTransferRecordServiceRpcStandIn implements WxqyFriendTransferRecordServiceRpc {

    private final Map<Long, Integer> statuses = new ConcurrentHashMap<>();

    @Override
    public ResponseData<String> updateTransferStatusById(Long wxqyFriendTransferRecordId, Integer status) {
        statuses.put(wxqyFriendTransferRecordId, status);
        return new ResponseData<>(String.valueOf(status));
    }
}
