package com.quatatec.utils.redisutils;

// Stand-in for the maker's utils library interface com.quatatec.utils.redisutils.RedisTemplateService.

public interface RedisTemplateService<K, V> {

    boolean setIfAbsent(K key, V value);

    void stringSetValueAndExpireTime(K key, V value, long expireMillis);
}
