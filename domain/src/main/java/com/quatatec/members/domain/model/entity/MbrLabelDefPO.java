/*
 * Maps one row of the t_mbr_label_def table to a Java object through MyBatis-Plus, with Lombok
 * generating the getters and setters and the Swagger annotations describing each property in the
 * generated API docs. Each field is bound to the column named in its @TableField, and the id is
 * filled from the database's auto-increment column after an insert. When MyBatis-Plus's
 * optimistic-lock interceptor is registered, the @Version field is added to the WHERE clause of
 * updates and incremented on success, so an update with a stale version changes no rows. The
 * @TableLogic field turns deletes into updates of valid, and queries then skip rows flagged as
 * deleted.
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
 * @Description: 会员标签定义
 */
@Getter
@Setter
@TableName("t_mbr_label_def")
@ApiModel(value="MbrLabelDefPO对象", description="会员标签定义")
public class MbrLabelDefPO implements Serializable {
    /**
     * Fixed so that the serialized form stays compatible across recompiles; changing it makes
     * streams written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
    private Long id;

    /**
     * 标签code
     */
    @TableField("mbr_label_def_code")
    @ApiModelProperty(value = "标签code")
    private String mbrLabelDefCode;

    /**
     * 标签名称
     */
    @TableField("label_name")
    @ApiModelProperty(value = "标签名称")
    private String labelName;

    /**
     * 标签组code
     */
    @TableField("mbr_label_type_def_code")
    @ApiModelProperty(value = "标签组code")
    private String mbrLabelTypeDefCode;

    /**
     * 使用次数
     */
    @TableField("count")
    @ApiModelProperty(value = "使用次数")
    private Integer count;

    /**
     * 组织code
     */
    @TableField("org_code")
    @ApiModelProperty(value = "组织code")
    private String orgCode;

    /**
     * 备注
     */
    @TableField("remark")
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 创建人id
     */
    @TableField("create_user_code")
    @ApiModelProperty(value = "创建人id")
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
     * 修改人id
     */
    @TableField("modified_user_code")
    @ApiModelProperty(value = "修改人id")
    private String modifiedUserCode;

    /**
     * 修改人
     */
    @TableField("modified_user_name")
    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    /**
     * 修改时间
     */
    @TableField("modified_date")
    @ApiModelProperty(value = "修改时间")
    private LocalDateTime modifiedDate;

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
