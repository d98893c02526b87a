/*
 * Enumerates the fields an Alipay membership card opening form can request, pairing each code with
 * a Chinese display label, and lets callers map a label back to its code.
 */
package com.quatatec.members.facade.enums.alipay.electcard;

/**
 * 支付宝会员卡开卡表单字段枚举类
 */
public enum AlipayElectCardFormTemplateOpenFormFieldEnum {

    /**
     * Every code string equals its constant's own name, so getCode() returns the same text as
     * name().
     */
    OPEN_FORM_FIELD_MOBILE("OPEN_FORM_FIELD_MOBILE","手机号"),

    OPEN_FORM_FIELD_GENDER("OPEN_FORM_FIELD_GENDER","性别"),

    OPEN_FORM_FIELD_NAME("OPEN_FORM_FIELD_NAME","姓名"),

    OPEN_FORM_FIELD_BIRTHDAY("OPEN_FORM_FIELD_BIRTHDAY","生日"),

    OPEN_FORM_FIELD_IDCARD("OPEN_FORM_FIELD_IDCARD","身份证"),

    OPEN_FORM_FIELD_EMAIL("OPEN_FORM_FIELD_EMAIL","邮箱"),

    OPEN_FORM_FIELD_ADDRESS("OPEN_FORM_FIELD_ADDRESS","地址"),

    OPEN_FORM_FIELD_CITY("OPEN_FORM_FIELD_CITY","城市"),

    OPEN_FORM_FIELD_ADDRESS_PROV("OPEN_FORM_FIELD_ADDRESS_PROV","省份"),

    OPEN_FORM_FIELD_ADDRESS_CITY("OPEN_FORM_FIELD_ADDRESS_CITY","市"),

    OPEN_FORM_FIELD_ADDRESS_AREA("OPEN_FORM_FIELD_ADDRESS_AREA","区"),

    OPEN_FORM_FIELD_IS_STUDENT("OPEN_FORM_FIELD_IS_STUDENT","是否学生认证"),

    OPEN_FORM_FIELD_MEMBER_GRADE("OPEN_FORM_FIELD_MEMBER_GRADE","会员等级"),

    OPEN_FORM_FIELD_CERT_TYPE("OPEN_FORM_FIELD_CERT_TYPE","证件类型字段");


    private String code;
    private String name;

    AlipayElectCardFormTemplateOpenFormFieldEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and returns the code of the first constant whose label
     * exactly equals the argument; an unknown label or null yields null, since String.equals(null)
     * is false.
     */
    public static String getCodeByName(String name){
        for (AlipayElectCardFormTemplateOpenFormFieldEnum formTemplateOpenFormFieldEnum : values()) {
            if(formTemplateOpenFormFieldEnum.getName().equals(name)){
                return formTemplateOpenFormFieldEnum.getCode();
            }
        }
        return null;
    }

}
