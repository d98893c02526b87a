/*
 * Carries company id, brand code, a numeric source with source code, and phone.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class OpenApiBindCardRequestVo {

    private Long sysCompanyId;

    private String brandCode;

    private Integer source;

    private String sourceCode;

    private String phone;
}
