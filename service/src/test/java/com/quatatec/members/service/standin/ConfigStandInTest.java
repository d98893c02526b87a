package com.quatatec.members.service.standin;

import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 配置服务桩 (品牌, 门店, 导购, 公众号经 Redis 给出) 上的测试的共同基础: 品牌的会员卡体系与等级, 标准开卡.
 */
abstract class ConfigStandInTest extends ServiceTest {

    /** A company with one brand, its store and guide (Redis), and the brand's card system and new-member level (MariaDB; no route writes them). */
    protected static final class Brand {
        long company;
        long brand;
        long store;
        long guide;
        long level;
    }

    protected Brand giveBrandWithCardSystem(Object... brandFields) {
        Brand b = new Brand();
        b.company = uid();
        b.brand = uid();
        b.store = uid();
        b.guide = uid();
        giveBrand(b.company, b.brand, brandFields);
        giveStore(b.company, b.brand, b.store);
        giveStaff(b.company, b.store, b.guide);
        // the level id is the table's own (jobs read level ids of the member index as ints)
        String code = "L" + uid();
        jdbc.update("insert into t_mbr_level_def(sys_company_id, brand_id, level_code, level_name, level_value, valid, status)"
                + " values (?, ?, ?, '普卡', 1, 1, 1)", b.company, b.brand, code);
        b.level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where level_code = ?", Long.class, code);
        jdbc.update("insert into t_mbr_members_sys_def(member_sys_def_id, sys_company_id, brand_id, open_card_store_id, new_level_id,"
                + " open_card_guide_id, valid) values (?, ?, ?, ?, ?, ?, 1)", b.brand, b.company, b.brand, b.store, b.level, b.guide);
        return b;
    }

    /** Opens a card through the standard open card route; answers the member code. */
    protected String openCard(Brand b, String phone, String erpId) {
        JSONObject card = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "phone", phone, "erpId", erpId, "name", "会员" + phone));
        return card.getJSONObject("data").getString("memberCode");
    }

    protected Map<String, Object> member(String memberCode) {
        return row("select * from t_mbr_members where member_code = ?", memberCode);
    }

    /** POST with the values as request parameters (the facades' @RequestParam routes). */
    protected JSONObject postForm(String path, Object... nameValues) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            form.add((String) nameValues[i], String.valueOf(nameValues[i + 1]));
        }
        return post(path, form);
    }
}
