/*
 * Maps one row of t_mbr_benefits, the benefit itself, keyed by mbrBenefitsCode and holding its
 * name, texts and image links. MbrBenefitsLevelPO and MbrBenefitsLevelRecordPO carry that code to
 * tie a benefit to levels and claims, so changing it here breaks their match. Audit fields record
 * who created and last modified the row. The version and valid fields give optimistic locking and
 * logical delete through MyBatis-Plus.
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
 * @desc: 会员权益表
 */
@TableName("t_mbr_benefits")
@ApiModel(value="MbrBenefitsPO对象", description="会员权益表")
@Getter
@Setter
public class MbrBenefitsPO implements Serializable {

    private static final long serialVersionUID = 1L;

	@TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
	private Long id;

	/**
	 * Business key that other tables use instead of id; this class makes no uniqueness check, so
	 * duplicates can only be kept out by the database or by callers.
	 */
	@TableField("mbr_benefits_code")
	@ApiModelProperty(value = "会员权益code")
	private String mbrBenefitsCode;

	@TableField("name")
	@ApiModelProperty(value = "权益名称")
	private String name;

	@TableField("detail")
	@ApiModelProperty(value = "权益描述")
	private String detail;

	@TableField("icon_url")
	@ApiModelProperty(value = "图标URL")
	private String iconUrl;

	@TableField("image_url")
	@ApiModelProperty(value = "权益图片URL")
	private String imageUrl;

	@TableField("card_url")
	@ApiModelProperty(value = "权益卡片url")
	private String cardUrl;

	@TableField("description")
	@ApiModelProperty(value = "权益说明")
	private String description;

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

	@TableField("version")
	@ApiModelProperty(value = "版本号")
    @Version
	private Integer version;

	@TableField("valid")
	@ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableLogic
	private Boolean valid;

}
