package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** J16 361 积分: 线下变动分发到公司的其他品牌, 本地 361 积分流水. */
class Integral361RoutesTest extends RouteTestBase {

    @Test
    void changeReachesTheOtherBrandsAndTheRecordIsKeptUnsigned() {
        long company = uid(), own = uid(), second = uid(), third = uid();
        String erpId = "E" + uid(), serial = "OI" + uid();
        Map<Long, String> members = new HashMap<>();
        for (long brand : new long[] {own, second, third}) {
            giveBrand(company, brand);
            members.put(brand, newMember(company, brand, "erpId", erpId, "countIntegral", 10, "offlineCompanyCode", "C" + company,
                    "offlineBrandCode", "B" + brand));
        }

        ok("/api/integral361/integralChangeOtherBrand", Map.of("sysBrandId", own, "erpId", erpId, "changeBills", "CB" + serial,
                "source", "icrm", "changeIntegral", -4, "offlineIntegralId", serial));
        assertThat(points(members.get(own))).isEqualTo(10);
        assertThat(points(members.get(second))).isEqualTo(6);
        assertThat(points(members.get(third))).isEqualTo(6);
        assertThat(jdbc.queryForList("select brand_id from t_mbr_integral_record where offline_integral_id = ?", Long.class, serial))
                .containsExactlyInAnyOrder(second, third);

        String adjust = "AD" + uid();
        assertThat(ok("/api/integral361/saveIntegralRecord361", Map.of("serialNumber", adjust, "brandCode", "B" + own, "phone", "13800000000",
                "cardNo", "K1", "erpId", erpId, "changeIntegral", "-50", "sysCompanyId", company, "changeTime", "2026-05-01 12:00:00"))
                .getIntValue("data")).isEqualTo(1);
        assertThat(row("select change_integral, change_way, offline_brand_code from t_mbr_integral_record_361 where offline_integral_id = ?", adjust))
                .containsEntry("change_integral", 50).containsEntry("change_way", "1").containsEntry("offline_brand_code", "B" + own);
    }

    private int points(String member) {
        return jdbc.queryForObject("select count_integral from t_mbr_members where member_code = ?", Integer.class, member);
    }
}
