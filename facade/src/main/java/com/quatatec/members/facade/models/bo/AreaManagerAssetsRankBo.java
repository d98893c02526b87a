/*
 * One row of an asset ranking: a rank position, the ranked entity's id and its asset total, plus
 * company and brand ids. Lombok supplies accessors, builder and constructors.
 */
package com.quatatec.members.facade.models.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 大区聚合 聚合排行
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class AreaManagerAssetsRankBo {
    @ApiModelProperty(name = "rankId", value = "排行")
    private Long rankId;

    /**
     * The same field holds either a store id or a staff id, and nothing in the class records
     * which, so the caller must know the ranking kind.
     */
    @ApiModelProperty(name = "id", value = "store/staff Id")
    private Long id;

    @ApiModelProperty(name = "assetsCount", value = "会员/粉丝/好友 资产总数")
    private Long assetsCount;

    private Long sysCompanyId;

    private Long brandId;
}
