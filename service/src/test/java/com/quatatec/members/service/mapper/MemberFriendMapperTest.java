/*
 * Opens a card, records one friend with a May birthday through the friend route, and checks that
 * the birthday range query finds the member for May and nothing for June.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 会员好友语句 (MbrMemberFriendPOMapper) 经好友路由的测试.
 */
class MemberFriendMapperTest extends MapperTest {

    @Test
    void membersAreFoundByTheirFriendsBirthdays() {
        long companyId = uid(), brandId = uid();
        String phone = phone();
        String memberCode = openCard(companyId, brandId, phone).getString("memberCode");
        JSONArray friends = new JSONArray();
        // Friend phone is 1370000 followed by uid modulo 10000, unpadded; for example 42 gives
        // 137000042.
        friends.add(new JSONObject().fluentPut("friendPhone", "1370000" + uid() % 10000).fluentPut("friendBirthday", "1990-05-17").fluentPut("valid", 1));
        // The member is addressed by brand code B<brandId> and phone, as openCard registered it.
        ok("/api/addOrModifyMemFriend", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandCode", "B" + brandId)
                .fluentPut("phone", phone).fluentPut("friendsData", friends));

        // The query names the brand sysBrandId and bounds the birthday by full timestamps.
        JSONObject query = new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("sysBrandId", brandId)
                .fluentPut("birthdayStartTime", "1990-05-01 00:00:00").fluentPut("birthdayEndTime", "1990-05-31 23:59:59");
        assertThat(ok("/api/getMemberCodeByFriend", query).getJSONArray("data")).containsExactly(memberCode);
        // Moving the range to June must leave the result empty.
        query.put("birthdayStartTime", "1990-06-01 00:00:00");
        query.put("birthdayEndTime", "1990-06-30 23:59:59");
        assertThat(ok("/api/getMemberCodeByFriend", query).getJSONArray("data")).isEmpty();
    }
}
