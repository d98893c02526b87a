/*
 * Serializable response object holding one followed flight: identity, date, origin and destination
 * airports, estimated take-off and landing times, airline, direction, status, and the user's focus
 * state and source. Lombok generates accessors, a builder and both constructors, so callers can
 * build it with the builder or let Jackson fill it through the no-argument constructor.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 航班关注查询响应
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BasicFlightFocusQueryRsp implements Serializable {
    /**
     * A fixed version ID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "航班信息code")
    private String basicFlightCode;

    @ApiModelProperty(value = "航班号全称")
    private String flightIdentity;

    /**
     * This stays a plain string, so nothing checks the yyyy-MM-dd format.
     */
    @ApiModelProperty(value = "航班日期yyyy-MM-dd")
    private String flightDate;

    @ApiModelProperty(value = "始发机场 IATA")
    private String iataOriginAirport;

    @ApiModelProperty(value = "始发机场中文简称")
    private String cnOriginAirport;

    @ApiModelProperty(value = "目的机场 IATA")
    private String destinationAirport;

    @ApiModelProperty(value = "目的机场中文")
    private String cnDestinationAirport;

    /**
     * Jackson writes this time as "yyyy-MM-dd HH:mm:ss" text, not its default ISO form, and reads
     * the same pattern.
     */
    @ApiModelProperty(value = "预计起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedTakeOffDateTime;

    @ApiModelProperty(value = "预计落地时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedLandingDateTime;

    @ApiModelProperty(value = "航空公司(承运人)二字码")
    private String airlineIataCode;

    @ApiModelProperty(value = "航空公司logo")
    private String airlinesLogo;

    @ApiModelProperty(value = "航空公司中文简称")
    private String airlineCn;

    /**
     * This is a one-letter code, A or D, not an enum, so nothing checks other values.
     */
    @ApiModelProperty(value = "FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    private String flightDirection;

    @ApiModelProperty(value = "原始航班状态中文")
    private String flightStatusCn;

    /**
     * These are the normalised status codes, while flightStatusCn keeps the source's wording.
     */
    @ApiModelProperty(value = "航班状态：1-待出行, 5-飞行中, 10-已取消, 15-已完成")
    private Integer flightStatus;

    @ApiModelProperty(value = "关注来源：1-总线，2-小程序，3-外部小程序")
    private Integer focusSource;

    @ApiModelProperty(value = "关注状态：1.关注、2.取消关注")
    private Integer focusStatus;

    /**
     * This links the followed flight to a member's trip record.
     */
    @ApiModelProperty(value = "行程记录code")
    private String mbrFlightRecordCode;

}
