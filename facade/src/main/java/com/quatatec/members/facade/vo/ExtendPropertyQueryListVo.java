/*
 * Request input naming the extended property codes to look up within one brand. Both fields are
 * @NotNull, so an empty code list still passes validation. The Swagger annotations document the
 * fields.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description: 入参
 */
@Data
public class ExtendPropertyQueryListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "propertyCodeList", name = "propertyCode集合")
    @NotNull
    private List<String> propertyCodeList;
    @ApiModelProperty(value = "brandId", name = "品牌id")
    @NotNull
    private Long brandId;
}
