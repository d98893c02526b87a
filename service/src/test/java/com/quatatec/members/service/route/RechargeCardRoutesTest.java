/*
 * Posts a recharge card balance update for a member written through RouteTest.member. A balance of
 * 1E16 has 17 integer digits, one more than DECIMAL(18,2) holds, so the answer must carry a
 * non-zero code.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** 储值卡: 更新余额并发送余额变动提醒. */
class RechargeCardRoutesTest extends RouteTest {

    @Test
    void aBalanceTheCardCannotStoreIsAnsweredAsFailed() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        String code = member(company, brand, id);
        // DECIMAL(18,2) holds at most 16 integer digits: the card row is not written
        JSONObject answer = post("/api/updateMbrRechargeCardBalanceAndSendTempalte", new JSONObject().fluentPut("sysCompanyId", company)
                .fluentPut("sysBrandId", brand).fluentPut("memberCode", code).fluentPut("cardNo", "K" + id).fluentPut("petCardNo", "P" + id)
                .fluentPut("cardSourceType", 2).fluentPut("serialNumber", "SN" + id).fluentPut("balance", new BigDecimal("1E16")));

        // Only the failure code is checked; post is used because success is not expected.
        assertThat(answer.getIntValue("code")).isNotZero();
    }
}
