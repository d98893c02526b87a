/*
 * Response shape for a level's points rule: a rounding mode code plus a money-to-points ratio,
 * documented for Swagger through the annotations.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @description 等级积分规则
 */
@Data
@ApiModel(value = "等级积分规则")
public class MbrLevelCalcIntegralResponseVo {
    @ApiModelProperty(value = "积分计算规则:1=向上取整;2=四舍五入;3=向下取整", name = "calculateRule", dataType = "String", example = "1")
    private Integer calculateRule;
    @ApiModelProperty(value = "积分比例（元）", name = "ratioMoney", dataType = "String", example = "1")
    private BigDecimal ratioMoney;
    @ApiModelProperty(value = "积分比例 （积分）", name = "ratioIntegral", dataType = "String", example = "1")
    private Integer ratioIntegral;
}
