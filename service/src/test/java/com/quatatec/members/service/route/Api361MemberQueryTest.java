/*
 * Tests member lookups through the open routes. The cases cover lookup by erpId within a company,
 * lookup by any of phone and unionId, and an external member record read from kept and mapped to
 * the member shape. They also cover offline integral record lookup by company code and record id,
 * and a batch level change that must update the search document without losing its other fields.
 * ok and post fill the path's {…} variables from their trailing arguments.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 361 开放接口的会员查询: 按 erpId, 多参数, Demogic 会员, 线下积分流水; 集团等级批量变更.
 */
class Api361MemberQueryTest extends RouteTest {

    private static Object[] codes(JSONArray list) {
        // Sorting the member codes makes the assertions independent of the order the route
        // returns.
        return list.stream().map(o -> ((JSONObject) o).getString("memberCode")).sorted().toArray();
    }

    @Test
    void membersAreFoundByErpIdOrAnyOfPhoneAndUnionId() {
        // first and second share erpId E+a in the same company but different brands. The fourth
        // member has that erpId in another company. So the erpId lookup spans brands but stays
        // within the company.
        long company = uid(), brand = uid(), other = uid(), a = uid(), b = uid(), c = uid();
        String first = member(company, brand, a, "erpId", "E" + a);
        String second = member(company, other, b, "erpId", "E" + a);
        String third = member(company, brand, c, "wxUnionId", "U" + c);
        member(uid(), brand, uid(), "erpId", "E" + a);

        assertThat(codes(ok("/api/queryMembers?sysCompanyId={c}&erpId={e}", null, company, "E" + a).getJSONArray("data")))
                .containsExactly(first, second);
        // erpId is sent empty. The phone matches second and the unionId matches third, and both
        // come back.
        JSONArray multi = ok("/api/queryMembersMultiparameter?sysCompanyId={c}&erpId=&phone={p}&wxUnionId={u}", null,
                company, phoneOf(b), "U" + c).getJSONArray("data");
        assertThat(codes(multi)).containsExactly(second, third);
    }

    @Test
    void demogicMemberIsMappedAndAMissingOneFails() {
        String mobile = phoneOf(uid());
        // The external record is keyed by mobile. memberId fills both memberCode and erpId, sex 1
        // is answered as "2", and sumintegral becomes countIntegral.
        kept.put("standin:demogicMember:" + mobile, new JSONObject().fluentPut("memberId", "D" + mobile).fluentPut("mobile", mobile)
                .fluentPut("name", "张三").fluentPut("sex", 1).fluentPut("sumintegral", 321).fluentPut("cardNo", "C" + mobile));
        JSONObject vo = ok("/api/queryMembersDemogic?sysCompanyId=1&erpId=&phone={p}&wxUnionId=&storeCode=S1", null, mobile)
                .getJSONObject("data");
        assertThat(vo.getString("memberCode")).isEqualTo("D" + mobile);
        assertThat(vo.getString("erpId")).isEqualTo("D" + mobile);
        assertThat(vo.getString("sex")).isEqualTo("2");
        assertThat(vo.getString("countIntegral")).isEqualTo("321");
        assertThat(vo.getString("cardNo")).isEqualTo("C" + mobile);

        // "1" + mobile has no record, so the answer has a non-zero code and the message 查询会员为空.
        JSONObject missing = post("/api/queryMembersDemogic?sysCompanyId=1&erpId=&phone={p}&wxUnionId=&storeCode=S1", null, "1" + mobile);
        assertThat(missing.getInteger("code")).isNotZero();
        assertThat(missing.getString("message")).isEqualTo("查询会员为空");
    }

    @Test
    void integralRecordIsFoundByOfflineCompanyAndId() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        // The record is stored with offline company code OC+company and offline id I+id.
        ok("/api/InsertIntegralRecord", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("offlineCompanyCode", "OC" + company).fluentPut("offlineIntegralId", "I" + id)
                .fluentPut("changeIntegral", 10));
        assertThat(ok("/api/api361/queryIntegralRecord?sysCompanyCode={c}&sysBrandCode=B&offlineIntegralId={i}", null,
                "OC" + company, "I" + id).getInteger("data")).isEqualTo(1);
        // sysBrandCode is B in both calls, so the count of zero here comes from the company code
        // OX not matching.
        assertThat(ok("/api/api361/queryIntegralRecord?sysCompanyCode={c}&sysBrandCode=B&offlineIntegralId={i}", null,
                "OX" + company, "I" + id).getInteger("data")).isZero();
    }

    @Test
    void batchLevelChangeWritesTheLevelIntoTheSearchDocumentAndKeepsItsOtherFields() throws IOException {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        // The member must already be in the search index for the level change to have a document
        // to update.
        feedMember(code);
        ok("/api/batchUpdateLevelAllWay", new JSONObject().fluentPut("companyId", company).fluentPut("cardNo", "K" + id)
                .fluentPut("erpId", "E" + id).fluentPut("phone", phoneOf(id)).fluentPut("newLevelCode", "L2")
                .fluentPut("brandMemberLevels", List.of(Map.of("brandId", brand, "newLevelId", 7))));
        // The new levelId and offlineLevelCode are written into the document, while the phone
        // indexed earlier is still there.
        assertThat(memberDoc(code)).containsEntry("levelId", 7).containsEntry("offlineLevelCode", "L2").containsEntry("phone", phoneOf(id));
    }
}
