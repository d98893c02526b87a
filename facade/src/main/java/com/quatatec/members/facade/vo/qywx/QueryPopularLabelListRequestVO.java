/*
 * Holds one popular-label list query: a required brand id plus optional label-name and shop-status
 * values, with Lombok generating accessors and toString.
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
 * 查询热门标签列表 请求VO
 *
 */
@Getter
@Setter
@ToString
public class QueryPopularLabelListRequestVO implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "品牌id", name = "brandId", required = true)
    @NotNull
    private Long brandId;
    @ApiModelProperty(value = "标签名称", name = "labelName", required = false)
    private String labelName;
    /**
     * Optional, so null is allowed; the documented values are 0 for no and 1 for yes.
     */
    @ApiModelProperty(value = "门店是否可用 0-否 1-是", name = "shopStatus", required = false)
    private Integer shopStatus;
}
