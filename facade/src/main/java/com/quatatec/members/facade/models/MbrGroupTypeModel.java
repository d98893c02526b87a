/*
 * Describes one member-group type row of table t_mbr_group_type_def: its key, the owning company
 * and brand, a type code and name, and the creator's organization code. The accessors are written
 * out by hand next to Lombok @Data. Lombok only generates methods that are not already declared,
 * so here it adds equals, hashCode and toString. Those equals and hashCode compare only the fields
 * declared in this class, not those inherited from BaseModel.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "t_mbr_group_type_def")
@Data
public class MbrGroupTypeModel extends BaseModel implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1076232788621497181L;

    public Long getMbrGroupTypeDefId() {
        return mbrGroupTypeDefId;
    }

    public void setMbrGroupTypeDefId(Long mbrGroupTypeDefId) {
        this.mbrGroupTypeDefId = mbrGroupTypeDefId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getGroupTypeCode() {
        return groupTypeCode;
    }

    public void setGroupTypeCode(String groupTypeCode) {
        this.groupTypeCode = groupTypeCode;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public String getOnlineOrgCode() {
        return onlineOrgCode;
    }

    public void setOnlineOrgCode(String onlineOrgCode) {
        this.onlineOrgCode = onlineOrgCode;
    }

    @Id
    @ApiModelProperty(name = "mbrGroupTypeDefId", value = "组类型id",example = "组类型id")
    private Long mbrGroupTypeDefId;
    @ApiModelProperty(name = "sysCompanyId", value = "归属企业",example = "归属企业")
    private Long sysCompanyId;
    /**
     * Per its API description, brand 0 marks the system default that belongs to every company.
     */
    @ApiModelProperty(name = "brandId", value = "归属品牌:0=表示系统默认,归属所有企业",example = "归属品牌:0=表示系统默认,归属所有企业")
    private Long brandId;
    @ApiModelProperty(name = "groupTypeCode", value = "分组类型code",example = "分组类型code")
    private String groupTypeCode;
    @ApiModelProperty(name = "groupTypeName", value = "分组类型名称",example = "分组类型名称")
    private String groupTypeName;
    /**
     * Per its API description, this is the organization of the user who created the type.
     */
    @ApiModelProperty(name = "onlineOrgCode", value = "创建人所属组织",example = "创建人所属组织")
    private String onlineOrgCode;

}
