/*
 * Checks the Youzan points routes against customers put in Redis under a key made from the phone.
 * The judge route answers a member only when its phone has such a customer. The convert route
 * takes points from the member, both in the row and in the ERP record, and adds points to that
 * customer. Members come from mallOpenCard on a brand made by brandWithCardSystem.
 */
package com.quatatec.members.service.card;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 有赞积分兑换: 判断有赞会员与把会员积分兑换为有赞积分 (有赞平台为桩, 其客户经 Redis 给出).
 */
class YouzanIntegralTest extends CardSystemTest {

    /**
     * The convert test reads this record back, so the route updates it there: 10 points plus 4
     * becomes 14.
     */
    private void giveYouzanCustomer(String phone, long points) {
        JSONObject customer = new JSONObject();
        customer.put("mobile", phone);
        customer.put("points", points);
        kept.put("standin:youzanCustomer:" + phone, customer);
    }

    private JSONObject judge(long[] b, String memberCode) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b[0]);
        request.put("brandId", b[1]);
        request.put("memberCode", memberCode);
        // post rather than ok, so a refusal with a nonzero code can be inspected. The path is
        // spelled as the service spells it.
        return post("/api/judegYZMember", request);
    }

    @Test
    void judgeAnswersMemberOnlyForACustomerOfTheShop() {
        long[] b = brandWithCardSystem();
        String customerPhone = "135" + uid() % 100_000_000L;
        String otherPhone = "134" + uid() % 100_000_000L;
        String customer = (String) mallOpenCard(b[0], b[1], customerPhone).get("member_code");
        String other = (String) mallOpenCard(b[0], b[1], otherPhone).get("member_code");
        // Only customerPhone gets a Youzan customer, so other must be refused.
        giveYouzanCustomer(customerPhone, 0);

        assertThat(judge(b, customer).getString("data")).isEqualTo("有赞会员");
        // The refresh time lives two days, the token longer: with the time gone the token is fetched anew.
        kept.delete("yzUpdateTime");
        assertThat(judge(b, customer).getString("data")).isEqualTo("有赞会员");
        JSONObject refused = judge(b, other);
        assertThat(refused.getInteger("code")).isNotZero();
        assertThat(refused.getString("message")).isEqualTo("请先注册成为有赞商城会员");
    }

    @Test
    void convertTakesMemberPointsAndGivesYouzanPoints() {
        long[] b = brandWithCardSystem();
        String phone = "133" + uid() % 100_000_000L;
        String memberCode = (String) mallOpenCard(b[0], b[1], phone).get("member_code");
        // Gives the member 100 points first so that 40 can be taken.
        change(b, memberCode, "2", 100);
        giveYouzanCustomer(phone, 10);
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b[0]);
        request.put("brandId", b[1]);
        request.put("memberCode", memberCode);
        request.put("changeBills", "YZ" + uid());
        request.put("decreaseCrmIntegral", 40);
        request.put("increaseOtherIntegral", 4);
        request.put("changeDate", System.currentTimeMillis());

        // Both amounts come from the request and are not derived from each other. The member goes
        // from 100 to 100 − 40 = 60 online and in the ERP, and the Youzan customer goes from 10 to
        // 10 + 4 = 14.
        assertThat(ok("/api/convertYouZanExchangeIntegral", request).getString("data")).isEqualTo("积分兑换成功");

        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(60);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(60);
        assertThat(kept.get("standin:youzanCustomer:" + phone, JSONObject.class).getLongValue("points")).isEqualTo(14);
    }
}
