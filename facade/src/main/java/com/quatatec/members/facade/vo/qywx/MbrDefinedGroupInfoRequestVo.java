/*
 * Request for one user-defined member group, identified by definedGroupId and scoped to a brand,
 * optionally narrowed by stores, guide and staff role, and paged by pageNum and pageSize. Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class MbrDefinedGroupInfoRequestVo {


    @ApiModelProperty(value = "主键",name = "definedGroupId",required = true)
    @NotNull
    private Long definedGroupId;

    @ApiModelProperty(value = "企业id",name = "sysCompanyId",required = false)
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id",name = "sysBrandId",required = true)
    @NotNull
    private Long sysBrandId;

    @ApiModelProperty(value = "店铺集合",name = "storeList",required = false)
    private List<Long> storeList;

    private SearchExternalRequest<SearchGuideRequest> serviceGuide;

    private Long guideId;

    private String staffRoleId;

    /**
     * Neither has a default or a constraint, so both may arrive null.
     */
    private Integer pageNum;
    private Integer pageSize;

    private Integer type;
}
