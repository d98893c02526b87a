// Stand-in for the Youzan open SDK (com.youzan.open.sdk) over a plain stand-in of the platform, with no network call:
// the platform's customers are kept in Redis under standin:youzanCustomer:<mobile> ({"mobile", "points"}); a
// customer get answers is-member from them, points increase / decrease change the kept points (a decrease beyond the
// points, or for a mobile not kept, is not done). A client built with a token the token stand-in (YouzanTokenStandIn)
// never issued throws KDTException.
package com.youzan.open.sdk.client.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.redisutils.SpringContextHolder;
import com.youzan.open.sdk.client.auth.Token;
import com.youzan.open.sdk.exception.KDTException;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsDecrease;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsIncrease;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsDecreaseResult;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsIncreaseResult;
import com.youzan.open.sdk.gen.v3_1_0.api.YouzanScrmCustomerGet;
import com.youzan.open.sdk.gen.v3_1_0.model.YouzanScrmCustomerGetResult;

public class DefaultYZClient implements YZClient {

    private static final String CUSTOMER = "standin:youzanCustomer:";

    private final RedisKept kept;

    public DefaultYZClient(Token token) {
        kept = SpringContextHolder.getBean(RedisKept.class);
        if (token.getAccessToken() == null || kept.get("standin:youzanToken:" + token.getAccessToken(), JSONObject.class) == null) {
            throw new KDTException();
        }
    }

    /** Adds change (may be negative) to the kept customer's points; false for no customer or too few points. */
    private boolean change(String mobile, Long change) {
        JSONObject customer = kept.get(CUSTOMER + mobile, JSONObject.class);
        if (customer == null || change == null) {
            return false;
        }
        long points = customer.getLongValue("points") + change;
        if (points < 0) {
            return false;
        }
        customer.put("points", points);
        kept.put(CUSTOMER + mobile, customer);
        return true;
    }

    @Override
    public YouzanCrmCustomerPointsDecreaseResult invoke(YouzanCrmCustomerPointsDecrease api) {
        YouzanCrmCustomerPointsDecreaseResult result = new YouzanCrmCustomerPointsDecreaseResult();
        Long points = api.getAPIParams().getPoints();
        result.setIsSuccess(change(api.getAPIParams().getMobile(), points == null ? null : -Math.abs(points)));
        return result;
    }

    @Override
    public YouzanCrmCustomerPointsIncreaseResult invoke(YouzanCrmCustomerPointsIncrease api) {
        YouzanCrmCustomerPointsIncreaseResult result = new YouzanCrmCustomerPointsIncreaseResult();
        Long points = api.getAPIParams().getPoints();
        result.setIsSuccess(change(api.getAPIParams().getMobile(), points == null ? null : Math.abs(points)));
        return result;
    }

    /** The account is JSON {"account_type": "Mobile", "account_id": mobile}. */
    @Override
    public YouzanScrmCustomerGetResult invoke(YouzanScrmCustomerGet api) {
        JSONObject account = JSON.parseObject(api.getAPIParams().getAccount());
        YouzanScrmCustomerGetResult result = new YouzanScrmCustomerGetResult();
        result.setIsMember(account != null && "Mobile".equals(account.getString("account_type"))
                && kept.get(CUSTOMER + account.getString("account_id"), JSONObject.class) != null);
        return result;
    }

    @Override
    public void close() {
    }
}
