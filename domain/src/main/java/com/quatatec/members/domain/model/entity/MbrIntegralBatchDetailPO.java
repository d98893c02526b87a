/*
 * Maps one row of t_mbr_integral_batch_detail for MyBatis-Plus, recording one member's points
 * change within a batch task. It is linked to that batch by mbrIntegralBatchCode and records
 * whether the change succeeded. Unlike the coupon entities, it has only creator audit columns and
 * no modifier fields.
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
 * MbrIntegralBatchDetailPO对象
 * </p>
 *
 */
@Getter
@Setter
@TableName("t_mbr_integral_batch_detail")
@ApiModel(value = "MbrIntegralBatchDetailPO对象", description = "会员积分批量任务明细表")
public class MbrIntegralBatchDetailPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("会员积分批量任务明细code")
    @TableField("mbr_integral_batch_code_detail")
    private String mbrIntegralBatchCodeDetail;

    @ApiModelProperty("积分批量任务code")
    @TableField("mbr_integral_batch_code")
    private String mbrIntegralBatchCode;

    @ApiModelProperty("会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty("会员卡号")
    @TableField("card_no")
    private String cardNo;

    @ApiModelProperty("会员手机号")
    @TableField("phone")
    private String phone;

    /**
     * Integer points delta for this member, and this class puts no limit on its sign.
     */
    @ApiModelProperty("变更积分")
    @TableField("change_integral")
    private Integer changeIntegral;

    /**
     * Nullable Boolean: true means success, false means failure, and it stays null until set, so
     * unboxing it without a check can throw.
     */
    @ApiModelProperty("状态：true-成功，false-失败")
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

    /**
     * Optimistic-lock version, incremented on each update when the MyBatis-Plus interceptor is
     * registered.
     */
    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * Logical-delete flag, so MyBatis-Plus deletes update it and its queries exclude deleted rows.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;
}
