/*
 * Request to replace a member's phone, found by brand code, current phone and ERP id, with
 * newPhone. @NotEmpty rejects null or blank-length strings when validated; both ids stay
 * unconstrained.
 */
package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotEmpty;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrUpdatePhoneCardNoVo {

    private Long sysCompanyId;

    @NotEmpty
    private String brandCode;

    @NotEmpty
    private String phone;

    @NotEmpty
    private String erpId;

    @NotEmpty
    private String newPhone;// 新手机号

    private Long brandId;
}
