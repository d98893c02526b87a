/*
 * Carries one member's flight, either one they travel on or one they follow, as a serializable
 * value object. It pairs the member code with flight schedule, airline, airport, seat, baggage,
 * status and transit details. Lombok's @Data supplies the accessors, equals, hashCode and
 * toString. Jackson writes the three date-time fields as text in the yyyy-MM-dd HH:mm:ss pattern,
 * and a transit leg is nested as another instance of this same class.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class FlightRecordVO implements Serializable {
    /**
     * Fixed version for Java serialization; changing it stops previously serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("航班记录code")
    private String mbrFlightRecordCode;

    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @ApiModelProperty("关注人身份：1.乘机人，2.接机人，3.送机人")
    private Integer focusType;

    @ApiModelProperty("关注来源：1-总线，2-小程序，3-外部小程序")
    private Integer focusSource;

    @ApiModelProperty("关注状态：1.关注、2.取消关注")
    private Integer focusStatus;

    @ApiModelProperty("行程添加方式：1-出行航班，2-关注航班")
    private Integer flightAddMethod;

    @ApiModelProperty("航班信息code")
    private String basicFlightCode;

    /**
     * Kept as a plain String, unlike the LocalDateTime fields below, so no date format is enforced
     * for it here.
     */
    @ApiModelProperty("航班日期")
    private String flightDate;

    @ApiModelProperty("预计起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedTakeOffDateTime;

    @ApiModelProperty("预计落地时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedLandingDateTime;

    @ApiModelProperty("航班号")
    private String flightIdentity;

    @ApiModelProperty("FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    private String flightDirection;

    @ApiModelProperty("航班类型：D-国内, I-国际, R地区, M-混合")
    private String flightCountryType;

    //航空公司(承运人)二字码
    @ApiModelProperty("航空公司(承运人)二字码")
    private String airlineIataCode;

    //航空公司(承运人)logo
    @ApiModelProperty("航空公司logo")
    private String airlinesLogo;

    //航空公司(承运人)中文简称
    @ApiModelProperty("航空公司中文简称")
    private String airlineCn;

    @ApiModelProperty("始发机场 IATA")
    private String iataOriginAirport;

    @ApiModelProperty("始发机场中文简称")
    private String cnOriginAirport;

    @ApiModelProperty("目的机场 IATA")
    private String iataDestinationAirport;

    @ApiModelProperty("目的机场中文")
    private String cnDestinationAirport;

    @ApiModelProperty("旅客主舱位信息")
    private String class1;

    @ApiModelProperty("座位号")
    private String seatNo;

    @ApiModelProperty("行李总件数")
    private Integer bags;

    /**
     * BigDecimal keeps decimal weights exact, e.g. 23.5 kg stays 23.5 rather than a binary
     * approximation.
     */
    @ApiModelProperty("行李总重量(Kg)")
    private BigDecimal bagsWeight;

    /**
     * One String rather than a list, so two carousels arrive as a single comma-joined value.
     */
    @ApiModelProperty("逗号分隔的行李提取转盘列表")
    private String baggageReclaims;

    @ApiModelProperty("航班状态：1-待出行, 5-飞行中, 10-已取消, 15-已完成")
    private Integer flightStatus;

    @ApiModelProperty("中转类型：1-国内到达，2-国际到达，3-国内中转国内，4-国内中转国际，5-国际中转国内，6-国际中转国际")
    private Integer transitType;

    /**
     * Held as a String, unlike the Integer codes around it, so its 1 and 2 values are text.
     */
    @ApiModelProperty("中转旅客标识：1-中转，2-非中转")
    private String isTransit;

    /**
     * Whole minutes; e.g. a connection of 1 h 35 min is stored as 95.
     */
    @ApiModelProperty("中转间隔（单位：分钟）")
    private Long transitIntervalMinutes;

    @ApiModelProperty("中转航班信息code")
    private String transitBasicFlightCode;

    @ApiModelProperty("中转对象")
    private FlightRecordVO transitFlightRecordVO;

    @ApiModelProperty("创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDate;


}
