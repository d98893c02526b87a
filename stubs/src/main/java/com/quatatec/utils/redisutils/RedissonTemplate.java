package com.quatatec.utils.redisutils;

// Stand-in for the maker's utils library class com.quatatec.utils.redisutils.RedissonTemplate:
// distributed locks over Redisson. Registered by QuatatecUtilsAutoConfiguration.

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

import java.util.concurrent.TimeUnit;

public class RedissonTemplate {

    private final RedissonClient redissonClient;

    public RedissonTemplate(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    /** Takes the lock (waiting for it), released after leaseTime at the latest. */
    public void getRLock(String key, long leaseTime, TimeUnit unit) {
        redissonClient.getLock(key).lock(leaseTime, unit);
    }

    public RLock getRLock(String key) {
        return redissonClient.getLock(key);
    }

    /** Releases the lock if the current thread holds it. */
    public void getRUnLook(String key) {
        RLock lock = redissonClient.getLock(key);
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    public Boolean isExistsRLock(String key) {
        return redissonClient.getLock(key).isLocked();
    }

    /** Waits up to waitSeconds for the lock, held for leaseSeconds at most. */
    public boolean tryRLock(String key, long waitSeconds, long leaseSeconds) throws InterruptedException {
        return redissonClient.getLock(key).tryLock(waitSeconds, leaseSeconds, TimeUnit.SECONDS);
    }
}
