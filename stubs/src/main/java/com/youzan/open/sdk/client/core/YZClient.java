// Stand-in for the Youzan open SDK (com.youzan.open.sdk): the client that invokes the Youzan open APIs.
package com.youzan.open.sdk.client.core;

import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsDecrease;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsIncrease;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsDecreaseResult;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsIncreaseResult;
import com.youzan.open.sdk.gen.v3_1_0.api.YouzanScrmCustomerGet;
import com.youzan.open.sdk.gen.v3_1_0.model.YouzanScrmCustomerGetResult;

import java.io.Closeable;

public interface YZClient extends Closeable {

    YouzanCrmCustomerPointsDecreaseResult invoke(YouzanCrmCustomerPointsDecrease api);

    YouzanCrmCustomerPointsIncreaseResult invoke(YouzanCrmCustomerPointsIncrease api);

    YouzanScrmCustomerGetResult invoke(YouzanScrmCustomerGet api);
}
