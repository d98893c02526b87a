/*
 * Maps one row of t_mbr_label_type_def, a label group, through MyBatis-Plus, with Lombok
 * accessors, Swagger property docs, each field bound to its @TableField column and an
 * auto-increment id read back after insert. Groups are nested by level and by a parent group code
 * held in parent_label_type_code. The label definition entity carries the same
 * mbr_label_type_def_code column, which ties a label to its group. When the MyBatis-Plus
 * optimistic-lock interceptor is active, the @Version field guards concurrent updates. The
 * @TableLogic valid flag makes deletes logical, so MyBatis-Plus queries filter out rows marked as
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
 * @Description 标签组表
 */
@Getter
@Setter
@TableName("t_mbr_label_type_def")
@ApiModel(value="MbrLabelTypeDefPO对象", description="标签组表")
public class MbrLabelTypeDefPO implements Serializable {
    /**
     * Pinned so that serialized instances stay readable after recompiling; changing it breaks
     * deserialization of existing streams with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键id")
    private Long id;

    /**
     * 标签组code
     */
    @TableField("mbr_label_type_def_code")
    @ApiModelProperty(value = "标签组code")
    private String mbrLabelTypeDefCode;

    /**
     * 标签组名称
     */
    @TableField("label_type_name")
    @ApiModelProperty(value = "标签组名称")
    private String labelTypeName;

    /**
     * 层级：1-一级目录，2-二级目录
     */
    @TableField("level")
    @ApiModelProperty(value = "层级：1-一级目录，2-二级目录")
    private Integer level;

    /**
     * 父标签组类型code
     */
    @TableField("parent_label_type_code")
    @ApiModelProperty(value = "父标签组类型code")
    private String parentLabelTypeCode;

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
     * 修改人code
     */
    @TableField("modified_user_code")
    @ApiModelProperty(value = "修改人code")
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
