/*
 * Shared base for the ERP role tests. start(role) boots one Spring Boot application and puts it,
 * along with its JdbcTemplate, into static fields that every helper reads, so start must run
 * before any other helper. ErpBrand puts company, brand and level entries into RedisKept under
 * canal keys, which lets the application turn the codes in a message into ids. message and card
 * build the payloads, send publishes them on the local broker, and member polls the members table
 * for the result.
 */
package com.quatatec.members.service.listener;

import static com.quatatec.members.service.ServiceTest.await;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.AfterAll;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MembersApplication;
import com.quatatec.standin.RedisKept;

import cn.quatatec.rocketmq.spring.core.LocalBroker;

/**
 * ERP 拉数角色测试的共同基础: 每个角色一个上下文 (类内共享), ERP 消息经该上下文的 broker 发送, 品牌等经 canal 缓存给到.
 */
abstract class ErpRolesTest {

    /**
     * Seeds ids from the clock so that different runs start apart: for instance, millis ending in
     * 123456789 give 123456789500, and uid() then yields 123456789501 onwards. The modulo keeps
     * the seed below 10^12.
     */
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 1000 + 500);

    static ConfigurableApplicationContext context;
    static JdbcTemplate jdbc;

    static void start(String role) {
        // Port 0 lets the server take any free port, and the application name selects the role.
        context = SpringApplication.run(MembersApplication.class, "--spring.application.name=" + role, "--server.port=0");
        jdbc = context.getBean(JdbcTemplate.class);
    }

    @AfterAll
    static void stop() {
        // The null check lets stop run after a failed start; clearing the field keeps a closed
        // context from being used again.
        if (context != null) {
            context.close();
            context = null;
        }
    }

    static long uid() {
        // The atomic increment hands out distinct ids even when helpers are called from several
        // threads.
        return IDS.incrementAndGet();
    }

    /** An ERP brand: company "C" + company, brand "B" + brand, level "LV" + brand, as the canal caches hold them. */
    static final class ErpBrand {
        /**
         * Three separate uids, so each brand's company, brand and level ids differ from one
         * another and from every other brand's.
         */
        final long company = uid();
        final long brand = uid();
        final long level = uid();

        ErpBrand() {
            RedisKept kept = context.getBean(RedisKept.class);
            JSONObject c = new JSONObject();
            c.put("companyId", company);
            c.put("companyCode", "C" + company);
            // The company entry is keyed by its code C+company, the same code message() puts in
            // offlineCompanyCode.
            kept.put("canal:company:code:C" + company, c);
            JSONObject b = new JSONObject();
            b.put("brandId", brand);
            b.put("brandCode", "B" + brand);
            // The brand key is scoped by the company id and the brand code, so the same brand code
            // under another company would not match it.
            kept.put("canal:brand:" + company + ":code:B" + brand, b);
            JSONObject l = new JSONObject();
            l.put("mbrLevelId", level);
            // The level is keyed by brand id and level code LV+brand, the code that card() sends
            // as offlineLevelCode.
            kept.put("canal:level:" + brand + ":code:LV" + brand, l);
        }

        /** The fields every ERP message carries (BaseFetchModel). */
        JSONObject message(String erpId, String offlineUpdateDate) {
            // The ordered flag keeps the keys in insertion order when the message is serialised.
            JSONObject m = new JSONObject(true);
            m.put("businessId", "BIZ" + uid());
            m.put("offlineCompanyCode", "C" + company);
            m.put("offlineBrandCode", "B" + brand);
            m.put("erpId", erpId);
            // With fastjson's default serialisation, a null date is dropped from the sent JSON
            // instead of being written as null.
            m.put("offlineUpdateDate", offlineUpdateDate);
            return m;
        }

        /** A VIP_INFO / ALL_VIP_INFO member card. */
        JSONObject card(String erpId, String name, String offlineUpdateDate) {
            JSONObject m = message(erpId, offlineUpdateDate);
            m.put("cardNo", "K" + erpId);
            m.put("offlineCardNo", "K" + erpId);
            m.put("name", name);
            // Builds an 11-digit phone number from "13" and a zero-padded nine-digit uid
            // remainder: uid 123456789501 gives 13456789501.
            m.put("phone", "13" + String.format("%09d", uid() % 1_000_000_000L));
            m.put("openCardTime", "2025-06-01 09:30:00");
            m.put("offlineLevelCode", "LV" + brand);
            return m;
        }
    }

    static void send(String topic, JSONObject body) {
        // The body is sent as UTF-8 bytes so that Chinese names survive, and the tag "*" is used.
        context.getBean(LocalBroker.class).send(topic, "*", null, body.toJSONString().getBytes(StandardCharsets.UTF_8), 0);
    }

    static Map<String, Object> member(String erpId) {
        // Polls until the member with this erpId exists and returns its first row.
        return await(() -> jdbc.queryForList("select * from t_mbr_members where erp_id = ?", erpId), l -> !l.isEmpty()).get(0);
    }
}
