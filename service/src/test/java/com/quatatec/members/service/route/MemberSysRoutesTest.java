/*
 * Checks the read-only brand configuration routes. The first test writes member-system and
 * lifecycle rows straight into the tables with jdbc, then reads them back over HTTP and compares
 * the fields of the answer's "data" object. A row for another company under the same brand makes
 * sure the lookups filter by company as well as brand. The region-tree test seeds nothing: it
 * reads the tree the service returns and checks the first province down to its first district, and
 * the third province.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/** 品牌配置查询: 会员体系, 生命周期参数, 区域树. */
class MemberSysRoutesTest extends ServiceTest {

    @Test
    void memberSysAndLifecycleAreReadForTheBrandAndCompany() {
        // otherCompany shares the brand id with company, so only the company filter can tell their
        // rows apart.
        long company = uid(), brand = uid(), otherCompany = uid();
        // 会员体系与生命周期参数由后台配置写入, 本服务只读
        jdbc.update("insert into t_mbr_members_sys_def (sys_company_id, brand_id, prefixion) values (?, ?, 'X')",
                otherCompany, brand);
        // The 'X' row of the other company sits under the same brand, so a lookup that ignored
        // sysCompanyId could return it instead of 'VIP'.
        jdbc.update("insert into t_mbr_members_sys_def (sys_company_id, brand_id, prefixion) values (?, ?, 'VIP')",
                company, brand);
        // The five thresholds are all different, so each assertion below also proves which column
        // feeds which JSON field.
        jdbc.update("insert into t_mbr_lifecycle_parameter (sys_company_id, brand_id, new_member, active_member,"
                + " silence_member, closeto_sleep_member, sleep_member) values (?, ?, 30, 90, 180, 270, 365)", company, brand);

        // The trailing arguments fill the {b} and {c} placeholders in order, so brand comes before
        // company here; null takes the place of a request body.
        JSONObject model = ok("/api/getMemberSysModel?brandId={b}&sysCompanyId={c}", null, brand, company).getJSONObject("data");
        assertThat(model.getString("prefixion")).isEqualTo("VIP");
        assertThat(model.getLong("sysCompanyId")).isEqualTo(company);

        // This URL puts {c} before {b}, so the argument order is reversed to match.
        JSONObject life = ok("/api/queryLifeCycle?sysCompanyId={c}&brandId={b}", null, company, brand).getJSONObject("data");
        assertThat(life.getIntValue("newMember")).isEqualTo(30);
        assertThat(life.getIntValue("activeMember")).isEqualTo(90);
        assertThat(life.getIntValue("silenceMember")).isEqualTo(180);
        assertThat(life.getIntValue("closetoSleepMember")).isEqualTo(270);
        assertThat(life.getIntValue("sleepMember")).isEqualTo(365);
        // 别的公司下没有该品牌的参数: 成功且无数据
        assertThat(ok("/api/queryLifeCycle?sysCompanyId={c}&brandId={b}", null, otherCompany, brand).get("data")).isNull();
    }

    @Test
    void regionTreeIsReadFromTheGbkFile() {
        // "data" is a JSON array of province nodes, each with a nested "children" array of cities,
        // and each city with its own districts.
        JSONArray provinces = ok("/api/queryRegionTreeJson", null).getJSONArray("data");
        // The tree the service serves has three provinces.
        assertThat(provinces).hasSize(3);
        JSONObject beijing = provinces.getJSONObject(0);
        assertThat(beijing.getString("fullName")).isEqualTo("北京市");
        JSONObject city = beijing.getJSONArray("children").getJSONObject(0);
        // A city carries its province's code as parentCode, 110000 for the first province.
        assertThat(city.getIntValue("parentCode")).isEqualTo(110000);
        assertThat(city.getJSONArray("children").getJSONObject(0).getString("fullName")).isEqualTo("东城区");
        // The third province is matched by its short "name", not by "fullName", and has two
        // cities.
        assertThat(provinces.getJSONObject(2).getString("name")).isEqualTo("广东");
        assertThat(provinces.getJSONObject(2).getJSONArray("children")).hasSize(2);
    }
}
