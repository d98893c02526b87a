package cn.quatatec.rocketmq.spring.core;

// In-process stand-in for the RocketMQ / Aliyun ONS broker, shared by the maker's starter
// (RocketMQTemplate, @RocketMQMessageListener) and the ONS wrapper (com.quatatec.utils.rocketutils).
// A send delivers a copy to every subscription of the topic whose tag expression ("*", "a||b")
// matches, asynchronously on a small executor. A subscriber that throws or answers false gets
// the message again later (reconsumeTimes + 1), up to 16 times. No network connection is made.

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class LocalBroker implements DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(LocalBroker.class);
    private static final int MAX_RECONSUME_TIMES = 16;

    /** One stored message. */
    public static final class Msg {
        public final String topic;
        public final String tag;
        public final String keys;
        public final byte[] body;
        public final String msgId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        public final long bornTimestamp = System.currentTimeMillis();

        Msg(String topic, String tag, String keys, byte[] body) {
            this.topic = topic;
            this.tag = tag;
            this.keys = keys;
            this.body = body;
        }
    }

    /** A consumer; answers true when the message is consumed. */
    public interface Subscriber {
        boolean consume(Msg msg, int reconsumeTimes) throws Exception;
    }

    private static final class Subscription {
        final String topic;
        final Set<String> tags; // null = every tag
        final Subscriber subscriber;

        Subscription(String topic, String expression, Subscriber subscriber) {
            this.topic = topic;
            String e = expression == null ? "" : expression.trim();
            this.tags = e.isEmpty() || "*".equals(e) ? null
                    : Arrays.stream(e.split("\\|\\|")).map(String::trim).collect(Collectors.toSet());
            this.subscriber = subscriber;
        }

        boolean matches(Msg m) {
            return topic.equals(m.topic) && (tags == null || tags.contains(m.tag));
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final AtomicInteger threads = new AtomicInteger();
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "local-mq-" + threads.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    public void subscribe(String topic, String tagExpression, Subscriber subscriber) {
        subscriptions.add(new Subscription(topic, tagExpression, subscriber));
        log.info("local broker: subscribed topic={} tags={} by {}", topic, tagExpression, subscriber);
    }

    public void unsubscribe(String topic, Subscriber subscriber) {
        subscriptions.removeIf(s -> s.subscriber == subscriber && (topic == null || s.topic.equals(topic)));
    }

    /** Stores the message and schedules its delivery after delayMillis; returns its id. */
    public String send(String topic, String tag, String keys, byte[] body, long delayMillis) {
        if (topic == null || topic.isEmpty()) {
            throw new IllegalArgumentException("topic is empty");
        }
        Msg msg = new Msg(topic, tag, keys, body);
        for (Subscription s : subscriptions) {
            if (s.matches(msg)) {
                executor.schedule(() -> deliver(s, msg, 0), Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
            }
        }
        return msg.msgId;
    }

    private void deliver(Subscription s, Msg msg, int times) {
        if (!subscriptions.contains(s)) {
            return;
        }
        boolean ok;
        try {
            ok = s.subscriber.consume(msg, times);
        } catch (Throwable e) {
            log.error("local broker: consumer {} failed on topic={} tag={} msgId={}", s.subscriber, msg.topic, msg.tag, msg.msgId, e);
            ok = false;
        }
        if (!ok && times < MAX_RECONSUME_TIMES && !executor.isShutdown()) {
            executor.schedule(() -> deliver(s, msg, times + 1), 1000L * (times + 1), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void destroy() {
        executor.shutdownNow();
    }
}
