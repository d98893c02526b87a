/*
 * Carries the filter criteria for a query over order evaluations: a brand, an evaluation time
 * window, order, store, guide and product names, two grades, a store id list, a member code, and
 * start and size values. Lombok's @Data generates the accessors, equals, hashCode and toString, so
 * the class holds no logic of its own.
 */
package com.quatatec.members.facade.models.query;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class OrderEvaluateQueryPo {
    @ApiModelProperty(value = "品牌id", name = "brandId", example = "品牌id")
    private Long brandId;

    /**
     * Spring binds request text to both time bounds only in this 24-hour pattern, such as
     * 2020-01-31 18:05:00; text in another form fails to bind.
     */
    @ApiModelProperty(value = "评价时间max", name = "evaluateTimeMax", example = "评价时间max")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date evaluateTimeMax;

    @ApiModelProperty(value = "评价时间min", name = "evaluateTimeMin", example = "评价时间min")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date evaluateTimeMin;

    @ApiModelProperty(value = "订单编号", name = "orderNo", example = "订单编号")
    private String orderNo;

    @ApiModelProperty(value = "店铺名", name = "storeName", example = "店铺名")
    private String storeName;

    @ApiModelProperty(value = "导购名", name = "guideName", example = "导购名")
    private String guideName;

    @ApiModelProperty(value = "商品名", name = "productName", example = "商品名")
    private String productName;

    /**
     * Described as graded out of 5; being Integer, it stays null when not supplied.
     */
    @ApiModelProperty(value = "店铺环境评分（最高5分）", name = "storeEnvironmentGrade", example = "店铺环境评分（最高5分）")
    private Integer storeEnvironmentGrade;

    @ApiModelProperty(value = "店铺服务评分（最高5分）", name = "storeServerGrade", example = "店铺服务评分（最高5分）")
    private Integer storeServerGrade;

    /**
     * Store ids described as the stores the current user manages.
     */
    @ApiModelProperty(value = "当前用户管辖店铺列表", name = "storeList", example = "当前用户管辖店铺列表")
    private List<Long> storeList;

    @ApiModelProperty(value = "评价会员membercode", name = "evaluateMemberCode", example = "评价会员membercode")
    private String evaluateMemberCode;

    private Long start;

    private Long size;
}
