/*
 * Lombok data holder with one string value per form field and no logic of its own.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import lombok.Data;

@Data
public class AlipayECardActivateFormVo {

    /**
     * Lombok keeps the upper-case field names in the accessors, for example
     * getOPEN_FORM_FIELD_MOBILE and setOPEN_FORM_FIELD_MOBILE.
     */
    private String OPEN_FORM_FIELD_MOBILE;

    private String OPEN_FORM_FIELD_GENDER;

    private String OPEN_FORM_FIELD_NAME;

    private String OPEN_FORM_FIELD_BIRTHDAY;

    private String OPEN_FORM_FIELD_IDCARD;

    private String OPEN_FORM_FIELD_EMAIL;

    private String OPEN_FORM_FIELD_ADDRESS;

    private String OPEN_FORM_FIELD_CITY;

    private String OPEN_FORM_FIELD_CERT_TYPE;

    private String OPEN_FORM_FIELD_IS_STUDENT;

    private String OPEN_FORM_FIELD_MEMBER_GRADE;
}
