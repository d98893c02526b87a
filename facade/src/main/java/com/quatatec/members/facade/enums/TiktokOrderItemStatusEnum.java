/*
 * Maps numeric order-item status codes to constants, each with a Chinese label; lookups return
 * null for absent or unknown codes instead of throwing.
 */
package com.quatatec.members.facade.enums;

public enum TiktokOrderItemStatusEnum {
    INIT(0L, "初始化"),
    FINISH(1L, "交易成功"),
    WAIT_PAY(10L, "待支付"),
    PART_PAY(15L, "部分支付"),
    PAY_SUCCESS(20L, "支付成功"),
    AVAILABLE(100L, "待使用"),
    CLOSE(101L, "交易关闭"),
    BOOKING(200L, "预约中"),
    BOOK_SUCCESS(201L, "已预约"),
    REFUNDING(300L, "退款中"),
    REFUND_SUCCESS(301L, "已退款"),
    FULFILLING(400L, "履约中"),
    FULFIL_SUCCESS(401L, "已履约");

    private final Long code;
    private final String desc;

    TiktokOrderItemStatusEnum(Long code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A linear scan with equals compares by value, so 300L gives REFUNDING, while an unlisted code
     * such as 2L, like null, yields null.
     */
    public static TiktokOrderItemStatusEnum getByCode(Long code) {
        if (code == null) {
            return null;
        }
        for (TiktokOrderItemStatusEnum status : values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    /**
     * True only for the codes listed above.
     */
    public static boolean isValid(Long code) {
        return getByCode(code) != null;
    }

    public Long getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
