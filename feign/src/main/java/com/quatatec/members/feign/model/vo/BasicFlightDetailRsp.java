/*
 * Holds one flight's basic details as a serializable value object. Lombok generates the accessors,
 * equals/hashCode, a builder and both constructors. Jackson reads and writes the two estimated
 * times as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class BasicFlightDetailRsp implements Serializable {
    /**
     * A fixed version id, so changing fields incompatibly requires raising it.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("航班信息code")
    private String basicFlightCode;

    @ApiModelProperty("航班号全称")
    private String flightIdentity;

    /**
     * Kept as plain text, unlike the two LocalDateTime fields, so no date format is enforced here.
     */
    @ApiModelProperty("航班日期yyyy-MM-dd")
    private String flightDate;

    @ApiModelProperty("始发机场 IATA")
    private String iataOriginAirport;

    @ApiModelProperty("始发机场中文简称")
    private String cnOriginAirport;

    @ApiModelProperty("目的机场 IATA")
    private String destinationAirport;

    @ApiModelProperty("目的机场中文")
    private String cnDestinationAirport;

    /**
     * Incoming text must match this pattern exactly, seconds included, or Jackson fails to read
     * it.
     */
    @ApiModelProperty("预计起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime estimatedTakeOffDateTime;

    @ApiModelProperty("预计落地时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime estimatedLandingDateTime;

    @ApiModelProperty("航空公司(承运人)二字码")
    private String airlineIataCode;

    @ApiModelProperty("FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    private String flightDirection;

    @ApiModelProperty("原始航班状态中文")
    private String flightStatusCn;

    /**
     * Boxed Integer, so an absent status stays null rather than 0.
     */
    @ApiModelProperty("航班状态：1-待出行, 5-飞行中, 10-已取消, 15-已完成")
    private Integer flightStatus;
}
