// Stand-in for the basic service behind SerialNumberServiceFeign: ids from a snowflake generator,
// counters kept per type in Redis (INCR), so they keep counting across restarts.
package com.quatatec.basic.feign.feign;

import cn.hutool.core.util.IdUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class SerialNumberServiceStandIn implements SerialNumberServiceFeign {

    private static final String KEY_PREFIX = "basic:serial-number:";

    private final StringRedisTemplate redisTemplate;

    public SerialNumberServiceStandIn(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    @Override
    public ResponseData<Long> generateId() {
        return new ResponseData<>(IdUtil.getSnowflakeNextId());
    }

    @Override
    public ResponseData<Long> generateIncrId(String type) {
        return new ResponseData<>(redisTemplate.opsForValue().increment(KEY_PREFIX + type));
    }
}
