/*
 * Maps one row of t_mbr_group_def, a member group definition, onto a MyBatis-Plus entity with
 * Lombok-generated accessors and Swagger model metadata. A group links to its directory through
 * mbrGroupTypeDefCode, the same column name MbrGroupTypeDefPO uses for its own code. It keeps its
 * condition both as stored text and as SQL. The class holds no logic; only id, version and valid
 * get special handling from the persistence layer.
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
 * 会员分组定义
 */
@Getter
@Setter
@TableName("t_mbr_group_def")
@ApiModel(value="MbrGroupDefPO对象", description="会员分组定义")
public class MbrGroupDefPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "分组code")
    @TableField("mbr_group_def_code")
    private String mbrGroupDefCode;

    @ApiModelProperty(value = "分组目录code")
    @TableField("mbr_group_type_def_code")
    private String mbrGroupTypeDefCode;

    @ApiModelProperty(value = "分组名称")
    @TableField("group_name")
    private String groupName;

    @ApiModelProperty(value = "分组条件")
    @TableField("conditions")
    private String conditions;

    @ApiModelProperty(value = "条件sql")
    @TableField("conditions_sql")
    private String conditionsSql;

    @ApiModelProperty(value = "人群总数")
    @TableField("crowd_number_total")
    private Integer crowdNumberTotal;

    @ApiModelProperty(value = "组织code")
    @TableField("org_code")
    private String orgCode;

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
