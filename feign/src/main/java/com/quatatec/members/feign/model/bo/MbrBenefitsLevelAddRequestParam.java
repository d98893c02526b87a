/*
 * Request payload that sets one member benefit for a member level: benefit and level codes, an
 * on/off flag, claim method, a coupon or points reward, a per-period claim limit, a link, and the
 * operator. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MbrBenefitsLevelAddRequestParam {

  /**
   * The only constrained field, checked only when the object is validated; every other field may
   * arrive null.
   */
  @NotNull
  @ApiModelProperty(value = "会员权益code")
  private String mbrBenefitsCode;

  @ApiModelProperty(value = "等级code")
  private String mbrLevelDefCode;

  @ApiModelProperty(value = "等级名称")
  private String levelName;

  @ApiModelProperty(value = "是否开启：1-开启，0-关闭")
  private Boolean status;

  @ApiModelProperty(value = "权益领取方式：1-权益领取，2-链接跳转")
  private Integer claimMethod;

  @ApiModelProperty(value = "权益类型：1-优惠券，2-积分")
  private Integer type;

  @ApiModelProperty(value = "券定义code集合")
  private List<String> couponDefinitionCodeList;

  @ApiModelProperty(value = "积分")
  private Integer integral;

  @ApiModelProperty(value = "获取规则限制类型：1-日，2-周，3-月，4-年")
  private Integer limitType;

  @ApiModelProperty(value = "获取规则限制次数")
  private Integer limitCount;

  @ApiModelProperty(value = "链接json")
  private String linkUrl;

  @ApiModelProperty(value = "操作人code")
  private String userCode;

  @ApiModelProperty(value = "操作人")
  private String userName;
}
