/*
 * Filters benefits by name; primitive paging fields default to page 1 of 10 rows.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrBenefitsListRequestParam {

    @ApiModelProperty(value = "权益名称(模糊)")
    private String name;

    private int pageNum = 1;

    private int pageSize = 10;
}
