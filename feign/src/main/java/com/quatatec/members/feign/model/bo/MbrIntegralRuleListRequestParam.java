/*
 * Holds the filters for listing points rules and the paging for that list. The filters are
 * organization codes, scope type, status, and a rule name that the label marks as a fuzzy match.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class MbrIntegralRuleListRequestParam {

    @ApiModelProperty(value = "组织code集合")
    private List<String> orgCodeList;

    @ApiModelProperty(value = "适用范围类型")
    private Integer scopeType;

    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "规则名称(模糊)")
    private String ruleName;

    /**
     * If the caller omits paging, the list starts at page 1 with 10 rows per page.
     */
    private int pageNum = 1;

    private int pageSize = 10;
}
