/*
 * Carries one member's accumulated purchase statistics within a company: spend, order, item and
 * refund totals, ratio figures, the largest single purchase and the latest purchase's store and
 * time, with Lombok-generated accessors, equality and toString.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@ToString
@EqualsAndHashCode
public class StatisticsMemberConsumeVo implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1510685348233274298L;

    /**
     * The annotation value here and on memberCode only repeats the field name, so Swagger shows no
     * separate description for these keys.
     */
    @ApiModelProperty(value = "sysCompanyId", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "memberCode", name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "累计消费金额", name = "consumeAmountAll")
    private BigDecimal consumeAmountAll;

    @ApiModelProperty(value = "累计消费次数", name = "consumeNumberAll")
    private Integer consumeNumberAll;

    @ApiModelProperty(value = "累计消费件数", name = "consumeNumber")
    private Integer consumeNumber;

    @ApiModelProperty(value = "累计退款金额", name = "refundAmountAll")
    private BigDecimal refundAmountAll;

    @ApiModelProperty(value = "累计退款次数", name = "refundNumberAll")
    private Integer refundNumberAll;

    /**
     * Typed Integer unlike the money fields, so a fractional discount cannot be stored as is.
     */
    @ApiModelProperty(value = "消费折扣", name = "consumeDiscount")
    private Integer consumeDiscount;

    @ApiModelProperty(value = "件单价", name = "price")
    private BigDecimal price;

    @ApiModelProperty(value = "连带率", name = "aprNumberAll")
    private BigDecimal aprNumberAll;

    @ApiModelProperty(value = "客单价", name = "pctAmountAll")
    private BigDecimal pctAmountAll;

    /**
     * Described as the highest single purchase and typed BigDecimal, so it holds an amount, not a
     * count.
     */
    @ApiModelProperty(value = "最高单笔", name = "highestNumber")
    private BigDecimal highestNumber;

    @ApiModelProperty(value = "最近一次消费时间", name = "lastBuyTime")
    private Date lastBuyTime;
    /**
     * The store id, code and name sit beside lastBuyTime and are labelled as the same latest
     * purchase.
     */
    @ApiModelProperty(value = "最近一次消费门店Id", name = "lastBuyStoreId")
    private Long lastBuyStoreId;
    @ApiModelProperty(value = "最近一次消费门店code", name = "lastBuyStoreCode")
    private String lastBuyStoreCode;
    @ApiModelProperty(value = "最近一次消费门店名称", name = "lastBuyStoreName")
    private String lastBuyStoreName;

}
