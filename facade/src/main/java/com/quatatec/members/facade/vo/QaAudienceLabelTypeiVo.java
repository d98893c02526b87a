/*
 * Query for audience labels within one company and brand, paged by page number and page size.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class QaAudienceLabelTypeiVo {
    @ApiModelProperty(value = "企业id",name = "sysCompanyId")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌Id",name = "brandId")
    private Long brandId;
    @ApiModelProperty(value = "当前页",name = "pageNumber")
    private int pageNumber=1;
    @ApiModelProperty(value = "每页记录数",name = "pageSize")
    private int pageSize=10;
}
