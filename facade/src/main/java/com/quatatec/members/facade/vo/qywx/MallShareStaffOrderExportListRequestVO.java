/*
 * Carries the filter for exporting the staff share-performance order detail list: a company and
 * brand pair, a required start and end date given as strings, and an optional list of online store
 * codes. Bean Validation annotations reject missing IDs or blank dates before the query runs.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@ApiModel("中台导购分享业绩-导出明细列表查询请求对象")
public class MallShareStaffOrderExportListRequestVO {

    @NotNull(message = "企业ID不能为空")
    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", required = true, example = "1L")
    private Long sysCompanyId;

    @NotNull(message = "品牌ID不能为空")
    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", required = true, example = "1L")
    private Long sysBrandId;

    @NotBlank(message = "查询开始时间不能为空")
    @ApiModelProperty(name = "startDate", value = "查询开始时间", required = true, example = "")
    private String startDate;

    @NotBlank(message = "查询结束时间不能为空")
    @ApiModelProperty(name = "endDate", value = "查询结束时间", required = true, example = "")
    private String endDate;

    /**
     * Has no constraint, so it may be null or empty when it arrives.
     */
    @ApiModelProperty(name = "storeCodeList", value = "店铺线上Code列表", example = "")
    private List<String> storeCodeList;

}
