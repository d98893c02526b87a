/*
 * Carries the validated query for a paged list of staff share performance, where company and brand
 * IDs plus start and end date strings are required and an optional store code list narrows it.
 * Jackson builds instances through the Lombok builder, so pageNo and pageSize fall back to 1 and
 * 10 when a JSON body leaves them out.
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
import lombok.extern.jackson.Jacksonized;

/**
 * Instances come only from builder() or the generated all-args constructor. There is no
 * no-argument constructor.
 */
@Getter
@Setter
@Builder
@Jacksonized
@ApiModel("中台导购分享业绩分页列表查询请求对象")
public class MallShareStaffListRequestVO {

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
     * There is no constraint on this list, so null or an empty list passes validation.
     */
    @ApiModelProperty(name = "storeCodeList", value = "店铺线上Code列表", example = "")
    private List<String> storeCodeList;

    /**
     * No minimum is set, so zero, negatives or an explicit null passed to the builder replace the
     * default and still pass validation.
     */
    @Builder.Default
    @ApiModelProperty(name = "pageNo", value = "当前页数", required = false, example = "1")
    private Integer pageNo = 1;

    @Builder.Default
    @ApiModelProperty(name = "pageSize", value = "显示条数", required = false, example = "10")
    private Integer pageSize = 10;

}
