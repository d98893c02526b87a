// Stand-in for the maker's mktcenterservice service: counts the members the "golden" activities brought.
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.bo.ActivityGoldenStatisticsBo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface ActivityGoldenStatisticsServiceRpc {

    ResponseData<Long> goldenStatisticsData(ActivityGoldenStatisticsBo bo);
}
