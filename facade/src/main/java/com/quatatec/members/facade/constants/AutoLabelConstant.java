/*
 * Collects string keys, index names and path suffixes for the auto-label feature, plus one integer
 * code; nothing here computes a value.
 */
package com.quatatec.members.facade.constants;

/**
 * 自动标签
 */
public class AutoLabelConstant {

    /*--------------------------自动标签会员关系表会员关系索引-------------------------------------*/
    public static final String AUTO_LABEL_MEMBER_REL = "t_mbr_auto_label_member_rel";

    /**
     * Type string paired with the relation index name above.
     */
    public static final String  AUTO_LABEL_MEMBER_REL_INDEX_TYPE = "doc";

    public static final String AUTO_LABEL = "autoLabel";

    public static final String ADD = "autoLabel_add_result";

    public static final String CLICK = "autoLabel_click_result";

    public static final String AUTO_LABEL_ID = "autoLabelId";

    public static final String AUTO_LABEL_LIST = "autoLabelList";

    public static final String AUTO_LABEL_MEMBER_REL_ID = "autoLabelMemberRelId";
    /**
     * The key value is "batchNum", not a form of the constant's name, so search by that string
     * when tracing it.
     */
    public static final String AUTO_LABEL_BATCH_NUM = "batchNum";

    public static final String MEMBER_CODE = "memberCode";
    public static final String SYS_COMPANY_ID = "sysCompanyId";
    public static final String SYS_BRAND_ID = "sysBrandId";

    public static final String LABEL_VERSION = "labelVersion";
    public static final String LABEL_CONDITION = "labelCondition";

    /**
     * All three suffixes start with a slash, so they append to a base address without an extra
     * separator.
     */
    public static final String BIG_DATA_CLICK_CAL_SUFFIX = "/immediately/compute";

    public static final String BIG_DATA_CANCEL_CAL_SUFFIX = "/interrupt";

    public static final String BIG_DATA_QUERY_PROCESS_SUFFIX = "/progress";

    /**
     * 大数据全部计算编码
     **/
    public static final java.lang.Integer ALL_COMPUTE_NO = 0;

    public static final String FEATURE_ID = "featureId";

    public static final String FEATURE_IDS = "featureIds";

    public static final String API_KEY = "apiKey";
    public static final String VERSION = "version";
    public static final String SUCCESS_FLAG = "successFlag";

    /**
     * Key value is "rules", distinct from LABEL_CONDITION's "labelCondition" above.
     */
    public static final String BIG_DATA_LABEL_CONDITION = "rules";
}
