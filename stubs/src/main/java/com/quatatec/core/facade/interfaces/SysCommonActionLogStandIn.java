// Stand-in for the maker's core service behind SysCommonActionLogService: keeps the collected operation logs
// in memory (the latest ones, oldest dropped first) and writes each to the application log.
package com.quatatec.core.facade.interfaces;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

@Slf4j
@Component
public class SysCommonActionLogStandIn implements SysCommonActionLogService {

    private static final int KEPT = 1000;

    private final Deque<String[]> logs = new ConcurrentLinkedDeque<>();

    @Override
    public void collect(String data, Byte actionType, String tableName) {
        log.info("action log table:{} type:{} data:{}", tableName, actionType, data);
        logs.addLast(new String[]{tableName, String.valueOf(actionType), data});
        while (logs.size() > KEPT) {
            logs.pollFirst();
        }
    }
}
