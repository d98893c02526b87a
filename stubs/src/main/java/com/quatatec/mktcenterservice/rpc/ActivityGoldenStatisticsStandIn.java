// Stand-in for the maker's mktcenterservice service: the golden activity statistics (behind
// ActivityGoldenStatisticsServiceRpc): counts in memory the distinct members reported per activity, mark and
// kind, and answers the count.
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.bo.ActivityGoldenStatisticsBo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class ActivityGoldenStatisticsStandIn implements ActivityGoldenStatisticsServiceRpc {

    private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

    @Override
    public ResponseData<Long> goldenStatisticsData(ActivityGoldenStatisticsBo bo) {
        Set<String> counted = members.computeIfAbsent(bo.getActivityId() + "|" + bo.getActivityIden() + "|" + bo.getCode(),
                k -> ConcurrentHashMap.newKeySet());
        counted.add(String.valueOf(bo.getMemberCode()));
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), (long) counted.size());
    }
}
