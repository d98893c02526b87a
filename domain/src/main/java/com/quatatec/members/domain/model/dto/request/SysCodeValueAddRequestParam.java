/*
 * Holds the input for adding one code value: its type and type name, a key and value pair, twelve
 * free-form extension strings, and the creator's code and name. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString, and the Swagger annotations describe the fields
 * in the generated API docs.
 */
package com.quatatec.members.domain.model.dto.request;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class SysCodeValueAddRequestParam {

    @ApiModelProperty(value = "类型")
    @TableField(value = "code_type")
    private String codeType;

    @ApiModelProperty(value = "类型名称")
    @TableField(value = "code_type_name")
    private String codeTypeName;

    @ApiModelProperty(value = "key")
    @TableField(value = "item_code")
    private String itemCode;

    @ApiModelProperty(value = "value")
    @TableField(value = "item_code")
    private String itemName;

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

    @ApiModelProperty(value = "创建人code")
    private String userCode;

    @ApiModelProperty(value = "创建人")
    private String userName;

}
