/*
 * Holds nine String fields as a plain value object; Lombok @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class RecruitDataVo {

    private String ID;

    private String BRAND_ID;

    private String CORP_ID;

    private String EMP_ID;

    private String STORE_ID;

    private String TYPE;

    private String USER_ID;

    private String T_CR;

    private String CHANNEL;
}
