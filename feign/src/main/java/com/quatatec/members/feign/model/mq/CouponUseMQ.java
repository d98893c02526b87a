/*
 * Message payload recording that a member used a coupon, with the coupon's number, name and
 * definition code, the order amount and the time of use. Lombok supplies a builder, accessors and
 * both constructors, and the class is Java-serializable.
 */
package com.quatatec.members.feign.model.mq;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CouponUseMQ implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "券号")
    private String couponNo;
    @ApiModelProperty(value = "券名称")
    private String couponName;
    /**
     * BigDecimal keeps the order amount exact, avoiding binary floating-point rounding on
     * currency.
     */
    @ApiModelProperty(value = "券使用订单金额")
    private BigDecimal useBusinessAmount;
    /**
     * Jackson writes and reads this as text with no zone offset or fractional seconds, so
     * sub-second precision is dropped.
     */
    @ApiModelProperty(value = "使用时间")
    @JsonFormat
            (pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime useTime;
    @ApiModelProperty(value = "券编号")
    private String couponDefinitionCode;
}
