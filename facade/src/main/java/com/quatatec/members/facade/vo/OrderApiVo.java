/*
 * Adds member-code filtering and paging to the order model for order queries.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.OrderModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class OrderApiVo extends OrderModel {
    @ApiModelProperty(value = "会员CodeList",name = "memberCodeList")
    private List<String> memberCodeList;
    /**
     * Defaults to page 1 with 10 records; these are primitive ints, so they are never null.
     */
    @ApiModelProperty(value = "当前页",name = "pageNumber")
    private int pageNumber = 1;
    @ApiModelProperty(value = "每页记录数",name = "pageSize")
    private int pageSize = 10;
}
