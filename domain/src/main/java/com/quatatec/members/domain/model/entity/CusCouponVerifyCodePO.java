/*
 * Maps one row of t_cus_coupon_verify_code, which ties a member code, a coupon instance code and
 * coupon number to one verification code, onto a MyBatis-Plus entity. Unlike the neighbouring
 * entities it has no version field and no logical-deletion flag. As a result, updates carry no
 * version check and deletes through MyBatis-Plus remove rows outright.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 券核销码
 * </p>
 *
 */
@ApiModel(value = "CusCouponVerifyCodePO对象", description = "券核销code表")
@TableName("t_cus_coupon_verify_code")
public class CusCouponVerifyCodePO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO lets the database assign the key, which is written back here after insert.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "券表code")
    @TableField("coupon_entity_code")
    private String couponEntityCode;

    @ApiModelProperty(value = "券号")
    @TableField("coupon_no")
    private String couponNo;

    /**
     * Described as the unique verification credential; any uniqueness is left to the database,
     * since this class does not check it.
     */
    @ApiModelProperty(value = "唯一核销凭据")
    @TableField("verify_code")
    private String verifyCode;

    /**
     * The only audit column here; the table has no creator or modification fields.
     */
    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;


    public Long getId() {
        return id;
    }

    public String getMbrMembersCode() {
        return mbrMembersCode;
    }

    public String getCouponEntityCode() {
        return couponEntityCode;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setCouponEntityCode(final String couponEntityCode) {
        this.couponEntityCode = couponEntityCode;
    }

    public void setCouponNo(final String couponNo) {
        this.couponNo = couponNo;
    }

    public void setVerifyCode(final String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Stored as given; the class does not default it to the current time.
     */
    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }
}
