/*
 * Maps one row of t_mbr_integral_batch, a member points batch task, through MyBatis-Plus
 * annotations. MbrIntegralBatchServiceImpl.add fills the code, task name, creator fields and
 * creation time on insert. Its updateStatus later finds the row by mbrIntegralBatchCode, sets
 * status and adds to the two counters.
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

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@TableName("t_mbr_integral_batch")
@ApiModel(value = "MbrIntegralBatchPO对象", description = "会员积分批量任务表")
public class MbrIntegralBatchPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the key on insert, so id is null until save returns; the services look
     * rows up by mbrIntegralBatchCode instead.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "会员积分批量任务code")
    @TableField(value = "mbr_integral_batch_code")
    private String mbrIntegralBatchCode;

    @ApiModelProperty(value = "任务名称")
    @TableField(value = "task_name")
    private String taskName;

    /**
     * Not set by add; updateStatus raises this and failCount in SQL as column = column + n, so
     * repeated calls accumulate, e.g. a stored 5 plus 3 gives 8.
     */
    @ApiModelProperty(value = "成功数量")
    @TableField(value = "success_count")
    private Integer successCount;

    @ApiModelProperty(value = "失败数量")
    @TableField(value = "fail_count")
    private Integer failCount;

    @ApiModelProperty(value = "状态：0-成功，1-进行中")
    @TableField(value = "status")
    private Integer status;

    @ApiModelProperty(value = "备注")
    @TableField(value = "remark")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    /**
     * MyBatis-Plus uses this for optimistic locking on entity-based updates when its locker
     * interceptor is registered.
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;
}
