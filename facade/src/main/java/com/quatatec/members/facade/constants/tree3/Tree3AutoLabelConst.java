/*
 * Shared constants for the auto-label group: its name, description and execution order, the
 * creator and modifier fields, and the hyphen separator.
 */
package com.quatatec.members.facade.constants.tree3;

/**
 * Holds only public static final values, so callers read them directly without creating an
 * instance.
 */
public class Tree3AutoLabelConst {

    /**
     * 1、群组名称
     */
    public static final String CLUB_AUTO_LABEL_GROUP_NAME = "关系事业部";

    /**
     * 2、执行顺序
     */
    public static final Integer CLUB_AUTO_LABEL_PROCESS = 100;

    /**
     * 3、群组说明
     */
    public static final String CLUB_AUTO_LABEL_DESCRIPTION = "关系事业部自动标签";

    /**
     * 4、创建人id
     */
    public static final Long CREATE_USER_ID = 0L;

    /**
     * 5、创建人名称
     */
    public static final String CREATE_USER_NAME = "";

    /**
     * 6、修改人id
     */
    public static final Long MODIFIED_USER_ID = 0L;

    /**
     * 7、修改人名称
     */
    public static final String MODIFIED_USER_NAME = "";

    /**
     * 8、分割符
     */
    public static final String SPLIT = "-";
}
