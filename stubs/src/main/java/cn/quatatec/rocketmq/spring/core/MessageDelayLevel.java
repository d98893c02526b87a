package cn.quatatec.rocketmq.spring.core;

// Stand-in for the maker's RocketMQ starter enum cn.quatatec.rocketmq.spring.core.MessageDelayLevel:
// delay levels of a message (those this tree uses).

public enum MessageDelayLevel {
    _1s(1000L),
    _10s(10_000L),
    _30s(30_000L);

    private final long millis;

    MessageDelayLevel(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
