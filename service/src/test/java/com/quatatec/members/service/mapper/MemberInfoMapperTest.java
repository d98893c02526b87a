/*
 * Tests the member table statements through the routes that use them. Each test writes members
 * with member(), calls one route, then reads t_mbr_members (and once t_mbr_integral_record)
 * straight from the database to see which row and which columns changed. member() gives every
 * member the same baseline, so expected values follow from it; for example 100 points moved by a
 * change of -30 leaves 70. Company, brand and member ids come from uid(), and rows are found by
 * the codes built from them.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 会员表语句 (MemberInfoMapper.xml): 按调用方给出的字段查找与更新, 选出调用方读取的字段.
 */
class MemberInfoMapperTest extends ServiceTest {

    /** Writes a member through /api/insertMemberInfo; answers its member code. */
    private String member(long companyId, long brandId, long id, Object... more) {
        JSONObject model = new JSONObject(true);
        model.put("memberCode", "M" + id);
        model.put("sysCompanyId", companyId);
        model.put("brandId", brandId);
        model.put("cardNo", "K" + id);
        // The phone is 13000000000 plus id modulo 10^9, so it stays an 11-digit number starting
        // with 13; id 42 gives "13000000042".
        model.put("phone", String.valueOf(13000000000L + id % 1000000000L));
        model.put("name", "会员" + id);
        model.put("erpId", "E" + id);
        model.put("gender", "2");
        model.put("countIntegral", 100);
        model.put("addUpIntegral", 100);
        // Extra arguments are read as key/value pairs that replace the defaults above, and an odd
        // trailing key is ignored because the loop needs i + 1 in range. For example, ("erpId",
        // "E7") gives the member ERP id E7 instead of "E" + id.
        for (int i = 0; i + 1 < more.length; i += 2) {
            model.put((String) more[i], more[i + 1]);
        }
        ok("/api/insertMemberInfo", model);
        // The code is rebuilt from id, so it names the stored row only while more leaves
        // memberCode alone.
        return "M" + id;
    }

    /**
     * select * returns the database column names, which is why the assertions read keys such as
     * count_integral rather than the model's camelCase names.
     */
    private Map<String, Object> memberRow(String memberCode) {
        return row("select * from t_mbr_members where member_code = ?", memberCode);
    }

    @Test
    void offlineSyncIntegralMovesTheBalanceByTheChange() {
        long company = uid(), brand = uid(), id = uid();
        // Unlike the other tests here, this route gets the brand as brandCode "B" + brand, and
        // giveBrand is called first for it. The member itself is named only by its ERP id "E" +
        // id.
        giveBrand(company, brand);
        String code = member(company, brand, id);
        JSONObject vo = new JSONObject();
        vo.put("sysCompanyId", company);
        vo.put("brandCode", "B" + brand);
        vo.put("erpId", "E" + id);
        vo.put("changeIntegral", -30);
        vo.put("serialNumber", "S" + id);
        vo.put("onlineStoreCode", "S1");
        JSONObject answer = ok("/api/offlineSyncIntegral", vo);

        // The baseline 100 moved by -30 leaves 70. The record row, found by member code, carries
        // the member's company and card number although the request gave only the ERP id.
        assertThat(memberRow(code).get("count_integral")).isEqualTo(70);
        assertThat(answer.getJSONObject("data").getLong("sysCompanyId")).isEqualTo(company);
        Map<String, Object> record = row("select * from t_mbr_integral_record where member_code = ?", code);
        assertThat(record.get("sys_company_id")).isEqualTo(company);
        assertThat(record.get("member_card_no")).isEqualTo("K" + id);
    }

    @Test
    void updateMemberBalanceFindsTheMemberByCardAndBrand() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        // The member is matched by card number and brand id in the query string, and the route
        // answers 1 for the single member holding card "K" + id in this brand.
        JSONObject answer = ok("/api/updateMemberBalance?cardNo={c}&sysBrandId={b}&balance=88.5", null, "K" + id, brand);

        assertThat(answer.getInteger("data")).isEqualTo(1);
        // hasToString checks the decimal's text, so "88.50" also shows that the column keeps two
        // decimal places.
        assertThat(memberRow(code).get("balance")).hasToString("88.50");
    }

    @Test
    void rechargeCardBalanceWritesPetCardAndDateOnTheBrandsMember() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        JSONObject vo = new JSONObject();
        vo.put("sysCompanyId", company);
        vo.put("sysBrandId", brand);
        vo.put("memberCode", code);
        vo.put("cardNo", "K" + id);
        vo.put("petCardNo", "P" + id);
        vo.put("cardSourceType", 1);
        vo.put("balance", 20);
        vo.put("offlineUpdateBalanceDate", "2026-01-02 03:04:05");
        ok("/api/updateMbrRechargeCardBalance", vo);

        Map<String, Object> member = memberRow(code);
        assertThat(member.get("balance")).hasToString("20.00");
        assertThat(member.get("pet_card")).isEqualTo("P" + id);
        assertThat(member.get("offline_update_balance_date")).isNotNull();
    }

    @Test
    void urRoutesFindTheMemberByBrandCardAndWeChatAndUpdateIt() {
        long company = uid(), brand = uid(), id = uid(), other = uid();
        // A second member of the same company and brand has its own open id. The lookups below
        // must therefore pick by card or open id, and the unbind must leave this member alone.
        member(company, brand, other, "wxOpenId", "O" + other);
        String code = member(company, brand, id, "wxOpenId", "O" + id, "wxUnionId", "U" + id);

        // the order query sends brand and card only
        JSONObject orders = new JSONObject();
        orders.put("brandId", brand);
        orders.put("cardNo", "K" + id);
        orders.put("pageNumber", 1);
        orders.put("pageSize", 10);
        ok("/api/urOrder/queryOrderInfo", orders);

        JSONObject query = new JSONObject();
        query.put("sysCompanyId", company);
        query.put("brandId", brand);
        query.put("wxOpenID", "O" + id);
        assertThat(ok("/api/urOpenCard/memberQuery", query).getJSONObject("data").getString("nameVip")).isEqualTo("会员" + id);

        JSONObject info = new JSONObject();
        info.put("sysCompanyId", company);
        info.put("brandId", brand);
        info.put("cardCode", "K" + id);
        // customerName and sex land in the name and gender columns, so gender moves from the
        // baseline "2" to "1".
        info.put("customerName", "新名" + id);
        info.put("sex", "1");
        ok("/api/memberUpdateInfo", info);
        assertThat(memberRow(code)).containsEntry("name", "新名" + id).containsEntry("gender", "1");

        JSONObject phone = new JSONObject();
        phone.put("sysCompanyId", company);
        phone.put("brandId", brand);
        phone.put("cardCode", "K" + id);
        // The new phone is "199" followed by id modulo 10^8 with no padding; id 123456789 gives
        // "19923456789".
        phone.put("newMobileTel", "199" + id % 100000000L);
        ok("/api/memberUpdatePhone", phone);
        assertThat(memberRow(code).get("phone")).isEqualTo("199" + id % 100000000L);

        JSONObject unbind = new JSONObject();
        unbind.put("sysCompanyId", company);
        unbind.put("brandId", brand);
        unbind.put("cardCode", "K" + id);
        ok("/api/memberUnbind", unbind);
        // Both WeChat ids of the card's member become null, while the other member keeps its open
        // id.
        assertThat(memberRow(code)).containsEntry("wx_open_id", null).containsEntry("wx_union_id", null);
        assertThat(memberRow("M" + other).get("wx_open_id")).isEqualTo("O" + other);
    }

    @Test
    void dbFlexibleApiSelectsTheAskedFieldsOfTheMemberLookedUp() {
        long company = uid(), brand = uid(), id = uid();
        // A second member in the same brand makes the lookup depend on the card number rather than
        // on the brand alone.
        member(company, brand, uid());
        String code = member(company, brand, id);
        JSONObject vo = new JSONObject();
        vo.put("sysCompanyId", company);
        vo.put("brandId", brand);
        vo.put("cardNo", "K" + id);
        vo.put("memberFieldEnums", new String[] {"memberCode", "name", "wxNick"});
        JSONObject data = ok("/api/dbFlexibleApi", vo).getJSONObject("data");

        // wxNick is asked for but the member has none, and the answer then carries no wxNick key
        // at all rather than a null one.
        assertThat(data).containsEntry("memberCode", code).containsEntry("name", "会员" + id).doesNotContainKey("wxNick");
    }

    @Test
    void dbFlexibleApiSelectsTheGenderWhenAsked() {
        long company = uid(), brand = uid(), id = uid();
        member(company, brand, id);
        JSONObject vo = new JSONObject();
        vo.put("sysCompanyId", company);
        vo.put("brandId", brand);
        vo.put("cardNo", "K" + id);
        vo.put("memberFieldEnums", new String[] {"gender"});
        JSONObject data = ok("/api/dbFlexibleApi", vo).getJSONObject("data");

        assertThat(data.getString("gender")).isEqualTo("2");
    }

    @Test
    void a361PhoneChangeReachesEveryBrandsMemberOfTheErpId() {
        long company = 1003, brand = uid(), other = uid(), id = uid(), id2 = uid();
        String code = member(company, brand, id);
        // The second member is in another brand of the same company but shares the ERP id "E" + id
        // through the override.
        String twin = member(company, other, id2, "erpId", "E" + id);
        JSONObject value = new JSONObject();
        value.put("memberCode", code);
        value.put("propertyCode", "phone_000000063");
        value.put("propertyValue", "188" + id % 100000000L);
        ok("/api/updateBaseAndExtendPropertyValue", value);

        // The phone was changed through the first member's code, yet the row checked is the other
        // brand's member with the same ERP id.
        assertThat(memberRow(twin).get("phone")).isEqualTo("188" + id % 100000000L);
    }
}
