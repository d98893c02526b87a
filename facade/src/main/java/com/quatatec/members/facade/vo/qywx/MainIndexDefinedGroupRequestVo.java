/*
 * Request body for querying defined groups. It requires a brand and can be narrowed by company,
 * store list, guide search criteria, guide id and group name.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.Valid;

import lombok.Data;

@Data
public class MainIndexDefinedGroupRequestVo {

    @ApiModelProperty(value = "企业id",name = "sysCompanyId",required = false)
    private Long sysCompanyId;

    /**
     * The required flag only marks the field in the Swagger docs, and no null constraint is
     * declared here.
     */
    @ApiModelProperty(value = "品牌id",name = "sysBrandId",required = true)
    @Valid
    private Long sysBrandId;

    @ApiModelProperty(value = "店铺集合",name = "storeList",required = false)
    private List<Long> storeList;

    /**
     * Nested search request typed with guide criteria; unlike the other fields, it carries no
     * Swagger annotation.
     */
    private SearchExternalRequest<SearchGuideRequest> serviceGuide;

    @ApiModelProperty(value = "导购id",name = "guideId",required = false)
    @Valid
    private Long guideId;

    /**
     * Optional group search condition, per its Swagger description.
     */
    @ApiModelProperty(value = "分组查询条件",name = "groupName",required = false)
    private String groupName;
}
