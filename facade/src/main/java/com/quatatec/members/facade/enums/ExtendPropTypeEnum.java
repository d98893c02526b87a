/*
 * Extended property types with string codes "1" to "5" and display names. Lookup scans values().
 */
package com.quatatec.members.facade.enums;

public enum ExtendPropTypeEnum {
    TEXT_TYPE("1", "文本"),
    SELECT_TYPE("2", "单选"),
    MULTI_SELECT_TYPE("3", "多选"),
    DATE_TYPE("4", "日期"),
    RELATION_TYPE("5", "关系");

    private final String code;
    private final String msg;

    ExtendPropTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * 扩展属性类型名称, 未知类型返回 null
     */
    public static String getPropertyType(String code) {
        for (ExtendPropTypeEnum e : values()) {
            // Calling equals on the constant's side keeps a null argument from throwing. The match
            // is exact text, so "01" does not match "1".
            if (e.code.equals(code)) {
                return e.msg;
            }
        }
        return null;
    }
}
