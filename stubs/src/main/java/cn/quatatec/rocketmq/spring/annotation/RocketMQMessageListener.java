package cn.quatatec.rocketmq.spring.annotation;

// Stand-in for the maker's RocketMQ starter annotation
// cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener: makes the class a bean
// (@Component) and subscribes it (a RocketMQListener) to the topic and tags, which may be
// ${...} placeholders. Read by RocketMQListenerRegistrar.

import org.springframework.stereotype.Component;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface RocketMQMessageListener {

    String topic();

    /** Tag expression: "*" or "a||b". */
    String tags() default "*";

    String groupName() default "";
}
