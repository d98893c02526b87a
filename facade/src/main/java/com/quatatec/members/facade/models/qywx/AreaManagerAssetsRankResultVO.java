/*
 * Carries one store and staff member's asset count and ranking position for Swagger-documented
 * responses; Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.qywx;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AreaManagerAssetsRankResultVO {

    @ApiModelProperty(name = "sysOnlineStoreCode",value = "店铺Code")
    private  String sysOnlineStoreCode;

    @ApiModelProperty(name = "sysStoreId",value = "店铺PK ID")
    private  Long sysStoreId;

    @ApiModelProperty(name = "staffCode",value = "导购Code")
    private  String staffCode;

    @ApiModelProperty(name = "sysStaffId",value = "导购PK ID")
    private  Long sysStaffId;

    /**
     * Defaults to zero rather than null, so an entry with no count set still reports a number.
     */
    @ApiModelProperty(name = "total",value = "资产数量")
    private Integer total=0;

    /**
     * Also zero until assigned, so an unranked entry reads as zero.
     */
    @ApiModelProperty(name = "rank",value = "资产排行")
    private Integer rank=0;
}
