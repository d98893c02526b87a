/*
 * Writes four member documents straight into the index, one each for two staff and two for a
 * third, then asks /api/assets for the first two staff only. The answer must list exactly those
 * two with one member each and leave out the staff with two.
 */
package com.quatatec.members.service.qywx;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 区域经理资产排行: 按导购数所问导购的服务会员 (ES 会员索引).
 */
class AreaManagerAssetsTest extends ServiceTest {

    @Test
    void everyAskedStaffGetsTheirOwnCountBesideBusierStaff() throws IOException {
        long company = uid(), first = uid(), second = uid(), busier = uid();
        for (long guide : new long[] {first, second, busier, busier}) {
            // The IMMEDIATE refresh makes each document searchable before the query runs.
            client.index(new IndexRequest("t_mbr_members", "doc", "M" + uid()).source("sysCompanyId", company, "serviceGuideId", guide,
                    "valid", true).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE), RequestOptions.DEFAULT);
        }

        Map<Long, Long> counts = new HashMap<>();
        ok("/api/assets", Map.of("sysCompanyId", company, "assetsType", "1", "queryType", "2", "staffIdList", List.of(first, second),
                "storeIdList", List.of(uid()))).getJSONArray("data")
                .forEach(rank -> counts.put(((JSONObject) rank).getLong("id"), ((JSONObject) rank).getLong("assetsCount")));
        assertThat(counts).isEqualTo(Map.of(first, 1L, second, 1L));
    }
}
