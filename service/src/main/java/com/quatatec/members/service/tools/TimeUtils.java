/*
 * Gives the current time as a new Date on each call.
 */
package com.quatatec.members.service.tools;

import java.util.Date;

public class TimeUtils {

    /** 当前时间 */
    public static Date getNowTime() {
        return new Date();
    }
}
