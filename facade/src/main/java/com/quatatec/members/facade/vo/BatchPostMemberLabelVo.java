/*
 * Request body for attaching or removing the given labels on several members at once, scoped by
 * company and brand.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * @ClassName BatchPostMemberLabelVo
 **/
@Data
public class BatchPostMemberLabelVo {
    @NotEmpty
    @ApiModelProperty(value = "会员code集合",name = "membersCode")
    private List<String> membersCode;
    /**
     * Validation only requires this list to be non-null, so an empty list passes, unlike
     * membersCode, which must also be non-empty.
     */
    @NotNull
    @ApiModelProperty(value = "标签Id列表",name = "labelIds")
    private List<String> labelIds;
    @ApiModelProperty(value = "标签名称列表",name = "labelNames")
    private List<String> labelNames;
    @ApiModelProperty(value = "账号id")
    private Long sysAccountId;
    @ApiModelProperty(value = "企业id",name = "sysCompanyId")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;
    /**
     * A primitive defaulting to true, so a request that omits it attaches labels and only false
     * removes them.
     */
    @ApiModelProperty(value = "贴撕标签 true贴 false撕")
    private boolean actionType = true;

}
