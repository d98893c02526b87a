/*
 * Calls CryptoCardNoPlugin.intercept directly with a hand-built count statement and a proxy
 * executor. It checks that a card number the plugin handles for the query is plain again on the
 * parameter object afterwards. The company list of EncryptPhoneProperties is narrowed to the
 * query's company for the call and restored in finally, so later tests see the original list.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.lang.reflect.Proxy;
import java.util.List;

import org.apache.ibatis.builder.StaticSqlSource;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.quatatec.members.facade.utils.CryptoCardNoPlugin;
import com.quatatec.members.facade.utils.EncryptCardNo;
import com.quatatec.members.facade.utils.EncryptPhoneProperties;
import com.quatatec.members.service.ServiceTest;
import com.quatatec.members.service.mappers.MemberInfoMapper;

/**
 * 卡号加解密插件: 分页的 count 查询 (id 以 _COUNT 结尾) 加密入参后要把它解密回来.
 */
class CryptoCardNoPluginTest extends ServiceTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private EncryptPhoneProperties properties;

    /**
     * Marked both on the class and on cardNo; sysCompanyId is the value placed in the properties'
     * company list below.
     */
    @EncryptCardNo
    public static class CardQuery {
        public Long sysCompanyId;
        @EncryptCardNo
        public String cardNo;
    }

    @Test
    void countQueryGivesTheCardNumberBackDecrypted() throws Throwable {
        CardQuery query = new CardQuery();
        query.sysCompanyId = uid();
        query.cardNo = "K" + query.sysCompanyId;
        Configuration configuration = new Configuration();
        // The statement id is the member mapper's findAllByConditions with the _COUNT suffix,
        // built on a plain static SQL source.
        MappedStatement count = new MappedStatement.Builder(configuration, MemberInfoMapper.class.getName() + ".findAllByConditions_COUNT",
                new StaticSqlSource(configuration, "select count(0)"), SqlCommandType.SELECT).build();
        // The proxy answers every query call with a single count of 0 and returns null for any
        // other method, so no database is reached.
        Executor executor = (Executor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Executor.class},
                (proxy, method, args) -> method.getName().equals("query") ? List.of(0L) : null);
        CryptoCardNoPlugin plugin = new CryptoCardNoPlugin();
        // The plugin is built by hand rather than by Spring, so it is given the application
        // context explicitly.
        plugin.setApplicationContext(context);
        List<Long> companies = properties.getSysCompanyIdList();
        properties.setSysCompanyIdList(List.of(query.sysCompanyId));
        try {
            plugin.intercept(new Invocation(executor, Executor.class.getMethod("query", MappedStatement.class, Object.class,
                    RowBounds.class, ResultHandler.class), new Object[]{count, query, RowBounds.DEFAULT, null}));
        } finally {
            properties.setSysCompanyIdList(companies);
        }

        // After intercept, cardNo must read K<companyId> again.
        assertThat(query.cardNo).isEqualTo("K" + query.sysCompanyId);
    }
}
