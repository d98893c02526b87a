/*
 * Carries the content of an alarm message as key/value pairs: each key field defaults to a fixed
 * bracketed label and its value field holds the matching data, with public constants offering
 * preset texts for the values.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.Data;

/**
 * 警报消息内容
 */
@Data
public class QaAlarmVo {
    public static final String LABEL_SYNC_ERROR = "受众包同步异常";//受众包同步异常
    public static final String LABEL_USE_ERROR = "业务引用受众包异常";//业务引用受众包异常
    public static final String LABEL_SYNC_BUSINESS = "受众包同步";//受众包同步
    public static final String SEND_COUPON_BUSINESS = "手工发券";
    public static final String INVITATION_VISIT_BUSINESS = "导购邀约任务";
    private String titleKey = "【警报】";
    private String titleValue;
    private String brandNameKey = "【品牌】";
    private String brandNameValue;
    private String labelKey = "【受众包】";
    private String labelValue;
    private String businessTypeKey = "【业务类型】";
    private String businessTypeValue;
    private String qaCountKey = "【QA目标人数】";
    private Long qaCountValue;
    private String crmCountKey = "【CRM匹配人数】";
    private Long crmCountValue;
    private String descKey = "";
    private String descValue = "技术人员正在处理中，请稍后";
    /**
     * Defaults to true; as a boxed Boolean, a setter call can still leave it null.
     */
    private Boolean inner = true;
    private Long autoLabelId;
}
