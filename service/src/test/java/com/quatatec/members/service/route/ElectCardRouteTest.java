/*
 * Tests the electronic card routes. The brand's card config is returned from the remark column,
 * and a card is looked up by its id. A member's card shows level, points and balance, and the
 * stored card of a member is found by unionId. Opening a card twice stores and pushes the new
 * personal details, and activation logs the template that was opened. Members come from
 * mallOpenCard, and followers come from a mini program follow of the brand's registered app id.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 电子会员卡: 品牌的卡配置按品牌和卡 id 查到, 会员的卡 (等级, 积分), 按 unionId 查微信电子卡.
 */
class ElectCardRouteTest extends CardSystemTest {

    @Test
    void cardConfigAndTheMembersCard() {
        long[] b = brandWithCardSystem();
        String card = "W" + uid();
        // The remark holds a JSON string, which queryElectCardConfig returns verbatim as data.
        jdbc.update("insert into t_mbr_elect_card (card_id, sys_company_id, sys_brand_id, remark, mbr_card_name, display_equity, valid)"
                + " values (?, ?, ?, ?, '金卡', '1,2', 1)",
                card, b[0], b[1], "{\"color\":\"gold\"}");
        assertThat(ok("/api/queryElectCardConfig?sysCompanyId={c}&sysBrandId={b}", null, b[0], b[1]).getString("data"))
                .isEqualTo("{\"color\":\"gold\"}");
        JSONObject config = ok("/api/queryElectCardConfigByCardId?cardId={c}", null, card).getJSONObject("data");
        assertThat(config.getLong("sysBrandId")).isEqualTo(b[1]);
        assertThat(config.getString("mbrCardName")).isEqualTo("金卡");
        // An unknown card id answers a non-zero code.
        assertThat(post("/api/queryElectCardConfigByCardId?cardId={c}", null, "X" + card).getInteger("code")).isNotZero();

        String phone = "132" + uid() % 100_000_000L;
        String code = (String) mallOpenCard(b[0], b[1], phone).get("member_code");
        // After change(...) is called with 80, queryCard reports point 80, the brand's level name
        // and a balance of "0".
        change(b, code, "2", 80);
        JSONObject held = ok("/api/queryCard", Map.of("memberCode", code, "brandId", b[1])).getJSONObject("data");
        assertThat(held).containsEntry("levelName", "普卡").containsEntry("point", 80).containsEntry("balance", "0");
        assertThat(held.getLong("brandId")).isEqualTo(b[1]);

        jdbc.update("insert into t_mbr_elect_card_members (sys_company_id, brand_id, member_code, union_id, open_id, wechat_electronic_card_code, valid)"
                + " values (?, ?, ?, ?, ?, ?, 1)", b[0], b[1], code, "U" + code, "O" + code, "C" + code);
        assertThat(ok("/api/getMemberElectCardByWx", Map.of("brandId", b[1], "unionId", "U" + code)).getJSONObject("data"))
                .containsEntry("wechatElectronicCardCode", "C" + code).containsEntry("openId", "O" + code);
        // Without a unionId the lookup fails with a non-zero code.
        assertThat(post("/api/getMemberElectCardByWx", Map.of("brandId", b[1])).getInteger("code")).isNotZero();
    }

    /** A follower of the brand's mini program (app id "wx" + unionId); answers the unionId. */
    private String follower(long[] b) {
        String unionId = "u" + uid();
        // Registers the app id for the brand so that the follow request below can be tied to it.
        giveWxAccount(b[0], b[1], "wx" + unionId);
        // The response body is read as a String and not checked.
        rest.postForObject("/api/focusByMiniProgram", Map.of("appId", "wx" + unionId, "unionId", unionId, "openId", "o" + unionId,
                "miniProgram", 1), String.class);
        return unionId;
    }

    /** A card template of the brand at its new-member level; answers its card id. */
    private String template(long[] b, String displayEquity) {
        String card = "W" + uid();
        // The insert-select copies the level id from the brand's level definition row into the
        // template.
        jdbc.update("insert into t_mbr_elect_card (card_id, sys_company_id, sys_brand_id, mbr_level_id, display_equity, valid)"
                + " select ?, ?, ?, mbr_level_id, ?, 1 from t_mbr_level_def where brand_id = ?", card, b[0], b[1], displayEquity, b[1]);
        return card;
    }

    private JSONObject opening(String card, String unionId, String phone) {
        // Each opening gets its own code from uid().
        return new JSONObject().fluentPut("cardId", card).fluentPut("wxUnionId", unionId).fluentPut("electCardMobile", phone)
                .fluentPut("code", "C" + uid());
    }

    @Test
    void openingAgainStoresAndPushesTheNewDetails() {
        long[] b = brandWithCardSystem();
        String unionId = follower(b), phone = phone();
        // The card's template shows level and points.
        JSONObject open = opening(template(b, "等级,积分"), unionId, phone).fluentPut("electCardName", "旧名").fluentPut("electCardSex", 1);
        ok("/api/memberElectCardOpenCard/openCard", open);
        // Removes the kept entry for this app id and unionId before the second opening.
        kept.delete("openCard:wx" + unionId + ":" + unionId);

        // fluentPut changes the same request object, so the second opening reuses the card,
        // unionId, phone and code with new name, sex, email and birthday.
        ok("/api/memberElectCardOpenCard/openCard", open.fluentPut("electCardName", "新名").fluentPut("electCardSex", 2)
                .fluentPut("electCardEmail", "new@example.com").fluentPut("electCardBirthday", "1990-03-05 00:00:00"));

        // The card member row holds the new details, and the birthday is read back as month-day
        // 0305.
        assertThat(row("select elect_card_name, elect_card_sex, elect_card_email, date_format(elect_card_birthday, '%m%d') md"
                + " from t_mbr_elect_card_members where union_id = ?", unionId))
                .containsEntry("elect_card_name", "新名").containsEntry("elect_card_sex", 2)
                .containsEntry("elect_card_email", "new@example.com").containsEntry("md", "0305");
        // The member row is polled with await until the new name appears, then its birthday_md
        // must also be 0305.
        assertThat(await(() -> row("select name, birthday_md from t_mbr_members where brand_id = ? and phone = ?", b[1], phone),
                m -> "新名".equals(m.get("name")))).containsEntry("name", "新名").containsEntry("birthday_md", "0305");
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void theCardIsActivatedWithTheOpenedTemplateOfTheBrand(CapturedOutput output) {
        long[] b = brandWithCardSystem();
        // A second template of the brand shows points only and is not opened.
        template(b, "积分");
        String card = template(b, "等级,积分");

        ok("/api/memberElectCardOpenCard/openCard", opening(card, follower(b), phone()));

        // The captured log must show activation with the card id of the opened template.
        assertThat(output.getOut()).contains("wxInterfaceActivateBO:{\"card_id\":\"" + card + "\"");
    }
}
