/*
 * Maps one row of t_mbr_status to a MyBatis-Plus entity with Lombok accessors; each row records
 * that a member is on a blacklist or whitelist, with the reason. It carries the member's card
 * number, phone and name alongside the member code. Its version and valid columns provide
 * optimistic locking and soft delete.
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

@Getter
@Setter
@TableName("t_mbr_status")
@ApiModel(value = "MbrStatusPO对象", description = "会员状态表")
public class MbrStatusPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("会员code")
    @TableField(value = "mbr_status_code")
    private String mbrStatusCode;

    @ApiModelProperty("会员表code")
    @TableField(value = "mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty("会员卡号")
    @TableField(value = "card_no")
    private String cardNo;

    @ApiModelProperty("手机号")
    @TableField(value = "phone")
    private String phone;

    @ApiModelProperty("会员名称")
    @TableField(value = "name")
    private String name;

    /**
     * Integer code, 1 for blacklist and 2 for whitelist; other values are not rejected here.
     */
    @ApiModelProperty("类型,1-黑名单 2-白名单")
    @TableField(value = "status_flag")
    private Integer statusFlag;

    @ApiModelProperty("操作原因")
    @TableField(value = "cause")
    private String cause;

    /**
     * When the MyBatis-Plus optimistic-lock interceptor is registered, an update puts the value
     * read into its WHERE clause and increments it. A stale copy therefore updates zero rows, and
     * the entity must be reloaded before retrying.
     */
    @ApiModelProperty("版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    /**
     * Soft-delete column: MyBatis-Plus deletes update it instead of removing the row, and its
     * generated selects skip deleted rows.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    @ApiModelProperty("备注")
    @TableField(value = "remark")
    private String remark;

    @ApiModelProperty("创建人id")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_date")
    private LocalDateTime createDate;


}
