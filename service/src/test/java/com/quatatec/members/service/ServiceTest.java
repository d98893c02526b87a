package com.quatatec.members.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.elasticsearch.action.get.GetRequest;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;

import cn.quatatec.rocketmq.spring.core.LocalBroker;

/**
 * 服务测试的共同基础: 整个 MembersApplication (MariaDB, Redis, ES 节点) 一个共享的上下文, 路由经 HTTP 调用,
 * 外部系统的数据经 Redis 给到桩 (RedisKept), 消息经进程内 broker 发送.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServiceTest {

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 1000);

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected RedisKept kept;

    @Autowired
    protected LocalBroker broker;

    @Autowired
    protected RestHighLevelClient client;

    /** A number no other test uses: ids, codes and phones are made from it. */
    protected static long uid() {
        return IDS.incrementAndGet();
    }

    /** A mobile phone number no other test uses. */
    protected static String phone() {
        return String.format("1%010d", uid() % 10_000_000_000L);
    }

    /** POST path (under the context path) with body as JSON (null: no body); answers the ResponseData as JSON. */
    protected JSONObject post(String path, Object body, Object... uriVariables) {
        return JSON.parseObject(rest.postForObject(path, body, String.class, uriVariables));
    }

    /** Like post, and checks the answer's code is 0. */
    protected JSONObject ok(String path, Object body, Object... uriVariables) {
        JSONObject answer = post(path, body, uriVariables);
        assertThat(answer.getInteger("code")).as("%s answered %s", path, answer).isZero();
        return answer;
    }

    /** Sends body (a model, written as JSON) on the broker as the sending system does. */
    protected void send(String topic, String tag, Object body) {
        broker.send(topic, tag, null, JSON.toJSONString(body).getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
    }

    /** Catches the bodies the broker delivers on topic (tag) whose field is value (field null: every body). */
    protected Sent sent(String topic, String tag, String field, Object value) {
        return new Sent(topic, tag, field, value);
    }

    /** Bodies caught on a topic; close() unsubscribes. */
    protected final class Sent extends CopyOnWriteArrayList<JSONObject> implements AutoCloseable {
        private final String topic;
        private final LocalBroker.Subscriber subscriber;

        private Sent(String topic, String tag, String field, Object value) {
            this.topic = topic;
            this.subscriber = (m, times) -> {
                JSONObject body = JSON.parseObject(new String(m.body, java.nio.charset.StandardCharsets.UTF_8));
                if (field == null || String.valueOf(value).equals(body.getString(field))) {
                    add(body);
                }
                return true;
            };
            broker.subscribe(topic, tag, subscriber);
        }

        @Override
        public void close() {
            broker.unsubscribe(topic, subscriber);
        }
    }

    /** Waits up to 30 s for the value to meet the condition; answers it. */
    public static <T> T await(Supplier<T> value, java.util.function.Predicate<T> condition) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        T last = value.get();
        while (!condition.test(last) && System.nanoTime() < end) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            last = value.get();
        }
        return last;
    }

    protected Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    /** Gives the configuration stand-ins a company and its brand (canal keys); more: field, value, … */
    protected JSONObject giveBrand(long companyId, long brandId, Object... more) {
        JSONObject company = fields(new Object[0], "companyId", companyId, "sysCompanyId", companyId,
                "companyCode", "C" + companyId);
        kept.put("canal:company:id:" + companyId, company);
        kept.put("canal:company:code:C" + companyId, company);
        JSONObject brand = fields(more, "sysCompanyId", companyId, "sysBrandId", brandId, "brandId", brandId,
                "brandCode", "B" + brandId, "brandName", "品牌" + brandId, "status", true);
        kept.put("canal:brand:" + companyId + ":id:" + brandId, brand);
        kept.put("canal:brand:" + companyId + ":code:" + brand.getString("brandCode"), brand);
        return brand;
    }

    /** Gives a store of the brand (canal keys). */
    protected JSONObject giveStore(long companyId, long brandId, long storeId, Object... more) {
        JSONObject store = fields(more, "sysCompanyId", companyId, "sysBrandId", brandId, "sysStoreId", storeId,
                "storeId", String.valueOf(storeId), "storeCode", "S" + storeId, "sysStoreOfflineCode", "S" + storeId,
                "storeName", "门店" + storeId, "status", 1);
        kept.put("canal:store:" + brandId + ":id:" + storeId, store);
        kept.put("canal:store:company:" + companyId + ":id:" + storeId, store);
        kept.put("canal:store:" + brandId + ":code:" + store.getString("storeCode"), store);
        return store;
    }

    /** Gives a staff member (guide) of the company, working in the store (canal keys). */
    protected JSONObject giveStaff(long companyId, long storeId, long staffId, Object... more) {
        JSONObject staff = fields(more, "sysCompanyId", companyId, "sysStaffId", staffId, "staffId", String.valueOf(staffId),
                "staffCode", "G" + staffId, "staffName", "导购" + staffId, "sysStoreId", storeId, "status", 1);
        kept.put("canal:staff:" + companyId + ":id:" + staffId, staff);
        kept.put("canal:staff:" + companyId + ":code:" + staff.getString("staffCode"), staff);
        return staff;
    }

    /** Gives the brand a WeChat account (official account or mini program) with this app id. */
    protected JSONObject giveWxAccount(long companyId, long brandId, String appid, Object... more) {
        JSONObject account = fields(more, "sysCompanyId", companyId, "sysBrandId", brandId, "appid", appid,
                "wxPublicId", uid(), "nickName", "公众号" + brandId);
        kept.put("standin:wxPublic:" + appid, account);
        return account;
    }

    private static JSONObject fields(Object[] more, Object... defaults) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i + 1 < defaults.length; i += 2) {
            row.put((String) defaults[i], defaults[i + 1]);
        }
        for (int i = 0; i + 1 < more.length; i += 2) {
            row.put((String) more[i], more[i + 1]);
        }
        return row;
    }

    /** A company and brand with a store, a new-member level (offline code L<brand>) and a card system. */
    protected long[] brandWithCardSystem() {
        long company = uid();
        long brand = uid();
        long store = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code, level_value, status, valid)"
                + " values (?, ?, ?, '普卡', ?, 1, 1, 1)", company, brand, "L" + brand, "L" + brand);
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brand);
        jdbc.update("insert into t_mbr_members_sys_def (member_sys_code, sys_company_id, brand_id, new_level_id, open_card_store_id, valid)"
                + " values (?, ?, ?, ?, ?, 1)", "S" + brand, company, brand, level, store);
        return new long[]{company, brand, store};
    }

    /** The member's document in the ES index t_mbr_members, as it stands now. */
    protected Map<String, Object> memberDoc(String memberCode) {
        try {
            return client.get(new GetRequest("t_mbr_members", "doc", memberCode), RequestOptions.DEFAULT).getSourceAsMap();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Feeds the member's document to the ES index t_mbr_members as the members' data feed does (its row from
     * MariaDB, fields by their Java names, dates yyyy-MM-dd HH:mm:ss), with these more fields (name, value, …).
     */
    protected void feedMember(String memberCode, Object... more) throws IOException {
        Map<String, Object> row = row("select mbr_member_id, member_code, sys_company_id, brand_id, erp_id, card_no, phone, name,"
                + " level_id, offline_level_code, offline_brand_code, service_store_id, service_guide_id, open_card_store_id,"
                + " date_format(open_card_time, '%Y-%m-%d %H:%i:%s') open_card_time, count_integral, valid"
                + " from t_mbr_members where member_code = ?", memberCode);
        JSONObject doc = new JSONObject(true);
        row.forEach((column, value) -> doc.put(com.baomidou.mybatisplus.core.toolkit.StringUtils.underlineToCamel(column), value));
        doc.put("valid", true);
        for (int i = 0; i + 1 < more.length; i += 2) {
            doc.put((String) more[i], more[i + 1]);
        }
        client.index(new IndexRequest("t_mbr_members", "doc", memberCode).source(doc).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE),
                RequestOptions.DEFAULT);
    }
}
