package com.quatatec.members.service.route;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 路由测试的共同基础: 会员经 /api/insertMemberInfo 写入.
 */
abstract class RouteTest extends ServiceTest {

    /** Writes member M{id} of the brand (card K{id}, phone from id, erpId E{id}) through /api/insertMemberInfo; more: field, value, … */
    protected String member(long companyId, long brandId, long id, Object... more) {
        JSONObject model = new JSONObject(true);
        model.put("memberCode", "M" + id);
        model.put("sysCompanyId", companyId);
        model.put("brandId", brandId);
        model.put("cardNo", "K" + id);
        model.put("phone", phoneOf(id));
        model.put("name", "会员" + id);
        model.put("erpId", "E" + id);
        for (int i = 0; i + 1 < more.length; i += 2) {
            model.put((String) more[i], more[i + 1]);
        }
        ok("/api/insertMemberInfo", model);
        return "M" + id;
    }

    /** Gives the brand's ERP (connector stand-in) the member written by member(…, id) with these points. */
    protected void giveErpMember(long brandId, long id, int countIntegral) {
        kept.put("standin:erpMember:connector:" + brandId + ":" + phoneOf(id), new JSONObject().fluentPut("brandId", brandId)
                .fluentPut("phone", phoneOf(id)).fluentPut("erpId", "E" + id).fluentPut("countIntegral", countIntegral));
    }

    protected static String phoneOf(long id) {
        return String.valueOf(13000000000L + id % 1000000000L);
    }
}
