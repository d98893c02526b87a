/*
 * Request carrying a member code and an automatic-label name for a company and brand. Bean
 * Validation rejects it if any of those four fields is missing.
 */
package com.quatatec.members.facade.vo.tree3;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class Tree3AutoLabelReqVo {

    @ApiModelProperty("企业 id")
    @NotNull(message = "sysCompanyId 不能为空")
    private Long sysCompanyId;

    @ApiModelProperty("品牌 id")
    @NotNull(message = "brandId 不能为空")
    private Long brandId;

    @ApiModelProperty("会员唯一标识")
    @NotEmpty(message = "memberCode 不能为空")
    private String memberCode;

    @ApiModelProperty("自动标签名称")
    @NotEmpty(message = "autoLabelName 不能为空")
    private String autoLabelName;

    /**
     * This is the only field without a constraint, so it may arrive null.
     */
    @ApiModelProperty("自动标签历史 id")
    private Long mbrAutoLabelClubId;

}
