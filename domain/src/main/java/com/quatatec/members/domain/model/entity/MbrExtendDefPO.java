/*
 * Maps one row of t_mbr_extend_def, a member attribute definition, to a bean that MyBatis-Plus
 * reads and writes through its annotations. Each field is bound to a named column with
 * @TableField. The key comes from the database, and version and valid carry optimistic locking and
 * logical deletion. mbrExtendDefCode is a string code apart from the numeric id, and
 * t_mbr_extend_members_property holds a column of the same name.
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

@TableName("t_mbr_extend_def")
@ApiModel(value = "MbrExtendDefPO对象", description = "会员属性定义")
public class MbrExtendDefPO implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("code")
    @TableField("mbr_extend_def_code")
    private String mbrExtendDefCode;

    @ApiModelProperty("属性code")
    @TableField("property_code")
    private String propertyCode;

    @ApiModelProperty("属性名称")
    @TableField("property_name")
    private String propertyName;

    /**
     * An Integer whose description lists codes 1 to 5 for single choice, multiple choice, time,
     * number and text; nothing in this class checks that range.
     */
    @ApiModelProperty("属性类型(1.单选,2.多选,3.时间,4.数字,5.文本)")
    @TableField("property_type")
    private Integer propertyType;

    /**
     * Stored as one unparsed string, so its format is fixed by whoever writes it, not by this
     * class.
     */
    @ApiModelProperty("属性选项")
    @TableField("property_option")
    private String propertyOption;

    /**
     * The Boolean wrappers here use null for "not set"; under MyBatis-Plus's default not-null
     * field strategy a null field is left out of insert and updateById, so setting one to null
     * does not clear its column.
     */
    @ApiModelProperty("是否可见:1可见,0不可见")
    @TableField("visible")
    private Boolean visible;

    @ApiModelProperty("微信小程序端是否可见:1可见,0不可见")
    @TableField("wx_visible")
    private Boolean wxVisible;

    @ApiModelProperty("是否允许编辑,1不可编辑,2可编辑")
    @TableField("edit")
    private Boolean edit;

    @ApiModelProperty("是否必填1必传,0非必传")
    @TableField("required")
    private Boolean required;

    @ApiModelProperty("属性备注")
    @TableField("detail")
    private String detail;

    /**
     * Only stored here; a listing is ordered by this value only if its query sorts on it.
     */
    @ApiModelProperty("排序规则")
    @TableField("sorted")
    private Integer sorted;

    @ApiModelProperty("定义类型：1基础信息；2拓展信息")
    @TableField("def_type")
    private Integer defType;

    @ApiModelProperty("属性状态：1启用 0禁用")
    @TableField("status")
    private Boolean status;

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

    @ApiModelProperty("修改时间")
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

    public String getMbrExtendDefCode() {
        return this.mbrExtendDefCode;
    }

    public String getPropertyCode() {
        return this.propertyCode;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public Integer getPropertyType() {
        return this.propertyType;
    }

    public String getPropertyOption() {
        return this.propertyOption;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public Boolean getWxVisible() {
        return this.wxVisible;
    }

    public Boolean getEdit() {
        return this.edit;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public String getDetail() {
        return this.detail;
    }

    public Integer getSorted() {
        return this.sorted;
    }

    public Integer getDefType() {
        return this.defType;
    }

    public Boolean getStatus() {
        return this.status;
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

    public void setMbrExtendDefCode(final String mbrExtendDefCode) {
        this.mbrExtendDefCode = mbrExtendDefCode;
    }

    public void setPropertyCode(final String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyType(final Integer propertyType) {
        this.propertyType = propertyType;
    }

    public void setPropertyOption(final String propertyOption) {
        this.propertyOption = propertyOption;
    }

    public void setVisible(final Boolean visible) {
        this.visible = visible;
    }

    public void setWxVisible(final Boolean wxVisible) {
        this.wxVisible = wxVisible;
    }

    public void setEdit(final Boolean edit) {
        this.edit = edit;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public void setSorted(final Integer sorted) {
        this.sorted = sorted;
    }

    public void setDefType(final Integer defType) {
        this.defType = defType;
    }

    public void setStatus(final Boolean status) {
        this.status = status;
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

    /**
     * Keep the value read with the row; any other value becomes the one the optimistic check
     * compares against, and the update can match nothing.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }

}
