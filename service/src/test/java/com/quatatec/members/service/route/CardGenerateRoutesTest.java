/*
 * Tests card number generation: numbers follow on from initValue, are zero-padded to precision
 * digits, and share one counter per brand and code across batch sizes and both routes.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.quatatec.members.service.ServiceTest;

/** 会员卡号生成: 按规则连续取号, 不同批量共用一个计数. */
class CardGenerateRoutesTest extends ServiceTest {

    @Test
    void cardNumbersFollowOnAcrossBatchSizes() {
        long company = uid(), brand = uid();
        // initValue 1000 with precision 6 gives 001000, 001001 and 001002. The counter row
        // afterwards holds the last number issued, 1002.
        assertThat(cards("/api/cardGenerate/generateCardNo", company, brand, 3)).containsExactly("001000", "001001", "001002");
        assertThat(jdbc.queryForObject("select card_no from t_mbr_card_generate where brand_id = ? and code = 'VIP'", Long.class, brand))
                .isEqualTo(1002L);
        // 另一批量大小不得重号
        assertThat(cards("/api/cardGenerate/generateCardNo", company, brand, 2)).containsExactly("001003", "001004");
        // The Bak route takes the same counter and continues from 1005.
        assertThat(cards("/api/cardGenerate/generateCardNoBak", company, brand, 3)).containsExactly("001005", "001006", "001007");
    }

    private JSONArray cards(String path, long company, long brand, int num) {
        return ok(path, Map.of("num", num, "precision", 6, "sysCompanyId", company, "brandId", brand, "code", "VIP",
                "initValue", 1000)).getJSONArray("data");
    }
}
