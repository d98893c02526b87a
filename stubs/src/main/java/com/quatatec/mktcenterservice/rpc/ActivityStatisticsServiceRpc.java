// Stand-in for the maker's mktcenterservice service: counts the members an activity brought (by activity and kind).
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.utils.responseinfo.ResponseData;

public interface ActivityStatisticsServiceRpc {

    ResponseData<Long> statisticsData(Long activityId, Integer code, String memberCode);
}
