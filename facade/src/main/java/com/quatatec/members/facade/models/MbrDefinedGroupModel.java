/*
 * Describes one custom member group stored in table t_mbr_defined_group, scoped by company, brand
 * and store ids; Lombok @Data generates accessors, equals, hashCode and toString, and the Swagger
 * annotations document each field for the API.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "t_mbr_defined_group")
public class MbrDefinedGroupModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = -8812824018835835332L;

    @Id
    @ApiModelProperty(value = "主键id", name = "definedGroupId", required = false, example = "主键id")
    private Long definedGroupId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", required = false, example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "sysBrandId", required = false, example = "品牌id")
    private Long sysBrandId;

    @ApiModelProperty(value = "店铺id", name = "sysStoreId", required = false, example = "店铺id")
    private Long sysStoreId;

    @ApiModelProperty(value = "自定义分组code", name = "groupCode", required = false, example = "自定义分组code")
    private String groupCode;

    @ApiModelProperty(value = "自定义分组名", name = "groupName", required = false, example = "自定义分组名")
    private String groupName;

    /**
     * Per its annotation, 1 marks a frequently used group and 2 one that is not; no other values
     * are rejected here.
     */
    @ApiModelProperty(value = "是否常用 1:常用 2:不常用", name = "isCommon", required = false, example = "是否常用 1:常用 2:不常用")
    private Integer isCommon;

    @ApiModelProperty(value = "分组内会员个数", name = "memberCount", required = false, example = "分组内会员个数")
    private Integer memberCount;

    /**
     * Member codes joined by commas, e.g. "A01,A02" for two members; nothing here ties it to
     * memberCount.
     */
    @ApiModelProperty(value = "分组内会员code,多个会员code以逗号分割", name = "memberCodes", required = false, example = "分组内会员code,多个会员code以逗号分割")
    private String memberCodes;

    @ApiModelProperty(value = "导购id", name = "createUserId", required = false, example = "导购id")
    private Long createUserId;
}
