/*
 * Serializable search parameters (company, brand and WeChat unionId) with Lombok accessors.
 * Swagger marks each field optional, and no validation constraint is declared.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class MemberElectCardSearchVo implements Serializable {
    private static final long serialVersionUID = -4814357887162719969L;
    @ApiModelProperty(name = "sysCompanyId" , value = "", required = false, example = "")
    private Long sysCompanyId;

    @ApiModelProperty(name = "brandId" , value = "", required = false, example = "")
    private Long brandId;

    @ApiModelProperty(name = "unionId" , value = "", required = false, example = "")
    private String unionId;
}
