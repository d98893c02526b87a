/*
 * Card test helpers on top of ServiceTest: they open a member through the mall open-card route,
 * change points through the points-change route, and read the member row from MariaDB and the ERP
 * member record from Redis. Tests first call brandWithCardSystem and then use the company and
 * brand it answers.
 */
package com.quatatec.members.service.card;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 开卡类测试的共同基础: 品牌的会员卡体系 (后台配置, 直接写表), 经商城开卡路由开出的会员, 经积分变更路由改变积分.
 */
public abstract class CardSystemTest extends ServiceTest {

    protected JSONObject erpMember(long brand, String phone) {
        // Reads the ERP record kept in Redis under the brand and phone; null means nothing was
        // registered there, which the tests assert against.
        return kept.get("standin:erpMember:connector:" + brand + ":" + phone, JSONObject.class);
    }

    protected Map<String, Object> member(long brand, String phone) {
        // queryForMap needs exactly one row and throws when no member, or more than one, has this
        // brand and phone.
        return row("select member_code, erp_id, offline_card_no, count_integral, level_id from t_mbr_members where brand_id = ? and phone = ?", brand, phone);
    }

    protected Map<String, Object> mallOpenCard(long company, long brand, String phone) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", company);
        request.put("brandId", brand);
        request.put("phone", phone);
        request.put("name", "会员" + phone);
        request.put("gender", 1);
        // ok fails the test unless the answer's code is 0. The member is then read back from the
        // table rather than from the answer.
        ok("/api/mallOpenCard/openCard", request);
        return member(brand, phone);
    }

    /**
     * b is the array from brandWithCardSystem: b[0] is the company and b[1] the brand. In
     * ErpOpenCardTest, type "2" with 100 gives 100 and type "1" with 30 then leaves 70.
     */
    protected void change(long[] b, String memberCode, String changeType, int integral) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b[0]);
        request.put("brandId", b[1]);
        request.put("memberCode", memberCode);
        // uid gives each call its own bill number.
        request.put("changeBills", "BILL" + uid());
        request.put("changeIntegral", integral);
        request.put("changeType", changeType);
        request.put("changeDate", System.currentTimeMillis());
        request.put("businessType", "1");
        request.put("changeDetails", "测试");
        ok("/api/integralChangeOperate", request);
    }
}
