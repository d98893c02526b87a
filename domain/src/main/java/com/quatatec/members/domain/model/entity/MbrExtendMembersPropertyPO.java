/*
 * Maps one row of t_mbr_extend_members_property, the value one member holds for one attribute
 * definition. mbrMembersCode names the member, and mbrExtendDefCode holds a definition's code, the
 * same column name as in t_mbr_extend_def. The pair ties a value to its owner and its definition
 * through codes, not through ids. Every value is kept as a string, whatever type the definition
 * declares. The id, version and valid columns use the same MyBatis-Plus key generation, optimistic
 * locking and logical deletion as the definition entity.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

@TableName("t_mbr_extend_members_property")
@ApiModel(value = "MbrExtendMembersPropertyPO对象", description = "会员扩展属性值")
public class MbrExtendMembersPropertyPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("表code")
    @TableField("mbr_extend_members_property_code")
    private String mbrExtendMembersPropertyCode;

    @ApiModelProperty("会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty("关联扩展定义表属性code")
    @TableField("mbr_extend_def_code")
    private String mbrExtendDefCode;

    @ApiModelProperty("属性值")
    @TableField("property_value")
    private String propertyValue;

    @ApiModelProperty("备注")
    @TableField("remark")
    private String remark;

    @ApiModelProperty("创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty("创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("修改人code")
    @TableField("modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty("修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty("modified_date")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;

    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return this.id;
    }

    public String getMbrExtendMembersPropertyCode() {
        return this.mbrExtendMembersPropertyCode;
    }

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public String getMbrExtendDefCode() {
        return this.mbrExtendDefCode;
    }

    public String getPropertyValue() {
        return this.propertyValue;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getCreateUserCode() {
        return this.createUserCode;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public LocalDateTime getCreateDate() {
        return this.createDate;
    }

    public String getModifiedUserCode() {
        return this.modifiedUserCode;
    }

    public String getModifiedUserName() {
        return this.modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return this.modifiedDate;
    }

    public Integer getVersion() {
        return this.version;
    }

    public Boolean getValid() {
        return this.valid;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrExtendMembersPropertyCode(final String mbrExtendMembersPropertyCode) {
        this.mbrExtendMembersPropertyCode = mbrExtendMembersPropertyCode;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setMbrExtendDefCode(final String mbrExtendDefCode) {
        this.mbrExtendDefCode = mbrExtendDefCode;
    }

    /**
     * A null value is skipped by updateById under the default not-null field strategy, so it
     * cannot blank a stored value through that call.
     */
    public void setPropertyValue(final String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(final String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }

}
