/*
 * Query for listing licence plates, filtered by plate and member code, with paging.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrLicensePlateListRequestParam {
    @ApiModelProperty(value = "车牌号")
    private String licensePlate;
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;//会员code
    /**
     * These are primitives, so they are never null, and the query defaults to page one of ten.
     */
    private int pageNum = 1;
    private int pageSize = 10;
}
