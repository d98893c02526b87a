/*
 * Maps one row of t_coupon_manual, a manual coupon issuing task, for MyBatis-Plus, with Lombok
 * accessors. Its coupon_manual_code is the same column that CouponManualCouponPO carries, so one
 * task code ties to that table's coupon rows. The status, count and MQ fields are plain columns,
 * and any move between the listed codes is done by callers, not by this class.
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
 * CouponManualPO对象
 * </p>
 *
 */
@Getter
@Setter
@TableName("t_coupon_manual")
@ApiModel(value = "CouponManualPO对象", description = "手工发券")
public class CouponManualPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key, null until an insert fills it in.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("手工发券code")
    @TableField("coupon_manual_code")
    private String couponManualCode;

    @ApiModelProperty("任务名称")
    @TableField("task_name")
    private String taskName;

    @ApiModelProperty("券定义code")
    @TableField("coupon_definition_code")
    private String couponDefinitionCode;

    @ApiModelProperty("券定义名称")
    @TableField("coupon_definition_name")
    private String couponDefinitionName;

    /**
     * The three counts are separate nullable Integer columns, and nothing here keeps the success
     * and failure counts consistent with memberCount.
     */
    @ApiModelProperty("发券人数")
    @TableField("member_count")
    private Integer memberCount;

    @ApiModelProperty("发券成功数量")
    @TableField("success_count")
    private Integer successCount;

    @ApiModelProperty("失败数量")
    @TableField("fail_count")
    private Integer failCount;

    @ApiModelProperty("核销数量")
    @TableField("use_count")
    private Integer useCount;

    /**
     * Type 2 means sending at a specified time, and sendTime holds that time, but nothing in this
     * class ties the two fields together.
     */
    @ApiModelProperty("发送类型：1-立即发送，2-指定时间")
    @TableField("send_type")
    private Integer sendType;

    @ApiModelProperty("发券时间")
    @TableField("send_time")
    private LocalDateTime sendTime;

    /**
     * Status codes step by five, from 5 (new) to 45 (syncing), and are stored as a raw Integer
     * with no enum, so a value outside the listed set is still accepted on write.
     */
    @ApiModelProperty("任务状态：5-新建，10-待审核，15-待执行，20-审核不通过，25-发送中，30-发送完成，35-部分失败，40-已作废，45-同步中")
    @TableField("task_status")
    private Integer taskStatus;

    @ApiModelProperty("审核人id")
    @TableField("review_user_id")
    private Long reviewUserId;

    @ApiModelProperty("审核人名字")
    @TableField("review_user_name")
    private String reviewUserName;

    @ApiModelProperty("会员查询条件")
    @TableField("member_condition")
    private String memberCondition;

    /**
     * The type (0 all members, 1 filtered members, 2 member group) decides how memberCondition is
     * read, and both values are stored exactly as given.
     */
    @ApiModelProperty("会员查询条件类型: 0-全部会员;1-筛选会员;2-会员分组")
    @TableField("member_condition_type")
    private Integer memberConditionType;

    /**
     * A null couponType means a standard coupon, so unboxing it without a null check throws, and
     * 110 marks pre-generated coupons.
     */
    @ApiModelProperty("券类型：\"110预生成券\"，空值标准券")
    @TableField("coupon_type")
    private Integer couponType;

    /**
     * mqState follows MQ sending (0 stopped, 1 sending, 2 finished) and sits with the coupon
     * definition JSON and the member id that this MQ send uses.
     */
    @ApiModelProperty("MQ发券状态：0-停止，1-发送中，2-已完成")
    @TableField("mq_state")
    private Integer mqState;

    @ApiModelProperty("mq发送券定义json")
    @TableField("mq_coupon_json")
    private String mqCouponJson;

    @ApiModelProperty("mq发送会员id")
    @TableField("mq_mbr_member_id")
    private Long mqMbrMemberId;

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
     * Like the coupon link entity, this version is checked and incremented on update under
     * optimistic locking.
     */
    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * Logical-delete flag, so deletes update this column and generated queries leave out deleted
     * rows.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;
}
