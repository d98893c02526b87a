/*
 * Holds the filter criteria for a distribution member search: company, brand and store scope, a
 * free search value, a distribution state, and ranges on creation and modification time, with
 * Swagger annotations describing each field for the API docs.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DistributionMemberVo {

    @ApiModelProperty(name = "sysCompanyId",value = "企业id")
    private Long sysCompanyId;
    @ApiModelProperty(name = "brandId",value = "品牌id")
    private Long brandId;
    @ApiModelProperty(name = "searchValue",value = "查询值")
    private String searchValue;
    @ApiModelProperty(name = "distributionState",value = "分销状态")
    private Integer distributionState;
    /**
     * Time bounds are kept as plain strings, so this class checks no date format.
     */
    @ApiModelProperty(name = "createStartTime",value = "创建时间前")
    private String createStartTime;
    @ApiModelProperty(name = "createEndTime",value = "创建时间后")
    private String createEndTime;
    @ApiModelProperty(name = "modifiedStartTime",value = "修改时间前")
    private String modifiedStartTime;

    @ApiModelProperty(name = "modifiedEndTime",value = "修改时间后")
    private String modifiedEndTime;
    @ApiModelProperty(name = "serviceStoreId",value = "店铺id")
    private Long serviceStoreId;

}
