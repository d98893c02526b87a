package com.quatatec.members.domain.model.dto.request;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员订单新增请求参数
 * </p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrOrderAddRequestParam {

    /**
     * 订单code
     */
    @ApiModelProperty("订单code")
    private String mbrOrderCode;
    /**
     * 会员code
     */
    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    /**
     * 是否会员订单：1-是，0-否
     */
    @ApiModelProperty("是否会员订单：1-是，0-否")
    private Boolean memberOrder;

    /**
     * 订单号
     */
    @ApiModelProperty("订单号")
    private String orderNo;

    /**
     * 订单标志: 1-订单,2-退单
     */
    @ApiModelProperty("订单标志：1-订单，2-退单")
    private Integer orderFlag;

    /**
     * 原始订单号
     */
    @ApiModelProperty("原始订单号")
    private String originalOrderNo;
    /**
     * 订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家
     */
    @ApiModelProperty("订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家")
    private Integer orderType;

    /**
     * 原始订单下单时间
     */
    @ApiModelProperty("原始订单下单时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime originalPlaceOrderTime;

    /**
     * 订单状态：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭
     */
    @ApiModelProperty("订单状态：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭")
    private Integer orderStatus;

    /**
     * 吊牌金额（商品吊牌价总和）
     */
    @ApiModelProperty("吊牌金额（商品吊牌价总和）")
    private BigDecimal tagAmount;
    /**
     * 订单金额
     */
    @ApiModelProperty("订单金额")
    private BigDecimal tradeAmount;
    /**
     * 商品数量
     */
    @ApiModelProperty("商品数量")
    private Integer productCount;
    /**
     * 下单时间
     */
    @ApiModelProperty("下单时间")
    private LocalDateTime placeOrderTime;
    /**
     * 支付时间
     */
    @ApiModelProperty("支付时间 ")
    private LocalDateTime payTime;
    /**
     * 完成时间
     */
    @ApiModelProperty("完成时间")
    private LocalDateTime finishTime;

    /**
     * 支付金额
     */
    @ApiModelProperty("支付金额")
    private BigDecimal payMoney;
    /**
     * 机场编号
     */
    @ApiModelProperty("机场编号")
    private String airportNo;

    /**
     * 行业
     */
    @ApiModelProperty("行业")
    private String industryNo;
    /**
     * 商户编号
     */
    @ApiModelProperty("商户编号")
    private String merchantNo;
    /**
     * 商户名称
     */
    @ApiModelProperty("商户名称")
    private String merchantName;
    /**
     * 消费渠道
     */
    @ApiModelProperty("消费渠道")
    private String channelCode;
    /**
     * 消费来源
     */
    @ApiModelProperty("消费来源")
    private String sourceCode;
    /**
     * 创建人code
     */
    @ApiModelProperty("创建人code")
    private String userCode;
    /**
     * 创建人
     */
    @ApiModelProperty("创建人")
    private String userName;


}
