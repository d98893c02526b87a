/*
 * Flat row of data about one evaluation: when it was made, the order, store, guide and member it
 * belongs to, and its scores. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, and the Swagger annotations only document each field.
 */
package com.quatatec.members.facade.models.excel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class EvaluateExcelModel {
    @ApiModelProperty(value = "评价时间", name = "evaluateTime", example = "评价时间")
    private Date evaluateTime;
    @ApiModelProperty(value = "所属订单", name = "orderNo", example = "所属订单")
    private String orderNo;
    @ApiModelProperty(value = "店铺名称", name = "storeName", example = "店铺名称")
    private String storeName;
    @ApiModelProperty(value = "服务导购名称", name = "guideName", example = "服务导购名称")
    private String guideName;
    @ApiModelProperty(value = "订单会员名", name = "name", example = "订单会员名")
    private String name;
    @ApiModelProperty(value = "订单会员手机", name = "phone", example = "订单会员手机")
    private String phone;
    /**
     * A boxed Double, so a row with no product scores can hold null instead of zero.
     */
    @ApiModelProperty(value = "商品评均分", name = "productScore", example = "商品评均分")
    private Double productScore;
    @ApiModelProperty(value = "店铺环境评分（最高5分）", name = "storeEnvironmentGrade", example = "店铺环境评分（最高5分）")
    private Integer storeEnvironmentGrade;
    @ApiModelProperty(value = "店铺服务评分（最高5分）", name = "storeServerGrade", example = "店铺服务评分（最高5分）")
    private Integer storeServerGrade;
}
