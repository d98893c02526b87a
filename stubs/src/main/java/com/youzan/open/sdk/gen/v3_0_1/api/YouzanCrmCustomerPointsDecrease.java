// Stand-in for the Youzan open SDK (com.youzan.open.sdk): the YouzanCrmCustomerPointsDecrease open API call and its parameters.
package com.youzan.open.sdk.gen.v3_0_1.api;

import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsDecreaseParams;

public class YouzanCrmCustomerPointsDecrease {

    private YouzanCrmCustomerPointsDecreaseParams aPIParams;

    public void setAPIParams(YouzanCrmCustomerPointsDecreaseParams aPIParams) {
        this.aPIParams = aPIParams;
    }

    public YouzanCrmCustomerPointsDecreaseParams getAPIParams() {
        return aPIParams;
    }
}
