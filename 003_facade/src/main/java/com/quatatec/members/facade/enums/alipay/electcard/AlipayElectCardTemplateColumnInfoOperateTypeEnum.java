package com.quatatec.members.facade.enums.alipay.electcard;

public enum AlipayElectCardTemplateColumnInfoOperateTypeEnum {
    STATIC_INFO("staticInfo", "静态信息"),
    OPEN_WEB("openWeb", "打开网页");

    private final String code;
    private final String msg;

    AlipayElectCardTemplateColumnInfoOperateTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
