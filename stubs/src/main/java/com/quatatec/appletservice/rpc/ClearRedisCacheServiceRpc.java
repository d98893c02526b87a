// Stand-in for the maker's appletservice service: drops a member's cached mini-program session.
package com.quatatec.appletservice.rpc;

import com.quatatec.utils.responseinfo.ResponseData;

public interface ClearRedisCacheServiceRpc {

    ResponseData<String> clearSessionCache(String memberCode);
}
