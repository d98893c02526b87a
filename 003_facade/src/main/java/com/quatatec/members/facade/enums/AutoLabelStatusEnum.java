package com.quatatec.members.facade.enums;

public enum AutoLabelStatusEnum {
    NORMAL(0, "正常"),
    CALCULATE(1, "计算中"),
    WRITE(2, "写入中");

    private final Integer status;
    private final String desc;

    AutoLabelStatusEnum(Integer status, String desc) {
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
