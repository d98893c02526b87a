/*
 * Boots the full application on a random port and checks two things through real HTTP and JDBC.
 * First, the beans registered for the members role match what that role expects. Second, a stored
 * member-system row is returned by its route.
 */
package com.quatatec.members.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 服务以 members 角色启动 (MariaDB, Redis, ES 节点), 路由返回从数据库读出的数据.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MembersApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private ApplicationContext context;

    @Test
    void everyControllerListenerAndJobHandlerOfTheMembersRoleIsCreated() {
        // Expects RoleBeans.misplaced to report nothing for the members role.
        assertThat(RoleBeans.misplaced(context, "members")).isEmpty();
    }

    @Test
    void memberSysRouteAnswersWithTheStoredSettings() {
        // Deletes any earlier row for brand 9001 so a rerun inserts exactly one.
        jdbcTemplate.update("DELETE FROM t_mbr_members_sys_def WHERE brand_id = ?", 9001L);
        jdbcTemplate.update("INSERT INTO t_mbr_members_sys_def (sys_company_id, brand_id, taobao_open_card_store_id, taobao_open_card_store_name) VALUES (?, ?, ?, ?)",
                1001L, 9001L, 77L, "天猫旗舰店");

        // The brand id is sent as a query parameter, with an empty POST body.
        ResponseEntity<Map> answer = rest.postForEntity("/api/getMemberSysByBrandId?brandId={brandId}", null, Map.class, 9001L);

        assertThat(answer.getBody()).containsEntry("code", 0);
        // The id stored as 77L comes back as an Integer in the JSON map, so the check compares
        // with 77.
        assertThat((Map<String, Object>) answer.getBody().get("data"))
                .containsEntry("taobaoOpenCardStoreId", 77)
                .containsEntry("taobaoOpenCardStoreName", "天猫旗舰店");
    }
}
