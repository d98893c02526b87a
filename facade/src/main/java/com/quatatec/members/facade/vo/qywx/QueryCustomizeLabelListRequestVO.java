/*
 * Carries the request for looking up a guide's custom labels: brand and guide ids must be present
 * when Bean Validation runs, while the label name narrows the search.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 功能描述:
 * 查询自定义列表 请求VO
 *
 */
@Getter
@Setter
@ToString
public class QueryCustomizeLabelListRequestVO implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "品牌id", name = "brandId", required = true)
    @NotNull
    private Long brandId;
    @ApiModelProperty(value = "导购id", name = "sysAccountId", required = true)
    @NotNull
    private Long sysAccountId;
    /**
     * Optional, so null passes validation.
     */
    @ApiModelProperty(value = "标签名称", name = "labelName", required = false)
    private String labelName;

}
