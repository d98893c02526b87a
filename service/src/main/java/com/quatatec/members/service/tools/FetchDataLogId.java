/*
 * Keeps a log id per thread: setId stores a new dashless UUID, setIdStr stores a given one, getId
 * reads it (null when unset) and destroy clears it, which a pooled thread needs before reuse.
 */
package com.quatatec.members.service.tools;

import java.util.UUID;

/**
 * @Description: 抽取数据日志ID
 */
public class FetchDataLogId {
    private static final ThreadLocal<String> LOG_ID_THREAD_LOCAL = new ThreadLocal<>();


    public  static void setId(){
        LOG_ID_THREAD_LOCAL.set(UUID.randomUUID().toString().replaceAll("-", ""));
    }

    public static String getId(){
        return LOG_ID_THREAD_LOCAL.get();
    }

    public static void destroy(){
        LOG_ID_THREAD_LOCAL.remove();
    }

    public static void setIdStr(String value){
        LOG_ID_THREAD_LOCAL.set(value);
    }



}
