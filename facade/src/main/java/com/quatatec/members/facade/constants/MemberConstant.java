/*
 * Member codes, key names, limits, messages and message topic names shared across the member
 * facade. LABEL_IMPORT_MAX_LIMIT and LABEL_IMPORT_MAX_LIMIT_MSG each carry 500000 as a separate
 * literal, so changing the limit means editing the message too. MEMBER_CODE has the same value
 * "memberCode" as the one in AutoLabelConstant.
 */
package com.quatatec.members.facade.constants;

public class MemberConstant {

    /**
     * Label types are the strings "0" and "1", so compare them with equals rather than against
     * integer codes.
     */
    public static final String LABEL_TYPE_OFFICIAL = "0";

    public static final String LABEL_TYPE_CUSTOMIZE = "1";

    /**
     * 开卡失败
     */
    public static final Integer OPEN_CARD_ERROR = 9000;

    /**
     * 注册开卡
     */
    public static final Integer REGISTER_CARD = 8888;

    /**
     * 欧度币
     */
    public static final String EU_CURRENCY = "euCurrency";

    /**
     * 升级过程中等级
     */
    public static final Integer STAGEPROCESS = 1;

    /**
     *卡会员中的卡使用状态
     */
    public static final Integer CARDUSESTATUS = 5;

    /**
     * 品牌编码
     */
    public static final String[] C_361_BRAND = {"361CQ","361ET","361DZ"};

    /**
     * Same value as BandConstants.C361LIST; C_361_BRAND above holds the three codes of
     * BandConstants.BRAND_CODES other than "361JT", in reverse order.
     */
    public static final String C361LIST = "361LIST";

    /**
     * Baby birthday keys come in three slots; each key is "babyBirthday361" plus One, Two or Three
     * plus Name, Sex or Date, and the sex and date groups below follow the same pattern.
     */
    public static final String BABY_BIRTHDAY_361_ONE_NAME = "babyBirthday361OneName";
    public static final String BABY_BIRTHDAY_361_TWO_NAME = "babyBirthday361TwoName";
    public static final String BABY_BIRTHDAY_361_THREE_NAME = "babyBirthday361ThreeName";

    public static final String BABY_BIRTHDAY_361_ONE_SEX = "babyBirthday361OneSex";
    public static final String BABY_BIRTHDAY_361_TWO_SEX = "babyBirthday361TwoSex";
    public static final String BABY_BIRTHDAY_361_THREE_SEX = "babyBirthday361ThreeSex";

    public static final String BABY_BIRTHDAY_361_ONE_DATE = "babyBirthday361OneDate";
    public static final String BABY_BIRTHDAY_361_TWO_DATE = "babyBirthday361TwoDate";
    public static final String BABY_BIRTHDAY_361_THREE_DATE = "babyBirthday361ThreeDate";

    /**
     * 通过手机号批量导入 操作代码 添加类型
     */
    public static final Integer BATCH_IMPORT_PHONE_ADD=1;

    /**
     * 注册导入最大限制
     */
    public static final Integer LABEL_IMPORT_MAX_LIMIT = 500000;

    /**
     * 注册导入最大限制提示语
     */
    public static final String LABEL_IMPORT_MAX_LIMIT_MSG = "最大导入限制为500000";

    /**
     * 注册导入校验有任务在执行中
     */
    public static final String LABEL_IMPORT_LIMIT_MSG = "有任务正在执行中，请稍后";
    /**
     *  微信用户升级通知
     */
    public static final String MEMBER_GROWTH_PREFIX_KEY = "member-growth-prefix-key";

    /**
     * 天猫会员信息同步 消息记录
     */
    public static final String TOPIC_TMALL_INFO_SYNC = "TOPIC_TMALL_INFO_SYNC";

    //开卡时间标识
    public static final String OPEN_CARD_TIME = "openCardTime";

    //同步的会员编号标识
    public static final String MEMBER_CODE = "memberCode";

    //同步会员数量
    public static final String MEMBER_COUNT = "memberCount";

    //内码群id
    public static final String PARTICLE_GROUP = "particleGroupList";

    /**
     * 当次同步单个动作为增量
     */
    public static final String SINGLE_ACTION_ADD = "add";


    /**
     * 触点会员标签 实时入库topic
     */
    public static final String WXQY_SYNC_MBR_LABEL_RIGHT_NOW_TOPIC = "wxqy_sync_mbr_label_right_now";

    /**
     * 触点会员标签  第一阶段，全量
     */
    public static final String WXQY_SYNC_MBR_LABEL_RIGHT_NOW_TOPIC_TAG_FULL = "full";

    /**
     * 触点会员标签  第二阶段，增量
     */
    public static final String WXQY_SYNC_MBR_LABEL_RIGHT_NOW_TOPIC_TAG_INCREMENT = "increment";


}
