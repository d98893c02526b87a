/*
 * Request body that identifies a member by company id, brand id and member code; all three are
 * marked @NotNull.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class JudgeYZMemberRequestVo {

    @ApiModelProperty(value = "公司id", name = "sysCompanyId")
    @NotNull
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌Id", name = "brandId")
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "会员code", name = "memberCode")
    @NotNull
    private String memberCode;
}
