// Stand-in for the maker's mktcenterservice service: the activity statistics (behind ActivityStatisticsServiceRpc):
// counts in memory the distinct members reported per activity and kind, and answers the count.
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class ActivityStatisticsStandIn implements ActivityStatisticsServiceRpc {

    private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

    @Override
    public ResponseData<Long> statisticsData(Long activityId, Integer code, String memberCode) {
        Set<String> counted = members.computeIfAbsent(activityId + "|" + code, k -> ConcurrentHashMap.newKeySet());
        counted.add(String.valueOf(memberCode));
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), (long) counted.size());
    }
}
