package com.quatatec.members.service.card;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/**
 * 开卡与积分任务: 新手机号经商城, 小程序与第三方开卡路由开卡并注册到线下 ERP (桩), 积分增加与扣减同时改变线上与线下积分.
 */
class ErpOpenCardTest extends JobTest {

    /** A company and brand with a store, a new-member level (offline code L<brand>) and a card system. */
    private long[] brandWithCardSystem() {
        long company = uid();
        long brand = uid();
        long store = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code, level_value, status, valid)"
                + " values (?, ?, ?, '普卡', ?, 1, 1, 1)", company, brand, "L" + brand, "L" + brand);
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brand);
        jdbc.update("insert into t_mbr_members_sys_def (member_sys_code, sys_company_id, brand_id, new_level_id, open_card_store_id, valid)"
                + " values (?, ?, ?, ?, ?, 1)", "S" + brand, company, brand, level, store);
        return new long[]{company, brand, store};
    }

    private JSONObject erpMember(long brand, String phone) {
        return kept.get("standin:erpMember:connector:" + brand + ":" + phone, JSONObject.class);
    }

    private Map<String, Object> member(long brand, String phone) {
        return row("select member_code, erp_id, offline_card_no, count_integral, level_id from t_mbr_members where brand_id = ? and phone = ?", brand, phone);
    }

    private Map<String, Object> mallOpenCard(long company, long brand, String phone) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", company);
        request.put("brandId", brand);
        request.put("phone", phone);
        request.put("name", "会员" + phone);
        request.put("gender", 1);
        ok("/api/mallOpenCard/openCard", request);
        return member(brand, phone);
    }

    @Test
    void mallOpenCardRegistersANewPhoneWithTheErp() {
        long[] b = brandWithCardSystem();
        String phone = "139" + uid() % 100_000_000L;

        Map<String, Object> member = mallOpenCard(b[0], b[1], phone);

        JSONObject erp = erpMember(b[1], phone);
        assertThat(erp).isNotNull();
        assertThat(erp.getString("levelCode")).isEqualTo("L" + b[1]);
        assertThat(erp.getString("name")).isEqualTo("会员" + phone);
        assertThat(member.get("erp_id")).isEqualTo(erp.getString("erpId"));
        assertThat(member.get("offline_card_no")).isEqualTo(phone);
    }

    @Test
    void thirdOpenCardRegistersANewPhoneWithTheErp() {
        long[] b = brandWithCardSystem();
        String phone = "138" + uid() % 100_000_000L;
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b[0]);
        request.put("brandCode", "B" + b[1]);
        request.put("phone", phone);
        request.put("name", "三方" + phone);

        JSONObject answer = ok("/api/thirdMember/openCard", request).getJSONObject("data");

        JSONObject erp = erpMember(b[1], phone);
        assertThat(erp).isNotNull();
        assertThat(answer.getString("erpId")).isEqualTo(erp.getString("erpId"));
        assertThat(member(b[1], phone).get("member_code")).isEqualTo(answer.getString("memberCode"));
    }

    @Test
    void miniProgramOpenCardRegistersANewPhoneWithTheErp() {
        long[] b = brandWithCardSystem();
        String appid = "wx" + uid();
        giveWxAccount(b[0], b[1], appid);
        String phone = "137" + uid() % 100_000_000L;
        JSONObject request = new JSONObject();
        request.put("appId", appid);
        request.put("sysBrandId", b[1]);
        request.put("unionId", "u" + uid());
        request.put("openId", "o" + uid());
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

        change(b, memberCode, "2", 100);
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(100);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(100);

        change(b, memberCode, "1", 30);
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(70);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(70);
    }

    private void change(long[] b, String memberCode, String changeType, int integral) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b[0]);
        request.put("brandId", b[1]);
        request.put("memberCode", memberCode);
        request.put("changeBills", "BILL" + uid());
        request.put("changeIntegral", integral);
        request.put("changeType", changeType);
        request.put("changeDate", System.currentTimeMillis());
        request.put("businessType", "1");
        request.put("changeDetails", "测试");
        ok("/api/integralChangeOperate", request);
    }
}
