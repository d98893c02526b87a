package com.quatatec.members.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;


import com.alibaba.fastjson.JSONObject;

/**
 * 监听器与 XXL-Job 任务测试的共同数据: 品牌 (门店, 导购, 会员体系与两个等级) 与经开卡路由开出的会员.
 */
public abstract class MemberFixtureTest extends ServiceTest {

    /** A brand of its own company with one store, one guide, a member system and two levels. */
    protected static class Brand {
        public long company;
        public long brand;
        public long store;
        public long staff;
        /** The new-member level (level value 2, growth 0) and the next one up (level value 1, growth 100). */
        public long level1;
        public long level2;
        /** The levels' offline codes. */
        public String code1;
        public String code2;
    }

    /**
     * Gives the brand, its store and guide to the stand-ins; writes the member system and the levels, which no
     * route of this service writes (the admin side keeps them).
     */
    protected Brand brand() {
        return brand(uid());
    }

    /** Like brand(), with this brand id (some jobs serve one configured brand). */
    protected Brand brand(long brandId) {
        Brand b = new Brand();
        b.company = uid();
        b.brand = brandId;
        b.store = uid();
        b.staff = uid();
        giveBrand(b.company, b.brand, "growthSwitch", true);
        giveStore(b.company, b.brand, b.store);
        giveStaff(b.company, b.store, b.staff);
        b.code1 = "L1-" + uid();
        b.code2 = "L2-" + uid();
        // a smaller level value is the higher level
        b.level1 = level(b, b.code1, 2, 0, "1");
        b.level2 = level(b, b.code2, 1, 100, "2");
        jdbc.update("insert into t_mbr_members_sys_def (member_sys_code, sys_company_id, brand_id, open_card_store_id,"
                + " open_card_guide_id, new_level_id, enable_change_member_first_store, enable_change_member_first_guide, valid)"
                + " values (?, ?, ?, ?, ?, ?, 0, 0, 1)",
                "SYS" + b.brand, b.company, b.brand, b.store, b.staff, b.level1);
        return b;
    }

    private long level(Brand b, String code, int value, int growth, String taobaoCode) {
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code,"
                + " level_value, level_type, growth_level_up_point, taobao_level_code, status, valid, create_date)"
                + " values (?, ?, ?, ?, ?, ?, '1', ?, ?, 1, 1, now())",
                b.company, b.brand, code, "等级" + value, code, value, growth, taobaoCode);
        return jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where level_code = ?", Long.class, code);
    }

    /** Opens a member of the brand (new-member level) through the standard open-card route; answers its member code. */
    protected String openMember(Brand b, String phone) {
        return openMember(b, phone, null);
    }

    /**
     * Opens a member of the brand at the level of this offline code (null: the new-member level) through the
     * standard open-card route, and gives the brand's ERP (connector stand-in) the same member, erp id "E" + phone.
     */
    protected String openMember(Brand b, String phone, String levelCode) {
        JSONObject erp = new JSONObject();
        erp.put("brandId", b.brand);
        erp.put("phone", phone);
        erp.put("erpId", "E" + phone);
        erp.put("offlineCardNo", phone);
        erp.put("levelCode", levelCode == null ? b.code1 : levelCode);
        erp.put("countIntegral", 0);
        kept.put("standin:erpMember:connector:" + b.brand + ":" + phone, erp);
        JSONObject request = new JSONObject();
        request.put("levelCode", levelCode);
        request.put("sysCompanyId", b.company);
        request.put("brandCode", "B" + b.brand);
        request.put("erpId", "E" + phone);
        request.put("phone", phone);
        request.put("name", "会员" + phone);
        request.put("valid", 1);
        return ok("/api/standardOpenCard/openCard", request).getJSONObject("data").getString("memberCode");
    }

    /** An order of the member on that day, through the standard order route. */
    protected void order(Brand b, String member, LocalDate day) throws Exception {
        order(b, member, day, 99);
    }

    protected void order(Brand b, String member, LocalDate day, int amount) throws Exception {
        Map<String, Object> m = row("select phone, erp_id from t_mbr_members where member_code = ?", member);
        feedMember(member);
        String orderNo = "O" + uid();
        JSONObject order = new JSONObject();
        order.put("sysCompanyId", b.company);
        order.put("offlineCompanyCode", "C" + b.company);
        order.put("brandCode", "B" + b.brand);
        order.put("originalBrandCode", "B" + b.brand);
        order.put("orderFlag", 1);
        order.put("phone", m.get("phone"));
        order.put("erpId", m.get("erp_id"));
        order.put("orderNo", orderNo);
        order.put("orderFrom", 1);
        order.put("type", 0);
        order.put("placeOrderTime", day + " 12:00:00");
        order.put("payMoney", amount);
        order.put("tradeAmount", amount);
        order.put("orderDetail", List.of(Map.of("orderDetailNo", orderNo + "-1", "skuCode", "SKU1", "quantity", 1, "tradeAmountDetail", amount)));
        ok("/api/standard/addOrder", order);
        assertThat(row("select member_code from t_mbr_order where order_no = ?", orderNo)).containsEntry("member_code", member);
    }
}
