/*
 * Carries one member level definition across a service boundary: display assets, points
 * multiplier, and the switches, periods and thresholds for upgrading and downgrading members.
 * Lombok generates the accessors, equals, hashCode, toString, a builder and both constructors.
 * Jackson writes and reads the two timestamps as formatted text; all other fields use its default
 * mapping.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data

@AllArgsConstructor
@NoArgsConstructor
@Builder

public class MbrLevelDefVO implements Serializable {

  /**
   * A fixed serial version stops Java serialization from deriving one from the class shape, so
   * adding a field does not by itself reject older serialized data.
   */
  private static final long serialVersionUID = 1L;

  @ApiModelProperty(value = "等级code")
  private String mbrLevelDefCode;

  @ApiModelProperty(value = "等级编号")
  private String levelNo;

  @ApiModelProperty(value = "等级名称")
  private String levelName;

  @ApiModelProperty(value = "等级排序值")
  private Integer levelValue;

  @ApiModelProperty(value = "卡面图片URL")
  private String cardUrl;

  @ApiModelProperty(value = "卡背景URL")
  private String cardBackUrl;

  @ApiModelProperty(value = "文案颜色")
  private String wordColor;

  @ApiModelProperty(value = "积分倍数")
  private BigDecimal levelMultiple;

  /**
   * The switches are Boolean wrappers, so they can be null as well as true or false, and Lombok
   * names their getters getX rather than isX.
   */
  @ApiModelProperty(value = "升降级规则开启状态：1-开启；0-关闭")
  private Boolean ruleStatus;

  @ApiModelProperty(value = "升级累计消费开关：true-开启，false-关闭")
  private Boolean upTotalConsumerStatus;

  @ApiModelProperty(value = "升级累计消费月数")
  private Integer upTotalConsumerMonthNum;

  @ApiModelProperty(value = "升级累计消费金额")
  private Integer upTotalConsumerAmount;

  @ApiModelProperty(value = "升级累计飞行开关：true-开启，false-关闭")
  private Boolean upTotalFlightStatus;

  @ApiModelProperty(value = "升级累计飞行月数")
  private Integer upTotalFlightMonthNum;

  @ApiModelProperty(value = "升级累计飞行次数")
  private Integer upTotalFlightNumber;

  /**
   * Because this is a wrapper type, callers reading it must handle null as well as the true and
   * false cases.
   */
  @ApiModelProperty(value = "升级累计条件关系：true-且，false-或")
  private Boolean upTotalIsAnd;

  @ApiModelProperty(value = "升级单笔消费开关：true-开启，false-关闭")
  private Boolean upSingleConsumerStatus;

  @ApiModelProperty(value = "升级单笔消费金额")
  private Integer upSingleConsumerAmount;

  @ApiModelProperty(value = "降级累计消费开关：true-开启，false-关闭")
  private Boolean downTotalConsumerStatus;

  @ApiModelProperty(value = "降级累计消费月数")
  private Integer downTotalConsumerMonthNum;

  @ApiModelProperty(value = "降级累计消费金额")
  private Integer downTotalConsumerAmount;

  @ApiModelProperty(value = "降级累计飞行开关：true-开启，false-关闭")
  private Boolean downTotalFlightStatus;

  @ApiModelProperty(value = "降级累计飞行月数")
  private Integer downTotalFlightMonthNum;

  @ApiModelProperty(value = "降级累计飞行次数")
  private Integer downTotalFlightNumber;

  @ApiModelProperty(value = "降级累计条件关系：true-且，false-或")
  private Boolean downTotalIsAnd;

  @ApiModelProperty(value = "备注")
  private String remark;

  @ApiModelProperty(value = "创建人code")
  private String createUserCode;

  @ApiModelProperty(value = "创建人")
  private String createUserName;

  @ApiModelProperty(value = "创建日期")
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  private LocalDateTime createDate;

  @ApiModelProperty(value = "修改人code")
  private String modifiedUserCode;

  @ApiModelProperty(value = "修改人")
  private String modifiedUserName;

  @ApiModelProperty(value = "修改时间")
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  private LocalDateTime modifiedDate;
}
