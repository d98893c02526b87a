// In-process stand-in for the wechatenterprise WxqyFriendTransferRecordServiceRpc: keeps each record's status in Redis
// (RedisKept): standin:wecomTransferRecord:{id} (a number).
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class WxqyFriendTransferRecordServiceRpcStandIn implements WxqyFriendTransferRecordServiceRpc {

    private final RedisKept kept;

    public WxqyFriendTransferRecordServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> updateTransferStatusById(Long wxqyFriendTransferRecordId, Integer status) {
        kept.put("standin:wecomTransferRecord:" + wxqyFriendTransferRecordId, status);
        return new ResponseData<>(String.valueOf(status));
    }
}
