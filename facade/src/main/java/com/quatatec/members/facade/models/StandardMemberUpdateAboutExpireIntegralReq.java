/*
 * Request that sets a member's soon-to-expire integral amount and its expiry time, identified by
 * company, brand and ERP id; Lombok generates its builder, constructors and accessors.
 */
package com.quatatec.members.facade.models;

import java.util.Date;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class StandardMemberUpdateAboutExpireIntegralReq {

    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long sysBrandId;

    @NotEmpty
    private String erpId;

    /**
     * 即将过期的积分
     */
    @NotNull
    private Integer aboutExpireIntegral;

    /**
     * 即将过期积分的过期时间
     */
    private Date aboutExpireTime;
}
