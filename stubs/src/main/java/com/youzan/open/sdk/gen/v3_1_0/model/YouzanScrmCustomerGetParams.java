// Stand-in for the Youzan open SDK (com.youzan.open.sdk): parameters of the customer get API.
package com.youzan.open.sdk.gen.v3_1_0.model;

import lombok.Data;

@Data
public class YouzanScrmCustomerGetParams {

    private String account;
}
