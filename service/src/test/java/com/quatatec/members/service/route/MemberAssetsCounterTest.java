package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** 会员资产统计: 按导购或门店统计会员的好友, 微信与公众号人数. */
class MemberAssetsCounterTest extends RouteTest {

    @Test
    void aCountThatCouldNotBeMadeIsNotAnsweredAsSuccess() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        // neither guide nor store: the member counts have no search to run
        JSONObject answer = post("/api/findWPFCounterByGuideOrStoreSingleton", new JSONObject().fluentPut("sysCompanyId", company)
                .fluentPut("sysBrandId", brand).fluentPut("memberIdentity", 1));

        assertThat(answer.getInteger("status")).isEqualTo(500);
    }
}
