/*
 * Pairs response codes with Chinese error messages. Codes are strings and do not follow a numeric
 * order; for example, "9900" is declared before "200".
 */
package com.quatatec.members.facade.enums;

public enum  ResEnum {
    PARAM_NOT_RIGHT("100", "请求参数不正确"),
    FILE_MODEL_FAIL("110","导入文件模板不符合，请下载最新模板!"),
    SYS_DATA_NOT_EXISTS("9900", "数据不存在!"),
    MEMEBER_LABEL_NAME_EXISTS("200", "标签名称已存在!"),
    RECHARGE_REFUND_MUST_LATELY("300", "充值退款需要先退最近支付的一笔!"),
    /**
     * The trailing semicolon ends the constant list so that fields can follow. New constants go
     * above it.
     */
    ;
    private String code;
    private String msg;

    private ResEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
