package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import com.alibaba.fastjson.JSONObject;

/**
 * 有赞积分兑换 (J15): 兑换扣减会员积分并增加有赞商城积分, 不是有赞会员时不兑换; 兑换比例与会员积分的查询.
 */
class YouzanExchangeTest extends CardMembers {

    @Autowired
    private StringRedisTemplate redis;

    /** The Youzan token as the service keeps it after fetching it from the token service (stand-in). */
    private void youzanToken() {
        JSONObject token = rest.getForObject("/standin/youzan/oauth/token?client_id=local-client-id&kdt_id=0", JSONObject.class);
        redis.opsForValue().set("local-client-secret", token.getString("access_token"));
        redis.opsForValue().set("yzUpdateTime", String.valueOf(System.currentTimeMillis()));
    }

    @Test
    void exchangeMovesPointsFromTheMemberToYouzanOnlyForAYouzanCustomer() {
        long[] b = brandWithCardSystem();
        youzanToken();
        jdbc.update("insert into t_mbr_exchange_integral (crm_integral, other_integral, description, brand_id, sys_company_id) values (10, 1, '10换1', ?, ?)", b[1], b[0]);
        JSONObject rate = ok("/api/queryYouZanExchangeIntegral?sysCompanyId={c}&brandId={b}", null, b[0], b[1]).getJSONObject("data");
        assertThat(rate.getIntValue("crmIntegral")).isEqualTo(10);
        assertThat(rate.getIntValue("otherIntegral")).isEqualTo(1);

        String phone = phone();
        String memberCode = openCard(b, phone);
        changePoints(b, memberCode, "2", 100);
        JSONObject exchange = new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1]).fluentPut("memberCode", memberCode)
                .fluentPut("changeBills", "YZ" + uid()).fluentPut("decreaseCrmIntegral", 30).fluentPut("increaseOtherIntegral", 3)
                .fluentPut("changeDate", System.currentTimeMillis());

        JSONObject refused = post("/api/convertYouZanExchangeIntegral", exchange);
        assertThat(refused.getInteger("code")).isEqualTo(-1);
        assertThat(refused.getString("message")).isEqualTo("您还不是有赞会员");
        assertThat(points(memberCode)).isEqualTo(100);

        kept.put("standin:youzanCustomer:" + phone, new JSONObject().fluentPut("mobile", phone).fluentPut("points", 5));
        ok("/api/convertYouZanExchangeIntegral", exchange.fluentPut("changeBills", "YZ" + uid()));
        assertThat(points(memberCode)).isEqualTo(70);
        assertThat(ok("/api/companyIntegral/queryMemberIntegral?memberCode={m}", null, memberCode).getInteger("data")).isEqualTo(70);
        assertThat(kept.get("standin:youzanCustomer:" + phone, JSONObject.class).getIntValue("points")).isEqualTo(8);
    }
}
