/*
 * Times named steps per thread. init stores a fresh StopWatch and an optional logger in a
 * ThreadLocal. start and stop time tasks on that watch and log each boundary through the supplied
 * logger, pretty logs the accumulated summary, and destroy removes the thread's entry. Calls must
 * come from one thread in the order init, start/stop pairs, pretty, destroy. A start, stop or
 * pretty call before init only logs a reminder to this class's own logger.
 */
package com.quatatec.members.service.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;
import org.springframework.util.StopWatch;

/**
 * StopWatch工具类
 */
public class StopWatchTime {
    private static final Logger log = LoggerFactory.getLogger(StopWatchTime.class);

    /**
     * 使用threadlocal存储stopwatch时间，避免线程不安全
     */
    private static final ThreadLocal<StopWatchTimeAndLogger> STOP_WATCH_THREAD_LOCAL = new ThreadLocal<StopWatchTimeAndLogger>() {
        @Override
        protected StopWatchTimeAndLogger initialValue() {
            // Returning null makes get() before init yield null, which start, stop and pretty test
            // for.
            return null;
        }
    };

    /**
     * 初始化
     *
     * @param logger 日志打印
     */
    public static void init(@Nullable Logger logger) {
        // Calling init again replaces the watch, so timings recorded before are lost.
        STOP_WATCH_THREAD_LOCAL.set(new StopWatchTimeAndLogger(new StopWatch(), logger));
    }

    /**
     * 开始执行
     *
     * @param taskName 执行的任务名称
     */
    public static void start(String taskName) {
        final StopWatchTimeAndLogger swt = STOP_WATCH_THREAD_LOCAL.get();
        if (swt == null) {
            log.info("使用start前请先调用init");
        } else {
            swt.getStopWatch().start(taskName);
            Logger logger = swt.getLog();
            if (logger != null) {
                logger.info("{} start", taskName);
            }
        }
    }

    /**
     * 停止计时
     */
    public static void stop() {
        final StopWatchTimeAndLogger swt = STOP_WATCH_THREAD_LOCAL.get();
        if (swt == null) {
            log.info("使用stop前请先使用init");
        } else {
            final StopWatch stopWatch = swt.getStopWatch();
            // The name is read first because StopWatch clears the current task name once it is
            // stopped.
            final String taskName = stopWatch.currentTaskName();
            stopWatch.stop();
            Logger logger = swt.getLog();
            if (logger != null) {
                logger.info("{} stop", taskName);
            }
        }
    }

    /**
     * 扫尾：打印耗时
     */
    public static void pretty() {
        final StopWatchTimeAndLogger swt = STOP_WATCH_THREAD_LOCAL.get();
        if (swt == null) {
            log.info("使用pretty前请先使用init");
        } else {
            final StopWatch stopWatch = swt.getStopWatch();
            // pretty normally runs after stop, so no task is running and this name is usually
            // null.
            final String taskName = stopWatch.currentTaskName();
            Logger logger = swt.getLog();
            if (logger != null) {
                logger.info("{} ,{}", taskName, stopWatch.toString());
            }
        }
    }

    /**
     * 清理threadlocal
     */
    public static void destroy() {
        // Without remove, a pooled thread keeps the previous watch and logger for its next use.
        STOP_WATCH_THREAD_LOCAL.remove();
    }

}
