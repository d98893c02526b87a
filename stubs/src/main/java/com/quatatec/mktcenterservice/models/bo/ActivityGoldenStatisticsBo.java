// Stand-in for the maker's mktcenterservice service: ActivityGoldenStatisticsBo.
package com.quatatec.mktcenterservice.models.bo;

import lombok.Data;

@Data
public class ActivityGoldenStatisticsBo {

    private Long activityId;
    private String activityIden;
    private Integer code;
    private String memberCode;
}
