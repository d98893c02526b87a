/*
 * Carries one member's consumption summary for API responses: totals, card and level details, and
 * a page of orders. Lombok @Data generates the accessors, equals, hashCode and toString, and the
 * class can be Java-serialized.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.responseinfo.PageInfo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class ConsumeRecordVo implements Serializable {

    /**
     * The fixed serialVersionUID lets serialized instances still deserialize after compatible
     * field changes. Changing this value makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -5720730499551371604L;
    @ApiModelProperty(value = "累计消费金额",name = "totalConsume")
    private BigDecimal totalConsume;
    @ApiModelProperty(value = "累计订单数",name = "totalOrder")
    private Long totalOrder;
    @ApiModelProperty(value = "会员姓名",name = "name")
    private String name;
    @ApiModelProperty(value = "会员卡号",name = "cardNo")
    private String cardNo;
    @ApiModelProperty(value = "会员卡等级",name = "levelName")
    private String levelName;
    /**
     * This PageInfo is the com.quatatec.utils.responseinfo type, not the pagehelper one used by the
     * service interfaces.
     */
    @ApiModelProperty(value = "订单详情",name = "orderDetail")
    private PageInfo<OrderVo> orderDetail;
    @ApiModelProperty(value = "储值卡号",name = "petCard")
    private String petCard;
    @ApiModelProperty(value = "消费金额",name = "consumeAmountAll")
    private BigDecimal consumeAmountAll;
    @ApiModelProperty(value = "消费次数",name = "consumeNumberAll")
    private Integer consumeNumberAll;
}
