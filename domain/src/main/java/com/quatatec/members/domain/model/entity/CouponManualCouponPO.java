/*
 * Maps one row of t_coupon_manual_coupon for MyBatis-Plus, linking a coupon definition (its code
 * and name) to a manual issuing task through the coupon_manual_code column, which CouponManualPO
 * also maps. Lombok generates the accessors, and the framework reads the annotations to build its
 * insert, update, select and delete statements.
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

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * CouponManualCouponPO对象
 * </p>
 *
 */
@Getter
@Setter
@TableName("t_coupon_manual_coupon")
@ApiModel(value = "CouponManualCouponPO对象", description = "手工发券关联券表")
public class CouponManualCouponPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so id stays null before insert
     * and is filled in from the generated key afterwards.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("手工发券关联券code")
    @TableField("coupon_manual_coupon_code")
    private String couponManualCouponCode;

    @ApiModelProperty("手工发券code")
    @TableField("coupon_manual_code")
    private String couponManualCode;

    @ApiModelProperty("券定义code")
    @TableField("coupon_definition_code")
    private String couponDefinitionCode;

    @ApiModelProperty("券定义名称")
    @TableField("coupon_definition_name")
    private String couponDefinitionName;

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

    /**
     * Optimistic-lock column: with the MyBatis-Plus optimistic-lock interceptor registered, an
     * update matches only the version that was read and then increments it, so a stale write
     * updates zero rows.
     */
    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * Logical-delete flag: MyBatis-Plus deletes rewrite this column instead of removing the row,
     * and its generated queries skip rows marked as deleted.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;
}
