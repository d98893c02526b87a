/*
 * Shared helpers for statement tests. openCard opens a card through the standard open-card route
 * after making sure the brand has a store, a level and a member system definition. member writes a
 * member with 100 points through the insert route. Both take extra name and value pairs that are
 * applied over the defaults.
 */
package com.quatatec.members.service.mapper;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 语句测试的共同基础: 经标准开卡路由开卡 (品牌, 门店经 Redis 给到桩; 等级与卡体系没有写它们的路由, 直接入库).
 */
abstract class MapperTest extends ServiceTest {

    /** Opens a card with this phone in the brand (given, with a store, a level and a card system); answers the open-card data. */
    protected JSONObject openCard(long companyId, long brandId, String phone, Object... more) {
        // The member system definition row marks a brand as prepared. Later calls for the same
        // brand skip setup and reuse its store and level.
        if (jdbc.queryForObject("select count(1) from t_mbr_members_sys_def where brand_id = ?", Integer.class, brandId) == 0) {
            long storeId = uid();
            giveBrand(companyId, brandId);
            giveStore(companyId, brandId, storeId);
            jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, status, level_type, offline_level_code) "
                    + "values (?, ?, '普卡', 1, 1, '1', ?)", companyId, brandId, "L" + brandId);
            // Finds the level just inserted by brand alone.
            Long levelId = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brandId);
            // The system definition points new cards at that level and store.
            jdbc.update("insert into t_mbr_members_sys_def (sys_company_id, brand_id, new_level_id, open_card_store_id, valid) values (?, ?, ?, ?, 1)",
                    companyId, brandId, levelId, storeId);
        }
        // The brand is named by code B<brandId>; ERP id and name derive from the phone. The
        // route's data object is returned.
        return ok("/api/standardOpenCard/openCard", new JSONObject().fluentPut("sysCompanyId", companyId)
                .fluentPut("brandCode", "B" + brandId).fluentPut("phone", phone).fluentPut("erpId", "E" + phone)
                .fluentPut("name", "会员" + phone).fluentPutAll(fields(more))).getJSONObject("data");
    }

    /** Writes a member of the brand through /api/insertMemberInfo with 100 points; answers its member code. */
    protected String member(long companyId, long brandId, Object... more) {
        long id = uid();
        // Extra fields are put last, so any of them overrides the default of the same name.
        JSONObject model = new JSONObject(true).fluentPut("memberCode", "M" + id).fluentPut("sysCompanyId", companyId)
                .fluentPut("brandId", brandId).fluentPut("cardNo", "K" + id).fluentPut("phone", phone())
                .fluentPut("name", "会员" + id).fluentPut("erpId", "E" + id).fluentPut("countIntegral", 100)
                .fluentPut("addUpIntegral", 100).fluentPut("valid", 1).fluentPutAll(fields(more));
        ok("/api/insertMemberInfo", model);
        return "M" + id;
    }

    private static JSONObject fields(Object[] more) {
        JSONObject row = new JSONObject(true);
        // Reads the arguments as name and value pairs and ignores an unpaired last element; for
        // example ("a", 1, "b") gives {a: 1}. A non-String name throws ClassCastException.
        for (int i = 0; i + 1 < more.length; i += 2) {
            row.put((String) more[i], more[i + 1]);
        }
        return row;
    }
}
