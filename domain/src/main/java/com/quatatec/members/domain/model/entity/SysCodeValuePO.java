/*
 * Maps one entry of t_sys_code_value, a lookup dictionary, to a MyBatis-Plus entity with Lombok
 * accessors. Entries are grouped by codeType, and within a group itemCode is the key and itemName
 * the display value. Twelve untyped extend columns hold extra per-entry data whose meaning this
 * class does not fix. Creation and modification audit columns, an optimistic-lock version and a
 * soft-delete flag complete the row.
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
@TableName("t_sys_code_value")
@ApiModel(value = "SysCodeValuePO对象", description = "字典表")
public class SysCodeValuePO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment primary key, and the only field MyBatis-Plus treats as the row id.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Despite its description, this is a plain string column and not the table key; the key is id
     * above.
     */
    @ApiModelProperty("主键id")
    @TableField(value = "sys_code_value_code")
    private String sysCodeValueCode;

    @ApiModelProperty("类型")
    @TableField(value = "code_type")
    private String codeType;

    @ApiModelProperty("类型名称")
    @TableField(value = "code_type_name")
    private String codeTypeName;

    @ApiModelProperty("key")
    @TableField(value = "item_code")
    private String itemCode;

    @ApiModelProperty("value")
    @TableField(value = "item_name")
    private String itemName;

    /**
     * extend1 through extend12 carry no description or type here, so callers decide what each one
     * holds.
     */
    @TableField(value = "extend1")
    private String extend1;

    @TableField(value = "extend2")
    private String extend2;

    @TableField(value = "extend3")
    private String extend3;

    @TableField(value = "extend4")
    private String extend4;

    @TableField(value = "extend5")
    private String extend5;

    @TableField(value = "extend6")
    private String extend6;

    @TableField(value = "extend7")
    private String extend7;

    @TableField(value = "extend8")
    private String extend8;

    @TableField(value = "extend9")
    private String extend9;

    @TableField(value = "extend10")
    private String extend10;

    @TableField(value = "extend11")
    private String extend11;

    @TableField(value = "extend12")
    private String extend12;

    @ApiModelProperty("创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty("创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("修改人id")
    @TableField(value = "modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty("修改人")
    @TableField(value = "modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty("修改时间")
    @TableField(value = "modified_date")
    private LocalDateTime modifiedDate;

    /**
     * This is checked and incremented on update only when the MyBatis-Plus optimistic-lock
     * interceptor is registered. An update with a mismatched version leaves the row unchanged.
     */
    @ApiModelProperty("版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    /**
     * Soft-delete flag: MyBatis-Plus deletes set it rather than removing the dictionary entry, and
     * generated selects skip entries marked deleted.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

}
