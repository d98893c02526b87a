// Stand-in for the maker's appletservice service behind ClearRedisCacheServiceRpc: the mini-program sessions
// are kept by that service, not here, so there is nothing of the member's to drop; it answers done.
package com.quatatec.appletservice.rpc;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class ClearRedisCacheServiceStandIn implements ClearRedisCacheServiceRpc {

    @Override
    public ResponseData<String> clearSessionCache(String memberCode) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), memberCode);
    }
}
