/*
 * Maps one row of t_mbr_label_record through MyBatis-Plus, with Lombok accessors and Swagger
 * property docs, each field bound to its @TableField column and the id taken from the database's
 * auto-increment. Besides the label definition and member codes, a row stores the card number,
 * phone, member name and label name, so a record can be read without a join. Unlike the other two
 * label entities, it has only creation audit columns and no modifier or modification-time fields.
 * The @Version field gives optimistic locking on updates when the MyBatis-Plus interceptor is
 * configured. The @TableLogic flag on valid makes deletes logical and hides flagged rows from
 * MyBatis-Plus queries.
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
 * @Description: 标签操作记录
 */
@Getter
@Setter
@TableName("t_mbr_label_record")
@ApiModel(value="MbrLabelRecordPO对象", description="")
public class MbrLabelRecordPO implements Serializable {
    /**
     * Kept constant so that instances serialized earlier still deserialize; a different value
     * makes Java reject those streams with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
    private Long id;

    /**
     * code
     */
    @TableField("mbr_label_record_label_code")
    @ApiModelProperty(value = "code")
    private String mbrLabelRecordLabelCode;

    /**
     * 标签定义code
     */
    @TableField("mbr_label_def_code")
    @ApiModelProperty(value = "标签定义code")
    private String mbrLabelDefCode;

    /**
     * 会员code
     */
    @TableField("mbr_members_code")
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    /**
     * 会员卡号
     */
    @TableField("card_no")
    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    /**
     * 手机号
     */
    @TableField("phone")
    @ApiModelProperty(value = "手机号")
    private String phone;

    /**
     * 会员名称
     */
    @TableField("name")
    @ApiModelProperty(value = "会员名称")
    private String name;

    /**
     * 标签类型名称
     */
    @TableField("label_name")
    @ApiModelProperty(value = "标签类型名称")
    private String labelName;

    /**
     * 操作标签类型 1帖标签 2撕标签
     */
    @TableField("operate_type")
    @ApiModelProperty(value = "操作标签类型 1帖标签 2撕标签")
    private Integer operateType;

    /**
     * 备注
     */
    @TableField("remark")
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 创建人code
     */
    @TableField("create_user_code")
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    /**
     * 创建人
     */
    @TableField("create_user_name")
    @ApiModelProperty(value = "创建人")
    private String createUserName;

    /**
     * 创建日期
     */
    @TableField("create_date")
    @ApiModelProperty(value = "创建日期")
    private LocalDateTime createDate;

    /**
     * 版本号
     */
    @TableField("version")
    @Version
    @ApiModelProperty(value = "版本号")
    private Integer version;

    /**
     * 数据有效性：1=有效；0=无效
     */
    @TableField("valid")
    @TableLogic
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    private Boolean valid;


}
