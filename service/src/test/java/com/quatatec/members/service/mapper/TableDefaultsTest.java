/*
 * Checks keys and defaults of three tables through the routes that write them. It covers two
 * recharge cards of one member summing into its balance, points moving between two members through
 * a transfer code, and several members recorded against one channel source. The test puts ERP
 * members and a channel source into kept before calling the routes, and column() reads single
 * values back with plain SQL.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 表的默认值与键 (t_mbr_recharge_card, t_mbr_integral_transfer, t_mbr_channel_source_record) 经写它们的路由的测试.
 */
class TableDefaultsTest extends MapperTest {

    /**
     * queryForObject expects exactly one row and throws if the query finds none or several.
     */
    private Object column(String sql, Object... args) {
        return jdbc.queryForObject(sql, Object.class, args);
    }

    @Test
    void rechargeCardsOfAMemberAddUpToItsBalance() {
        long companyId = uid(), brandId = uid();
        String memberCode = member(companyId, brandId);
        for (int balance : new int[] {30, 50}) {
            ok("/api/updateMbrRechargeCardBalance", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("sysBrandId", brandId)
                    .fluentPut("memberCode", memberCode).fluentPut("cardNo", "K" + memberCode.substring(1)).fluentPut("petCardNo", "P" + uid()).fluentPut("cardSourceType", 2)
                    .fluentPut("balance", balance));
        }
        // Each call adds a card with its own petCardNo, so both are kept and the balance becomes
        // 30 + 50 = 80.00.
        assertThat(column("select balance from t_mbr_members where member_code = ?", memberCode)).hasToString("80.00");
    }

    @Test
    void transferredPointsAreReceivedByTheOtherMember() {
        long companyId = uid(), brandId = uid();
        giveBrand(companyId, brandId);
        String giver = member(companyId, brandId), receiver = member(companyId, brandId);
        for (String code : new String[] {giver, receiver}) {
            // the brand's ERP knows both members (the connector stand-in keeps them by brand and phone)
            JSONObject erp = new JSONObject(row("select erp_id as erpId, phone, brand_id as brandId, count_integral as countIntegral "
                    + "from t_mbr_members where member_code = ?", code));
            // The column aliases give the camelCase keys the entry carries, and the key joins the
            // brand id and the phone.
            kept.put("standin:erpMember:connector:" + brandId + ":" + erp.getString("phone"), erp);
        }
        // The transfer answers its code in data, which the recipient then uses to claim the 30
        // points.
        String code = ok("/api/addIntegralTransfer", new JSONObject().fluentPut("transferMemberCode", giver)
                .fluentPut("transferIntegral", 30)).getString("data");

        JSONObject answer = ok("/api/integralRecipient", new JSONObject().fluentPut("integralTransferCode", code)
                .fluentPut("recipientMemberCode", receiver));

        assertThat(answer.getString("data")).isEqualTo("领取成功");
        // Both members start from the same count, so 70 and 130 are that count of 100 minus and
        // plus the 30 transferred.
        assertThat(column("select count_integral from t_mbr_members where member_code = ?", giver)).isEqualTo(70);
        assertThat(column("select count_integral from t_mbr_members where member_code = ?", receiver)).isEqualTo(130);
    }

    @Test
    void membersOpeningCardsFromOneChannelSourceAreAllRecorded() {
        long companyId = uid(), brandId = uid();
        String source = "SRC" + uid();
        kept.put("standin:channelSource:" + source, new JSONObject().fluentPut("channelCode", "CH" + source).fluentPut("sysChannelSourceId", 7));
        String first = openCard(companyId, brandId, phone(), "sourceCode", source).getString("memberCode");
        String second = openCard(companyId, brandId, phone(), "sourceCode", source).getString("memberCode");

        List<String> recorded = jdbc.queryForList("select member_code from t_mbr_channel_source_record where source_code = ? "
                + "and mbr_channel_source_id = 7 and channel_code = ? order by member_code", String.class, source, "CH" + source);
        // Both members opened with the same source code are recorded, each with source id 7 and
        // the channel code from the kept entry.
        assertThat(recorded).containsExactlyInAnyOrder(first, second);
    }
}
