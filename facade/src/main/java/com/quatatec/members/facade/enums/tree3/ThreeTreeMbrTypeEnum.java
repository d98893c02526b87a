/*
 * Enumerates member types with int codes spaced five apart (1, 5, 10, 15, 20) and Chinese labels.
 * The codes are not ordinals, so convert to and from stored values through getCode.
 */
package com.quatatec.members.facade.enums.tree3;

public enum ThreeTreeMbrTypeEnum {

    POTENTIAL_CUSTOMER(1,"潜客"),PROFESSIONAL_MASTER(5,"专业师傅"),CONSUMER(10,"消费者"),DESIGNER(15,"设计师"),DISTRIBUTOR(20,"分销商");

    private final int code;

    private final String msg;

    ThreeTreeMbrTypeEnum(int code,String msg) {
        this.code = code;
        this.msg = msg;
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
