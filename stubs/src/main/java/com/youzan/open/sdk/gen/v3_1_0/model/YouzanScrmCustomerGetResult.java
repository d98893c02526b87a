// Stand-in for the Youzan open SDK (com.youzan.open.sdk): answer of the customer get API.
package com.youzan.open.sdk.gen.v3_1_0.model;

import lombok.Data;

@Data
public class YouzanScrmCustomerGetResult {

    private Boolean isMember;
}
