/*
 * Holds the result of a sharing-achievement query: amount, order count and item count for deals,
 * and the same three for refunds. With no explicit constructor, it is created empty and filled
 * through the Lombok setters.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

/**
 * 商品秀导购分享业绩查询结果
 */
@ApiModel("商品秀导购分享业绩统计结果对象")
@Getter
@Setter
public class MallShareAchievementResponseVO {

    /**
     * Amounts use BigDecimal while counts use Integer, and each field stays null until set.
     */
    @ApiModelProperty(name = "dealOrderMoney",value = "成交订单金额",example = "")
    private BigDecimal dealOrderMoney;

    @ApiModelProperty(name = "dealOrderNum",value = "成交订单笔数",example = "")
    private Integer dealOrderNum;

    @ApiModelProperty(name = "dealOrderCommodityNum",value = "成交订单件数",example = "")
    private Integer dealOrderCommodityNum;

    @ApiModelProperty(name = "refundOrderMoney",value = "退单金额",example = "")
    private BigDecimal refundOrderMoney;

    /**
     * Refund counts are kept apart from deal counts rather than netted against them.
     */
    @ApiModelProperty(name = "refundOrderNum",value = "退单笔数",example = "")
    private Integer refundOrderNum;

    @ApiModelProperty(name = "refundOrderCommodityNum",value = "退单件数",example = "")
    private Integer refundOrderCommodityNum;

}
