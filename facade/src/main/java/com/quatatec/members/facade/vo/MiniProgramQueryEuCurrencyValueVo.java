/*
 * Serializable request input that identifies one member by company, brand and member code, with
 * each field marked @NotNull so validation rejects a missing value.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @description: 小程序查询E币余额入参
 */
@Data
public class MiniProgramQueryEuCurrencyValueVo implements Serializable {

    private static final long serialVersionUID = -6405584136394703788L;

    @ApiModelProperty(value = "公司名称", name = "sysCompanyId", required = true)
    @NotNull
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌名称", name = "brandId", required = true)
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "会员code", name = "memberCode", required = true)
    @NotNull
    private String memberCode;

}
