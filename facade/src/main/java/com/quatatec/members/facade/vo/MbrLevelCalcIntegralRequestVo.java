/*
 * Request naming the company, brand and level for a level integral rule, with every id marked
 * required.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "等级积分规则")
public class MbrLevelCalcIntegralRequestVo {

    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    @NotNull
    private Long levelId;
}
