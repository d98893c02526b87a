/*
 * Holds the parameters of an asset ranking query: the asset type, whether stores or staff are
 * ranked, store and staff scopes as id and code lists, paging, company, brand and a time window.
 * Lombok generates accessors, a builder and both constructors.
 */
package com.quatatec.members.facade.models.qywx;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AreaManagerAssetsRankReqVo {

    @NotEmpty
    @ApiModelProperty(name = "assetsType", value = "资产类型 1会员 2粉丝 3好友")
    private String assetsType;

    @NotEmpty
    @ApiModelProperty(name = "queryType", value = "查询类型 1 门店资产 2 导购资产")
    private String queryType;

    @ApiModelProperty(name = "storeIdList", value = "区域下 全部店铺idList")
    private List<Long> storeIdList;

    @ApiModelProperty(name = "sysOfflineStoreCodeList", value = "区域下 全部店铺Code List")
    private List<String> sysOfflineStoreCodeList;

    @ApiModelProperty(name = "fuzzyQueryStoreIdList", value = "模糊查询店铺idList")
    private List<Long> fuzzyQueryStoreIdList;

    @ApiModelProperty(name = "staffIdList", value = "区域下 全部导购idList")
    private List<Long> staffIdList;

    @ApiModelProperty(name = "staffCodeList", value = "区域下 全部导购Code List")
    private List<String> staffCodeList;

    @ApiModelProperty(name = "fuzzyQueryStaffIdList", value = "模糊查询导购idList")
    private List<Long> fuzzyQueryStaffIdList;

    /**
     * Paging fields are boxed and have no default here, so they are null when omitted.
     */
    @ApiModelProperty(name = "pageNum", value = "页数")
    private Integer pageNum;

    @ApiModelProperty(name = "pageSize", value = "单页数量")
    private Integer pageSize;

    /**
     * Checked only when the object is actually validated.
     */
    @NotNull
    private Long sysCompanyId;

    private Long brandId;

    @ApiModelProperty(name = "startTime", value = "开始时间")
    private Date startTime;

    @ApiModelProperty(name = "endTime", value = "结束时间")
    private Date endTime;

    /**
     * Boxed, so null is possible besides true and false.
     */
    @ApiModelProperty(name = "isIncrement", value = "是否查询增量会员资产 true-是 false-否")
    private Boolean isIncrement;

}
