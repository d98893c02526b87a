/*
 * Holds a request to change a member's serving store and serving guide, identified by member code,
 * company id, brand id and WeChat UnionId, and tagged with the scene of the change. Lombok
 * generates accessors, equals/hashCode/toString and a builder. The no-arg constructor is private
 * and the all-args constructor is package-private, so code outside this package builds instances
 * through the builder.
 */
package com.quatatec.members.facade.models.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @ClassName MemberServiceStoreAndGuideUpdateBo
 * @Description 会员服务门店、导购变更bo
 **/
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class MemberServiceStoreAndGuideUpdateBo {
    @ApiModelProperty(value = "会员code", name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "sysBrandId")
    private Long sysBrandId;

    @ApiModelProperty(value = "服务门店id", name = "serviceStoreId")
    private Long serviceStoreId;

    @ApiModelProperty(value = "服务导购id", name = "serviceGuideId")
    private Long serviceGuideId;

    @ApiModelProperty(value = "微信UnionId", name = "wxUnionId")
    private String wxUnionId;

    /**
     * The scene is kept as a raw Integer code, and sceneMsg carries text describing that scene.
     */
    @ApiModelProperty(value = "变更场景", name = "scene")
    private Integer scene;

    @ApiModelProperty(value = "变更场景信息", name = "sceneMsg")
    private String sceneMsg;
}
