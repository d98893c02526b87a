/*
 * Holds query input for analyzing a member group: the group id plus the company and brand scope it
 * belongs to, with Lombok generating accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class GroupAnalyzePo {
    @ApiModelProperty(value = "分组id", name = "mbrGroupDefId", example = "分组id")
    private Long mbrGroupDefId;
    @ApiModelProperty(value = "归属企业", name = "sysCompanyId", example =  "归属企业")
    private Long sysCompanyId;
    @ApiModelProperty(value = "归属品牌:0=表示系统默认,归属所有企业", name = "brandId", example = "归属品牌:0=表示系统默认,归属所有企业")
    private Long brandId;
}
