package com.quatatec.utils.rocketutils;

// Stand-in for the maker's utils library class com.quatatec.utils.rocketutils.RocketMQBean: base of
// the ONS consumer beans, holding the ONS settings. createConsumer(properties) gives an ONS Consumer
// on the in-process LocalBroker (in place of ONSFactory.createConsumer): its subscriptions take
// effect at start() and end at shutdown(). A listener answering ReconsumeLater, or throwing, gets
// the message again later.

import cn.quatatec.rocketmq.spring.core.LocalBroker;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.MessageSelector;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RocketMQBean {

    protected static final String ONSAddr = PropertyKeyConst.ONSAddr;

    @Value("${aliyun.ons.accessKey:}")
    protected String accessKey;

    @Value("${aliyun.ons.secretKey:}")
    protected String secretKey;

    @Value("${aliyun.ons.namesrvAddr:}")
    protected String namesrvAddr;

    @Autowired
    private LocalBroker broker;

    protected Consumer createConsumer(Properties properties) {
        // Of the given properties, only ConsumerId is read, falling back to the subclass's simple
        // name. The access key, secret key and address go unused because no remote service is
        // contacted, unlike ONSFactory.createConsumer, which uses them to reach the ONS service.
        return new LocalConsumer(properties.getProperty(PropertyKeyConst.ConsumerId, getClass().getSimpleName()));
    }

    private final class LocalConsumer implements Consumer {
        private final String consumerId;
        private final Map<String, LocalBroker.Subscriber> subscribers = new ConcurrentHashMap<>();
        private final Map<String, String> expressions = new ConcurrentHashMap<>();
        private volatile boolean started;
        private volatile boolean closed;

        LocalConsumer(String consumerId) {
            this.consumerId = consumerId;
        }

        @Override
        public void subscribe(String topic, String subExpression, MessageListener listener) {
            unsubscribe(topic);
            LocalBroker.Subscriber s = new LocalBroker.Subscriber() {
                @Override
                public boolean consume(LocalBroker.Msg m, int times) {
                    Message msg = new Message(m.topic, m.tag, m.keys, m.body);
                    msg.setMsgID(m.msgId);
                    msg.setReconsumeTimes(times);
                    msg.setBornTimestamp(m.bornTimestamp);
                    return listener.consume(msg, new ConsumeContext()) == Action.CommitMessage;
                }

                @Override
                public String toString() {
                    return consumerId;
                }
            };
            subscribers.put(topic, s);
            expressions.put(topic, subExpression == null ? "*" : subExpression);
            if (started) {
                broker.subscribe(topic, expressions.get(topic), s);
            }
        }

        @Override
        public void subscribe(String topic, MessageSelector selector, MessageListener listener) {
            subscribe(topic, selector == null ? "*" : selector.getSubExpression(), listener);
        }

        @Override
        public void unsubscribe(String topic) {
            LocalBroker.Subscriber s = subscribers.remove(topic);
            expressions.remove(topic);
            if (s != null) {
                broker.unsubscribe(topic, s);
            }
        }

        @Override
        public synchronized void start() {
            if (!started) {
                started = true;
                closed = false;
                subscribers.forEach((topic, s) -> broker.subscribe(topic, expressions.get(topic), s));
            }
        }

        @Override
        public synchronized void shutdown() {
            subscribers.forEach((topic, s) -> broker.unsubscribe(topic, s));
            started = false;
            closed = true;
        }

        @Override
        public boolean isStarted() {
            return started;
        }

        @Override
        public boolean isClosed() {
            return closed;
        }

        /**
         * The given credentials are ignored here, as the local broker checks none, whereas an ONS
         * consumer replaces its access credentials with them.
         */
        @Override
        public void updateCredential(Properties credentialProperties) {
        }
    }
}
