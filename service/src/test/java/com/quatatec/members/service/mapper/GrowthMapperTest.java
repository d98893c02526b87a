/*
 * Checks that an order message grants growth by t_mbr_growth_config: the brand has growthSwitch
 * on, a member is written, and a config row sets 2 growth per yuan with a limit of 80. After the
 * order message is sent, the test polls for the business type 1 growth record. It then checks the
 * calculated amount, the granted amount and the config snapshot stored in conditional.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 成长值配置与记录 (MbrGrowthConfigPOMapper, t_mbr_growth_config, t_mbr_growth_record) 经订单消息的测试.
 */
class GrowthMapperTest extends MapperTest {

    @Test
    void anOrderGrantsGrowthByTheConfiguredRateUpToTheDailyLimit() {
        long companyId = uid(), brandId = uid();
        giveBrand(companyId, brandId, "growthSwitch", true);
        String memberCode = member(companyId, brandId);
        // no route saves the growth settings: the admin page writes them
        jdbc.update("insert into t_mbr_growth_config (sys_company_id, brand_id, buy_price_incr_growth_switch, buy_price_incr_growth, limit_growth) "
                + "values (?, ?, 1, 2, 80)", companyId, brandId);

        send("public_member_order_new_common", "common_tag", new JSONObject().fluentPut("sysCompanyId", companyId)
                .fluentPut("brandId", brandId).fluentPut("memberCode", memberCode).fluentPut("orderNo", "O" + uid())
                .fluentPut("tradeAmount", new BigDecimal("50.5")).fluentPut("placeOrderTime", new Date()));

        // Polls because the order listener runs after send returns.
        List<Map<String, Object>> records = await(() -> jdbc.queryForList(
                "select * from t_mbr_growth_record where member_code = ? and business_type = 1", memberCode), r -> !r.isEmpty());
        assertThat(records).hasSize(1);
        // 50.5 yuan at 2 growth a yuan is 101, held to the daily limit of 80
        assertThat(records.get(0).get("calc_growth_num")).isEqualTo(101);
        assertThat(records.get(0).get("real_growth_num")).isEqualTo(80);
        // conditional holds the config values used for this grant as a JSON string.
        JSONObject conditional = JSONObject.parseObject((String) records.get(0).get("conditional"));
        assertThat(conditional.getInteger("buyPriceIncrGrowth")).isEqualTo(2);
        assertThat(conditional.getInteger("limitGrowth")).isEqualTo(80);
    }
}
