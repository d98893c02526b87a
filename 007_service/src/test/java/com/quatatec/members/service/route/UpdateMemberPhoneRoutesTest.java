package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** J06 修改手机号: 先改线上会员, 再同步到线下 ERP. */
class UpdateMemberPhoneRoutesTest extends RouteTestBase {

    @Test
    void newPhoneIsWrittenOnlineAndThenInTheErp() {
        long company = uid(), brand = uid(), n = uid();
        String oldPhone = String.valueOf(13700000000L + n % 100000000L), newPhone = String.valueOf(13600000000L + n % 100000000L);
        // ERP 里已有的会员 (连接器桩经 Redis 读取)
        kept.put("standin:erpMember:connector:" + brand + ":" + oldPhone, new JSONObject().fluentPut("brandId", brand)
                .fluentPut("phone", oldPhone).fluentPut("erpId", "E" + n).fluentPut("offlineCardNo", "K" + n));
        String member = newMember(company, brand, "phone", oldPhone, "erpId", "E" + n);

        JSONObject answer = ok("/api/updateMemberPhone", Map.of("memberCode", member, "phone", newPhone));
        assertThat(answer.getString("message")).isEqualTo("线下更新数据成功");
        assertThat(jdbc.queryForObject("select phone from t_mbr_members where member_code = ?", String.class, member)).isEqualTo(newPhone);
        assertThat(kept.get("standin:erpMember:connector:" + brand + ":" + newPhone, JSONObject.class).getString("erpId")).isEqualTo("E" + n);
        assertThat(kept.get("standin:erpMember:connector:" + brand + ":" + oldPhone, JSONObject.class)).isNull();
    }
}
