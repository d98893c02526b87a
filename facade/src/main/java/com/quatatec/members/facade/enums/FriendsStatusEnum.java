/*
 * Friendship states between a customer and a guide, codes 0 to 7 with names. getName maps a code
 * to its name.
 */
package com.quatatec.members.facade.enums;

public enum FriendsStatusEnum {
    NORMAL(0, "正常"),
    DELETE(1, "客户删除导购"),
    DEL_FOLLOW_USER(2, "导购删除客户"),
    WXQY_DELETE(3, "企业微信删除"),
    ASSING(4, "分配中"),
    CONFIRM(5, "已确认"),
    ASSIGN_CONFIRMED(6, "分配已确认"),
    ON_JOB_ASSING_CONFIRMED(7, "在职分配已确认");

    private final Integer code;
    private final String name;

    FriendsStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public static String getName(Integer code) {
        // Integer.equals compares values, so any boxed 3 matches WXQY_DELETE. Null or an unknown
        // code falls through to "", not null.
        for (FriendsStatusEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
