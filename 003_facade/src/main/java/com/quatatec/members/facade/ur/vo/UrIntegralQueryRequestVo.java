package com.quatatec.members.facade.ur.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UrIntegralQueryRequestVo {
    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    @NotNull
    private String cardNoVip;

    /**
     * Time bounds are optional plain strings; no format is validated here.
     */
    private String endTime;

    private String startTime;
}
