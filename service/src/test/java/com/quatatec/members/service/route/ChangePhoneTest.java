/*
 * Tests phone changes. A member is opened through mallOpenCard, existsPhone is checked before and
 * after, and updateMemberPhone must change both the member row and the offline ERP record.
 * Changing the phone of an unknown member answers code -1.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 更换手机号: 换号前查新号是否已注册, 换号改线上与线下 (ERP 桩) 的手机号; 不存在的会员换号失败.
 */
class ChangePhoneTest extends CardSystemTest {

    private boolean exists(long brand, String phone) {
        return ok("/api/existsPhone?brandId={b}&phone={p}", null, brand, phone).getBooleanValue("data");
    }

    @Test
    void phoneIsChangedOnlineAndOfflineAndTheOldOneIsFree() {
        long[] b = brandWithCardSystem();
        // Each phone is a prefix plus a uid() remainder below 100,000,000. The different prefixes
        // 128 and 127 keep the old and new numbers apart.
        String oldPhone = "128" + uid() % 100_000_000L, newPhone = "127" + uid() % 100_000_000L;
        String memberCode = (String) mallOpenCard(b[0], b[1], oldPhone).get("member_code");
        assertThat(exists(b[1], oldPhone)).isTrue();
        assertThat(exists(b[1], newPhone)).isFalse();

        JSONObject changed = ok("/api/updateMemberPhone", new JSONObject().fluentPut("memberCode", memberCode).fluentPut("phone", newPhone));
        assertThat(changed.getString("message")).isEqualTo("线下更新数据成功");

        assertThat(jdbc.queryForObject("select phone from t_mbr_members where member_code = ?", String.class, memberCode)).isEqualTo(newPhone);
        // erpMember reads the offline side: after the change it has a record under the new phone
        // and none under the old one.
        assertThat(erpMember(b[1], newPhone)).isNotNull();
        assertThat(erpMember(b[1], oldPhone)).isNull();
        assertThat(exists(b[1], newPhone)).isTrue();
        assertThat(exists(b[1], oldPhone)).isFalse();

        // A member code that was never opened must fail with code -1 and the message 修改失败.
        JSONObject unknown = post("/api/updateMemberPhone", new JSONObject().fluentPut("memberCode", "M" + uid()).fluentPut("phone", "126" + uid() % 100_000_000L));
        assertThat(unknown.getInteger("code")).isEqualTo(-1);
        assertThat(unknown.getString("message")).isEqualTo("修改失败");
    }
}
