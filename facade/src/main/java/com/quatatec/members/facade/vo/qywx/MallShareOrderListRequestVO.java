/*
 * Holds the query for a paged list of orders or returns shared by one shopping guide, scoped by
 * company and brand and bounded by a start and end date. Jackson builds it through the Lombok
 * builder because of @Jacksonized, so JSON that omits a paging field gets the builder default. The
 * constraint annotations act only when a Bean Validation validator checks the object.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.jackson.Jacksonized;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Builder
@Jacksonized
@Getter
@Setter
@ApiModel(value = "商品秀导购分享订单分页列表查询请求对象")
public class MallShareOrderListRequestVO {

    @NotNull(message = "企业ID不能为空")
    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", required = true, example = "1L")
    private Long sysCompanyId;

    @NotNull(message = "品牌ID不能为空")
    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", required = true, example = "1L")
    private Long sysBrandId;

    @NotNull(message = "查询类型不能为空")
    @ApiModelProperty(name = "queryType", value = "查询类型,1-订单; 2-退单", required = true, example = "1L")
    private Integer queryType;

    @NotBlank(message = "导购Code不能为空")
    @ApiModelProperty(name = "staffCode", value = "导购Code", required = true, example = "")
    private String staffCode;

    @NotBlank(message = "查询开始时间不能为空")
    @ApiModelProperty(name = "startDate", value = "查询开始时间", example = "")
    private String startDate;

    /**
     * Both dates are plain strings checked only for being non-blank, so their format is not
     * enforced here.
     */
    @NotBlank(message = "查询结束时间不能为空")
    @ApiModelProperty(name = "endDate", value = "查询结束时间", example = "")
    private String endDate;

    /**
     * A JSON null here is passed to the builder and replaces the default of 1 with null; only an
     * absent field gets 1.
     */
    @Builder.Default
    @ApiModelProperty(name = "pageNo", value = "当前页数", required = false, example = "1")
    private Integer pageNo = 1;

    @Builder.Default
    @ApiModelProperty(name = "pageSize", value = "显示条数", required = false, example = "10")
    private Integer pageSize = 10;
}
