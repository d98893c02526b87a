/*
 * Serializable carrier for one member's security-check event on a flight, including any
 * endorsement (rebooking) details, with Lombok-generated accessors, builder and constructors.
 */
package com.quatatec.members.feign.model.mq;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrSecuInfoMQ implements Serializable {
    /**
     * The sender and receiver must have the same value, or deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "航班记录code")
    private String mbrFlightRecordCode;
    @ApiModelProperty(value = "航班号")
    private String flightIdentity;
    /**
     * Dates are plain strings; nothing here checks the yyyy-MM-dd format.
     */
    @ApiModelProperty(value = "航班计划日期yyyy-MM-dd")
    private String flightScheduledDate;
    @ApiModelProperty(value = "始发机场 IATA")
    private String iataOriginAirport;
    @ApiModelProperty(value = "目的机场 IATA")
    private String iataDestinationAirport;
    @ApiModelProperty(value = "目的机场国家类型：国内，国际")
    private String destinationAirportCountryType;
    /**
     * The flag is the text "0" or "1", not a number.
     */
    @ApiModelProperty(value = "转签标识 0 - 没转签 1 - 有转签")
    private String endorsement;
    @ApiModelProperty(value = "转签前航班号，比如：CA1345，有可能为空")
    private String orgFlightIdentity;
    @ApiModelProperty(value = "转签前航班日期 yyyy-MM-dd，有可能为空")
    private String orgFlightDate;
    @ApiModelProperty(value = "转签前航班旅客登机号，有可能为空")
    private String orgFlightBoardno;
    /**
     * Being a primitive int, an unset result reads 0, which is neither 1 nor 2.
     */
    @ApiModelProperty(value = "安检状态：1-通过，2-退出")
    private int result;

}
