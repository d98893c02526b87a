package com.quatatec.utils.redisutils;

// Stand-in for the maker's utils library class com.quatatec.utils.redisutils.RedisTemplateServiceImpl:
// string/list/counter helpers over spring-data-redis (keys and values kept as strings;
// a non-string value is written as JSON, and one set with stringSetValueAndExpireTime is
// written with its class, so stringGetStringByKey gives the object back). Registered by
// QuatatecUtilsAutoConfiguration.

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class RedisTemplateServiceImpl<K, V> implements RedisTemplateService<K, V> {

    private static final String TYPED = "{\"@class\":";

    private static final ObjectMapper TYPED_JSON = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL,
                    JsonTypeInfo.As.PROPERTY);

    private final StringRedisTemplate redis;

    public RedisTemplateServiceImpl(StringRedisTemplate redis) {
        this.redis = redis;
    }

    private static String str(Object o) {
        return o instanceof String ? (String) o : JacksonUtil.bean2Json(o);
    }

    public V stringGetStringByKey(K key) {
        String value = redis.opsForValue().get(str(key));
        if (value == null || !value.startsWith(TYPED)) {
            return (V) value;
        }
        try {
            return (V) TYPED_JSON.readValue(value, Object.class);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void stringSetValueAndExpireTime(K key, V value, long expireMillis) {
        String written;
        try {
            written = value instanceof String ? (String) value : TYPED_JSON.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
        redis.opsForValue().set(str(key), written, expireMillis, TimeUnit.MILLISECONDS);
    }

    public void deleteFromRedis(K key) {
        redis.delete(str(key));
    }

    @Override
    public boolean setIfAbsent(K key, V value) {
        return Boolean.TRUE.equals(redis.opsForValue().setIfAbsent(str(key), str(value)));
    }

    public void listLeftPushList(K key, V value) {
        redis.opsForList().leftPush(str(key), str(value));
    }

    public V listLeftPopList(K key) {
        return (V) redis.opsForList().leftPop(str(key));
    }

    /** The current value of a counter kept by {@link #incr}, null when absent. */
    public Long getIncrValue(K key) {
        String v = redis.opsForValue().get(str(key));
        return v == null ? null : Long.valueOf(v);
    }

    /** Adds 1 to the counter and (re)sets its expiry. */
    public Long incr(K key, long expireMillis) {
        Long v = redis.opsForValue().increment(str(key));
        redis.expire(str(key), expireMillis, TimeUnit.MILLISECONDS);
        return v;
    }
}
