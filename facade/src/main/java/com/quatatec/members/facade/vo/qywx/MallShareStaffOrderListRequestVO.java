/*
 * Carries the validated query for a paged statement of one staff member's share orders, where
 * company and brand IDs, start and end date strings and the staff code are required, and an order
 * number and refund flag optionally narrow it. Deserialization goes through the Lombok builder, so
 * omitted paging fields default to 1 and 10.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.jackson.Jacksonized;

/**
 * Unlike the staff list request, staffCode is required and there is no store code list.
 */
@Getter
@Setter
@Builder
@Jacksonized
@ApiModel("中台导购分享业绩-对账单分页列表查询请求对象")
public class MallShareStaffOrderListRequestVO {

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

    @NotBlank(message = "导购Code不能为空")
    @ApiModelProperty(name = "staffCode ", value = "导购Code", required = true, example = "")
    private String staffCode;

    /**
     * Nothing constrains this field, so null, empty or blank order numbers all pass validation.
     */
    @ApiModelProperty(name = "orderNo", value = "订单号", example = "")
    private String orderNo;

    /**
     * Only 0 and 1 are described. Nothing limits the range, so other values and null pass
     * validation.
     */
    @ApiModelProperty(name = "refundFlag", value = "退单标记 0：否 1：是", example = "")
    private Integer refundFlag;

    /**
     * As with pageSize, no minimum is set; an explicit null or zero handed to the builder
     * overrides the default and is still accepted.
     */
    @Builder.Default
    @ApiModelProperty(name = "pageNo", value = "当前页数", required = false, example = "1")
    private Integer pageNo = 1;

    @Builder.Default
    @ApiModelProperty(name = "pageSize", value = "显示条数", required = false, example = "10")
    private Integer pageSize = 10;

}
