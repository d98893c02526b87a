/*
 * Boots the whole MembersApplication once for each ERP role name given as spring.application.name,
 * and checks through RoleBeans.misplaced that the context holds exactly the controllers, listeners
 * and job handlers that belong to that role.
 */
package com.quatatec.members.service;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * ERP 拉数角色 members-incr / members-init: 服务按角色启动, 只创建该角色的监听器与通用 bean.
 */
class MembersRolesTest {

    @ParameterizedTest
    @ValueSource(strings = {"members-incr", "members-init"})
    void serviceStartsInTheRoleWithItsOwnListeners(String role) {
        // Port 0 lets each run take a free port, and try-with-resources closes the context before
        // the next role boots.
        try (ConfigurableApplicationContext context = SpringApplication.run(MembersApplication.class,
                "--spring.application.name=" + role, "--server.port=0")) {
            assertThat(RoleBeans.misplaced(context, role)).isEmpty();
        }
    }
}
