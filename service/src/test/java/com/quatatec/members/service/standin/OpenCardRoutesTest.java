/*
 * Drives the member service's open-card HTTP routes end to end and checks the rows they leave in
 * the database. Each test builds a brand with giveBrandWithCardSystem and posts JSON through the
 * shared helpers: ok(...) where the call must succeed, post(...) where the answer's code or
 * message is what is checked. It then reads the member back with member(...) or row(...) and
 * compares columns with the brand's ids. Entries put into kept under standin: keys supply what a
 * route looks up, such as channel sources or marked stores, so they must be put before the call
 * that needs them.
 */
package com.quatatec.members.service.standin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 开卡: 标准, 颜值屋, 第三方, 361 (含 Demogic 门店), 小程序关注与开卡, 渠道来源记录; 品牌, 门店, 导购, 公众号由 Redis 给出.
 */
class OpenCardRoutesTest extends ConfigStandInTest {

    @Test
    void standardOpenCardTakesTheBrandsDefaultStoreGuideAndLevel() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        // The channel source is keyed by the sourceCode the open will send, and its channelCode is
        // what the channel-source record must carry. Taking the remainder below 1,000,000,000
        // keeps the id inside int range, so the cast cannot wrap it to a negative number.
        kept.put("standin:channelSource:SRC" + b.brand,
                Map.of("sysChannelSourceId", (int) (uid() % 1_000_000_000), "channelCode", "CH" + b.brand));

        // No store, guide or level is sent, so the assertions expect the brand's own default
        // level, store and guide on the new member, and the phone as card_no.
        JSONObject card = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "phone", phone, "erpId", "E" + phone, "sourceCode", "SRC" + b.brand));

        Map<String, Object> m = member(card.getJSONObject("data").getString("memberCode"));
        assertThat(m).containsEntry("brand_id", b.brand).containsEntry("sys_company_id", b.company).containsEntry("erp_id", "E" + phone)
                .containsEntry("level_id", b.level).containsEntry("open_card_store_id", b.store).containsEntry("service_guide_id", b.guide)
                .containsEntry("card_no", phone);
        // An open that carries a sourceCode must write a channel-source record of type 0, unlike
        // the explicit save route, which is sent type 1.
        assertThat(row("select channel_code, record_type from t_mbr_channel_source_record where member_code = ?", m.get("member_code")))
                .containsEntry("channel_code", "CH" + b.brand).containsEntry("record_type", 0);
        // the same phone again answers the member already there
        assertThat(post("/api/standardOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "phone", phone, "erpId", "E" + phone)).getInteger("code")).isEqualTo(100);
        // a brand not given is not found
        assertThat(post("/api/standardOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandCode", "NONE",
                "phone", phone(), "erpId", "x")).getString("message")).isEqualTo("中台查询品牌出错");
    }

    @Test
    void saveChannelSourceRecordKeepsOneRecordPerMemberAndSource() {
        Brand b = giveBrandWithCardSystem();
        String code = openCard(b, phone(), "E" + uid());
        String source = "SRC" + uid();
        int sourceId = (int) (uid() % 1_000_000_000);
        kept.put("standin:channelSource:" + source, Map.of("sysChannelSourceId", sourceId, "channelCode", "MALL"));
        Map<String, Object> record = Map.of("sysCompanyId", b.company, "sysBrandId", b.brand, "memberCode", code,
                "sourceCode", source, "recordType", 1);

        // The same record is posted twice, and then once more with a source code nothing is kept
        // for. The single-element assertion below needs both the repeat and the unknown source to
        // add no row.
        ok("/api/saveChannelSourceRecord", record);
        ok("/api/saveChannelSourceRecord", record);
        ok("/api/saveChannelSourceRecord", Map.of("sysCompanyId", b.company, "sysBrandId", b.brand, "memberCode", code,
                "sourceCode", "UNKNOWN" + uid(), "recordType", 1));

        List<Map<String, Object>> rows = jdbc.queryForList("select mbr_channel_source_id, channel_code, source_code, record_type"
                + " from t_mbr_channel_source_record where member_code = ?", code);
        assertThat(rows).singleElement().satisfies(r -> assertThat(r).containsEntry("mbr_channel_source_id", sourceId)
                .containsEntry("channel_code", "MALL").containsEntry("source_code", source).containsEntry("record_type", 1));
    }

    @Test
    void yanzhiwuAndThirdPartyOpenCardsFindTheGivenStoreAndGuide() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        // Store and guide are sent as codes, "S" + id and "G" + id, and the member row must hold
        // the matching numeric ids.
        JSONObject yzw = ok("/api/yanzhiwu/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "erpId", "Y" + phone, "phone", phone, "source", 1, "storeCode", "S" + b.store, "guideCode", "G" + b.guide));
        assertThat(member(yzw.getJSONObject("data").getString("memberCode"))).containsEntry("erp_id", "Y" + phone)
                .containsEntry("open_card_store_id", b.store).containsEntry("service_guide_id", b.guide).containsEntry("level_id", b.level);
        // The same phone and erpId without store or guide must answer code 100 for the member that
        // already exists, as the standard route does.
        assertThat(post("/api/yanzhiwu/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "erpId", "Y" + phone, "phone", phone, "source", 1)).getInteger("code")).isEqualTo(100);

        String other = phone();
        // No erpId is sent, so the last assertion expects one to be generated, stored on the
        // member and echoed in the answer's data.
        JSONObject third = ok("/api/mbr/thirdOpenCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "phone", other, "source", 1));
        Map<String, Object> m = member(third.getJSONObject("data").getString("memberCode"));
        assertThat(m).containsEntry("phone", other).containsEntry("brand_id", b.brand).containsEntry("level_id", b.level);
        assertThat(m.get("erp_id")).isNotNull().isEqualTo(third.getJSONObject("data").getString("erpId"));
    }

    @Test
    void thirdOpenCardOfAnExistingMemberAddsTheNewMallChannelOnce() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        Map<String, Object> request = Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "phone", phone, "source", 1);
        // Three opens of one phone: the first creates the member and the next two find it.
        // all_channel_ids is split on commas and must hold "14" exactly once, so "1,14" passes and
        // "1,14,14" fails.
        String code = ok("/api/mbr/thirdOpenCard", request).getJSONObject("data").getString("memberCode");
        ok("/api/mbr/thirdOpenCard", request);
        ok("/api/mbr/thirdOpenCard", request);

        assertThat(((String) member(code).get("all_channel_ids")).split(",")).containsOnlyOnce("14");
    }

    @Test
    void openCard361OpensHereOrAtDemogicByTheStore() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        // An ordinary store code opens the member locally, with the erpId and store as sent.
        JSONObject here = ok("/api/openCard361/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "erpId", "E" + phone, "phone", phone, "storeCode", "S" + b.store));
        assertThat(member(here.getJSONObject("data").getString("memberCode"))).containsEntry("erp_id", "E" + phone)
                .containsEntry("open_card_store_id", b.store);

        String demogicStore = "DS" + uid();
        // Marking the store code sends the open elsewhere: the answer still gives the phone as
        // cardNo, yet no t_mbr_members row may exist for that phone.
        kept.put("standin:demogicStore:" + demogicStore, true);
        String atDemogic = phone();
        JSONObject opened = ok("/api/openCard361/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "erpId", "E" + atDemogic, "phone", atDemogic, "storeCode", demogicStore, "name", "德"));
        assertThat(opened.getJSONObject("data").getString("cardNo")).isEqualTo(atDemogic);
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_members where phone = ?", Integer.class, atDemogic)).isZero();
        // Repeating that open must answer code 100 with the same memberCode as the first, even
        // though no local member row exists.
        JSONObject again = post("/api/openCard361/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "erpId", "E" + atDemogic, "phone", atDemogic, "storeCode", demogicStore));
        assertThat(again.getInteger("code")).isEqualTo(100);
        assertThat(again.getJSONObject("data").getString("memberCode")).isEqualTo(opened.getJSONObject("data").getString("memberCode"));
    }

    @Test
    void miniProgramFollowThenOpenCardBindsTheWeChatUserToTheMember() {
        Brand b = giveBrandWithCardSystem();
        String appid = "wx" + uid();
        giveWxAccount(b.company, b.brand, appid);
        String phone = phone();
        String code = openCard(b, phone, "E" + phone);
        String unionId = "u" + uid();

        // This route's answer is read from its top level (brandId), not from a data object, so it
        // is posted with rest directly instead of through ok(...).
        JSONObject follow = JSONObject.parseObject(rest.postForObject("/api/focusByMiniProgram",
                Map.of("openId", "o" + unionId, "unionId", unionId, "appId", appid, "miniProgram", 1, "wxNick", "昵称"), String.class));
        assertThat(follow.getLong("brandId")).isEqualTo(b.brand);
        assertThat(row("select brand_id, sys_company_id, open_id, wx_nick from t_mbr_wx_channel where union_id = ?", unionId))
                .containsEntry("brand_id", b.brand).containsEntry("sys_company_id", b.company).containsEntry("open_id", "o" + unionId)
                .containsEntry("wx_nick", "昵称");

        // The member was opened by phone before the follow. Opening through the mini program with
        // that phone must return the same member with code 0 and write the follow's union and open
        // ids onto it.
        JSONObject card = JSONObject.parseObject(rest.postForObject("/api/miniProgramOpenCard/openCard",
                Map.of("appId", appid, "unionId", unionId, "openId", "o" + unionId, "phone", phone), String.class));
        assertThat(card.getInteger("code")).as("%s", card).isZero();
        assertThat(card.getString("memberCode")).isEqualTo(code);
        assertThat(card.getLong("serviceStoreId")).isEqualTo(b.store);
        assertThat(member(code)).containsEntry("wx_union_id", unionId).containsEntry("wx_open_id", "o" + unionId);
    }

    @Test
    void weimobBindCardAddsTheMallChannelAndTheWeimobCodeIsAnsweredFromRedis() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        String code = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "phone", phone, "erpId", "E" + phone, "registerType", 1)).getJSONObject("data").getString("memberCode");

        // The first bindCard answers bindType 2 and writes one universal bind channel, after which
        // all_channel_ids must be "1," followed by that channel's type. A repeat must answer
        // bindType 1.
        JSONObject bound = ok("/api/bindCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "source", 3, "phone", phone));

        assertThat(bound.getJSONObject("data").getInteger("bindType")).isEqualTo(2);
        Map<String, Object> channel = row("select channel_type, brand_id from t_mbr_universal_bind_channel where member_code = ?", code);
        assertThat(channel).containsEntry("brand_id", b.brand);
        assertThat((String) member(code).get("all_channel_ids")).isEqualTo("1," + channel.get("channel_type"));
        assertThat(post("/api/bindCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "source", 3, "phone", phone))
                .getJSONObject("data").getInteger("bindType")).isEqualTo(1);

        // queryStoreCode is posted as a form. It is sent the brand code, but the kept entry is
        // keyed by the numeric brand id and phone, so the route must resolve the code before it
        // reads.
        kept.put("standin:wmCode:" + b.brand + ":" + phone, "WM" + phone);
        assertThat(postForm("/api/queryStoreCode", "brandCode", "B" + b.brand, "phone", phone, "corpId", b.company).getString("data"))
                .isEqualTo("WM" + phone);
    }

    @Test
    void mallOpenCardOfAMemberAddsTheMallChannelAndMovesItToTheGivenStoreAndGuide() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        String code = ok("/api/mbr/thirdOpenCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "phone", phone,
                "source", 1)).getJSONObject("data").getString("memberCode");
        long store = uid();
        long guide = uid();
        // A fresh store and guide, created after the member exists. The mall route is sent brandId
        // and storeId instead of codes.
        giveStore(b.company, b.brand, store);
        giveStaff(b.company, store, guide);

        JSONObject card = ok("/api/mallOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandId", b.brand, "phone", phone,
                "storeId", store, "guideId", guide));

        assertThat(card.getJSONObject("data").getString("memberCode")).isEqualTo(code);
        Map<String, Object> m = member(code);
        // The value must end with ",6": channel 6 is appended after whatever channels the
        // third-party open left.
        assertThat((String) m.get("all_channel_ids")).endsWith(",6");
        assertThat(m).containsEntry("service_store_id", store).containsEntry("service_guide_id", guide)
                .containsEntry("service_guide_code", "G" + guide);
    }
}
