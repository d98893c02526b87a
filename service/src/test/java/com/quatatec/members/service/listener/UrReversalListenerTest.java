/*
 * Drives a multi-brand points adjustment on a shop card whose phone also holds two UR-brand cards,
 * then waits for the later reversal and checks balances and change records. member writes a member
 * through the insert route and points reads its balance back from t_mbr_members. The kept entry
 * for the UR brand and phone makes the ERP side answer with the first card only. The reversal
 * comes after the HTTP answer, so its results are read by polling with await.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * UR 多品牌积分冲正: 积分商城消费在第二个会员卡处失败时, 已扣的发冲正消息, 监听器把积分加回并记下冲正流水.
 */
class UrReversalListenerTest extends ServiceTest {

    private static final long UR_COMPANY = 2000L, UR_BRAND = 2002L; // application.yml UR.sysBrandId

    /**
     * Derives every identifier from one id: member code M<id>, card K<id>, offline card O<id> and
     * ERP id E<id>. Current and accumulated points are both set to the given amount, so later
     * lookups can rebuild the codes from the id alone.
     */
    private String member(long brand, long id, String phone, int points) {
        ok("/api/insertMemberInfo", new JSONObject().fluentPut("memberCode", "M" + id).fluentPut("sysCompanyId", UR_COMPANY)
                .fluentPut("brandId", brand).fluentPut("cardNo", "K" + id).fluentPut("offlineCardNo", "O" + id).fluentPut("phone", phone)
                .fluentPut("name", "会员" + id).fluentPut("erpId", "E" + id).fluentPut("countIntegral", points).fluentPut("addUpIntegral", points));
        return "M" + id;
    }

    /**
     * Reads count_integral of the single member row with this code, which the assertions compare
     * with the expected balance.
     */
    private Object points(String code) {
        return row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral");
    }

    @Test
    void aMallConsumeFailingOnTheSecondCardGivesTheFirstCardItsPointsBack() {
        long shop = uid(), id = uid(), first = uid(), second = uid();
        // Builds an 11-digit phone from the id. For example, id 1234567890123 gives 13000000000 +
        // 567890123 = 13567890123, so the phone changes with the id.
        String phone = String.valueOf(13000000000L + id % 1000000000L);
        giveBrand(UR_COMPANY, UR_BRAND);
        giveBrand(UR_COMPANY, shop);
        // The shop card starts with 0 points, and its card number K<id> is the one the adjustment
        // names.
        member(shop, id, phone, 0);
        // the same phone holds two UR cards: 40 points known to the ERP, and 50 points the ERP does not know
        String paid = member(UR_BRAND, first, phone, 40);
        String failing = member(UR_BRAND, second, phone, 50);
        // Registers the ERP's answer for the UR brand and this phone: only the first card's ERP
        // id, offline card and 40 points. The second card is therefore unknown to it.
        kept.put("standin:erpMember:connector:" + UR_BRAND + ":" + phone, new JSONObject().fluentPut("brandId", UR_BRAND)
                .fluentPut("phone", phone).fluentPut("erpId", "E" + first).fluentPut("offlineCardNo", "O" + first).fluentPut("countIntegral", 40));

        // Spends 60 points through the shop card. The first card's 40 are taken and the remaining
        // 20 fall on the second card, which the ERP refuses.
        JSONObject answer = post("/api/moreBrandIntegralAdjust", new JSONObject().fluentPut("sysCompanyId", UR_COMPANY).fluentPut("brandId", shop)
                .fluentPut("cardNoVip", "K" + id).fluentPut("integralType", "11").fluentPut("points", -60).fluentPut("docNo", "C" + id)
                .fluentPut("pointsIdUnique", "P" + id).fluentPut("docdate", "2026-03-01 10:00:00").fluentPut("description", "商城兑换"));
        assertThat(answer.getString("message")).as("the ERP refuses the second card").isEqualTo("会员不存在");
        // The refused card keeps its 50 points.
        assertThat(points(failing)).isEqualTo(50);

        // the listener takes the reversal message (sent 1 s later) and adds the 40 points back
        Map<String, Object> original = await(() -> row("select change_integral, change_status, reversal_change_bills from t_ur_mbr_more_brand_integral_record"
                + " where change_bills = ? and member_code = ?", "C" + id, paid), r -> Integer.valueOf(6).equals(r.get("change_status")));
        // The reversal bill is named refund_ followed by the original document number.
        assertThat(original).containsEntry("change_integral", -40).containsEntry("change_status", 6).containsEntry("reversal_change_bills", "refund_C" + id);
        assertThat(points(paid)).isEqualTo(40);
        // The refused card's share is recorded as -20 with status 3.
        assertThat(row("select change_integral, change_status from t_ur_mbr_more_brand_integral_record where change_bills = ? and member_code = ?",
                "C" + id, failing)).containsEntry("change_integral", -20).containsEntry("change_status", 3);
        // The pattern %C<id> also matches refund_C<id>. Sorted, the result is the two original
        // changes followed by the reversal.
        assertThat(jdbc.queryForList("select change_bills from t_ur_mbr_more_brand_integral_record where change_bills like ? order by 1",
                String.class, "%C" + id)).containsExactly("C" + id, "C" + id, "refund_C" + id);
        // The reversal record credits 40 with status 2 and business type 5. It points back to the
        // original bill, and both its unique id and its details carry the refund_ and 冲正:
        // prefixes.
        assertThat(row("select change_integral, change_status, ur_offline_business_type, original_change_bills, points_id_unique, change_details"
                + " from t_ur_mbr_more_brand_integral_record where change_bills = ?", "refund_C" + id))
                .containsEntry("change_integral", 40).containsEntry("change_status", 2).containsEntry("ur_offline_business_type", "5")
                .containsEntry("original_change_bills", "C" + id).containsEntry("points_id_unique", "refund_P" + id)
                .containsEntry("change_details", "冲正:商城兑换");
        // The first card's point ledger holds the debit and the credit, sorted ascending.
        assertThat(jdbc.queryForList("select change_integral from t_mbr_integral_record where member_code = ? order by 1", Integer.class, paid))
                .containsExactly(-40, 40);
    }
}
