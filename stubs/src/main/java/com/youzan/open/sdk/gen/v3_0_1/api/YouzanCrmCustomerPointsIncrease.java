// Stand-in for the Youzan open SDK (com.youzan.open.sdk): the YouzanCrmCustomerPointsIncrease open API call and its parameters.
package com.youzan.open.sdk.gen.v3_0_1.api;

import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsIncreaseParams;

public class YouzanCrmCustomerPointsIncrease {

    private YouzanCrmCustomerPointsIncreaseParams aPIParams;

    public void setAPIParams(YouzanCrmCustomerPointsIncreaseParams aPIParams) {
        this.aPIParams = aPIParams;
    }

    public YouzanCrmCustomerPointsIncreaseParams getAPIParams() {
        return aPIParams;
    }
}
