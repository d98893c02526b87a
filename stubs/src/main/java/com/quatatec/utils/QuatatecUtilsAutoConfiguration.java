package com.quatatec.utils;

// Stand-in for the bean set-up of the maker's utils library: the Redis helpers, SpringContextHolder,
// the ONS producer and the job client (listed in META-INF/spring/...AutoConfiguration.imports).

import cn.quatatec.rocketmq.spring.autoconfigure.RocketMQAutoConfiguration;
import cn.quatatec.rocketmq.spring.core.LocalBroker;
import com.quatatec.utils.jobutils.JobClient;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.redisutils.SpringContextHolder;
import com.quatatec.utils.rocketutils.RocketMQClient;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.util.StringUtils;

@AutoConfiguration(after = {RedisAutoConfiguration.class, RocketMQAutoConfiguration.class})
public class QuatatecUtilsAutoConfiguration {

    @Bean
    public static SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }

    @Bean
    public RedisTemplateServiceImpl<String, String> redisTemplateServiceImpl(StringRedisTemplate stringRedisTemplate) {
        return new RedisTemplateServiceImpl<>(stringRedisTemplate);
    }

    @Bean(destroyMethod = "shutdown")
    @ConditionalOnMissingBean
    public RedissonClient redissonClient(Environment env) {
        Config config = new Config();
        SingleServerConfig server = config.useSingleServer()
                .setAddress("redis://" + env.getProperty("spring.redis.host", "127.0.0.1") + ":" + env.getProperty("spring.redis.port", "6379"))
                .setDatabase(env.getProperty("spring.redis.database", Integer.class, 0));
        String password = env.getProperty("spring.redis.password");
        if (StringUtils.hasText(password)) {
            server.setPassword(password);
        }
        return Redisson.create(config);
    }

    @Bean
    public RedissonTemplate redissonTemplate(RedissonClient redissonClient) {
        return new RedissonTemplate(redissonClient);
    }

    @Bean
    public RocketMQClient rocketMQClient(LocalBroker localBroker) {
        return new RocketMQClient(localBroker);
    }

    @Bean
    public JobClient jobClient() {
        return new JobClient();
    }
}
