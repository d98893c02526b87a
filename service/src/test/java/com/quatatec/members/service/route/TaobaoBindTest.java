/*
 * Exercises the Taobao/Tmall member endpoints against seeded level, brand and tmall config rows,
 * checking both the result codes they answer (SUC, E02, E04) and the rows they leave behind. The
 * first case queries and binds a phone that already has a member, then reads the binding back. The
 * second records auth results per store and per brand. The third registers an unknown phone
 * offline and online, binds a phone that already has a member without creating a second one, and
 * registers a phone known only to the offline record.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 淘宝/天猫会员: 绑定查询 (已有会员写绑定, 线下无此号可注册), 绑定, 注册 (线下开卡后建线上会员与绑定, 已有会员只补绑定), 会员查询, 绑定关系查询, 店铺与品牌授权状态.
 */
class TaobaoBindTest extends RouteTest {

    @Test
    void aMemberOfThePhoneIsBoundWithItsTaobaoLevelAndPointsAndTheBindingReadsBack() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        // The level carries the Taobao code T2, which the member answers below report as level in
        // place of the level name.
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, status, taobao_level_code) values (?, ?, '金卡', 2, 1, 'T2')",
                company, brand);
        Long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brand);
        // The member starts on that level with 88 points, and the bind answers report those 88 as
        // point.
        String code = member(company, brand, id, "levelId", level, "countIntegral", 88);
        JSONObject query = new JSONObject().fluentPut("brandId", brand).fluentPut("sellerName", "旗舰店" + brand)
                .fluentPut("mobile", phoneOf(id)).fluentPut("nick", "nick" + id);

        // For a phone that has a member, the query itself writes the binding, which taobaoQuery
        // reads back below without any memberBind call.
        JSONObject bound = ok("/api/memberBindQuery", query).getJSONObject("data");
        assertThat(bound.getString("bind_code")).isEqualTo("SUC");
        assertThat(bound.getBoolean("bindable")).isTrue();
        assertThat(bound.getJSONObject("member").getString("level")).isEqualTo("T2");
        assertThat(bound.getJSONObject("member").getInteger("point")).isEqualTo(88);

        // The body is null, and the URI template variables c, b and m are filled in order from
        // company, brand and code.
        JSONObject binding = ok("/api/taobaoQuery?sysCompanyId={c}&brandId={b}&memberCode={m}", null, company, brand, code).getJSONObject("data");
        assertThat(binding.getString("taobaoMobile")).isEqualTo(phoneOf(id));
        assertThat(binding.getString("taobaoSellerName")).isEqualTo("旗舰店" + brand);

        JSONObject bind = new JSONObject().fluentPut("brandId", brand).fluentPut("sellerName", "旗舰店" + brand)
                .fluentPut("mobile", phoneOf(id)).fluentPut("taobaoNick", "nick" + id).fluentPut("type", "2");
        JSONObject rebound = ok("/api/memberBind", bind).getJSONObject("data");
        assertThat(rebound.getString("bind_code")).isEqualTo("SUC");
        assertThat(rebound.getJSONObject("member").getString("level")).isEqualTo("T2");
        // The request's type "2" is stored as taobao_bind_status 2 on the member's Taobao row.
        assertThat(row("select taobao_bind_status from t_mbr_taobao where member_code = ?", code).get("taobao_bind_status")).isEqualTo(2);
        // fluentPut mutates bind in place, so this keeps brand and seller but uses a phone and
        // nick with no member; the call still succeeds, and its answer is E02.
        assertThat(ok("/api/memberBind", bind.fluentPut("mobile", phoneOf(uid())).fluentPut("taobaoNick", "nick" + uid()))
                .getJSONObject("data").getString("bind_code")).isEqualTo("E02");

        JSONObject queried = ok("/api/memberBindAndRegister/memberQuery", new JSONObject().fluentPut("brandId", brand)
                .fluentPut("mobile", phoneOf(id)).fluentPut("nick", "nick" + id))
                .getJSONObject("data");
        assertThat(queried.getString("query_code")).isEqualTo("SUC");
        assertThat(queried.getJSONObject("member").getInteger("point")).isEqualTo(88);

        // query is mutated in place to a fresh phone and nick; with no member for that phone, the
        // answer is E04 and not bindable.
        JSONObject stranger = ok("/api/memberBindQuery", query.fluentPut("mobile", phoneOf(uid())).fluentPut("nick", "nick" + uid()))
                .getJSONObject("data");
        assertThat(stranger.getString("bind_code")).isEqualTo("E04");
        assertThat(stranger.getBoolean("bindable")).isFalse();
    }

    @Test
    void theAuthResultIsRecordedOnTheNamedStoreKeepingAnExistingSellerIdAndOnTheBrand() {
        long company = uid(), brand = uid();
        // Two stores of one brand are seeded: A with no seller id and B with seller S0, both at
        // auth state 1.
        jdbc.update("insert into t_mbr_tmall_config (sys_company_id, brand_id, taobao_store_name, taobao_seller_id, taobao_auth_state, valid)"
                + " values (?, ?, ?, null, 1, 1), (?, ?, ?, 'S0', 1, 1)", company, brand, "A" + brand, company, brand, "B" + brand);
        JSONObject auth = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("taobaoStoreName", "A" + brand)
                .fluentPut("authStatus", true).fluentPut("taobaoSellerId", "S1");
        // postForObject reads the raw body as a Boolean, without the ok wrapper used elsewhere.
        assertThat(rest.postForObject("/api/updateAuthState", auth, Boolean.class)).isTrue();
        // The same mutated request now targets store B with a failure and a reason, still carrying
        // seller S1.
        rest.postForObject("/api/updateAuthState", auth.fluentPut("taobaoStoreName", "B" + brand).fluentPut("authStatus", false)
                .fluentPut("authFailMsg", "拒绝"), Boolean.class);

        // Ordered by store name, A moved to state 2 with seller S1 and an empty remark. B stayed
        // at state 1, kept S0 rather than taking S1, and took the failure text as its remark.
        assertThat(jdbc.queryForList("select concat(taobao_auth_state, ':', taobao_seller_id, ':', ifnull(remark, '')) from t_mbr_tmall_config"
                + " where brand_id = ? order by taobao_store_name", String.class, brand)).containsExactly("2:S1:", "1:S0:拒绝");

        jdbc.update("insert into t_mbr_members_sys_def (sys_company_id, brand_id, taobao_auth_state, valid) values (?, ?, 1, 1)", company, brand);
        // The brand-level callback answers data 1 and moves the brand's sys def state from 1 to 2.
        assertThat(ok("/api/authCallBack", new JSONObject().fluentPut("brandId", brand).fluentPut("taobaoAuthState", 2)).getInteger("data")).isEqualTo(1);
        assertThat(row("select taobao_auth_state from t_mbr_members_sys_def where brand_id = ?", brand).get("taobao_auth_state")).isEqualTo(2);
    }

    @Test
    void aNewPhoneIsRegisteredOfflineAndOnlineWithItsBindingAndAKnownOneOnlyBound() {
        long company = uid(), brand = uid(), store = uid(), id = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, status, offline_level_code, taobao_level_code)"
                + " values (?, ?, '普卡', 1, 1, ?, 'T1')", company, brand, "L" + brand);
        Long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brand);
        // The brand's sys def names the new-member level and the store used for both offline and
        // Taobao opening, which registration of an unknown phone relies on.
        jdbc.update("insert into t_mbr_members_sys_def (sys_company_id, brand_id, new_level_id, open_card_store_id, taobao_open_card_store_id, valid)"
                + " values (?, ?, ?, ?, ?, 1)", company, brand, level, store, store);
        String phone = phoneOf(uid());
        JSONObject register = new JSONObject().fluentPut("brandId", brand).fluentPut("sellerName", "旗舰店" + brand)
                .fluentPut("mobile", phone).fluentPut("taobaoNick", "nick" + phone)
                .fluentPut("extend", new JSONObject().fluentPut("name", "淘" + phone).fluentPut("sex", 1).toJSONString());

        JSONObject registered = ok("/api/memberBindAndRegister/memberRegister", register).getJSONObject("data");
        assertThat(registered.getString("register_code")).isEqualTo("SUC");
        assertThat(registered.getJSONObject("member").getString("level")).isEqualTo("T1");
        // The member row is polled with await until the query returns rows, and then exactly one
        // member may exist for that brand and phone.
        List<String> codes = await(() -> jdbc.queryForList("select member_code from t_mbr_members where brand_id = ? and phone = ?", String.class,
                brand, phone), list -> !list.isEmpty());
        assertThat(codes).hasSize(1);
        String code = codes.get(0);
        assertThat(row("select member_code, taobao_nick, taobao_sex from t_mbr_taobao where brand_id = ? and taobao_mobile = ?", brand, phone))
                .containsEntry("member_code", code).containsEntry("taobao_nick", "nick" + phone).containsEntry("taobao_sex", 2);

        // This member already exists with 5 points and channel ids "1".
        String known = member(company, brand, id, "levelId", level, "countIntegral", 5, "allChannelIds", "1");
        // register is mutated in place: it keeps seller and extend but switches to the known
        // member's phone and nick.
        JSONObject simple = ok("/api/memberSimpleRegister", register.fluentPut("mobile", phoneOf(id)).fluentPut("taobaoNick", "nick" + id))
                .getJSONObject("data");
        assertThat(simple.getJSONObject("member").getInteger("point")).isEqualTo(5);
        // No second member is created for the phone, and channel 4 is appended to the existing
        // "1", giving "1,4".
        assertThat(jdbc.queryForList("select concat(member_code, ':', all_channel_ids) from t_mbr_members where brand_id = ? and phone = ?",
                String.class, brand, phoneOf(id))).containsExactly(known + ":1,4");
        // The Taobao row found by nick is tied to the existing member's code.
        assertThat(row("select member_code from t_mbr_taobao where brand_id = ? and taobao_nick = ?", brand, "nick" + id).get("member_code")).isEqualTo(known);

        // 线下已有的手机号, 不带 extend: 照样注册, 开卡与服务导购取线下的导购编码
        long offline = uid(), guide = uid();
        giveStaff(company, store, guide);
        // Puts an offline member record for this brand and phone into kept, carrying erp id, level
        // code L+brand, store S+store and guide G+guide.
        kept.put("standin:erpMember:connector:" + brand + ":" + phoneOf(offline), new JSONObject().fluentPut("brandId", brand)
                .fluentPut("phone", phoneOf(offline)).fluentPut("erpId", "E" + offline).fluentPut("levelCode", "L" + brand)
                .fluentPut("openStoreCode", "S" + store).fluentPut("openGuideCode", "G" + guide));
        // With extend removed, the request carries only brand, seller, phone and nick.
        register.remove("extend");
        assertThat(ok("/api/memberBindAndRegister/memberRegister", register.fluentPut("mobile", phoneOf(offline)).fluentPut("taobaoNick", "nick" + offline))
                .getJSONObject("data").getString("register_code")).isEqualTo("SUC");
        // Both the open-card guide code and the service guide code come from the offline record's
        // openGuideCode, G+guide.
        assertThat(row("select open_card_guide_code, service_guide_code from t_mbr_members where brand_id = ? and phone = ?", brand, phoneOf(offline)))
                .containsEntry("open_card_guide_code", "G" + guide).containsEntry("service_guide_code", "G" + guide);
    }
}
