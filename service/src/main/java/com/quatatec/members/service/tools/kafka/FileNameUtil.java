/*
 * Builds export file names by joining a prefix label, a timestamp and a file extension with no
 * separators. Each no-argument getter picks one prefix constant and the .xlsx suffix, formats the
 * current time with DateUtil using the yyyyMMddHHmmss pattern, and passes all three to the
 * three-argument getFileName. The two-argument overload formats the time itself, so callers only
 * supply a prefix and a suffix. The class keeps no state beyond constants, so every name depends
 * on the clock at the moment of the call.
 */
package com.quatatec.members.service.tools.kafka;

import com.quatatec.members.service.tools.DateUtil;

import java.util.Date;

public class FileNameUtil {

    /**
     * These prefixes start the generated names as they are written. Several, such as
     * UP_DOWN_PREFIX and EXCEL_IMPORT_PREFIX, have no getter here and can only reach a name
     * through the public getFileName overloads.
     */
    public static final String UP_DOWN_PREFIX = "会员升降级记录导出";
    public static final String FROZEN_RECORD_PREFIX = "会员冻结记录导出";
    public static final String LOGOUT_RECORD_PREFIX = "会员注销记录导出";
    public static final String EXTEND_PROPERTY_PREFIX = "拓展属性导出";
    public static final String BASE_MEMBER_INFO_PREFIX = "会员基本信息导出";
    public static final String EXCEL_IMPORT_PREFIX = "excel导入会员导出";
    public static final String BASE_MEMBER_INTEGRAL_INFO_PREFIX = "积分变动信息导出";
    public static final String DISTRIBUTION_MEMBER_INFO_PREFIX = "分销会员信息导出";
    public static final String MEMBER_PERSONAL_INTEGRAL_PREFIX = "会员个人积分导出";
    public static final String MEMBER_CUSTOM_LABEL_PREFIX = "自定义标签导出";
    public static final String ENTERPRISE_FRIENDS_PREFIX = "企业好友导出";
    public static final String MEMBER_OFFICIAL_LABEL_PREFIX = "官方标签导出";

    /**
     * Each suffix carries its leading dot, because getFileName appends it directly after the
     * timestamp.
     */
    public static final String XLS_SUFFIX = ".xls";
    public static final String XLSX_SUFFIX = ".xlsx";
    public static final String ZIP_SUFFIX = ".zip";
    /**
     * These are DateUtil.format patterns. Only the second-resolution pattern is used in this
     * class, so two names built from the same prefix within one second come out identical.
     */
    public static final String DATE_YYYYMMDD_MIDDLE = "yyyyMMdd";
    public static final String DATE_YYYYMMDDHHMMSS_MIDDLE = "yyyyMMddHHmmss";

    public static final String BASE_MEMBER_GROWTH_PREFIX = "成长值流水记录导出";
    public static final String BATCH_MEMBER_INTEGRAL_PREFIX = "批量调整积分记录导出";
    public static final String BASE_AUTO_LABEL_MEMBER_INFO_PREFIX = "自动标签会员基本信息导出";
    public static final String MEMBER_NOT_SELL_PREFIX = "非会销订单导出";


    /**
     * This getter and the ones below differ only in the prefix constant they pass.
     */
    public static String getExtendPropertyExcelFileName() {
        return getFileName(EXTEND_PROPERTY_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getBaseMemberInfoExcelFileName() {
        return getFileName(BASE_MEMBER_INFO_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getDistributionMemberInfoExcelFileName() {
        return getFileName(DISTRIBUTION_MEMBER_INFO_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getMemberPersonalIntegralFileName() {
        return getFileName(MEMBER_PERSONAL_INTEGRAL_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getMemberCustomLabelFileName() {
        return getFileName(MEMBER_CUSTOM_LABEL_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getMemberOfficialLabelFileName() {
        return getFileName(MEMBER_OFFICIAL_LABEL_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getBaseGrowthInfoExcelFileName() {
        return getFileName(BASE_MEMBER_GROWTH_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getBatchIntegralInfoExcelFileName() {
        return getFileName(BATCH_MEMBER_INTEGRAL_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    public static String getMemberNotSellFileName() {
        return getFileName(MEMBER_NOT_SELL_PREFIX, DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE), XLSX_SUFFIX);
    }

    /**
     * The three parts are joined in order with no checks. StringBuffer.append writes a null String
     * as "null", so a missing part shows up as that text in the name. For example, prefix "A", a
     * 14-digit timestamp and ".xlsx" give "A", then the 14 digits, then ".xlsx".
     */
    public static String getFileName(String prefix, String middle, String suffix) {
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append(middle);
        sb.append(suffix);
        return sb.toString();

    }

    /**
     * This overload matches getFileName(prefix, DateUtil.format(new Date(),
     * DATE_YYYYMMDDHHMMSS_MIDDLE), suffix), with the current time taken here.
     */
    public static String getFileName(String prefix, String suffix) {
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append(DateUtil.format(new Date(), DATE_YYYYMMDDHHMMSS_MIDDLE));
        sb.append(suffix);
        return sb.toString();
    }
}
