/*
 * Mutable holder pairing one StopWatch with an optional Logger, stored per thread by
 * StopWatchTime; a null logger makes that class skip its start, stop and summary messages.
 */
package com.quatatec.members.service.tools;

import org.slf4j.Logger;
import org.springframework.util.StopWatch;

class StopWatchTimeAndLogger {
    private StopWatch stopWatch;
    private Logger log;

    public StopWatchTimeAndLogger(StopWatch stopWatch, Logger log) {
        this.stopWatch = stopWatch;
        this.log = log;
    }

    public StopWatch getStopWatch() {
        return stopWatch;
    }

    public void setStopWatch(StopWatch stopWatch) {
        this.stopWatch = stopWatch;
    }

    public Logger getLog() {
        return log;
    }

    public void setLog(Logger log) {
        this.log = log;
    }
}
