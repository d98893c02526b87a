/*
 * Maps one row of t_mbr_benefits_level_record, a log of a member claiming a benefit at a level. It
 * stores the benefit, benefit-level and level codes next to the member code, so claims can be
 * found by any of them without a join. Unlike the other benefit tables, it has no version or
 * modified fields.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * @desc: 会员权益领取记录
 */
@TableName("t_mbr_benefits_level_record")
@ApiModel(value="MbrBenefitsLevelRecordPO对象", description="会员权益领取记录")
@Getter
@Setter
public class MbrBenefitsLevelRecordPO implements Serializable {

    private static final long serialVersionUID = 1L;

	@TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
	private Long id;

	@TableField("mbr_benefits_level_record_code")
	@ApiModelProperty(value = "会员权益领取记录")
	private String mbrBenefitsLevelRecordCode;

	@TableField("mbr_benefits_code")
	@ApiModelProperty(value = "会员权益code")
	private String mbrBenefitsCode;

	/**
	 * Links to a MbrBenefitsLevelPO row by code, not by id, so the link holds only while that code
	 * stays unchanged.
	 */
	@TableField("mbr_benefits_level_code")
	@ApiModelProperty(value = "会员权益等级code")
	private String mbrBenefitsLevelCode;

	@TableField("mbr_level_def_code")
	@ApiModelProperty(value = "会员等级code")
	private String mbrLevelDefCode;

	@TableField("mbr_members_code")
	@ApiModelProperty(value = "会员code")
	private String mbrMembersCode;

	@TableField("create_user_code")
	@ApiModelProperty(value = "创建人code")
	private String createUserCode;

	@TableField("create_user_name")
	@ApiModelProperty(value = "创建人")
	private String createUserName;

	@TableField("create_date")
	@ApiModelProperty(value = "创建日期")
	private LocalDateTime createDate;

	/**
	 * Logical delete flag: MyBatis-Plus turns a delete into an update of this column and adds a
	 * filter on it to generated queries, so removed records stay in the table.
	 */
	@TableField("valid")
	@ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableLogic
	private Boolean valid;

}
