/*
 * Maps one row of the t_mbr_members member-card table to a mutable bean. MyBatis-Plus reads and
 * writes it column by column through the @TableField names, and Swagger describes it through the
 * @ApiModel annotations. State lives only in private fields reached through plain getters and
 * setters, and none of them validates, converts or derives a value. Paired columns such as
 * birthday and birthdayMd, or phone and phoneEncrypt, stay consistent only if callers set both.
 * The database assigns the id, version supports optimistic locking and valid marks logical
 * deletion, so an update should carry the version that was read with the row.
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

@TableName("t_mbr_members")
@ApiModel(value = "MbrMembersPO对象", description = "会员卡表")
public class MbrMembersPO implements Serializable {

    /**
     * Fixed at 1, so adding or removing fields does not change the serial identifier. Under Java
     * serialization, an older stream still loads: fields it lacks keep their defaults and fields
     * the class no longer has are ignored.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @ApiModelProperty(value = "主键id")
    @TableId(
            value = "id",
            type = IdType.AUTO
    )
    private Long id;
    /**
     * 会员表code
     */
    @ApiModelProperty(value = "会员表code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;
    /**
     * 会员卡号
     */
    @ApiModelProperty(value = "会员卡号")
    @TableField("card_no")
    private String cardNo;
    /**
     * 会员姓名
     */
    @ApiModelProperty(value = "会员姓名")
    @TableField("name")
    private String name;
    /**
     * 会员性别,女:1 男:2 未知:3
     */
    @ApiModelProperty(value = "会员性别,女:1 男:2 未知:3")
    @TableField("gender")
    private String gender;
    /**
     * 会员手机号
     */
    @ApiModelProperty(value = "会员手机号")
    @TableField("phone")
    private String phone;
    /**
     * 手机号加密
     */
    @ApiModelProperty(value = "手机号加密")
    @TableField("phone_encrypt")
    private String phoneEncrypt;
    /**
     * 微信openid
     */
    @ApiModelProperty(value = "微信openid")
    @TableField("open_id")
    private String openId;
    /**
     * 微信unioinid
     */
    @ApiModelProperty(value = "微信unioinid")
    @TableField("union_id")
    private String unionId;
    /**
     * 会员邮箱
     */
    @ApiModelProperty(value = "会员邮箱")
    @TableField("email")
    private String email;
    /**
     * 身份证
     */
    @ApiModelProperty(value = "身份证")
    @TableField("id_card")
    private String idCard;
    /**
     * 会员生日
     */
    @ApiModelProperty(value = "会员生日")
    @TableField("birthday")
    private LocalDateTime birthday;
    /**
     * 生日格式化为月日不要年份
     */
    @ApiModelProperty(value = "生日格式化为月日不要年份")
    @TableField("birthday_md")
    private String birthdayMd;
    /**
     * 会员省份
     */
    @ApiModelProperty(value = "会员省份")
    @TableField("province")
    private String province;
    /**
     * 会员市区
     */
    @ApiModelProperty(value = "会员市区")
    @TableField("city")
    private String city;
    /**
     * 会员县
     */
    @ApiModelProperty(value = "会员县")
    @TableField("county")
    private String county;
    /**
     * 详细地址
     */
    @ApiModelProperty(value = "详细地址")
    @TableField("address")
    private String address;
    /**
     * 会员头像
     */
    @ApiModelProperty(value = "会员头像")
    @TableField("head_portraits")
    private String headPortraits;
    /**
     * 条形码url
     */
    @ApiModelProperty(value = "条形码url")
    @TableField("barcode_url")
    private String barcodeUrl;
    /**
     * 二维码url
     */
    @ApiModelProperty(value = "二维码url")
    @TableField("qrcode_url")
    private String qrcodeUrl;
    /**
     * 会员卡状态：1-冻结 2-解冻
     */
    @ApiModelProperty(value = "会员卡状态：1-冻结 2-解冻")
    @TableField("card_status")
    private Integer cardStatus;
    /**
     * 会员黑白名单状态：0-默认，1-黑名单，2-白名单
     */
    @ApiModelProperty(value = "会员黑白名单状态：0-默认，1-黑名单，2-白名单")
    @TableField("status_flag")
    private Integer statusFlag;
    /**
     * 会员类型：0-普通会员，1-内部员工、2-委外员工、3-驻场外部员工、 4-外包员工、5-浦东O2O认证工作人员
     */
    @ApiModelProperty(value = "会员类型：0-普通会员，1-内部员工、2-委外员工、3-驻场外部员工、 4-外包员工、5-浦东O2O认证工作人员")
    @TableField("type")
    private Integer type;
    /**
     * 开卡时间
     */
    @ApiModelProperty(value = "开卡时间")
    @TableField("open_card_time")
    private LocalDateTime openCardTime;
    /**
     * 会员等级code
     */
    @ApiModelProperty(value = "会员等级code")
    @TableField("mbr_level_def_code")
    private String mbrLevelDefCode;
    /**
     * 会员积分
     */
    @ApiModelProperty(value = "会员积分")
    @TableField("count_integral")
    private Integer countIntegral;
    /**
     * 注册渠道
     */
    @ApiModelProperty(value = "注册渠道")
    @TableField("channel_code")
    private String channelCode;
    /**
     * 注册来源
     */
    @ApiModelProperty(value = "注册来源")
    @TableField("source_code")
    private String sourceCode;
    /**
     * 注册机场code
     */
    @ApiModelProperty(value = "注册机场code")
    @TableField("airport_code")
    private String airportCode;
    /**
     * 注册详情类型：1-楼宇，2-商户，3-渠道码
     */
    @ApiModelProperty(value = "注册详情类型：1-楼宇，2-商户，3-渠道码")
    @TableField("detail_type")
    private Integer detailType;
    /**
     * 注册详情code
     */
    @ApiModelProperty(value = "注册详情code")
    @TableField("detail_code")
    private String detailCode;
    /**
     * 标签集合
     */
    @ApiModelProperty(value = "标签集合")
    @TableField("mbr_label_def_code_list")
    private String mbrLabelDefCodeList;
    /**
     * 是否已实名认证：false-未实名，true-已实名
     */
    @ApiModelProperty(value = "是否已实名认证：false-未实名，true-已实名")
    @TableField("real_verification_status")
    private Boolean realVerificationStatus;
    /**
     * 身份证姓名
     */
    @ApiModelProperty(value = "身份证姓名")
    @TableField("id_card_name")
    private String idCardName;
    /**
     * 身份证号
     */
    @ApiModelProperty(value = "身份证号")
    @TableField("id_card_number")
    private String idCardNumber;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;
    /**
     * 创建人id
     */
    @ApiModelProperty(value = "创建人id")
    @TableField("create_user_code")
    private String createUserCode;
    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @TableField("create_user_name")
    private String createUserName;
    /**
     * 创建日期
     */
    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;
    /**
     * 修改人code
     */
    @ApiModelProperty(value = "修改人code")
    @TableField("modified_user_code")
    private String modifiedUserCode;
    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;
    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;
    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;
    /**
     * 数据有效性：1=有效；0=无效
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    /**
     * Null until the row has been inserted. IdType.AUTO leaves key generation to the database's
     * auto-increment column, and MyBatis-Plus writes the generated key back into this field after
     * the insert.
     */
    public Long getId() {
        return this.id;
    }

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Gender is held as a String, unlike the Integer status fields, so its codes must be compared
     * as text, for example "1".equals(getGender()) rather than a numeric comparison.
     */
    public String getGender() {
        return this.gender;
    }

    public String getPhone() {
        return this.phone;
    }

    /**
     * The encrypted phone is a separate column from phone. Nothing in this class derives one from
     * the other, so a caller that changes one has to change the other.
     */
    public String getPhoneEncrypt() {
        return this.phoneEncrypt;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public LocalDateTime getBirthday() {
        return this.birthday;
    }

    /**
     * Not computed from birthday here, and setBirthday leaves this value untouched. Any code that
     * changes the birthday must also set this month-and-day value, or queries on birthday_md will
     * see the old date.
     */
    public String getBirthdayMd() {
        return this.birthdayMd;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getCounty() {
        return this.county;
    }

    public String getAddress() {
        return this.address;
    }

    public String getHeadPortraits() {
        return this.headPortraits;
    }

    public String getBarcodeUrl() {
        return this.barcodeUrl;
    }

    public String getQrcodeUrl() {
        return this.qrcodeUrl;
    }

    /**
     * Returned exactly as stored, and may be null when the column is empty. Nothing here restricts
     * it to the documented codes, so callers should handle unknown values.
     */
    public Integer getCardStatus() {
        return this.cardStatus;
    }

    public Integer getStatusFlag() {
        return this.statusFlag;
    }

    public Integer getType() {
        return this.type;
    }

    public LocalDateTime getOpenCardTime() {
        return this.openCardTime;
    }

    public String getMbrLevelDefCode() {
        return this.mbrLevelDefCode;
    }

    public Integer getCountIntegral() {
        return this.countIntegral;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public String getSourceCode() {
        return this.sourceCode;
    }

    public String getAirportCode() {
        return this.airportCode;
    }

    public Integer getDetailType() {
        return this.detailType;
    }

    public String getDetailCode() {
        return this.detailCode;
    }

    /**
     * The whole label collection is stored in one text column. This class does no splitting or
     * joining, so the element format is whatever the writer used.
     */
    public String getMbrLabelDefCodeList() {
        return this.mbrLabelDefCodeList;
    }

    /**
     * A Boolean wrapper, so null is possible and differs from false. Test it with
     * Boolean.TRUE.equals(...) so that an unset value does not throw on unboxing.
     */
    public Boolean getRealVerificationStatus() {
        return this.realVerificationStatus;
    }

    public String getIdCardName() {
        return this.idCardName;
    }

    /**
     * Stored in its own column, separate from idCard. Neither setter copies into the other, so the
     * two values can differ.
     */
    public String getIdCardNumber() {
        return this.idCardNumber;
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

    /**
     * The optimistic-lock counter. When the MyBatis-Plus optimistic-lock interceptor is
     * registered, an update by entity adds "version = this value" to its WHERE clause and writes
     * the value plus one.
     */
    public Integer getVersion() {
        return this.version;
    }

    public Boolean getValid() {
        return this.valid;
    }

    /**
     * Leave null before an insert so that the database assigns the key. Set it for updateById,
     * which locates the row by this value.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setCardNo(final String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setPhoneEncrypt(final String phoneEncrypt) {
        this.phoneEncrypt = phoneEncrypt;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setUnionId(final String unionId) {
        this.unionId = unionId;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setIdCard(final String idCard) {
        this.idCard = idCard;
    }

    /**
     * Stores only the full birth date-time. birthdayMd must be set separately to keep the two
     * columns in step.
     */
    public void setBirthday(final LocalDateTime birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayMd(final String birthdayMd) {
        this.birthdayMd = birthdayMd;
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

    public void setHeadPortraits(final String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public void setBarcodeUrl(final String barcodeUrl) {
        this.barcodeUrl = barcodeUrl;
    }

    public void setQrcodeUrl(final String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    /**
     * Accepts any Integer, including null or values outside the documented codes. Under
     * MyBatis-Plus's default field strategy, a null field is left out of updateById, so null does
     * not clear the column.
     */
    public void setCardStatus(final Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setStatusFlag(final Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setOpenCardTime(final LocalDateTime openCardTime) {
        this.openCardTime = openCardTime;
    }

    public void setMbrLevelDefCode(final String mbrLevelDefCode) {
        this.mbrLevelDefCode = mbrLevelDefCode;
    }

    /**
     * Overwrites the point total rather than adding to it. To award points, read the current
     * value, add to it and set the sum: a member with 120 points who earns 30 needs
     * setCountIntegral(150).
     */
    public void setCountIntegral(final Integer countIntegral) {
        this.countIntegral = countIntegral;
    }

    public void setChannelCode(final String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSourceCode(final String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setAirportCode(final String airportCode) {
        this.airportCode = airportCode;
    }

    public void setDetailType(final Integer detailType) {
        this.detailType = detailType;
    }

    public void setDetailCode(final String detailCode) {
        this.detailCode = detailCode;
    }

    /**
     * Takes the already-joined string as given, with no parsing or checks on the element format.
     */
    public void setMbrLabelDefCodeList(final String mbrLabelDefCodeList) {
        this.mbrLabelDefCodeList = mbrLabelDefCodeList;
    }

    public void setRealVerificationStatus(final Boolean realVerificationStatus) {
        this.realVerificationStatus = realVerificationStatus;
    }

    public void setIdCardName(final String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNumber(final String idCardNumber) {
        this.idCardNumber = idCardNumber;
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
     * Must hold the version read with the row for an optimistic-lock update to match. If a row is
     * read at version 3, the first update writes 4. A second writer still holding 3 then matches
     * no row, and its update affects zero rows instead of overwriting.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
