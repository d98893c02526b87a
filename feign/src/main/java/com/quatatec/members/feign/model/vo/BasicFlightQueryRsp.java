/*
 * Carries one flight's basic details as a Lombok data object with generated accessors, both
 * constructors and a builder. Jackson reads and writes it as JSON, formatting the two estimated
 * times as text.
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

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class BasicFlightQueryRsp implements Serializable {

    /**
     * Java serialization compares this value when reading, so changing it makes older serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("航班信息code")
    private String basicFlightCode;

    @ApiModelProperty("航班号全称")
    private String flightIdentity;

    /**
     * Kept as a plain string, so the yyyy-MM-dd shape is not checked here, unlike the two time
     * fields.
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
     * Input text that does not match this pattern fails JSON parsing.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ApiModelProperty("预计起飞时间")
    private LocalDateTime estimatedTakeOffDateTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ApiModelProperty("预计落地时间")
    private LocalDateTime estimatedLandingDateTime;

    @ApiModelProperty("航空公司(承运人)二字码")
    private String airlineIataCode;

    @ApiModelProperty("航空公司logo")
    private String airlinesLogo;

    @ApiModelProperty("航空公司中文简称")
    private String airlineCn;

    /**
     * A is arrival and D is departure, but any string is accepted.
     */
    @ApiModelProperty("FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    private String flightDirection;

}
