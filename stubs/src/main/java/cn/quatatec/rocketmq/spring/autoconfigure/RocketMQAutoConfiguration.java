package cn.quatatec.rocketmq.spring.autoconfigure;

// Stand-in for the maker's RocketMQ starter auto-configuration: the in-process broker, the
// template and the listener registrar (listed in META-INF/spring/...AutoConfiguration.imports).

import cn.quatatec.rocketmq.spring.core.LocalBroker;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class RocketMQAutoConfiguration {

    @Bean
    public LocalBroker localBroker() {
        return new LocalBroker();
    }

    @Bean
    public RocketMQTemplate rocketMQTemplate(LocalBroker localBroker) {
        return new RocketMQTemplate(localBroker);
    }

    @Bean
    public RocketMQListenerRegistrar rocketMQListenerRegistrar(ApplicationContext context, LocalBroker localBroker) {
        return new RocketMQListenerRegistrar(context, localBroker);
    }
}
