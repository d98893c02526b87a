package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemJobTest;

/**
 * 电子会员卡 (J27): 品牌的卡配置按品牌和卡 id 查到, 开卡失败记录的存取改删 (带品牌查不到时去掉品牌再查), 会员的卡 (等级, 积分), 微信电子卡.
 */
class ElectCardRouteTest extends CardSystemJobTest {

    @Test
    void cardConfigOpenErrorsAndTheMembersCard() {
        long[] b = brandWithCardSystem();
        String card = "W" + uid();
        jdbc.update("insert into t_mbr_elect_card (card_id, sys_company_id, sys_brand_id, remark, mbr_card_name, valid) values (?, ?, ?, ?, '金卡', 1)",
                card, b[0], b[1], "{\"color\":\"gold\"}");
        assertThat(ok("/api/queryElectCardConfig?sysCompanyId={c}&sysBrandId={b}", null, b[0], b[1]).getString("data"))
                .isEqualTo("{\"color\":\"gold\"}");
        JSONObject config = ok("/api/queryElectCardConfigByCardId?cardId={c}", null, card).getJSONObject("data");
        assertThat(config.getLong("sysBrandId")).isEqualTo(b[1]);
        assertThat(config.getString("mbrCardName")).isEqualTo("金卡");
        assertThat(post("/api/queryElectCardConfigByCardId?cardId={c}", null, "X" + card).getInteger("code")).isNotZero();

        Long errorId = ok("/api/memberElectCardOpenError/saveByVo", Map.of("activateTicket", "T" + card, "sysCompanyId", b[0],
                "sysBrandId", b[1], "appid", "wx" + card, "cardId", card, "electCode", "E" + card, "unionId", "U" + card))
                .getLong("data");
        ok("/api/memberElectCardOpenError/updateByVo", Map.of("electCardOpenErrorId", errorId, "errorMsg", "手机号已被占用"));
        JSONObject error = ok("/api/memberElectCardOpenError/getByVo", Map.of("unionId", "U" + card, "sysCompanyId", b[0],
                "sysBrandId", uid())).getJSONObject("data");
        assertThat(error.getLong("electCardOpenErrorId")).isEqualTo(errorId);
        assertThat(error).containsEntry("errorMsg", "手机号已被占用").containsEntry("activateTicket", "T" + card);
        ok("/api/memberElectCardOpenError/deleteByVo", Map.of("electCardOpenErrorId", errorId));
        assertThat(ok("/api/memberElectCardOpenError/getByVo", Map.of("electCode", "E" + card)).getJSONObject("data")
                .get("electCardOpenErrorId")).isNull();

        String phone = "132" + uid() % 100_000_000L;
        String code = (String) mallOpenCard(b[0], b[1], phone).get("member_code");
        change(b, code, "2", 80);
        JSONObject held = ok("/api/queryCard", Map.of("memberCode", code, "brandId", b[1])).getJSONObject("data");
        assertThat(held).containsEntry("levelName", "普卡").containsEntry("point", 80).containsEntry("balance", "0");
        assertThat(held.getLong("brandId")).isEqualTo(b[1]);

        jdbc.update("insert into t_mbr_elect_card_members (sys_company_id, brand_id, member_code, union_id, open_id, wechat_electronic_card_code, valid)"
                + " values (?, ?, ?, ?, ?, ?, 1)", b[0], b[1], code, "U" + code, "O" + code, "C" + code);
        assertThat(ok("/api/getMemberElectCardByWx", Map.of("brandId", b[1], "unionId", "U" + code)).getJSONObject("data"))
                .containsEntry("wechatElectronicCardCode", "C" + code).containsEntry("openId", "O" + code);
        assertThat(post("/api/getMemberElectCardByWx", Map.of("brandId", b[1])).getInteger("code")).isNotZero();
    }
}
