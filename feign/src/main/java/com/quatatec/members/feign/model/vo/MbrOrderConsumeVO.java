/*
 * Serializable data holder carrying one member's spending totals: a lifetime total plus five
 * rolling day-window amounts, with accessors generated by @Data.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员消费金额信息VO
 */
@Data
public class MbrOrderConsumeVO implements Serializable {

    @ApiModelProperty(value = "会员表code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "累计消费")
    private BigDecimal consumeAmountAll;

    /**
     * Each field's numeric suffix times 30 gives its window in days: 3 is 90, 6 is 180, 9 is 270,
     * 12 is 360, 24 is 720.
     */
    @ApiModelProperty(value = "最近90天消费")
    private BigDecimal consumeAmount3;

    @ApiModelProperty(value = "最近180天消费")
    private BigDecimal consumeAmount6;

    @ApiModelProperty(value = "最近270天消费")
    private BigDecimal consumeAmount9;

    @ApiModelProperty(value = "最近360天消费")
    private BigDecimal consumeAmount12;

    @ApiModelProperty(value = "最近720天消费")
    private BigDecimal consumeAmount24;

}
