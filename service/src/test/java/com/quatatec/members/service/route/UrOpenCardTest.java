/*
 * Covers the UR card endpoints from three sources of data: registration through HTTP, members
 * seeded in the database, and documents written straight into the Elasticsearch index
 * t_mbr_members. Registration must create a member with an erp id and a service store, answer
 * queries in UR field names, and refuse the same phone twice. Phone and unionId changes are
 * refused when another member already holds the new value, and card lookups span the brands asked
 * for. The list and existence cases seed only the index, so those endpoints are checked against
 * indexed documents filtered by brand, page and unionId.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * UR 开卡与自助: 注册 (经 ERP 桩), 查询, 改手机号 (新号已注册时拒绝), 补绑 unionId (已被他人占用时拒绝), 按卡号查会员/等级/同手机号各品牌会员卡, ES 会员列表 (分页, 是否微信会员) 与卡号存在.
 */
class UrOpenCardTest extends RouteTest {

    /**
     * Posts without asserting success, so callers can check either a zero code or the refusal
     * message; company and brand go both as ids and as the codes C+ and B+.
     */
    private JSONObject register(long[] b, String phone) {
        return post("/api/urOpenCard/memberRegister", new JSONObject().fluentPut("offlineCompanyCode", "C" + b[0])
                .fluentPut("offlineBrandCode", "B" + b[1]).fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1])
                .fluentPut("mobileTel", phone).fluentPut("customerName", "UR" + phone).fluentPut("sex", 0).fluentPut("registerType", 1));
    }

    @Test
    void aRegisteredMemberIsQueriedWithItsErpIdLevelAndUrSex() {
        long[] b = brandWithCardSystem();
        String phone = phoneOf(uid());
        assertThat(register(b, phone).getInteger("code")).isZero();

        Map<String, Object> row = row("select erp_id, card_no, gender, service_store_id from t_mbr_members where brand_id = ? and phone = ?", b[1], phone);
        assertThat(row.get("erp_id")).isNotNull();
        // b[2] is the store set up by brandWithCardSystem; the new member's service store is that
        // store, and the query reports it as S+b[2].
        assertThat(row.get("service_store_id")).isEqualTo(b[2]);
        JSONObject vo = ok("/api/urOpenCard/memberQuery", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1])
                .fluentPut("mobileTel", phone)).getJSONObject("data");
        // The UR view renames columns: vipId is erp_id and cardNoVip is card_no.
        assertThat(vo.getString("vipId")).isEqualTo(row.get("erp_id"));
        assertThat(vo.getString("cardNoVip")).isEqualTo(row.get("card_no"));
        assertThat(vo.getString("nameVip")).isEqualTo("UR" + phone);
        assertThat(vo.getString("sexVip")).isEqualTo("0");
        assertThat(vo.getString("gradeName")).isEqualTo("普卡");
        assertThat(vo.getString("storeId")).isEqualTo("S" + b[2]);

        // Registering the same phone again is refused with this message.
        assertThat(register(b, phone).getString("message")).isEqualTo("会员手机号已注册");
    }

    @Test
    void phoneChangesUnlessTheNewPhoneIsTaken() {
        long company = uid(), brand = uid(), id = uid(), other = uid();
        giveBrand(company, brand);
        member(company, brand, id);
        member(company, brand, other);
        String next = phoneOf(uid());
        // The first attempt asks to move card K+id onto the other member's phone.
        JSONObject change = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("cardCode", "K" + id)
                .fluentPut("newMobileTel", phoneOf(other));
        // The taken phone gives a nonzero code, and the member's phone does not change.
        assertThat(post("/api/memberUpdatePhone", change).getInteger("code")).isNotZero();
        // Mutated to a free phone, the same request succeeds.
        ok("/api/memberUpdatePhone", change.fluentPut("newMobileTel", next));

        // Ordered by code, id's member now has the new phone and the other member keeps its own.
        assertThat(jdbc.queryForList("select phone from t_mbr_members where member_code in (?, ?) order by member_code", String.class,
                "M" + id, "M" + other)).containsExactly(next, phoneOf(other));
    }

    @Test
    void unionIdIsWrittenOnceToThePhonesMemberUnlessAnotherMemberHoldsIt() {
        long company = uid(), brand = uid(), id = uid(), holder = uid(), stranger = uid();
        giveBrand(company, brand);
        String code = member(company, brand, id);
        member(company, brand, holder, "wxUnionId", "U" + holder);
        member(company, brand, stranger);
        JSONObject bind = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("phone", phoneOf(id))
                .fluentPut("wxUnionId", "U" + id);
        ok("/api/memberUpdateUnionId", bind);
        // A second unionId for the same phone is accepted but not written, so U+id stays.
        ok("/api/memberUpdateUnionId", bind.fluentPut("wxUnionId", "V" + id));
        assertThat(row("select wx_union_id from t_mbr_members where member_code = ?", code).get("wx_union_id")).isEqualTo("U" + id);

        // This channel row links unionId U+holder to the stranger's member code under the brand's
        // app.
        ok("/api/insertWxChannelInfo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("appId", "A" + brand)
                .fluentPut("wxOpenId", "O" + stranger).fluentPut("wxUnionId", "U" + holder).fluentPut("memberCode", "M" + stranger));
        // The stranger's phone now asks for U+holder, which another member holds; the call is
        // refused with this message and nothing is written.
        JSONObject taken = post("/api/memberUpdateUnionId", bind.fluentPut("phone", phoneOf(stranger)).fluentPut("wxUnionId", "U" + holder));
        assertThat(taken.getString("message")).isEqualTo("你的微信号已经被绑定，请联系客服处理");
        assertThat(row("select wx_union_id from t_mbr_members where phone = ?", phoneOf(stranger)).get("wx_union_id")).isNull();
    }

    @Test
    void cardLookupsAnswerTheMemberItsLevelAndItsCardsInTheAskedBrands() {
        long[] b = brandWithCardSystem();
        long other = uid(), id = uid(), twin = uid();
        // The card system brand's level is used so the level lookup can report its code and name.
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, b[1]);
        String code = member(b[0], b[1], id, "levelId", level, "countIntegral", 40);
        // The twin in another brand shares the phone and has 60 points against the member's 40.
        String twinCode = member(b[0], other, twin, "phone", phoneOf(id), "countIntegral", 60);
        JSONObject card = new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1]).fluentPut("cardNo", "K" + id);

        assertThat(ok("/api/getMembersInfoByCardNo", card).getJSONObject("data").getString("memberCode")).isEqualTo(code);
        // Restricted to WeChat members, the card's member, created without a unionId, is not
        // found, and data is null.
        assertThat(ok("/api/getMembersInfoByCardNo", card.fluentPut("wxMembers", true)).get("data")).isNull();
        // wxMembers is removed so the later lookups are unrestricted.
        card.remove("wxMembers");
        JSONObject withLevel = ok("/api/getSingleMembersInfoWithLevel", card).getJSONObject("data");
        assertThat(withLevel.getString("levelCode")).isEqualTo("L" + b[1]);
        assertThat(withLevel.getString("levelName")).isEqualTo("普卡");

        // With both brands named, the two cards sharing the phone come back with their own points,
        // in any order.
        JSONArray cards = ok("/api/getListBrandMembersByCardNo", card.fluentPut("queryBrandIds", List.of(b[1], other))).getJSONArray("data");
        assertThat(cards).extracting(c -> ((JSONObject) c).getString("memberCode") + ":" + ((JSONObject) c).getInteger("countIntegral"))
                .containsExactlyInAnyOrder(code + ":40", twinCode + ":60");
    }

    @Test
    void indexedMembersOfTheBrandAreListedPagedAndFoundByCard() throws IOException {
        long[] b = brandWithCardSystem();
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, b[1]);
        String wx = "A" + uid(), plain = "B" + uid(), elsewhere = "C" + uid();
        // Only wx has a unionId, and elsewhere belongs to a fresh brand.
        index(wx, uid(), "sysCompanyId", b[0], "brandId", b[1], "cardNo", "K" + wx, "name", "甲", "levelId", level, "wxUnionId", "U" + wx);
        index(plain, uid(), "sysCompanyId", b[0], "brandId", b[1], "cardNo", "K" + plain, "name", "乙", "levelId", level);
        index(elsewhere, uid(), "sysCompanyId", b[0], "brandId", uid(), "cardNo", "K" + elsewhere, "name", "丙");

        // Page size 1 over the brand's two indexed members gives total 2 and 2 pages; page 2 holds
        // plain, with its level name resolved to 普卡.
        JSONObject second = ok("/api/getMembersListPageable", ofBrand(b).fluentPut("pageNum", 2).fluentPut("pageSize", 1))
                .getJSONObject("data");
        assertThat(second.getLong("total")).isEqualTo(2);
        assertThat(second.getInteger("pages")).isEqualTo(2);
        assertThat(second.getJSONArray("list")).extracting(m -> ((JSONObject) m).getString("memberCode") + ":" + ((JSONObject) m).getString("levelName"))
                .containsExactly(plain + ":普卡");
        // wxMembers false keeps only the brand's members without a unionId, which here is plain
        // alone.
        assertThat(ok("/api/getMembersList", ofBrand(b).fluentPut("wxMembers", false)).getJSONArray("data"))
                .extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(plain);

        JSONObject exist = ofBrand(b).fluentPut("wxMembers", true).fluentPut("cardList", List.of("K" + wx));
        assertThat(ok("/api/existMembers", exist).getBoolean("data")).isTrue();
        // Neither plain, which has no unionId, nor elsewhere, which is in another brand, meets the
        // filter, so the answer is false.
        assertThat(ok("/api/existMembers", exist.fluentPut("cardList", List.of("K" + plain, "K" + elsewhere))).getBoolean("data")).isFalse();
    }

    private static JSONObject ofBrand(long[] b) {
        return new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1]);
    }

    /**
     * fields are name/value pairs; a trailing name without a value is dropped, because the loop
     * needs i + 1 in range.
     */
    private void index(String code, long id, Object... fields) throws IOException {
        JSONObject doc = new JSONObject().fluentPut("memberCode", code).fluentPut("mbrMemberId", id).fluentPut("valid", true);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            doc.put((String) fields[i], fields[i + 1]);
        }
        // The document id is the member code, and the IMMEDIATE refresh makes the document
        // searchable before the call returns, so the queries that follow see it.
        client.index(new IndexRequest("t_mbr_members", "doc", code).source(doc).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE),
                RequestOptions.DEFAULT);
    }
}
