/*
 * Posts a member sync to the Taobao open-API route and reads what was sent to Tmall from the kept
 * notification entry, keyed by brand id and "nick" + phone. The level sent is the one this code is
 * sent as; the test expects the route to match it against offline_level_code in t_mbr_level_def
 * and send that row's taobao_level_code.
 */
package com.quatatec.members.service.taobao;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 天猫会员同步: 会员的等级与积分按品牌等级的淘宝等级编码同步到天猫 (桩, 留下所收内容).
 */
class TmallMemberSyncTest extends ServiceTest {

    /**
     * Points and timestamp are fixed, so the sent point must be 88 and the version the timestamp
     * as text.
     */
    private JSONObject sync(long company, long brand, String phone, String levelCode) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", company);
        request.put("brandId", brand);
        request.put("phone", phone);
        request.put("taobaoNick", "nick" + phone);
        request.put("levelCode", levelCode);
        request.put("countIntegral", 88);
        request.put("timestamp", 1700000000000L);
        return post("/api/taobaoOpenApi/syncInfoToTaoBao", request);
    }

    @Test
    void syncSendsTheTaobaoLevelAndPointsToTmall() {
        long company = uid();
        long brand = uid();
        // "132" followed by the remainder of uid() below 100,000,000, at most eight more digits.
        String phone = "132" + uid() % 100_000_000L;
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code, taobao_level_code, valid)"
                + " values (?, ?, 'V1', '金卡', 'OFF1', '3', 1)", company, brand);

        // OFF1 matches the inserted row's offline_level_code, whose taobao_level_code "3" must
        // arrive as level 3.
        assertThat(sync(company, brand, phone, "OFF1").getInteger("code")).isZero();

        JSONObject sent = kept.get("standin:notified:tmall:tmallMemberSync:" + brand + ":nick" + phone, JSONObject.class);
        assertThat(sent).isNotNull();
        assertThat(sent.getLong("level")).isEqualTo(3L);
        assertThat(sent.getLong("point")).isEqualTo(88L);
        assertThat(sent.getString("nick")).isEqualTo("nick" + phone);
        assertThat(sent.getString("version")).isEqualTo("1700000000000");
    }

    @Test
    void syncOfAnUnknownLevelSendsNothing() {
        long brand = uid();
        String phone = "131" + uid() % 100_000_000L;

        // A fresh company and brand have no level definitions, so the level code matches nothing:
        // the answer must carry the failure message and no notification may be kept.
        JSONObject answer = sync(uid(), brand, phone, "NONE");

        assertThat(answer.getString("message")).isEqualTo("同步天猫失败，会员等级不存在");
        assertThat(kept.get("standin:notified:tmall:tmallMemberSync:" + brand + ":nick" + phone, JSONObject.class)).isNull();
    }
}
