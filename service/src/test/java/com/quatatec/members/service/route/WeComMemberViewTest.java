/*
 * Tests the WeCom member-view routes: the member card's guide-friend flag, the lookup by unionId,
 * the balance, comment and mark updates, and the comment in the member's search document. Each
 * test creates members of a fresh brand through member(...) and checks the route answers and the
 * t_mbr_members rows. The search test polls with await until the indexed document shows the new
 * comment.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 企微会员视图: 会员卡 (导购好友标记), 备注与星标, 按 unionId 查会员, 余额.
 */
class WeComMemberViewTest extends RouteTest {

    @Test
    void memberCardMarksTheAskingGuideAsFriendOnlyOnAnExactToken() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        // The guide-friend list is stored as one string, "G11,G12-G13". The balance 66.6 and the
        // unionId are read by the later lookups.
        String code = member(company, brand, id, "companyGuideFriends", "G11,G12-G13", "balance", 66.6, "wxUnionId", "U" + id);

        // The asking guide is passed in remark. G13 is a whole entry of the list, though it
        // follows a hyphen, so companyFriend is 1.
        JSONObject friend = ok("/api/companyMember/queryMemberCardInfo", new JSONObject().fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("remark", "G13")).getJSONObject("data").getJSONObject("memberInfoVo");
        assertThat(friend.getString("memberCode")).isEqualTo(code);
        assertThat(friend.getInteger("companyFriend")).isEqualTo(1);
        // G1 is only a prefix of G11 and G12, not an entry, so companyFriend is 0.
        JSONObject stranger = ok("/api/companyMember/queryMemberCardInfo", new JSONObject().fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("remark", "G1")).getJSONObject("data").getJSONObject("memberInfoVo");
        assertThat(stranger.getInteger("companyFriend")).isZero();

        assertThat(ok("/api/companyMember/queryMemberByUnionId", new JSONObject().fluentPut("brandId", brand)
                .fluentPut("wxUnionId", "U" + id)).getJSONObject("data").getString("memberCode")).isEqualTo(code);
        // The balance route takes the member code as a query parameter, filled from the trailing
        // argument, with no body. The value is compared by value, so scale does not matter.
        assertThat(ok("/api/queryMemberBalanceByMemberCode?memberCode={m}", null, code).getBigDecimal("data"))
                .isEqualByComparingTo("66.6");
    }

    @Test
    void commentAndMarkAreWrittenToTheMember() {
        long company = uid(), brand = uid(), id = uid(), other = uid();
        String code = member(company, brand, id);
        // A second member with an existing comment, to show that the query-parameter route
        // overwrites it.
        String untouched = member(company, brand, other, "memberComment", "旧备注");
        ok("/api/companyMember/updateMemberComment", new JSONObject().fluentPut("memberCode", code).fluentPut("memberComment", "爱穿黑色"));
        ok("/api/wxMembersApi/saveAndUpdateMembersComment?memberComment={c}&memberCode={m}", null, "常客", untouched);
        // Setting mark reports 1 updated row.
        assertThat(ok("/api/wxMembersApi/updateMembersMark?mark=1&memberCode={m}", null, code).getInteger("data")).isEqualTo(1);

        assertThat(row("select member_comment, mark from t_mbr_members where member_code = ?", code))
                .containsEntry("member_comment", "爱穿黑色").containsEntry("mark", 1);
        assertThat(row("select member_comment from t_mbr_members where member_code = ?", untouched)).containsEntry("member_comment", "常客");
    }

    @Test
    void commentReachesTheMembersSearchDocumentAndKeepsItsOtherFields() throws IOException {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        // Puts the member's document into the search index first, so the comment update has a
        // document to change.
        feedMember(code);
        ok("/api/wxMembersApi/saveAndUpdateMembersComment?memberComment={c}&memberCode={m}", null, "常客", code);

        Map<String, Object> doc = await(() -> memberDoc(code), d -> "常客".equals(d.get("memberComment")));
        // The phone still present in the document shows that the comment update left the other
        // fields as they were.
        assertThat(doc).containsEntry("memberComment", "常客").containsEntry("phone", phoneOf(id));
    }
}
