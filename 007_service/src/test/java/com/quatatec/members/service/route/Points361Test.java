package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/**
 * 361 积分流水查询 (J16): 按任一品牌的会员查询时, 流水取自同一 erpId 在公司主卡品牌下的会员; 查不到会员时失败.
 */
class Points361Test extends JobTest {

    private String member(long company, long brand, String erpId) {
        String code = "M" + uid();
        ok("/api/insertMemberInfo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("memberCode", code)
                .fluentPut("erpId", erpId).fluentPut("offlineCompanyCode", "C" + company).fluentPut("offlineBrandCode", "B" + brand)
                .fluentPut("countIntegral", 10).fluentPut("valid", 1));
        return code;
    }

    private void offlineChange(long company, long brand, String erpId, int change) {
        ok("/api/offlineSyncIntegral", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandCode", "B" + brand).fluentPut("erpId", erpId)
                .fluentPut("serialNumber", "SN" + uid()).fluentPut("changeIntegral", change).fluentPut("changeDetails", "门店调整" + change));
    }

    @Test
    void recordsAreReadFromTheMasterBrandsMember() {
        long company = uid(), master = uid(), source = uid();
        giveBrand(company, master, "masterCard", true);
        giveBrand(company, source);
        String erpId = "E" + uid();
        String atMaster = member(company, master, erpId);
        member(company, source, erpId);
        offlineChange(company, master, erpId, 40);
        offlineChange(company, master, erpId, -15);
        offlineChange(company, source, erpId, 7);

        JSONObject query = new JSONObject().fluentPut("brandCode", "B" + source).fluentPut("erpId", erpId).fluentPut("pageNo", 1).fluentPut("pageSize", 10);
        JSONArray records = ok("/api/getIntegralRecord", query).getJSONObject("data").getJSONArray("list");
        assertThat(records).hasSize(2);
        assertThat(records.stream().map(r -> ((JSONObject) r).getString("memberCode")).distinct()).containsExactly(atMaster);
        assertThat(records.stream().map(r -> ((JSONObject) r).getIntValue("changeIntegral"))).containsExactly(-15, 40);
        assertThat(post("/api/getIntegralRecord", query.fluentPut("erpId", "E" + uid())).getString("message")).isEqualTo("查询不到该会员");
    }
}
