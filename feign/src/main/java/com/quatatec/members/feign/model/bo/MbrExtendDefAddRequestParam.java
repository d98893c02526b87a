/*
 * Request payload that defines a member property: name, type, options, visibility in general and
 * in the WeChat mini program, edit and required flags, sort order, basic or extended definition
 * type, status, remark and creator. Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MbrExtendDefAddRequestParam {

  @ApiModelProperty(value = "属性名称")
  @NotBlank
  private String propertyName;

  @ApiModelProperty(value = "属性类型(1.单选,2.多选,3.时间,4.数字,5.文本)")
  @NotNull
  private Integer propertyType;

  @ApiModelProperty(value = "属性选项")
  private String propertyOption;

  @ApiModelProperty(value = "是否可见:1可见,0不可见")
  private Boolean visible;

  @ApiModelProperty(value = "微信小程序端是否可见:1可见,0不可见")
  private Boolean wxVisible;

  @ApiModelProperty(value = "是否允许编辑,1不可编辑,2可编辑")
  private Boolean edit;

  @ApiModelProperty(value = "是否必填1必传,0非必传")
  private Boolean required;

  @ApiModelProperty(value = "属性备注")
  private String detail;

  @ApiModelProperty(value = "排序规则")
  private Integer sorted;

  @ApiModelProperty(value = "定义类型：1基础信息；2拓展信息")
  private Integer defType;

  @ApiModelProperty(value = "属性状态：1启用 0禁用")
  private Boolean status;

  @ApiModelProperty(value = "备注")
  private String remark;

  @ApiModelProperty(value = "创建人code")
  private String userCode;

  @ApiModelProperty(value = "创建人")
  private String userName;
}
