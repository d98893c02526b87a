/*
 * Checks how members are tied to a service store and guide, on two members opened through
 * CardSystemTest.mallOpenCard. Before assignment queryAssignedMember reports assign true.
 * batchUpdateServiceGuide gives both members the store and the guide, after which the guide's
 * count is 2, the store is read back, the source is 店长分配 and assign turns false.
 * removeServiceGuide for the guide drops the count to 0 and makes the other member assignable
 * again. countOf and assigned wrap the two GET routes.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 会员门店与导购归属: 批量分配服务门店与导购, 按导购计数, 是否可分配, 解除导购.
 */
class ServiceGuideTest extends CardSystemTest {

    private int countOf(long brand, long guide) {
        return ok("/api/queryMemberCountByServiceGuide?brandId={b}&serviceGuideId={g}", null, brand, guide).getIntValue("data");
    }

    private JSONObject assigned(long[] b, String memberCode) {
        return ok("/api/queryAssignedMember?sysCompanyId={c}&brandId={b}&memberCode={m}", null, b[0], b[1], memberCode).getJSONObject("data");
    }

    @Test
    void guideIsAssignedCountedAndRemoved() {
        long[] b = brandWithCardSystem();
        long store = uid(), guide = uid();
        giveStore(b[0], b[1], store);
        // The guide is made staff of the new store, which is the store given in the batch
        // assignment.
        giveStaff(b[0], store, guide);
        String first = (String) mallOpenCard(b[0], b[1], "130" + uid() % 100_000_000L).get("member_code");
        String second = (String) mallOpenCard(b[0], b[1], "130" + uid() % 100_000_000L).get("member_code");
        assertThat(assigned(b, first).getBoolean("assign")).isTrue();

        ok("/api/companyMember/batchUpdateServiceGuide", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1])
                .fluentPut("membersCode", List.of(first, second)).fluentPut("serviceStoreId", store).fluentPut("serviceGuideId", guide));

        assertThat(countOf(b[1], guide)).isEqualTo(2);
        assertThat(ok("/api/getServiceStoreId?memberCode={m}", null, second).getLong("data")).isEqualTo(store);
        // Both members get the source 店长分配 after the batch assignment.
        assertThat(jdbc.queryForList("select members_from from t_mbr_members where member_code in (?, ?)", String.class, first, second))
                .containsOnly("店长分配");
        JSONObject taken = assigned(b, first);
        assertThat(taken.getLong("serviceGuideId")).isEqualTo(guide);
        // Once a guide is set, the member is no longer assignable.
        assertThat(taken.getBoolean("assign")).isFalse();

        ok("/api/companyMember/removeServiceGuide", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1]).fluentPut("serviceGuideId", guide));
        assertThat(countOf(b[1], guide)).isZero();
        // The second member, not the one checked before, shows that removal frees every member of
        // that guide.
        assertThat(assigned(b, second).getBoolean("assign")).isTrue();
    }
}
