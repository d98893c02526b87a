/*
 * Catalogues the business reasons behind a points change, each with a string code and a label, and
 * resolves codes back to constants or labels. Codes 1, 6 and 7 are spending entries and 2 to 5 are
 * earning entries. Code -1 keeps the existing points and 0 expires them.
 */
package com.quatatec.members.facade.enums;

public enum  IntegralBusinessTypeEnum {
    RESERVE("-1", "保留原积分"),
    EMPTY("0", "积分过期"),
    ADJUST_EXPEND("1","手动调整支出"),
    ADJUST_INCOME("2","手动调整获取"),
    TASK_INCOME("3","任务完成获取"),
    CONSUME_INCOME("4","商品消费获取"),
    ACTIVITY_INCOME("5","活动赠送获取"),
    EXCHANGE_EXPEND("6","积分兑换支出"),
    GAME_EXPEND("7","游戏消耗支出");
    private String code;
    private String msg;

    IntegralBusinessTypeEnum(String code,String msg){
        this.code=code;
        this.msg=msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * The setters replace the field on the single shared constant, so every later lookup in the
     * same JVM sees the change.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Scans linearly by code and returns the constant or null, so "-1" yields RESERVE. A null code
     * matches nothing.
     */
    public static IntegralBusinessTypeEnum getIntegralRecordTypeEnum(String code){
        IntegralBusinessTypeEnum[] businessTypes=IntegralBusinessTypeEnum.values();
        for (IntegralBusinessTypeEnum type : businessTypes) {
            if(type.getCode().equals(code)){
                return type;
            }
        }
        return null;
    }
    /**
     * Returns the label, or an empty string when nothing matches. The code must be non-null
     * because its equals is called.
     */
    public static String getIntegralBusinessMessage(String code){
        IntegralBusinessTypeEnum[] businessTypeEnums=IntegralBusinessTypeEnum.values();
        for(IntegralBusinessTypeEnum businessTypeEnum:businessTypeEnums){
            if (code.equals(businessTypeEnum.getCode())){
                return businessTypeEnum.getMsg();
            }
        }
        return "";
    }

}
