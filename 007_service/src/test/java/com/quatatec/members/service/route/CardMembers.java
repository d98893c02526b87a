package com.quatatec.members.service.route;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/**
 * 路由测试的共同准备: 有会员体系 (新会员等级, 开卡门店) 的品牌, 经商城开卡路由开的会员, 经积分变更路由给的积分.
 */
abstract class CardMembers extends JobTest {

    /** company, brand, store, new-member level of a brand with a card system. */
    protected long[] brandWithCardSystem() {
        long company = uid(), brand = uid(), store = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code, level_value, status, valid)"
                + " values (?, ?, ?, '普卡', ?, 1, 1, 1)", company, brand, "L" + brand, "L" + brand);
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brand);
        jdbc.update("insert into t_mbr_members_sys_def (member_sys_code, sys_company_id, brand_id, new_level_id, open_card_store_id, valid)"
                + " values (?, ?, ?, ?, ?, 1)", "S" + brand, company, brand, level, store);
        return new long[]{company, brand, store, level};
    }

    /** Opens a card for the phone through the mall route; answers the member code. */
    protected String openCard(long[] b, String phone) {
        ok("/api/mallOpenCard/openCard", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1])
                .fluentPut("phone", phone).fluentPut("name", "会员" + phone).fluentPut("gender", 1));
        return jdbc.queryForObject("select member_code from t_mbr_members where brand_id = ? and phone = ?", String.class, b[1], phone);
    }

    /** Changes the member's points through the points route (changeType 2 gain, 1 deduct). */
    protected JSONObject changePoints(long[] b, String memberCode, String changeType, int integral) {
        return ok("/api/integralChangeOperate", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1])
                .fluentPut("memberCode", memberCode).fluentPut("changeBills", "BILL" + uid()).fluentPut("changeIntegral", integral)
                .fluentPut("changeType", changeType).fluentPut("changeDate", System.currentTimeMillis())
                .fluentPut("businessType", "1").fluentPut("changeDetails", "测试"));
    }

    protected int points(String memberCode) {
        return jdbc.queryForObject("select count_integral from t_mbr_members where member_code = ?", Integer.class, memberCode);
    }

    protected static String phone() {
        return "135" + String.format("%08d", uid() % 100_000_000L);
    }
}
