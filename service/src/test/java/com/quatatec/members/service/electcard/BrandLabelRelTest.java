/*
 * Checks the brand label endpoints by inserting rows straight into the label, label reference and
 * electronic card tables. It then calls the endpoints with the facade's parameter names, brandId
 * and cardId, and reads the data field of each reply.
 */
package com.quatatec.members.service.electcard;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.quatatec.members.service.ServiceTest;

/**
 * 电子卡品牌标签: 按门面的参数名 (brandId / cardId) 查询品牌的卡标签关系与卡所属品牌.
 */
class BrandLabelRelTest extends ServiceTest {

    @Test
    void brandLabelRelationsAreReadByTheFacadesBrandId() {
        long company = uid(), brand = uid();
        jdbc.update("INSERT INTO t_mbr_card_label (sys_brand_id, valid) VALUES (?, 1)", brand);
        // The label id is generated on insert, so it is read back as the highest id for this fresh
        // brand.
        long label = jdbc.queryForObject("SELECT max(mbr_card_label_id) FROM t_mbr_card_label WHERE sys_brand_id = ?", Long.class, brand);
        jdbc.update("INSERT INTO t_mbr_card_label_ref (mbr_card_label_id, sys_company_id, sys_brand_id, valid) VALUES (?, ?, ?, 1)", label, company, brand);

        // Querying by brandId should return exactly the one reference, which carries its label
        // under mbrCardLabelPO.
        JSONArray refs = ok("/api/MbrBrandLabel/queryMbrBrandLabelRel?brandId={b}", null, brand).getJSONArray("data");

        assertThat(refs).hasSize(1);
        assertThat(refs.getJSONObject(0).getJSONObject("mbrCardLabelPO").getLong("mbrCardLabelId")).isEqualTo(label);
    }

    @Test
    void cardBrandIsReadByTheFacadesCardId() {
        long brand = uid();
        String cardId = "card" + uid();
        jdbc.update("INSERT INTO t_mbr_elect_card (card_id, sys_brand_id, valid) VALUES (?, ?, 1)", cardId, brand);

        // The data field of the reply is the brand id stored on the card row.
        assertThat(post("/api/MbrBrandLabel/getSysBrandIdByCardId?cardId={c}", null, cardId).getLong("data")).isEqualTo(brand);
    }
}
