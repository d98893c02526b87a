// Stand-in for the Youzan open SDK (com.youzan.open.sdk): no Youzan platform is reached from here, so every
// call answers "not done" (points not changed, customer not a Youzan member); nothing goes over the network.
package com.youzan.open.sdk.client.core;

import com.youzan.open.sdk.client.auth.Token;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsDecrease;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsIncrease;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsDecreaseResult;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsIncreaseResult;
import com.youzan.open.sdk.gen.v3_1_0.api.YouzanScrmCustomerGet;
import com.youzan.open.sdk.gen.v3_1_0.model.YouzanScrmCustomerGetResult;

public class DefaultYZClient implements YZClient {

    public DefaultYZClient(Token token) {
    }

    @Override
    public YouzanCrmCustomerPointsDecreaseResult invoke(YouzanCrmCustomerPointsDecrease api) {
        YouzanCrmCustomerPointsDecreaseResult result = new YouzanCrmCustomerPointsDecreaseResult();
        result.setIsSuccess(false);
        return result;
    }

    @Override
    public YouzanCrmCustomerPointsIncreaseResult invoke(YouzanCrmCustomerPointsIncrease api) {
        YouzanCrmCustomerPointsIncreaseResult result = new YouzanCrmCustomerPointsIncreaseResult();
        result.setIsSuccess(false);
        return result;
    }

    @Override
    public YouzanScrmCustomerGetResult invoke(YouzanScrmCustomerGet api) {
        YouzanScrmCustomerGetResult result = new YouzanScrmCustomerGetResult();
        result.setIsMember(false);
        return result;
    }

    @Override
    public void close() {
    }
}
