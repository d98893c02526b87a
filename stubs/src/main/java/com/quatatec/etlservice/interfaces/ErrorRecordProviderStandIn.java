// Stand-in for the maker's etlservice service: the error records (behind ErrorRecordProviderRpc): keeps
// the latest received records in memory (oldest dropped first) and writes each to the application log.
package com.quatatec.etlservice.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

@Slf4j
@Component
public class ErrorRecordProviderStandIn implements ErrorRecordProviderRpc {

    private static final int KEPT = 1000;

    private final Deque<JSONObject> records = new ConcurrentLinkedDeque<>();

    @Override
    public ResponseData<String> receiveErrorJSONObject(JSONObject json) {
        log.warn("etl error record: {}", json);
        records.addLast(json);
        while (records.size() > KEPT) {
            records.pollFirst();
        }
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }
}
