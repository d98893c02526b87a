package com.quatatec.members.service.route;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/** 路由测试的共同部分: 经本服务的 /api/insertMemberInfo 建会员. */
abstract class RouteTestBase extends JobTest {

    /** Inserts a member of the brand through the service's route; more: field, value, …; answers its code. */
    protected String newMember(long company, long brand, Object... more) {
        long n = uid();
        JSONObject member = new JSONObject(true);
        member.put("memberCode", "M" + n);
        member.put("sysCompanyId", company);
        member.put("brandId", brand);
        member.put("cardNo", "C" + n);
        member.put("name", "会员" + n);
        member.put("phone", String.valueOf(13000000000L + n % 1000000000L));
        member.put("valid", 1);
        for (int i = 0; i + 1 < more.length; i += 2) {
            member.put((String) more[i], more[i + 1]);
        }
        ok("/api/insertMemberInfo", member);
        return member.getString("memberCode");
    }
}
