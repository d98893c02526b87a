/*
 * Maps one row of t_mbr_address, a member's postal address, onto a MyBatis-Plus entity. It records
 * the owning member code, a contact name, a phone in plain and encrypted columns, and province,
 * city, county and detailed address. Alongside these sit a default-address flag, remarks and audit
 * columns. The class has getters and setters only, so all address rules live in the code that uses
 * it. The version and valid fields tie it into MyBatis-Plus optimistic locking and logical
 * deletion.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员地址PO对象
 * </p>
 *
 */
@TableName("t_mbr_address")
@ApiModel(value = "MbrAddressPO对象", description = "会员地址管理")
public class MbrAddressPO implements Serializable {

    /**
     * The serial version is pinned at 1, so serialized forms stay readable after fields change;
     * fields absent from a stream come back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the coupon entities, no IdType is given, so the key strategy comes from the global
     * MyBatis-Plus id-type setting.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id")
    private Long id;

    @ApiModelProperty(value = "会员地址code")
    @TableField("mbr_address_code")
    private String mbrAddressCode;

    /**
     * Links the address to its owning member by code; nothing in this class checks that the member
     * exists.
     */
    @ApiModelProperty(value = "会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员名称")
    @TableField("name")
    private String name;

    /**
     * The phone column and the encrypted phone column below are separate fields; neither setter
     * derives one from the other, so each holds exactly what the caller sets.
     */
    @ApiModelProperty(value = "会员手机号")
    @TableField("phone")
    private String phone;

    @ApiModelProperty(value = "手机号加密")
    @TableField("phone_encrypt")
    private String phoneEncrypt;

    /**
     * Province, city and county are free strings stored separately from the detailed address, with
     * no validation between levels here.
     */
    @ApiModelProperty(value = "省")
    @TableField("province")
    private String province;

    @ApiModelProperty(value = "市")
    @TableField("city")
    private String city;

    @ApiModelProperty(value = "区")
    @TableField("county")
    private String county;

    @ApiModelProperty(value = "详细地址")
    @TableField("address")
    private String address;

    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;

    /**
     * A Boolean that may be true, false or null; nothing in this class limits how many addresses
     * of one member are marked true.
     */
    @ApiModelProperty(value = "是否默认地址：true-默认，false-非默认")
    @TableField("default_address")
    private Boolean defaultAddress;

    @ApiModelProperty(value = "创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField("create_user_name")
    private String createUserName;

    /**
     * Creation and modification audit columns, which this class never fills itself.
     */
    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    @TableField("modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;

    /**
     * When the optimistic-lock interceptor is registered, an update by id matches only if this
     * still equals the stored value, and it writes the value plus one. For example, two edits both
     * read at version 5: the first moves the row to 6, and the second then updates zero rows.
     */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * The annotation sets no values, so the global MyBatis-Plus logic-delete settings decide what
     * is written on delete and filtered on in queries.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getMbrAddressCode() {
        return mbrAddressCode;
    }

    public String getMbrMembersCode() {
        return mbrMembersCode;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneEncrypt() {
        return phoneEncrypt;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getDefaultAddress() {
        return defaultAddress;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public String getModifiedUserCode() {
        return modifiedUserCode;
    }

    public String getModifiedUserName() {
        return modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return modifiedDate;
    }

    public Integer getVersion() {
        return version;
    }

    public Boolean getValid() {
        return valid;
    }

    /**
     * With no IdType on the field, whether a caller-set value is kept on insert depends on the
     * global id-type setting; updates and deletes by id use this value to find the row.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrAddressCode(final String mbrAddressCode) {
        this.mbrAddressCode = mbrAddressCode;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    /**
     * Stores the string as given; no encryption is performed here.
     */
    public void setPhoneEncrypt(final String phoneEncrypt) {
        this.phoneEncrypt = phoneEncrypt;
    }

    public void setProvince(final String province) {
        this.province = province;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setCounty(final String county) {
        this.county = county;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * Setting true affects only this object; any other address of the same member is left
     * unchanged by this class.
     */
    public void setDefaultAddress(final Boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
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
     * Set this to the version last read before updating; a null value makes the optimistic-lock
     * interceptor skip the check.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
