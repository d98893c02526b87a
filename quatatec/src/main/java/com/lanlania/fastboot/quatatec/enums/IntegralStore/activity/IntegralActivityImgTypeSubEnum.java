/*
 * Lists the second-level kinds of a points-mall activity image. Each kind has a fixed integer code
 * from 0 to 3, in declaration order, and a Chinese label that getDesc returns.
 */
package com.lanlania.fastboot.quatatec.enums.IntegralStore.activity;

/**
 * 积分商城活动启示图活动列表二级分类枚举
 */
public enum IntegralActivityImgTypeSubEnum {
    /** 弹窗图 */
    ALERT(0,"弹窗图"),
    /** 站内链接 */
    CLASSIFY(1,"站内链接"),
    /** 商品编号 */
    GOOD(2,"商品编号"),
    /** 专题活动 */
    ACTIVITY(3,"专题活动"),
    ;

    private Integer code;

    private String desc;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    IntegralActivityImgTypeSubEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
