/*
 * Holds Redis key templates for auto-label data, each with an expiry time and unit. The static
 * helpers fill a template through String.format with company id, brand id and names.
 */
package com.quatatec.members.facade.enums.tree3;

import java.util.concurrent.TimeUnit;

/**
 * @desc: tree3-redis
 **/
public enum Tree3RedisEnum {

    AUTO_LABEL_GROUP("tree3:auto_label_group:%s:%s:%s", "自动标签分组", 10, TimeUnit.MINUTES),

    /**
     * Extends the group key by one segment. For company 1, brand 2, group g and label l this gives
     * tree3:auto_label_group:1:2:g:l, under the group key tree3:auto_label_group:1:2:g.
     */
    AUTO_LABEL("tree3:auto_label_group:%s:%s:%s:%s", "", 1, TimeUnit.MINUTES),

    ;

    private String key;

    private String desc;

    private long time;

    private TimeUnit timeUnit;

    /**
     * String.format renders a null argument as the text null, so a missing id yields a key
     * containing null rather than an exception.
     */
    public static String getAutoLabelGroupKey(Long sysCompanyId,Long sysBrandId, String autoLabelGroupName) {
        return String.format(AUTO_LABEL_GROUP.key, sysCompanyId, sysBrandId, autoLabelGroupName);
    }

    public static String getAutoLabelKey(Long sysCompanyId,Long sysBrandId, String autoLabelGroupName, String autoLabelName) {
        return String.format(AUTO_LABEL.key, sysCompanyId, sysBrandId, autoLabelGroupName,autoLabelName);
    }




    Tree3RedisEnum(final String key, final String desc, final long time, final TimeUnit timeUnit) {
        this.key = key;
        this.desc = desc;
        this.time = time;
        this.timeUnit = timeUnit;
    }

    /**
     * time and timeUnit are read together to set the expiry. The key template is read only inside
     * this enum.
     */
    public long getTime() {
        return time;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
}
