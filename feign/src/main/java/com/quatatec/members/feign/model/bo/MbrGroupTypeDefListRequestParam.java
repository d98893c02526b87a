/*
 * Holds a group type name filter and paging values for a list request, defaulting to page 1 of 10
 * rows.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrGroupTypeDefListRequestParam {
    @ApiModelProperty(value = "分组类型名称")
    private String groupTypeName;
    /**
     * These defaults remain when a caller never sets the paging fields.
     */
    private int pageNum=1;
    private int pageSize=10;

}
