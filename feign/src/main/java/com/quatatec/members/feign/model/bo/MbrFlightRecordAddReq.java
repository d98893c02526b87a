/*
 * Holds one passenger's departure-system record, tied to a member by phone number, as a flat
 * request body for adding a flight record, with no logic of its own. Lombok generates accessors,
 * equals, hashCode and toString, Jackson maps the fields to and from JSON, and the Swagger
 * annotations describe each field in the API docs. Only two date-time fields carry a fixed JSON
 * pattern, and every other field passes through as given.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class MbrFlightRecordAddReq {
    /**
     * Has no Swagger description, so its accepted values are set by whatever code fills and reads
     * this request.
     */
    private String operationMode;
    @ApiModelProperty(value = "会员手机号")
    private String phone;
    @ApiModelProperty(value = "消息类型")
    private String messageType;
    @ApiModelProperty(value = "数据源站点")
    private String station;
    @ApiModelProperty(value = "旅客离港信息 ID，兼容离港或者虹桥格式")
    private String dcsPsgId;
    @ApiModelProperty(value = "英文姓名(旅客英文姓名可能为空)")
    private String nameEn;
    @ApiModelProperty(value = "中文姓名(旅客中文姓名可能为空)")
    private String nameCn;
    @ApiModelProperty(value = "旅客证件类型")
    private String certificateType;
    @ApiModelProperty(value = "证件号，证件类型+证件号码，其中：NI-身份证，PP-护照，ID-其他证件。如果格式是 PP，其格式为：编号/国籍/生日/性别/其他，如：PP086812931/US/12JUN48//NI310652198002026857")
    private String certificateId;
    @ApiModelProperty(value = "性别")
    private String gender;
    @ApiModelProperty(value = "国籍")
    private String nation;
    /**
     * Kept as free text, unlike flightDatetime, so Jackson applies no format check to it.
     */
    @ApiModelProperty(value = "航班日期")
    private String flightDate;
    /**
     * Must arrive as text matching the pattern below, with a space between date and time, because
     * Jackson parses it with that pattern.
     */
    @ApiModelProperty(value = "航班日期时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime flightDatetime;
    @ApiModelProperty(value = "航班号")
    private String flightIdentity;
    @ApiModelProperty(value = "共享航班号")
    private String slaveFlight;
    @ApiModelProperty(value = "国内(D),国际(ID,1),地区(R),混合(M)")
    private String flightCountryType;
    @ApiModelProperty(value = "始发站(IATA)")
    private String originAirport;
    @ApiModelProperty(value = "始发站中文")
    private String originAirportZh;
    @ApiModelProperty(value = "旅客目的站(IATA)")
    private String destinationAirport;
    @ApiModelProperty(value = "旅客目的站(中文)")
    private String destinationAirportZh;
    /**
     * Integer rather than int, so an absent boarding number stays null instead of becoming 0.
     */
    @ApiModelProperty(value = "登机序号")
    private Integer boardNo;
    @ApiModelProperty(value = "座位号")
    private String seatNo;
    @ApiModelProperty(value = "旅客主舱位信息")
    private String class1;
    @ApiModelProperty(value = "旅客联系信息(转自离港系统,部分旅客包含手机号)")
    private String contactInfo;
    @ApiModelProperty(value = "婴儿信息")
    private String babyInfo;
    @ApiModelProperty(value = "中转旅客标识")
    private String isTransit;
    @ApiModelProperty(value = "重点旅客标识")
    private String isVip;
    @ApiModelProperty(value = "常旅客信息(兼容 DCS 格式)")
    private String fffr;
    @ApiModelProperty(value = "团体旅客标识")
    private String group;
    @ApiModelProperty(value = "行李总件数")
    private Integer bags;
    /**
     * BigDecimal keeps a decimal weight exact, so 23.5 stays 23.5 without binary rounding.
     */
    @ApiModelProperty(value = "行李总重量(Kg)")
    private BigDecimal bagsWeight;
    /**
     * Sent as the string "0" or "1" rather than as a boolean.
     */
    @ApiModelProperty(value = "转签标识 0 - 没转签 1 - 有转签")
    private String endorsement;
    @ApiModelProperty(value = "转签前航班号，比如：CA1345，有可能为空")
    private String orgFlightIdentity;
    @ApiModelProperty(value = "转签前航班日期 yyyy-MM-dd，有可能为空")
    private String orgFlightDate;

    @ApiModelProperty(value = "转签前航班旅客登机号，有可能为空")
    private String orgFlightBoardno;

    @ApiModelProperty(value = "航站楼")
    private String terminal;
    @ApiModelProperty(value = "值机状态")
    private String checkInStatus;
    @ApiModelProperty(value = "值机柜台，值机柜台号，由离港接口协议根据打印机编号转换")
    private String counterNo;
    /**
     * Uses the same text pattern as flightDatetime.
     */
    @ApiModelProperty(value = "旅客值机时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime checkInTime;
    @ApiModelProperty(value = "所有登机口 (机场定义的登机口名称，自由文本，不超过 20 字符)")
    private String gates;
    @ApiModelProperty(value = "登机状态")
    private String boardStatus;
    @ApiModelProperty(value = "旅客登机时间")
    private LocalDateTime boardingTime;
    @ApiModelProperty(value = "执行旅客登机操作的终端号，登机口号")
    private String boardPid;
    @ApiModelProperty(value = "登机通道")
    private String boardMethod;
    @ApiModelProperty(value = "登机方式")
    private String boardWay;
    @ApiModelProperty(value = "拉下原因")
    private String unbrdreason;
}
