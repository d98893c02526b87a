/*
 * Links one member code to one custom group through groupId, one row per pairing in table
 * t_mbr_group_member_rel, scoped by company and brand ids; Lombok @Data supplies accessors and
 * equality.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "t_mbr_group_member_rel")
public class MbrGroupMemberRelModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = -3093217513466715414L;

    @ApiModelProperty(value = "主键id", name = "id", required = false, example = "主键id")
    private Long id;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", required = false, example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "sysBrandId", required = false, example = "品牌id")
    private Long sysBrandId;

    /**
     * Id of the custom group the member belongs to, as its annotation describes.
     */
    @ApiModelProperty(value = "自定义分组id", name = "groupId", required = false, example = "自定义分组id")
    private Long groupId;

    @ApiModelProperty(value = "会员code", name = "memberCode", required = false, example = "会员code")
    private String memberCode;
}
