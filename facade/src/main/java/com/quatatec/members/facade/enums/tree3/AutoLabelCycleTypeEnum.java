/*
 * Enumerates the recalculation cycles for automatic labels, giving each an Integer type code and a
 * Chinese description.
 */
package com.quatatec.members.facade.enums.tree3;

public enum AutoLabelCycleTypeEnum {

    MANUAL(1,"手动计算"),
    DAILY(2,"每天计算" ),
    REAL_TIME(3,"实时计算"),
    ;

    /**
     * Boxed Integer, so compare type codes with equals; == is not reliable for boxed values in
     * general.
     */
    private final Integer type;

    private final String typeDes;

    AutoLabelCycleTypeEnum(final Integer type, final String typeDes) {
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
