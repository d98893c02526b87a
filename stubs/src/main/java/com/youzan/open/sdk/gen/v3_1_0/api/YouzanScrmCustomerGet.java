// Stand-in for the Youzan open SDK (com.youzan.open.sdk): the YouzanScrmCustomerGet open API call and its parameters.
package com.youzan.open.sdk.gen.v3_1_0.api;

import com.youzan.open.sdk.gen.v3_1_0.model.YouzanScrmCustomerGetParams;

public class YouzanScrmCustomerGet {

    private YouzanScrmCustomerGetParams aPIParams;

    public void setAPIParams(YouzanScrmCustomerGetParams aPIParams) {
        this.aPIParams = aPIParams;
    }

    public YouzanScrmCustomerGetParams getAPIParams() {
        return aPIParams;
    }
}
