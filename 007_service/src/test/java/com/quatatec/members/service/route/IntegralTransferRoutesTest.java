package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** J14 积分转赠: 发起转赠, 受赠人领取 (双方积分变动), 不可重复领取, 不可超出可用积分. */
class IntegralTransferRoutesTest extends RouteTestBase {

    @Test
    void transferredPointsMoveOnceFromGiverToRecipient() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        String giver = erpMember(company, brand, 100), recipient = erpMember(company, brand, 0);

        JSONObject tooMuch = post("/api/addIntegralTransfer", Map.of("transferMemberCode", giver, "transferIntegral", 101));
        assertThat(tooMuch.getIntValue("code")).isNotZero();
        assertThat(tooMuch.getString("message")).isEqualTo("转赠积分超过当前可用积分，请刷新后重试");

        String code = ok("/api/addIntegralTransfer", Map.of("transferMemberCode", giver, "transferIntegral", 30)).getString("data");
        Map<String, Object> receive = Map.of("integralTransferCode", code, "recipientMemberCode", recipient);
        assertThat(ok("/api/integralRecipient", receive).getString("data")).isEqualTo("领取成功");
        assertThat(points(giver)).isEqualTo(70);
        assertThat(points(recipient)).isEqualTo(30);

        JSONObject again = post("/api/integralRecipient", receive);
        assertThat(again.getString("message")).isEqualTo("转赠积分已被他人领取");
        assertThat(points(recipient)).isEqualTo(30);
    }

    /** A member both online and in the brand's ERP (the connector stand-in), with these points. */
    private String erpMember(long company, long brand, int points) {
        long n = uid();
        String phone = String.valueOf(13900000000L + n % 100000000L);
        kept.put("standin:erpMember:connector:" + brand + ":" + phone, new JSONObject().fluentPut("brandId", brand)
                .fluentPut("phone", phone).fluentPut("erpId", "E" + n).fluentPut("offlineCardNo", "K" + n).fluentPut("countIntegral", points));
        return newMember(company, brand, "phone", phone, "erpId", "E" + n, "offlineCardNo", "K" + n, "countIntegral", points);
    }

    private int points(String member) {
        return jdbc.queryForObject("select count_integral from t_mbr_members where member_code = ?", Integer.class, member);
    }
}
