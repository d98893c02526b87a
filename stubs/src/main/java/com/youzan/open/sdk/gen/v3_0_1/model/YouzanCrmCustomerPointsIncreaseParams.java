// Stand-in for the Youzan open SDK (com.youzan.open.sdk): parameters of the points increase API.
package com.youzan.open.sdk.gen.v3_0_1.model;

import lombok.Data;

@Data
public class YouzanCrmCustomerPointsIncreaseParams {

    private String reason;
    private Long points;
    private String mobile;
}
