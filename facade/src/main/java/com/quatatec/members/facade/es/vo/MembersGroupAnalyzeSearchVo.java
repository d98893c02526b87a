/*
 * Carries the company, brand and member group ids plus page number and page size for a search
 * request; Lombok's @Data generates getters, setters, equals, hashCode and toString.
 */
package com.quatatec.members.facade.es.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MembersGroupAnalyzeSearchVo {
    @ApiModelProperty(name = "sysCompanyId",value = "公司id")
    private Long sysCompanyId;
    @ApiModelProperty(name = "brandId",value = "品牌id")
    private Long brandId;
    @ApiModelProperty(name = "mbrGroupDefId",value = "会员分组id")
    private Long mbrGroupDefId;
    /**
     * Both paging values are Integer wrappers, so either may be null when a caller omits it.
     */
    @ApiModelProperty(name = "pageNumber",value = "分页数")
    private Integer pageNumber;
    @ApiModelProperty(name = "pageSize",value = "记录数")
    private Integer pageSize;
}
