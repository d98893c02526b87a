/*
 * Maps one row of t_mbr_group_type_def, a directory that member groups are filed under, onto a
 * MyBatis-Plus entity with Lombok accessors. Directories form a tree by code: each row names its
 * parent through parentGroupTypeCode and records its depth in level. Groups point in through
 * mbrGroupTypeDefCode. No method checks that level and parent agree.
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
 * 会员分组目录，多级目录
 */
@Getter
@Setter
@TableName("t_mbr_group_type_def")
@ApiModel(value="MbrGroupTypeDefPO对象", description="会员分组目录")
public class MbrGroupTypeDefPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "分组目录code")
    @TableField("mbr_group_type_def_code")
    private String mbrGroupTypeDefCode;

    @ApiModelProperty(value = "分组目录名称")
    @TableField("group_type_name")
    private String groupTypeName;

    @ApiModelProperty(value = "层级：1-一级目录，2-二级目录")
    @TableField("level")
    private Integer level;

    @ApiModelProperty(value = "父分组目录code")
    @TableField("parent_group_type_code")
    private String parentGroupTypeCode;

    @ApiModelProperty(value = "说明")
    @TableField("info")
    private String info;

    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    @TableField("modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;

    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;


}
