// Where the stand-ins keep what they answer from: the real Redis, so that the owner systems' data can be given to a
// running service (redis-cli set KEY 'JSON') and what a stand-in is given through a call is kept the same way.
// One JSON value a row under its own key: the canal cache keys (see RedisCacheStandIn) and "standin:<kind>:<id>"
// for what has no canal key; the README lists the keys each stand-in reads.
package com.quatatec.standin;

import com.alibaba.fastjson.JSON;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

@Component
public class RedisKept {

    private final StringRedisTemplate redis;

    public RedisKept(StringRedisTemplate redis) {
        this.redis = redis;
    }

    /** The row under key, or null. */
    public <T> T get(String key, Class<T> type) {
        String json = redis.opsForValue().get(key);
        return json == null ? null : JSON.parseObject(json, type);
    }

    /** Every row whose key matches the pattern (Redis glob, e.g. canal:brand:*:id:*). */
    public <T> List<T> all(String pattern, Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (Cursor<String> keys = redis.scan(ScanOptions.scanOptions().match(pattern).count(1000).build())) {
            keys.forEachRemaining(key -> {
                T row = get(key, type);
                if (row != null) {
                    rows.add(row);
                }
            });
        }
        return rows;
    }

    /** The first row whose key matches the pattern, or null. */
    public <T> T first(String pattern, Class<T> type) {
        List<T> rows = all(pattern, type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void put(String key, Object row) {
        redis.opsForValue().set(key, JSON.toJSONString(row));
    }

    public void delete(String key) {
        redis.delete(key);
    }
}
