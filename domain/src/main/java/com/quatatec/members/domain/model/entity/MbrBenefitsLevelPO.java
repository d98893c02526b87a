/*
 * Maps one row of t_mbr_benefits_level, which ties a benefit (mbrBenefitsCode) to a member level
 * (mbrLevelDefCode) under its own mbrBenefitsLevelCode. It also says how that benefit is claimed
 * and how often. Other rows point back to it by that string code rather than by the numeric id:
 * value rows hang coupon definitions off it, and record rows log claims against it. MyBatis-Plus
 * builds SQL from the annotations, and Lombok generates the accessors.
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
 * @desc: 会员权益等级表
 */
@TableName("t_mbr_benefits_level")
@ApiModel(value="MbrBenefitsLevelPO对象", description="会员权益等级表")
@Getter
@Setter
public class MbrBenefitsLevelPO implements Serializable {

    private static final long serialVersionUID = 1L;

	/**
	 * Left null on insert; IdType.AUTO leaves the value to the database's auto-increment, and
	 * MyBatis-Plus writes the generated key back into this field.
	 */
	@TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
	private Long id;

	@TableField("mbr_benefits_level_code")
	@ApiModelProperty(value = "会员权益等级code")
	private String mbrBenefitsLevelCode;

	@TableField("mbr_benefits_code")
	@ApiModelProperty(value = "会员权益code")
	private String mbrBenefitsCode;

	@TableField("mbr_level_def_code")
	@ApiModelProperty(value = "等级code")
	private String mbrLevelDefCode;

	@TableField("level_name")
	@ApiModelProperty(value = "等级名称")
	private String levelName;

	@TableField("status")
	@ApiModelProperty(value = "是否开启：1-开启，0-关闭")
	private Boolean status;

	@TableField("claim_method")
	@ApiModelProperty(value = "权益领取方式：1-权益领取，2-链接跳转")
	private Integer claimMethod;

	@TableField("type")
	@ApiModelProperty(value = "权益类型：1-优惠券，2-积分")
	private Integer type;

    @TableField("integral")
    @ApiModelProperty(value = "积分")
    private Integer integral;

	/**
	 * Read together with limitCount: limitType 2 with limitCount 3 describes at most three claims
	 * per week.
	 */
	@TableField("limit_type")
    @ApiModelProperty(value = "获取规则限制类型：1-日，2-周，3-月，4-年")
	private Integer limitType;

	@TableField("limit_count")
    @ApiModelProperty(value = "获取规则限制次数")
	private Integer limitCount;

	/**
	 * The column holds JSON text, per its API description, not necessarily a bare URL.
	 */
	@TableField("link_url")
	@ApiModelProperty(value = "链接json")
	private String linkUrl;

	@TableField("remark")
	@ApiModelProperty(value = "备注")
	private String remark;

	@TableField("create_user_code")
	@ApiModelProperty(value = "创建人code")
	private String createUserCode;

	@TableField("create_user_name")
	@ApiModelProperty(value = "创建人")
	private String createUserName;

	@TableField("create_date")
	@ApiModelProperty(value = "创建日期")
	private LocalDateTime createDate;

	@TableField("modified_user_code")
	@ApiModelProperty(value = "修改人code")
	private String modifiedUserCode;

	@TableField("modified_user_name")
	@ApiModelProperty(value = "修改人")
	private String modifiedUserName;

	@TableField("modified_date")
	@ApiModelProperty(value = "修改时间")
	private LocalDateTime modifiedDate;

	/**
	 * Optimistic lock: with MyBatis-Plus's optimistic-lock interceptor registered, an update by
	 * entity adds the current version to its WHERE clause and sets the column one higher, so an
	 * update made from a stale copy matches no row.
	 */
	@TableField("version")
	@ApiModelProperty(value = "版本号")
    @Version
	private Integer version;

	@TableField("valid")
	@ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableLogic
	private Boolean valid;

}
