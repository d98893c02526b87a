/*
 * Request carrying a required company id and a non-blank member phone, with a Lombok builder and
 * constructors.
 */
package com.quatatec.members.facade.models.query;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IntegralMallQueryOrgIntegralListReq {

    @NotNull
    private Long sysCompanyId;
    @NotBlank
    private String phone;
}
