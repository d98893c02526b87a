/*
 * Lists the automatic label operation types. Each pairs a numeric type from 1 to 6 with a Chinese
 * description, and both are read through the getters below.
 */
package com.quatatec.members.facade.enums;

/**
 * 自动标签操作类型
 */
public enum  AutoLabelOperateTypeEnum {
    CREATE(1,"创建标签"),
    UPDATE_CALCULATE_IMMEDIATELY(2,"修改为立即计算"),
    UPDATE_EVERYDAY_CALCULATE(3,"修改为周期计算"),
    CLICK_CALCULATE_IMMEDIATELY(4,"执行立即计算"),
    UPDATE(5,"编辑"),
    CANCEL_CAL(6,"取消立即计算");

    private Integer type;
    private String typeDes;

    AutoLabelOperateTypeEnum(Integer type,String typeDes){
        this.type = type;
        this.typeDes = typeDes;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeDes() {
        return typeDes;
    }
}
