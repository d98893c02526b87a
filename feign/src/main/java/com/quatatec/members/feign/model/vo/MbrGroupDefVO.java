/*
 * Carries one member group definition between services: its code, the code of its group directory,
 * name, filter conditions with their SQL form, crowd total and creator and modifier audit fields.
 * Lombok supplies accessors, toString and equals/hashCode over every field.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MbrGroupDefVO implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "分组code")
    private String mbrGroupDefCode;
    @ApiModelProperty(value = "分组目录code")
    private String mbrGroupTypeDefCode;
    @ApiModelProperty(value = "分组名称")
    private String groupName;
    @ApiModelProperty(value = "分组条件")
    private String conditions;
    @ApiModelProperty(value = "条件sql")
    private String conditionsSql;
    @ApiModelProperty(value = "人群总数")
    private Integer crowdNumberTotal;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;
    @ApiModelProperty(value = "创建人")
    private String createUserName;
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime  createDate;
    @ApiModelProperty(value = "修改人id")
    private String modifiedUserCode;
    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;
    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime  modifiedDate;
}
