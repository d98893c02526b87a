package com.quatatec.members.facade.enums;

public enum AutoLabelStatusNewEnum {
    NORMAL(0, "正常"),
    STARTING(1, "启动中");

    private final Integer status;
    private final String desc;

    AutoLabelStatusNewEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
