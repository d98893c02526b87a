// Stand-in for the maker's appletservice service behind ClearRedisCacheServiceRpc: that service keeps a member's
// mini-program session in Redis, here under standin:appletSession:<memberCode>; clearing drops it.
package com.quatatec.appletservice.rpc;

import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class ClearRedisCacheServiceStandIn implements ClearRedisCacheServiceRpc {

    private final RedisKept kept;

    public ClearRedisCacheServiceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> clearSessionCache(String memberCode) {
        kept.delete("standin:appletSession:" + memberCode);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), memberCode);
    }
}
