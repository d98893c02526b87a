/*
 * Opens cards for new phones through the mall, third-party and mini-program routes, and checks
 * that each stored member matches the ERP record found in Redis for that brand and phone. The last
 * test changes the points twice and expects the row's count_integral and the record's
 * countIntegral to stay equal. Each test builds its own company, brand and store with
 * brandWithCardSystem.
 */
package com.quatatec.members.service.card;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 开卡与积分: 新手机号经商城, 小程序与第三方开卡路由开卡并注册到线下 ERP (桩), 积分增加与扣减同时改变线上与线下积分.
 */
class ErpOpenCardTest extends CardSystemTest {

    @Test
    void mallOpenCardRegistersANewPhoneWithTheErp() {
        long[] b = brandWithCardSystem();
        // For example, uid 1234567890123 keeps its last eight digits, 67890123, giving
        // 13967890123. A small remainder has no leading zeros, so the phone comes out shorter.
        String phone = "139" + uid() % 100_000_000L;

        Map<String, Object> member = mallOpenCard(b[0], b[1], phone);

        JSONObject erp = erpMember(b[1], phone);
        assertThat(erp).isNotNull();
        // brandWithCardSystem inserts the new-member level with offline code "L" + brand.
        assertThat(erp.getString("levelCode")).isEqualTo("L" + b[1]);
        assertThat(erp.getString("name")).isEqualTo("会员" + phone);
        assertThat(member.get("erp_id")).isEqualTo(erp.getString("erpId"));
        // The offline card number is expected to be the phone itself.
        assertThat(member.get("offline_card_no")).isEqualTo(phone);
    }

    @Test
    void thirdOpenCardRegistersANewPhoneWithTheErp() {
        long[] b = brandWithCardSystem();
        String phone = "138" + uid() % 100_000_000L;
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b[0]);
        // This route is given the brand code, not its id; giveBrand stored the brand under the
        // code "B" + brand.
        request.put("brandCode", "B" + b[1]);
        request.put("phone", phone);
        request.put("name", "三方" + phone);

        JSONObject answer = ok("/api/thirdMember/openCard", request).getJSONObject("data");

        JSONObject erp = erpMember(b[1], phone);
        assertThat(erp).isNotNull();
        assertThat(answer.getString("erpId")).isEqualTo(erp.getString("erpId"));
        assertThat(answer.getString("levelCode")).isEqualTo("L" + b[1]);
        assertThat(answer.getString("levelName")).isEqualTo("普卡");
        // The memberCode in the answer must be the one stored for this brand and phone.
        assertThat(member(b[1], phone).get("member_code")).isEqualTo(answer.getString("memberCode"));
    }

    @Test
    void miniProgramOpenCardRegistersANewPhoneWithTheErp() {
        long[] b = brandWithCardSystem();
        String appid = "wx" + uid();
        giveWxAccount(b[0], b[1], appid);
        String phone = "137" + uid() % 100_000_000L;
        JSONObject fan = new JSONObject();
        fan.put("appId", appid);
        fan.put("unionId", "u" + uid());
        fan.put("openId", "o" + uid());
        fan.put("miniProgram", 1);
        // The fan is registered through focusByMiniProgram first; that answer is not checked. The
        // open-card request is then built on the same appId, unionId, openId and miniProgram
        // fields.
        rest.postForObject("/api/focusByMiniProgram", fan, String.class);
        JSONObject request = new JSONObject(fan);
        request.put("sysBrandId", b[1]);
        request.put("phone", phone);
        request.put("name", "小程序" + phone);

        ok("/api/openCardV", request);

        JSONObject erp = erpMember(b[1], phone);
        assertThat(erp).isNotNull();
        assertThat(member(b[1], phone).get("erp_id")).isEqualTo(erp.getString("erpId"));
    }

    @Test
    void pointsGainThenDeductMoveTheMemberOnlineAndOffline() {
        long[] b = brandWithCardSystem();
        String phone = "136" + uid() % 100_000_000L;
        String memberCode = (String) mallOpenCard(b[0], b[1], phone).get("member_code");

        // With these calls, "2" with 100 takes the member from 0 to 100, and "1" with 30 brings it
        // to 70, both in the row and in the ERP record.
        change(b, memberCode, "2", 100);
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(100);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(100);

        change(b, memberCode, "1", 30);
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(70);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(70);
    }

}
