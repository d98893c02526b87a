/*
 * Collects the filters and paging for an advanced fan search: brand, member flag and page settings
 * are required, while guide, store and a free-text condition narrow the results.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 高级检索粉丝入参
 *
 */
@Data
public class WxChannelAdvancedRequestVO implements Serializable {

    /**
     * Unlike brandId it has no validation or API documentation, so null is accepted.
     */
    private Long sysCompanyId;
    @ApiModelProperty(value = "brandId", name = "brandId", required = true)
    @NotNull
    private Long brandId;


    @ApiModelProperty(value = "openCardGuideId", name = "openCardGuideId", required = false)
    private Long openCardGuideId;

    @ApiModelProperty(value = "condition", name = "condition", required = false)
    private String condition;

    @ApiModelProperty(value = "openCardStoreId", name = "openCardStoreId", required = false)
    private Long openCardStoreId;

    @ApiModelProperty(value = "openCardGuideIds", name = "openCardGuideIds")
    private List<Long> openCardGuideIds;

    @ApiModelProperty(value = "true 粉丝且会员 false 粉丝非会员", name = "memberFlag", required = true)
    @NotNull
    private Boolean memberFlag;

    @ApiModelProperty(value = "pageNumber", name = "pageNumber", required = true)
    @NotNull
    private Integer pageNumber;

    @ApiModelProperty(value = "pageSize", name = "pageSize", required = true)
    @NotNull
    private Integer pageSize;
}
