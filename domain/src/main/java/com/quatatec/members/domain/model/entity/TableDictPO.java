/*
 * Maps one row of t_table_dict through MyBatis-Plus, where each row describes a single column of
 * some table: its table and alias, field name and Chinese label, data type, and flags for display
 * and matching. Lombok generates the accessors and a no-arg constructor, and the class holds no
 * logic.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

/**
 * <p>
 * 表字典
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@TableName("t_table_dict")
@ApiModel(value = "TableDictPO对象", description = "表字典")
public class TableDictPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, and MyBatis-Plus writes the
     * generated value back into this field after insert.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "表字典code")
    @TableField("table_dict_code")
    private String tableDictCode;

    @ApiModelProperty(value = "分类名称")
    @TableField("type_name")
    private String typeName;

    @ApiModelProperty(value = "表名称")
    @TableField("table_name")
    private String tableName;

    @ApiModelProperty(value = "表别名")
    @TableField("alias")
    private String alias;

    @ApiModelProperty(value = "字段名称")
    @TableField("field_name")
    private String fieldName;

    @ApiModelProperty(value = "字段中文名称")
    @TableField("chn_name")
    private String chnName;

    @ApiModelProperty(value = "字段类型")
    @TableField("field_data_type")
    private String fieldDataType;

    /**
     * Stored as a String, unlike isLike, so callers compare text rather than a boolean.
     */
    @ApiModelProperty(value = "是否前端显示")
    @TableField("is_show")
    private String isShow;

    @ApiModelProperty(value = "匹配方式")
    @TableField("match_mode")
    private String matchMode;

    @ApiModelProperty(value = "枚举值")
    @TableField("enum_option")
    private String enumOption;

    /**
     * Because this is a boxed Boolean, Lombok names its accessors getIsLike and setIsLike rather
     * than isLike.
     */
    @ApiModelProperty(value = "是否like查询")
    @TableField("is_like")
    private Boolean isLike;

}
