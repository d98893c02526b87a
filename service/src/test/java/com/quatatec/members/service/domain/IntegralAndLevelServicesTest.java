/*
 * Calls the integral rule and level definition services on the Spring context directly. The first
 * test saves two rules for a fresh airport number, one whose window spans now and one that ended
 * yesterday, and expects listValid to answer only the first. The second adds a level and then
 * another with the same level value; it expects the second to be refused with code -1, the first
 * to be left intact, and finally deletes the first.
 */
package com.quatatec.members.service.domain;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.quatatec.members.domain.model.dto.MbrIntegralRuleValidListDTO;
import com.quatatec.members.domain.model.entity.MbrIntegralRulePO;
import com.quatatec.members.domain.service.IMbrIntegralRuleService;
import com.quatatec.members.domain.service.IMbrLevelDefService;
import com.quatatec.members.feign.model.bo.MbrLevelDefAddRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * 积分规则, 会员等级: 经 domain 服务写入 MariaDB 后按服务的查询与规则读回.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class IntegralAndLevelServicesTest {

    @Autowired
    private IMbrIntegralRuleService mbrIntegralRuleService;

    @Autowired
    private IMbrLevelDefService mbrLevelDefService;

    @Test
    void onlyRulesInForceAtTheAirportAreListedAsValid() {
        String u = Long.toString(System.nanoTime(), 36);
        LocalDateTime now = LocalDateTime.now();
        // The window runs from yesterday to tomorrow, so it holds now; the second window ran from
        // three days ago to yesterday, so it has ended.
        mbrIntegralRuleService.save(rule("IR1" + u, "AP" + u, now.minusDays(1), now.plusDays(1)));
        mbrIntegralRuleService.save(rule("IR2" + u, "AP" + u, now.minusDays(3), now.minusDays(1)));

        // Only the airport number is set in the positional constructor; the other filters are
        // null.
        assertThat(mbrIntegralRuleService.listValid(new MbrIntegralRuleValidListDTO(null, "AP" + u, null, null, null)))
                .extracting(MbrIntegralRulePO::getMbrIntegralRuleCode).containsExactly("IR1" + u);
    }

    private MbrIntegralRulePO rule(String code, String airportNo, LocalDateTime start, LocalDateTime end) {
        MbrIntegralRulePO po = new MbrIntegralRulePO();
        po.setMbrIntegralRuleCode(code);
        po.setRuleName(code);
        po.setStatus(1);
        po.setValidType(1);
        po.setValidDateStart(start);
        po.setValidDateEnd(end);
        // The airport number is the second entry of a comma list, so a match has to look inside
        // the list rather than compare the whole field.
        po.setScopeAirportNoList("XXX," + airportNo);
        po.setCreateDate(LocalDateTime.now());
        return po;
    }

    @Test
    void levelWithATakenLevelValueIsRefused() {
        String u = Long.toString(System.nanoTime(), 36);
        // For example, a nanoTime of 12345678901234 leaves 678901234 mod 1e9, giving 679001234.
        // The remainder is below 1e9 in size, so the int cast keeps it.
        int value = 100000 + (int) (System.nanoTime() % 1000000000);
        String code = mbrLevelDefService.add(level("L1" + u, value)).getData();

        ResponseData<String> clash = mbrLevelDefService.add(level("L2" + u, value));

        // The first level must still carry its own name after the clash.
        assertThat(mbrLevelDefService.detail(code).getLevelName()).isEqualTo("L1" + u);
        assertThat(clash.getCode()).isEqualTo(-1);
        assertThat(clash.getMessage()).isEqualTo("等级排序值已存在");
        // Deleting the level frees its value for later runs.
        mbrLevelDefService.delete(code);
    }

    private MbrLevelDefAddRequestParam level(String no, int value) {
        MbrLevelDefAddRequestParam param = new MbrLevelDefAddRequestParam();
        param.setLevelNo(no);
        param.setLevelName(no);
        param.setLevelValue(value);
        return param;
    }
}
