/*
 * Value object that carries one member order's data, such as amounts, times and merchant codes,
 * between services. Lombok generates all accessors and the value methods, and the Swagger
 * annotations only document each field.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Lombok builds equals and hashCode from every field, so changing any field through a setter
 * changes the hash.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class OrderVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "code")
	private String mbrOrderCode;
	@ApiModelProperty(value = "会员code")
	private String mbrMembersCode;
    /**
     * Wrapper type, so null is a third state apart from false.
     */
    @ApiModelProperty(value = "是否会员订单：1-是，0-否")
    private Boolean memberOrder;
    @ApiModelProperty(value = "订单号")
    private String orderNo;
	@ApiModelProperty(value = "订单标志 0退单订单标志不通过此字段判断 1是订单2是退单")
	private Integer orderFlag;
	@ApiModelProperty(value = "原始订单号")
	private String originalOrderNo;
    /**
     * Status codes are kept as strings, so comparisons must use "1" rather than 1.
     */
    @ApiModelProperty(value = "订单状态：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭")
    private String orderStatus;
    @ApiModelProperty(value = "订单金额")
    private BigDecimal tradeAmount;
	@ApiModelProperty(value = "商品数量")
	private Integer productCount;
    @ApiModelProperty(value = "下单时间")
    private LocalDateTime placeOrderTime;
    @ApiModelProperty(value = "支付时间 ")
    private LocalDateTime payTime;
	@ApiModelProperty(value = "支付金额")
	private BigDecimal payMoney;
	@ApiModelProperty(value = "机场编号")
	private String airportNo;
	@ApiModelProperty(value = "行业编号")
	private String industryNo;
	@ApiModelProperty(value = "商户编号")
	private String merchantNo;
	@ApiModelProperty(value = "备注")
	private String remark;
	@ApiModelProperty(value = "创建人code")
	private String createUserCode;
	@ApiModelProperty(value = "创建人")
	private String createUserName;
	/**
	 * Only this field has a fixed JSON pattern read and written in GMT+8. The other time fields
	 * follow the mapper's defaults.
	 */
	@ApiModelProperty(value = "创建日期")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private LocalDateTime createDate;
}
