package cn.quatatec.rocketmq.spring.autoconfigure;

// Part of the stand-in for the maker's RocketMQ starter: subscribes every bean annotated with
// @RocketMQMessageListener to the in-process LocalBroker once all singletons exist, resolving
// ${...} in topic/tags, and converts each body to the listener's type (String as is, else JSON).

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.LocalBroker;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import com.alibaba.fastjson.JSON;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotationUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class RocketMQListenerRegistrar implements SmartInitializingSingleton {

    private final ApplicationContext context;
    private final LocalBroker broker;

    public RocketMQListenerRegistrar(ApplicationContext context, LocalBroker broker) {
        this.context = context;
        this.broker = broker;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void afterSingletonsInstantiated() {
        context.getBeansWithAnnotation(RocketMQMessageListener.class).forEach((name, bean) -> {
            if (!(bean instanceof RocketMQListener)) {
                return;
            }
            Class<?> type = AopUtils.getTargetClass(bean);
            RocketMQMessageListener ann = AnnotationUtils.findAnnotation(type, RocketMQMessageListener.class);
            Type payloadType = ResolvableType.forClass(type).as(RocketMQListener.class).getGeneric(0).getType();
            RocketMQListener listener = (RocketMQListener) bean;
            String topic = context.getEnvironment().resolvePlaceholders(ann.topic());
            String tags = context.getEnvironment().resolvePlaceholders(ann.tags());
            broker.subscribe(topic, tags, new LocalBroker.Subscriber() {
                @Override
                public boolean consume(LocalBroker.Msg m, int times) {
                    listener.onMessage(new ConsumerMessage(convert(m.body, payloadType), m.body, m.msgId, m.topic, m.tag, m.keys, times));
                    return true;
                }

                @Override
                public String toString() {
                    return name;
                }
            });
        });
    }

    private static Object convert(byte[] body, Type type) {
        if (type == byte[].class) {
            return body;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        return type == String.class || type == Object.class ? text : JSON.parseObject(text, type);
    }
}
