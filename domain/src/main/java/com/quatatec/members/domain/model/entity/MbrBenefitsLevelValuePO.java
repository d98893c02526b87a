/*
 * Maps one row of t_mbr_benefits_level_value, a configuration item under a benefit level. Several
 * rows may share one mbrBenefitsLevelCode, each naming one coupon definition. The class carries
 * only data, and MyBatis-Plus builds the SQL from its annotations.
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
 * @desc: 会员权益等级配置项表
 */
@TableName("t_mbr_benefits_level_value")
@ApiModel(value="MbrBenefitsLevelValuePO对象", description="会员权益等级配置项表")
@Getter
@Setter
public class MbrBenefitsLevelValuePO implements Serializable {

    private static final long serialVersionUID = 1L;

	@TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
	private Long id;

	@TableField("mbr_benefits_level_value_code")
	@ApiModelProperty(value = "会员权益等级配置项code")
	private String mbrBenefitsLevelValueCode;

	@TableField("mbr_benefits_level_code")
	@ApiModelProperty(value = "会员权益等级code")
	private String mbrBenefitsLevelCode;

	/**
	 * Each row holds a single coupon definition code, so a level offering several coupons needs
	 * one row per coupon; none of these entities holds the definition itself.
	 */
	@TableField("coupon_definition_code")
	@ApiModelProperty(value = "券定义code")
	private String couponDefinitionCode;

	@TableField("remark")
	@ApiModelProperty(value = "备注")
	private String remark;

	@TableField("create_date")
	@ApiModelProperty(value = "创建日期")
	private LocalDateTime createDate;

	/**
	 * Same optimistic-lock column as the other benefit tables: an update made from a stale copy
	 * matches no row.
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
