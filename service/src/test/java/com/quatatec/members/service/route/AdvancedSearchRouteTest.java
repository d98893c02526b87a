/*
 * Tests the member search routes against documents written straight into the t_mbr_members index.
 * brandWithCardSystem answers an array whose b[0] is used as the company and b[1] as the brand.
 * The setup also gives the brand one level definition, whose name is expected as 普卡. Each document
 * is indexed with immediate refresh, so a search in the next statement already sees it. The cases
 * cover store and validity filtering, sort order, scroll paging, coupon-audience queries,
 * product-code matching, flexible fields and the account store filter.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.service.card.CardSystemTest;
import com.quatatec.utils.tokens.SysAccountPO;

/**
 * 会员高级搜索: 按数据源写法写入会员索引的有效会员按门店筛出, 高级搜索按会员 id 排序并带等级名, 简单搜索按给定排序, 滚动搜索按建档时间逐页;
 * 发券人群按建档时间排序, 按完整手机号筛选; 灵活搜索带等级名时无等级的会员照样返回; 账号可见门店查不到时不放开门店范围.
 */
class AdvancedSearchRouteTest extends CardSystemTest {

    /**
     * Called directly in the last test, with no HTTP route in between.
     */
    @Autowired
    private MemberInfoService memberInfoService;

    @Test
    void membersOfTheStoreAreFoundSortedAndScrolled() throws IOException {
        long[] b = brandWithCardSystem();
        // queryForObject needs exactly one level row for the brand, and that row's id is what the
        // members are given.
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, b[1]);
        long store = uid(), other = uid(), id = uid();
        // Four members are written. A and C are valid at the searched store, B is at another
        // store, and D is invalid. The store search should therefore return A and C only.
        feed("A" + id, id + 3, store, true, level, "2026-03-03 10:00:00", b);
        feed("B" + id, id + 1, other, true, level, "2026-03-04 10:00:00", b);
        feed("C" + id, id + 2, store, true, null, "2026-03-02 10:00:00", b);
        feed("D" + id, id + 4, store, false, level, "2026-03-05 10:00:00", b);
        Map<String, Object> search = Map.of("sysCompanyId", b[0], "brandId", b[1], "storeList", List.of(store), "pageNumber", 1, "pageSize", 10);

        JSONObject page = ok("/api/advancedSearch", search).getJSONObject("data");
        assertThat(page.getLong("total")).isEqualTo(2);
        JSONArray found = page.getJSONArray("list");
        // Without explicit orders, results come by ascending mbrMemberId: C has id+2 and A has
        // id+3.
        assertThat(found).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly("C" + id, "A" + id);
        assertThat(found.getJSONObject(1).getString("levelName")).isEqualTo("普卡");
        // C was indexed with a null levelId, so it is still returned, with a null levelName.
        assertThat(found.getJSONObject(0).getString("levelName")).isNull();

        // The search map comes from Map.of and is immutable, so it is copied before orders are
        // added.
        JSONObject simple = new JSONObject(new HashMap<>(search));
        // Sorting DESC on mbrMemberId reverses the default, giving A (id+3) before C (id+2).
        simple.put("orders", List.of(Map.of("property", "mbrMemberId", "direction", "DESC")));
        assertThat(ok("/api/advancedSimpleSearch", simple).getJSONObject("data").getJSONArray("list"))
                .extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly("A" + id, "C" + id);

        JSONObject scroll = new JSONObject(new HashMap<>(search));
        // A page size of 1 forces two scroll calls. A was created on 03-03 and C on 03-02, so
        // pages go by latest creation first.
        scroll.put("pageSize", 1);
        JSONObject first = ok("/api/advancedSearchScroll", scroll).getJSONObject("data");
        assertThat(first.getJSONArray("pojoList")).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly("A" + id);
        // The scrollId from the first page is sent back so the second call continues the same
        // scroll.
        scroll.put("scrollId", first.getString("scrollId"));
        JSONObject second = ok("/api/advancedSearchScroll", scroll).getJSONObject("data");
        assertThat(second.getJSONArray("pojoList")).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly("C" + id);

        // No store filter applies here. The valid members come back by ascending creation time: C
        // (03-02), A (03-03), B (03-04). Invalid D is left out.
        assertThat(ok("/api/queryMemberInfoForCouponCondition", Map.of("brandId", b[1], "pageNumber", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("list")).extracting(m -> ((JSONObject) m).getString("memberCode"))
                .containsExactly("C" + id, "A" + id, "B" + id);
        // The condition is B's whole phone number, P followed by id+1.
        assertThat(ok("/api/queryMemberInfoForCouponCondition", Map.of("brandId", b[1], "conditions", "P" + (id + 1),
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list"))
                .extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly("B" + id);
        // The first eight characters of the same phone match nobody, so the phone condition is
        // compared in full and not as a prefix.
        assertThat(ok("/api/queryMemberInfoForCouponCondition", Map.of("brandId", b[1], "conditions", ("P" + (id + 1)).substring(0, 8),
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list")).isEmpty();
    }

    @Test
    void theProductCodeListKeepsTheMembersWhoBoughtThoseProducts() throws IOException {
        long[] b = brandWithCardSystem();
        long id = uid();
        for (String p : List.of("A", "B")) {
            // For each of A and B, kept gets a record linking an upper-case sku id to a product
            // code, and a member document is indexed. The document's skus value is the same sku id
            // in lower case.
            kept.put("standin:sku:SKU" + p + id, new JSONObject().fluentPut("skuId", "SKU" + p + id).fluentPut("productCode", "PRD" + p + id)
                    .fluentPut("sysCompanyId", b[0]).fluentPut("sysBrandId", b[1]));
            client.index(new IndexRequest("t_mbr_members", "doc", p + id).source("memberCode", p + id, "sysCompanyId", b[0], "brandId", b[1],
                    "valid", true, "skus", "sku" + p.toLowerCase() + id).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE), RequestOptions.DEFAULT);
        }

        // Only the product code PRDA is asked for, so only member A, who holds that sku, is found.
        assertThat(ok("/api/advancedSearch", Map.of("sysCompanyId", b[0], "brandId", b[1], "productCodeList", List.of("PRDA" + id),
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list"))
                .extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly("A" + id);
    }

    @Test
    void flexibleSearchWithLevelNameKeepsMembersWithoutLevel() throws IOException {
        long[] b = brandWithCardSystem();
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, b[1]);
        long store = uid(), id = uid();
        feed("A" + id, id + 1, store, true, level, "2026-03-03 10:00:00", b);
        feed("C" + id, id + 2, store, true, null, "2026-03-02 10:00:00", b);

        // Only memberCode and levelName are requested, and results come back in mapList.
        JSONArray found = ok("/api/advancedFlexibleApi", Map.of("sysCompanyId", b[0], "brandId", b[1], "pageSize", 10,
                "memberFieldEnums", List.of("memberCode", "levelName"))).getJSONObject("data").getJSONArray("mapList");
        assertThat(found).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactlyInAnyOrder("A" + id, "C" + id);
        // C has no level, yet it still appears, with a null levelName. The order of the two
        // members is not checked.
        assertThat(found).extracting(m -> ((JSONObject) m).getString("levelName")).containsExactlyInAnyOrder("普卡", null);
    }

    @Test
    void aFailedStoreLookupDoesNotLeaveTheSearchUnrestricted() {
        // The account uses fresh ids, so kept holds nothing for it apart from the entry added
        // below.
        SysAccountPO account = new SysAccountPO();
        account.setSysAccountId(uid());
        account.setSysCompanyId(uid());
        account.setBrandId(uid());
        // This store entry for the account cannot be read as a store list.
        kept.put("standin:accountStores:" + account.getSysAccountId(), Map.of("unreadable", true));

        // accountAuthorityFilter must throw MemberException here rather than return without any
        // store restriction.
        assertThatThrownBy(() -> memberInfoService.accountAuthorityFilter(account, new MembersInfoSearchVo()))
                .isInstanceOf(MemberException.class);
    }

    /** Writes a member document as the data feed does, visible to searches at once. */
    private void feed(String code, long memberId, long store, boolean valid, Long level, String created, long[] b) throws IOException {
        // The document is keyed by the member code. The phone is P plus the member id, and
        // createDate and openCardTime share the same value. A null level is stored as a null
        // levelId.
        client.index(new IndexRequest("t_mbr_members", "doc", code).source("memberCode", code, "mbrMemberId", memberId, "phone", "P" + memberId,
                "sysCompanyId", b[0], "brandId", b[1], "serviceStoreId", store, "valid", valid, "levelId", level,
                "createDate", created, "openCardTime", created).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE), RequestOptions.DEFAULT);
    }
}
