// Stand-in for the maker's etlservice service: receives the records a data pull could not take in.
package com.quatatec.etlservice.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.utils.responseinfo.ResponseData;

public interface ErrorRecordProviderRpc {

    ResponseData<String> receiveErrorJSONObject(JSONObject json);
}
