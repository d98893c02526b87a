/*
 * Carries the company, brand, staff code and start/end date strings for a staff
 * sharing-achievement query. Bean-validation annotations reject missing values, and the Swagger
 * annotations describe each field in the API docs.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 商品秀导购分享业绩查询请求参数
 */
@ApiModel("商品秀导购分享业绩统计查询对象")
@Getter
@Setter
@Builder
public class MallShareAchievementRequestVO {

    /**
     * Only null is rejected, so any number passes, including zero or a negative one.
     */
    @NotNull(message = "企业ID不能为空")
    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", required = true,example = "1L")
    private Long sysCompanyId;

    @NotNull(message = "品牌ID不能为空")
    @ApiModelProperty(name = "sysBrandId",value = "品牌ID",required = true,example = "1L")
    private Long sysBrandId;

    /**
     * NotBlank also rejects empty and whitespace-only strings, which NotNull would let through.
     */
    @NotBlank(message = "导购Code不能为空")
    @ApiModelProperty(name = "staffCode",value = "导购Code",required = true ,example = "")
    private String staffCode;

    /**
     * Kept as a string with no format check, so any non-blank text passes validation.
     */
    @NotBlank(message = "查询开始时间不能为空")
    @ApiModelProperty(name = "startDate",value = "查询开始时间",example = "")
    private String startDate;

    @NotBlank(message = "查询结束时间不能为空")
    @ApiModelProperty(name = "endDate",value = "查询结束时间",example = "")
    private String endDate;

    /**
     * Lombok's build() calls this constructor with arguments in field order, so swapping two
     * same-typed parameters such as startDate and endDate would compile but silently swap the
     * values. Being package-private, it leaves builder() as the way in from other packages.
     */
    MallShareAchievementRequestVO(Long sysCompanyId, Long sysBrandId, String staffCode, String startDate, String endDate) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.staffCode = staffCode;
        this.startDate = startDate;
        this.endDate = endDate;
    }

}
