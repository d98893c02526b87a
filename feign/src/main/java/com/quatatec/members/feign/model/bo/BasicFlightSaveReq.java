/*
 * Carries one flight's full record as a mutable bean: identity, carrier and aircraft codes, route
 * airports in several code systems, status and delay text, durations, a timeline of LocalDateTime
 * events, and airport resource assignments. Callers fill it in one of two ways: through the
 * positional all-field constructor, or through the no-arg constructor followed by setters, which
 * is the path Jackson takes when reading JSON. Getters feed Jackson when writing JSON. equals,
 * hashCode and toString read every field through those same getters rather than through the fields
 * directly. No method validates, derives or cross-checks any value, so each field is stored and
 * returned exactly as given.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Java serialization of this class writes every instance field by default. No readObject or
 * writeObject hooks are declared, and String, Integer and LocalDateTime are all serializable
 * themselves. That binary form ignores the Jackson JsonFormat patterns, which shape only JSON
 * text, and it ignores the ApiModelProperty descriptions, which feed only API documentation. The
 * class is not final, so it can be extended. That is the case canEqual exists for. A subclass that
 * overrides a getter also changes what equals, hashCode and toString see, because those methods
 * read through the getters.
 */
public class BasicFlightSaveReq implements Serializable {

    /**
     * Fixed at 1, so Java serialization treats the class as compatible even after fields are added
     * or removed. When an older stream is read, fields it lacks are left null, and fields it
     * carries that this class no longer declares are dropped. Change the value only when old
     * serialized data must be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 操作方式
     */
    private String operationMode;
    /**
     * 航班计划日期yyyy-MM-dd
     * A: 计划上 / 撤轮挡日期
     * B: 计划落地 / 起飞日期
     */
    @ApiModelProperty("航班计划日期yyyy-MM-dd, A: 计划上 / 撤轮挡日期 B: 计划落地 / 起飞日期")
    private String flightScheduledDate;
    /**
     * 航班号全称
     */
    @ApiModelProperty("航班号全称")
    private String flightIdentity;
    /**
     * FlightDirection 和 FlightRoute 至少必填一项
     * A - 到港
     * D - 离港
     */
    @ApiModelProperty("FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    private String flightDirection;
    /**
     * 当前航段 IATA 代码的航段表示
     */
    @ApiModelProperty("当前航段，IATA 代码的航段表示")
    private String flightRoute;
    /**
     * 基地机场 IATA 代码
     */
    @ApiModelProperty("基地机场 IATA 代码")
    private String baseAirportIataCode;
    /**
     * 基地机场 ICAO 代码
     */
    @ApiModelProperty("基地机场 ICAO 代码")
    private String baseAirportIcaoCode;
    /**
     * 航班计划进出港时间 yyyy-MM-dd HH:mm:ss
     */
    @ApiModelProperty("航班计划进出港时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime flightScheduledDateTime;
    /**
     * 航班调整计划进出港时间 yyyy-MM-dd HH:mm:ss
     */
    @ApiModelProperty("航班调整计划进出港时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime flightAdjustScheduledDateTime;
    /**
     * 航空公司（承运人）二字码。
     */
    @ApiModelProperty("航空公司(承运人)二字码")
    private String airlineIataCode;
    /**
     * 航空公司（承运人）三字码。
     */
    @ApiModelProperty("航空公司(承运人)三字码")
    private String airlineIcaoCode;
    /**
     * 航空公司中文简称。
     */
    @ApiModelProperty("航空公司中文简称")
    private String airlineCn;
    /**
     * 航空公司英文简称。
     */
    @ApiModelProperty("航空公司英文简称")
    private String airlineEn;
    /**
     * 飞机机型三字码
     */
    @ApiModelProperty("飞机机型三字码")
    private String aircraftIataCode;
    /**
     * 飞机机型四字码
     */
    @ApiModelProperty("飞机机型四字码")
    private String aircraftIcaoCode;
    /**
     * 航班服务种类。(CAAC 标准)
     */
    @ApiModelProperty("航班服务种类 CAAC 标准代码")
    private String flightCaacServiceType;
    /**
     * 预留字段，兼容 IATA 标准的航班性质。
     */
    @ApiModelProperty("预留字段，兼容 IATA 标准的航班性质")
    private String flightIataServiceType;
    /**
     * 始发机场 IATA 三字码。
     */
    @ApiModelProperty("始发机场 IATA")
    private String iataOriginAirport;
    /**
     * 前站机场 IATA 三字码。
     */
    @ApiModelProperty("前站机场 IATA")
    private String iataPreviousAirport;
    /**
     * 始发机场 ICAO 四字码。
     */
    @ApiModelProperty("始发机场 ICAO")
    private String icaoOriginAirport;
    /**
     * 前站机场 ICAO 四字码。
     */
    @ApiModelProperty("前站机场 ICAO")
    private String icaoPreviousAirport;
    /**
     * 前站机场中文简称。
     */
    @ApiModelProperty("前站机场中文简称")
    private String cnPreviousAirport;
    /**
     * 始发机场英文简称。
     */
    @ApiModelProperty("始发机场英文简称")
    private String enOriginAirport;
    /**
     * 前站机场英文简称。
     */
    @ApiModelProperty("前站机场英文简称")
    private String enPreviousAirport;
    /**
     * 下一机场 IATA 三字码。
     */
    @ApiModelProperty("下站机场 IATA")
    private String iataNextAirport;
    /**
     * 目的地机场 IATA 三字码。
     */
    @ApiModelProperty("目的机场 IATA")
    private String iataDestinationAirport;
    /**
     * 下一机场 ICAO 四字码。
     */
    @ApiModelProperty("下站机场 ICAO")
    private String icaoNextAirport;
    /**
     * 目的地机场 ICAO 四字码。
     */
    @ApiModelProperty("目的机场 ICAO")
    private String icaoDestinationAirport;
    /**
     * 下一机场中文简称。
     */
    @ApiModelProperty("下站机场中文")
    private String cnNextAirport;
    /**
     * 下一机场英文简称。
     */
    @ApiModelProperty("下站机场英文")
    private String enNextAirport;
    /**
     * 目的地机场英文简称。
     */
    @ApiModelProperty("目的机场英文")
    private String enDestinationAirport;
    /**
     * 航线三字码。
     */
    @ApiModelProperty("航线 IATA")
    private String iataFullRoute;
    /**
     * 航线四字码。
     */
    @ApiModelProperty("航线 ICAO")
    private String icaoFullRoute;
    /**
     * 航线中文。
     */
    @ApiModelProperty("航线中文")
    private String cnFullRoute;
    /**
     * 国家类型
     */
    @ApiModelProperty("国家类型")
    private String flightCountryType;
    /**
     * 共享航班号
     */
    @ApiModelProperty("共享航班号")
    private String slaveFlight;
    /**
     * 航班营运状态
     */
    @ApiModelProperty("营运状态")
    private String operationStatus;
    /**
     * 中文营运状态
     */
    @ApiModelProperty("营运状态中文")
    private String operationStatusCn;
    /**
     * 原始航班状态。
     */
    @ApiModelProperty("原始航班状态")
    private String originalFlightStatus;
    /**
     * 航班状态
     */
    @ApiModelProperty("航班状态")
    private String flightStatus;
    /**
     * 航班状态中文
     */
    @ApiModelProperty("航班状态中文")
    private String flightStatusCn;
    /**
     * 内部延误原因代码。
     */
    @ApiModelProperty("内部延误原因代码")
    private String internalDelayReason;
    /**
     * 外部延误原因代码。
     */
    @ApiModelProperty("外部延误原因代码")
    private String externalDelayReason;
    /**
     * 取消原因代码。
     */
    @ApiModelProperty("取消原因代码")
    private String cancelReason;
    /**
     * 延误文本详细描述。
     */
    @ApiModelProperty("延误文本详细")
    private String delayTextCombination;
    /**
     * VIP 航班标志
     */
    @ApiModelProperty("VIP 航班标志")
    private String isVipFlight;
    /**
     * 是否过站航班。
     */
    @ApiModelProperty("是否过站航班")
    private String isTransitFlight;
    /**
     * 是否过夜航班。
     */
    @ApiModelProperty("是否过夜航班")
    private String isOvernightFlight;
    /**
     * 是否临界航班
     */
    @ApiModelProperty("是否临界航班")
    private String criticalMark;
    /**
     * 计划飞行时长
     */
    @ApiModelProperty("计划飞行时长")
    private Integer scheduledFlyTime;
    /**
     * 预计飞行时长
     */
    @ApiModelProperty("预计飞行时长")
    private Integer estimatedFlyTime;
    /**
     * 预计滑入时长
     */
    @ApiModelProperty("预计滑入时长")
    private Integer estimatedTaxiInTime;
    /**
     * 实际滑入时长
     */
    @ApiModelProperty("实际滑入时长")
    private Integer actualTaxiInTime;
    /**
     * 预计滑出时长
     */
    @ApiModelProperty("预计滑出时长")
    private Integer estimatedTaxiOutTime;
    /**
     * 实际滑出时长
     */
    @ApiModelProperty("实际滑出时长")
    private Integer actualTaxiOutTime;
    /**
     * 前站航班计划起飞时间。
     */
    @ApiModelProperty("前站航班计划起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime scheduledPreviousAirportDepartureDateTime;
    /**
     * 前站航班预计起飞时间。
     */
    @ApiModelProperty("前站航班预计起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedPreviousAirportDepartureDateTime;
    /**
     * 前站航班实际起飞时间。
     */
    @ApiModelProperty("前站航班实际起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime actualPreviousAirportDepartureDateTime;
    /**
     * 计划落地时间
     */
    @ApiModelProperty("计划落地时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime scheduledLandingDateTime;
    /**
     * 预计落地时间
     */
    @ApiModelProperty("预计落地时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedLandingDateTime;
    /**
     * 实际落地时间
     */
    @ApiModelProperty("实际落地时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime actualLandingDateTime;
    /**
     * 首件行李时间
     */
    @ApiModelProperty("首件行李时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime firstBaggageDateTime;
    /**
     * 末件行李时间
     */
    @ApiModelProperty("末件行李时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime lastBaggageDateTime;
    /**
     * 预计关客舱门时间
     */
    @ApiModelProperty("预计关客舱门时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedDoorCloseDateTime;
    /**
     * 实际关客舱门时间
     */
    @ApiModelProperty("实际关客舱门时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime actualDoorCloseDateTime;
    /**
     * 航班值机开始时间
     */
    @ApiModelProperty("航班值机开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime checkInOpenDateTime;
    /**
     * 航班值机关闭时间
     */
    @ApiModelProperty("航班值机关闭时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime checkInCloseDateTime;
    /**
     * 预计登机
     */
    @ApiModelProperty("预计登机")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedBoardingStartDateTime;
    /**
     * 登机开始
     */
    @ApiModelProperty("登机开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime boardingStartDateTime;

    /**
     * 催促登机
     */
    @ApiModelProperty("催促登机")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime lastCallDateTime;

    /**
     * 登机结束
     */
    @ApiModelProperty("登机结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime boardingEndDateTime;
    /**
     * 计划起飞时间
     */
    @ApiModelProperty("计划起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime scheduledTakeOffDateTime;
    /**
     * 预计起飞时间
     */
    @ApiModelProperty("预计起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedTakeOffDateTime;
    /**
     * 实际起飞时间
     */
    @ApiModelProperty("实际起飞时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime actualTakeOffDateTime;
    /**
     * 下站计划到达时间
     */
    @ApiModelProperty("下站计划到达时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime scheduledNextAirportArrivalDateTime;
    /**
     * 下站预计到达时间
     */
    @ApiModelProperty("下站预计到达时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime estimatedNextAirportArrivalDateTime;
    /**
     * 下站实际到达时间
     */
    @ApiModelProperty("下站实际到达时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime actualNextAirportArrivalDateTime;
    /**
     * 航班取消时间
     */
    @ApiModelProperty("航班取消时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime cancellationDateTime;
    /**
     * 实际开客舱门时间
     */
    @ApiModelProperty("实际开客舱门时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime actualDoorOpenDateTime;
    /**
     * 实际开始下机时间
     */
    @ApiModelProperty("实际开始下机时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime deboardingStartDateTime;
    /**
     * 跑道编号
     */
    @ApiModelProperty("跑道编号")
    private String runwayId;
    /**
     * 进港或离港机位
     */
    @ApiModelProperty("进港或离港机位")
    private String standId;
    /**
     * 当前飞机所在机位
     */
    @ApiModelProperty("当前飞机所在机位")
    private String currentStandId;
    /**
     * 航班航站楼
     */
    @ApiModelProperty("航班航站楼")
    private String flightTerminalId;
    /**
     * 航班卫星厅
     */
    @ApiModelProperty("航班卫星厅")
    private String concourse;
    /**
     * 逗号分隔的登机门编号列表
     */
    @ApiModelProperty("逗号分隔的登机门编号列表")
    private String gates;
    /**
     * 逗号分隔的行李提取转盘列表
     */
    @ApiModelProperty("逗号分隔的行李提取转盘列表")
    private String baggageReclaims;
    /**
     * 逗号分隔的值机区域列表
     */
    @ApiModelProperty("逗号分隔的值机区域列表")
    private String counterAreas;
    /**
     * 值机柜台列表
     */
    @ApiModelProperty("值机柜台列表")
    private String counters;
    /**
     * 登机桥列表 - 预留
     */
    @ApiModelProperty("登机桥列表 - 预留")
    private String airbridges;
    /**
     * 登机门发布状态
     */
    @ApiModelProperty("登机门发布状态")
    private String publishStatusGate;
    /**
     * 行李提取转盘发布状态
     */
    @ApiModelProperty("行李提取转盘发布状态")
    private String publishStatusBaggageReclaim;
    /**
     * 机位发布状态
     */
    @ApiModelProperty("机位发布状态")
    private String publishStatusStand;
    /**
     * 值机柜台发布状态
     */
    @ApiModelProperty("值机柜台发布状态")
    private String publishStatusCheckInDesk;

    /**
     * Parameters are positional and follow the field declaration order exactly. Many neighbouring
     * parameters share the type String or LocalDateTime, so the compiler cannot catch two swapped
     * arguments, such as iataOriginAirport and iataPreviousAirport. Nothing is checked or
     * defaulted: nulls are stored as given, and the at-least-one rule for flightDirection and
     * flightRoute is not applied here. Adding a field means adding a parameter in the matching
     * position, which changes this signature for every caller.
     */
    public BasicFlightSaveReq(String operationMode, String flightScheduledDate, String flightIdentity, String flightDirection, String flightRoute, String baseAirportIataCode, String baseAirportIcaoCode, LocalDateTime flightScheduledDateTime, LocalDateTime flightAdjustScheduledDateTime, String airlineIataCode, String airlineIcaoCode, String airlineCn, String airlineEn, String aircraftIataCode, String aircraftIcaoCode, String flightCaacServiceType, String flightIataServiceType, String iataOriginAirport, String iataPreviousAirport, String icaoOriginAirport, String icaoPreviousAirport, String cnPreviousAirport, String enOriginAirport, String enPreviousAirport, String iataNextAirport, String iataDestinationAirport, String icaoNextAirport, String icaoDestinationAirport, String cnNextAirport, String enNextAirport, String enDestinationAirport, String iataFullRoute, String icaoFullRoute, String cnFullRoute, String flightCountryType, String slaveFlight, String operationStatus, String operationStatusCn, String originalFlightStatus, String flightStatus, String flightStatusCn, String internalDelayReason, String externalDelayReason, String cancelReason, String delayTextCombination, String isVipFlight, String isTransitFlight, String isOvernightFlight, String criticalMark, Integer scheduledFlyTime, Integer estimatedFlyTime, Integer estimatedTaxiInTime, Integer actualTaxiInTime, Integer estimatedTaxiOutTime, Integer actualTaxiOutTime, LocalDateTime scheduledPreviousAirportDepartureDateTime, LocalDateTime estimatedPreviousAirportDepartureDateTime, LocalDateTime actualPreviousAirportDepartureDateTime, LocalDateTime scheduledLandingDateTime, LocalDateTime estimatedLandingDateTime, LocalDateTime actualLandingDateTime, LocalDateTime firstBaggageDateTime, LocalDateTime lastBaggageDateTime, LocalDateTime estimatedDoorCloseDateTime, LocalDateTime actualDoorCloseDateTime, LocalDateTime checkInOpenDateTime, LocalDateTime checkInCloseDateTime, LocalDateTime estimatedBoardingStartDateTime, LocalDateTime boardingStartDateTime, LocalDateTime lastCallDateTime, LocalDateTime boardingEndDateTime, LocalDateTime scheduledTakeOffDateTime, LocalDateTime estimatedTakeOffDateTime, LocalDateTime actualTakeOffDateTime, LocalDateTime scheduledNextAirportArrivalDateTime, LocalDateTime estimatedNextAirportArrivalDateTime, LocalDateTime actualNextAirportArrivalDateTime, LocalDateTime cancellationDateTime, LocalDateTime actualDoorOpenDateTime, LocalDateTime deboardingStartDateTime, String runwayId, String standId, String currentStandId, String flightTerminalId, String concourse, String gates, String baggageReclaims, String counterAreas, String counters, String airbridges, String publishStatusGate, String publishStatusBaggageReclaim, String publishStatusStand, String publishStatusCheckInDesk) {
        // Every assignment stores the caller's reference directly. String, Integer and
        // LocalDateTime are immutable, so nothing the caller does afterwards can change a stored
        // value in place; only the setters can replace it. operationMode has no ApiModelProperty
        // on its field, so API documentation lists it without a description. JSON binding still
        // treats it like every other property, through its getter and setter.
        this.operationMode = operationMode;
        // flightScheduledDate stays text; no pattern or parsing is applied to it. Any string is
        // stored and compared as given, unlike the LocalDateTime fields, which must match their
        // JSON pattern.
        this.flightScheduledDate = flightScheduledDate;
        // flightIdentity is kept whole. Nothing splits it into a carrier prefix and a number, and
        // nothing compares it with airlineIataCode or airlineIcaoCode. A request whose flight
        // number names one airline while its airline fields name another is therefore built
        // without complaint, and it is later written to JSON exactly as sent.
        this.flightIdentity = flightIdentity;
        // flightDirection and flightRoute are stored independently. The rule that at least one of
        // them be present is not checked anywhere in this class, so a request with both null is
        // built without error.
        this.flightDirection = flightDirection;
        this.flightRoute = flightRoute;
        // The base airport is given both as an IATA and an ICAO code. These are two separate
        // fields, and nothing keeps them consistent with each other.
        this.baseAirportIataCode = baseAirportIataCode;
        this.baseAirportIcaoCode = baseAirportIcaoCode;
        // The scheduled time and the adjusted scheduled time are separate fields. Setting one
        // never changes the other, and both take part in equals and hashCode on their own.
        this.flightScheduledDateTime = flightScheduledDateTime;
        this.flightAdjustScheduledDateTime = flightAdjustScheduledDateTime;
        // The airline is described in four separate forms, two codes and two short names, each
        // with its own argument and field. A caller who knows only one form passes null for the
        // others, because no lookup fills them in. All four are compared and hashed independently,
        // so a request carrying the code alone and one carrying the code plus a name are not
        // equal.
        this.airlineIataCode = airlineIataCode;
        this.airlineIcaoCode = airlineIcaoCode;
        this.airlineCn = airlineCn;
        this.airlineEn = airlineEn;
        // The two aircraft type codes are plain Strings with no length limit. The three- and
        // four-character forms appear only in the field documentation. A value of any length,
        // including an empty string, is stored, returned by its getter and written to JSON
        // unchanged.
        this.aircraftIataCode = aircraftIataCode;
        this.aircraftIcaoCode = aircraftIcaoCode;
        // The CAAC and IATA service-type fields are two independent classifications of the same
        // flight. Filling one neither fills nor clears the other. Code that reads the service type
        // has to decide which field it relies on, and it must expect the other field to be null.
        this.flightCaacServiceType = flightCaacServiceType;
        this.flightIataServiceType = flightIataServiceType;
        // Origin and previous airport are kept as separate codes, as are next and destination
        // below. For a single-leg flight the two may hold the same airport, but nothing here
        // copies one into the other.
        this.iataOriginAirport = iataOriginAirport;
        this.iataPreviousAirport = iataPreviousAirport;
        this.icaoOriginAirport = icaoOriginAirport;
        this.icaoPreviousAirport = icaoPreviousAirport;
        // The airport name fields do not mirror the code fields one-to-one. There are Chinese
        // names for the previous and next airports but none for origin or destination, while
        // English names exist for origin, previous, next and destination. Code that wants to show
        // a Chinese origin or destination name has no field here to read it from.
        this.cnPreviousAirport = cnPreviousAirport;
        this.enOriginAirport = enOriginAirport;
        this.enPreviousAirport = enPreviousAirport;
        this.iataNextAirport = iataNextAirport;
        this.iataDestinationAirport = iataDestinationAirport;
        this.icaoNextAirport = icaoNextAirport;
        this.icaoDestinationAirport = icaoDestinationAirport;
        this.cnNextAirport = cnNextAirport;
        this.enNextAirport = enNextAirport;
        this.enDestinationAirport = enDestinationAirport;
        // The full-route fields are stored as given, each in its own form. Nothing checks that the
        // IATA, ICAO and Chinese routes agree with each other or with flightRoute.
        this.iataFullRoute = iataFullRoute;
        this.icaoFullRoute = icaoFullRoute;
        this.cnFullRoute = cnFullRoute;
        // flightCountryType and slaveFlight are stored as free text. slaveFlight is a single
        // String, so however many values a caller packs into it, they travel as one piece of text.
        // No separator is defined here, and nothing splits, trims or counts its contents.
        this.flightCountryType = flightCountryType;
        this.slaveFlight = slaveFlight;
        this.operationStatus = operationStatus;
        this.operationStatusCn = operationStatusCn;
        this.originalFlightStatus = originalFlightStatus;
        this.flightStatus = flightStatus;
        this.flightStatusCn = flightStatusCn;
        // The internal and external delay codes, the cancel reason and the free delay text are
        // independent strings. Any combination, including all null, is accepted.
        this.internalDelayReason = internalDelayReason;
        this.externalDelayReason = externalDelayReason;
        this.cancelReason = cancelReason;
        this.delayTextCombination = delayTextCombination;
        // The flight flags and criticalMark are Strings rather than booleans. Any text passes
        // through unchanged, and null stays distinct from every value.
        this.isVipFlight = isVipFlight;
        this.isTransitFlight = isTransitFlight;
        this.isOvernightFlight = isOvernightFlight;
        this.criticalMark = criticalMark;
        // The six duration fields are Integer, not int. Null means no value was supplied and stays
        // distinct from 0 in equals and hashCode. No unit or range is enforced here, so negative
        // numbers are stored as given.
        this.scheduledFlyTime = scheduledFlyTime;
        this.estimatedFlyTime = estimatedFlyTime;
        this.estimatedTaxiInTime = estimatedTaxiInTime;
        this.actualTaxiInTime = actualTaxiInTime;
        this.estimatedTaxiOutTime = estimatedTaxiOutTime;
        this.actualTaxiOutTime = actualTaxiOutTime;
        // From here to deboardingStartDateTime every argument is a LocalDateTime, the longest run
        // of same-typed parameters in the signature. A value passed one slot too early or too late
        // lands in a neighbouring event; for example, an estimated departure gets stored as the
        // actual one. Nothing orders or compares the timestamps, so such a mistake stays invisible
        // until someone reads the field.
        this.scheduledPreviousAirportDepartureDateTime = scheduledPreviousAirportDepartureDateTime;
        this.estimatedPreviousAirportDepartureDateTime = estimatedPreviousAirportDepartureDateTime;
        this.actualPreviousAirportDepartureDateTime = actualPreviousAirportDepartureDateTime;
        this.scheduledLandingDateTime = scheduledLandingDateTime;
        this.estimatedLandingDateTime = estimatedLandingDateTime;
        this.actualLandingDateTime = actualLandingDateTime;
        this.firstBaggageDateTime = firstBaggageDateTime;
        this.lastBaggageDateTime = lastBaggageDateTime;
        // The two door-close times belong to fields whose setters further down carry no JsonFormat
        // of their own. Their JSON format comes from the field annotations, so changing the
        // pattern for these two means editing the fields, not the setters.
        this.estimatedDoorCloseDateTime = estimatedDoorCloseDateTime;
        this.actualDoorCloseDateTime = actualDoorCloseDateTime;
        this.checkInOpenDateTime = checkInOpenDateTime;
        this.checkInCloseDateTime = checkInCloseDateTime;
        // Boarding has an estimated value only for its start. There is no estimated last call and
        // no estimated boarding end, so planned and actual boarding can be compared only for the
        // start.
        this.estimatedBoardingStartDateTime = estimatedBoardingStartDateTime;
        this.boardingStartDateTime = boardingStartDateTime;
        this.lastCallDateTime = lastCallDateTime;
        this.boardingEndDateTime = boardingEndDateTime;
        // Take-off and landing times are both stored whatever flightDirection holds. Nothing
        // clears the landing set on a departure or the take-off set on an arrival, so either set
        // can be full, empty or partly filled, in any combination.
        this.scheduledTakeOffDateTime = scheduledTakeOffDateTime;
        this.estimatedTakeOffDateTime = estimatedTakeOffDateTime;
        this.actualTakeOffDateTime = actualTakeOffDateTime;
        // The next-airport arrival times are not tied to the next-airport code fields. Replacing
        // iataNextAirport through its setter leaves these three times in place. After such an
        // update they can describe an arrival at an airport other than the one now named.
        this.scheduledNextAirportArrivalDateTime = scheduledNextAirportArrivalDateTime;
        this.estimatedNextAirportArrivalDateTime = estimatedNextAirportArrivalDateTime;
        this.actualNextAirportArrivalDateTime = actualNextAirportArrivalDateTime;
        this.cancellationDateTime = cancellationDateTime;
        // Door opening and the start of deboarding have only an actual time. Unlike the landing
        // and take-off groups, neither has a scheduled or estimated counterpart.
        this.actualDoorOpenDateTime = actualDoorOpenDateTime;
        this.deboardingStartDateTime = deboardingStartDateTime;
        // runwayId is text, not a number. Leading zeros and any letters in the designator are kept
        // exactly as received, and equals compares them as exact text.
        this.runwayId = runwayId;
        // standId and currentStandId are separate values. The assigned stand and the stand the
        // aircraft now occupies can differ, and neither updates the other.
        this.standId = standId;
        this.currentStandId = currentStandId;
        // flightTerminalId and concourse each hold one value, whereas the resource fields that
        // follow hold comma-separated lists in a single String. Nothing checks that a gate listed
        // in gates belongs to this terminal or concourse.
        this.flightTerminalId = flightTerminalId;
        this.concourse = concourse;
        // gates, baggageReclaims and counterAreas are comma-separated lists held as one String
        // each. They are not split, trimmed or de-duplicated, so each list is stored and compared
        // exactly as sent.
        this.gates = gates;
        this.baggageReclaims = baggageReclaims;
        this.counterAreas = counterAreas;
        // counters and airbridges are also single Strings, stored without parsing. No separator is
        // enforced for them here.
        this.counters = counters;
        this.airbridges = airbridges;
        // The four publish-status fields are independent strings, one per resource kind. Setting a
        // gate list does not change publishStatusGate, and the same holds for the others.
        this.publishStatusGate = publishStatusGate;
        this.publishStatusBaggageReclaim = publishStatusBaggageReclaim;
        this.publishStatusStand = publishStatusStand;
        this.publishStatusCheckInDesk = publishStatusCheckInDesk;
    }

    /**
     * Jackson and other bean-style binders need this no-arg constructor to create the object
     * before calling setters. Every field starts as null, including the Integer durations. They
     * are boxed so that an absent value stays null rather than becoming 0.
     */
    public BasicFlightSaveReq() {
    }

    /**
     * Getter names define the JSON property names Jackson writes. Renaming one accessor without
     * the field and its partner accessor splits the property in two, and the field annotations
     * then stop applying to it.
     */
    public String getOperationMode() {
        return this.operationMode;
    }

    /**
     * Returns the date text exactly as stored. Code that needs a LocalDate must parse the text
     * itself. A badly formed value therefore fails at that caller, not when the request is built
     * or read from JSON.
     */
    public String getFlightScheduledDate() {
        return this.flightScheduledDate;
    }

    public String getFlightIdentity() {
        return this.flightIdentity;
    }

    /**
     * Returns the stored text without mapping it to any enum. A caller comparing it against A or
     * D, the codes given in the field description, must also handle null and any other text,
     * because the setter accepts anything.
     */
    public String getFlightDirection() {
        return this.flightDirection;
    }

    public String getFlightRoute() {
        return this.flightRoute;
    }

    public String getBaseAirportIataCode() {
        return this.baseAirportIataCode;
    }

    public String getBaseAirportIcaoCode() {
        return this.baseAirportIcaoCode;
    }

    /**
     * Jackson writes this value with the field's yyyy-MM-dd HH:mm:ss pattern, so the seconds
     * always appear. A time of half past two in the afternoon is written as 14:30:00, while
     * toString on the same object shows 14:30. Any fraction of a second the value carries is left
     * out of the JSON text, because the pattern has no field for it.
     */
    public LocalDateTime getFlightScheduledDateTime() {
        return this.flightScheduledDateTime;
    }

    /**
     * Returns null when no adjusted time was supplied; the scheduled time is not put in its place.
     * A caller that prefers the adjusted time when one exists must check this value and fall back
     * to getFlightScheduledDateTime itself.
     */
    public LocalDateTime getFlightAdjustScheduledDateTime() {
        return this.flightAdjustScheduledDateTime;
    }

    public String getAirlineIataCode() {
        return this.airlineIataCode;
    }

    public String getAirlineIcaoCode() {
        return this.airlineIcaoCode;
    }

    public String getAirlineCn() {
        return this.airlineCn;
    }

    public String getAirlineEn() {
        return this.airlineEn;
    }

    public String getAircraftIataCode() {
        return this.aircraftIataCode;
    }

    public String getAircraftIcaoCode() {
        return this.aircraftIcaoCode;
    }

    public String getFlightCaacServiceType() {
        return this.flightCaacServiceType;
    }

    public String getFlightIataServiceType() {
        return this.flightIataServiceType;
    }

    public String getIataOriginAirport() {
        return this.iataOriginAirport;
    }

    public String getIataPreviousAirport() {
        return this.iataPreviousAirport;
    }

    public String getIcaoOriginAirport() {
        return this.icaoOriginAirport;
    }

    public String getIcaoPreviousAirport() {
        return this.icaoPreviousAirport;
    }

    public String getCnPreviousAirport() {
        return this.cnPreviousAirport;
    }

    public String getEnOriginAirport() {
        return this.enOriginAirport;
    }

    public String getEnPreviousAirport() {
        return this.enPreviousAirport;
    }

    public String getIataNextAirport() {
        return this.iataNextAirport;
    }

    public String getIataDestinationAirport() {
        return this.iataDestinationAirport;
    }

    public String getIcaoNextAirport() {
        return this.icaoNextAirport;
    }

    public String getIcaoDestinationAirport() {
        return this.icaoDestinationAirport;
    }

    public String getCnNextAirport() {
        return this.cnNextAirport;
    }

    public String getEnNextAirport() {
        return this.enNextAirport;
    }

    public String getEnDestinationAirport() {
        return this.enDestinationAirport;
    }

    /**
     * Returns the route text as stored. It is never assembled from the origin, previous, next and
     * destination airport fields. How airports are separated inside it, and whether it agrees with
     * those fields, depends entirely on whoever filled it.
     */
    public String getIataFullRoute() {
        return this.iataFullRoute;
    }

    public String getIcaoFullRoute() {
        return this.icaoFullRoute;
    }

    public String getCnFullRoute() {
        return this.cnFullRoute;
    }

    public String getFlightCountryType() {
        return this.flightCountryType;
    }

    public String getSlaveFlight() {
        return this.slaveFlight;
    }

    public String getOperationStatus() {
        return this.operationStatus;
    }

    public String getOperationStatusCn() {
        return this.operationStatusCn;
    }

    public String getOriginalFlightStatus() {
        return this.originalFlightStatus;
    }

    public String getFlightStatus() {
        return this.flightStatus;
    }

    public String getFlightStatusCn() {
        return this.flightStatusCn;
    }

    public String getInternalDelayReason() {
        return this.internalDelayReason;
    }

    public String getExternalDelayReason() {
        return this.externalDelayReason;
    }

    public String getCancelReason() {
        return this.cancelReason;
    }

    /**
     * Returns the free delay text unchanged. It is not built from internalDelayReason or
     * externalDelayReason here. After either code changes, this text keeps its old content until
     * it is set again.
     */
    public String getDelayTextCombination() {
        return this.delayTextCombination;
    }

    /**
     * Because isVipFlight is a String, its accessor is getIsVipFlight, and Jackson exposes it
     * under the key isVipFlight. Turning the field into a boolean would change the accessor naming
     * and can change the JSON key.
     */
    public String getIsVipFlight() {
        return this.isVipFlight;
    }

    /**
     * Returns the flag text as stored, with no conversion. If a caller reads it as a boolean with
     * Boolean.parseBoolean, every value other than true, in any letter case, counts as false, and
     * so does null.
     */
    public String getIsTransitFlight() {
        return this.isTransitFlight;
    }

    public String getIsOvernightFlight() {
        return this.isOvernightFlight;
    }

    public String getCriticalMark() {
        return this.criticalMark;
    }

    /**
     * Returns the boxed Integer. Assigning the result to an int, or using it in arithmetic,
     * unboxes it and throws NullPointerException when the duration was never supplied. Callers
     * therefore need a null check first, and the same holds for the other five duration getters
     * below.
     */
    public Integer getScheduledFlyTime() {
        return this.scheduledFlyTime;
    }

    public Integer getEstimatedFlyTime() {
        return this.estimatedFlyTime;
    }

    public Integer getEstimatedTaxiInTime() {
        return this.estimatedTaxiInTime;
    }

    public Integer getActualTaxiInTime() {
        return this.actualTaxiInTime;
    }

    public Integer getEstimatedTaxiOutTime() {
        return this.estimatedTaxiOutTime;
    }

    public Integer getActualTaxiOutTime() {
        return this.actualTaxiOutTime;
    }

    public LocalDateTime getScheduledPreviousAirportDepartureDateTime() {
        return this.scheduledPreviousAirportDepartureDateTime;
    }

    public LocalDateTime getEstimatedPreviousAirportDepartureDateTime() {
        return this.estimatedPreviousAirportDepartureDateTime;
    }

    public LocalDateTime getActualPreviousAirportDepartureDateTime() {
        return this.actualPreviousAirportDepartureDateTime;
    }

    public LocalDateTime getScheduledLandingDateTime() {
        return this.scheduledLandingDateTime;
    }

    public LocalDateTime getEstimatedLandingDateTime() {
        return this.estimatedLandingDateTime;
    }

    public LocalDateTime getActualLandingDateTime() {
        return this.actualLandingDateTime;
    }

    public LocalDateTime getFirstBaggageDateTime() {
        return this.firstBaggageDateTime;
    }

    public LocalDateTime getLastBaggageDateTime() {
        return this.lastBaggageDateTime;
    }

    public LocalDateTime getEstimatedDoorCloseDateTime() {
        return this.estimatedDoorCloseDateTime;
    }

    public LocalDateTime getActualDoorCloseDateTime() {
        return this.actualDoorCloseDateTime;
    }

    public LocalDateTime getCheckInOpenDateTime() {
        return this.checkInOpenDateTime;
    }

    public LocalDateTime getCheckInCloseDateTime() {
        return this.checkInCloseDateTime;
    }

    public LocalDateTime getEstimatedBoardingStartDateTime() {
        return this.estimatedBoardingStartDateTime;
    }

    public LocalDateTime getBoardingStartDateTime() {
        return this.boardingStartDateTime;
    }

    public LocalDateTime getLastCallDateTime() {
        return this.lastCallDateTime;
    }

    public LocalDateTime getBoardingEndDateTime() {
        return this.boardingEndDateTime;
    }

    public LocalDateTime getScheduledTakeOffDateTime() {
        return this.scheduledTakeOffDateTime;
    }

    public LocalDateTime getEstimatedTakeOffDateTime() {
        return this.estimatedTakeOffDateTime;
    }

    public LocalDateTime getActualTakeOffDateTime() {
        return this.actualTakeOffDateTime;
    }

    public LocalDateTime getScheduledNextAirportArrivalDateTime() {
        return this.scheduledNextAirportArrivalDateTime;
    }

    public LocalDateTime getEstimatedNextAirportArrivalDateTime() {
        return this.estimatedNextAirportArrivalDateTime;
    }

    public LocalDateTime getActualNextAirportArrivalDateTime() {
        return this.actualNextAirportArrivalDateTime;
    }

    public LocalDateTime getCancellationDateTime() {
        return this.cancellationDateTime;
    }

    public LocalDateTime getActualDoorOpenDateTime() {
        return this.actualDoorOpenDateTime;
    }

    public LocalDateTime getDeboardingStartDateTime() {
        return this.deboardingStartDateTime;
    }

    public String getRunwayId() {
        return this.runwayId;
    }

    public String getStandId() {
        return this.standId;
    }

    public String getCurrentStandId() {
        return this.currentStandId;
    }

    public String getFlightTerminalId() {
        return this.flightTerminalId;
    }

    public String getConcourse() {
        return this.concourse;
    }

    /**
     * Returns the raw comma-separated text, which callers split themselves. Nothing here cleans
     * the list, so the pieces keep any spaces around the commas, and an empty piece appears
     * wherever two commas meet.
     */
    public String getGates() {
        return this.gates;
    }

    public String getBaggageReclaims() {
        return this.baggageReclaims;
    }

    public String getCounterAreas() {
        return this.counterAreas;
    }

    public String getCounters() {
        return this.counters;
    }

    public String getAirbridges() {
        return this.airbridges;
    }

    public String getPublishStatusGate() {
        return this.publishStatusGate;
    }

    public String getPublishStatusBaggageReclaim() {
        return this.publishStatusBaggageReclaim;
    }

    public String getPublishStatusStand() {
        return this.publishStatusStand;
    }

    public String getPublishStatusCheckInDesk() {
        return this.publishStatusCheckInDesk;
    }

    /**
     * Setters store the argument as is, with no trimming, validation or null check. They exist so
     * Jackson can fill the object after the no-arg constructor runs.
     */
    public void setOperationMode(final String operationMode) {
        this.operationMode = operationMode;
    }

    /**
     * Accepts any text, including values not shaped like yyyy-MM-dd. Unlike the LocalDateTime
     * fields, this field has no pattern to fail against, so such a value is stored and later
     * written back to JSON unchanged.
     */
    public void setFlightScheduledDate(final String flightScheduledDate) {
        this.flightScheduledDate = flightScheduledDate;
    }

    public void setFlightIdentity(final String flightIdentity) {
        this.flightIdentity = flightIdentity;
    }

    /**
     * Accepts any string, not only the two codes named in the field's description. Lower-case or
     * longer values are stored as they are. Because equals compares exact text, a request with a
     * lower-case code is not equal to one with the upper-case code.
     */
    public void setFlightDirection(final String flightDirection) {
        this.flightDirection = flightDirection;
    }

    public void setFlightRoute(final String flightRoute) {
        this.flightRoute = flightRoute;
    }

    public void setBaseAirportIataCode(final String baseAirportIataCode) {
        this.baseAirportIataCode = baseAirportIataCode;
    }

    public void setBaseAirportIcaoCode(final String baseAirportIcaoCode) {
        this.baseAirportIcaoCode = baseAirportIcaoCode;
    }

    /**
     * Jackson reads this property through the setter, so the pattern here controls how incoming
     * JSON is parsed. It repeats the one on the field, and the two should change together so
     * reading and writing use the same text shape. Input must match yyyy-MM-dd HH:mm:ss exactly: a
     * space rather than 'T', seconds present, and HH as a 24-hour value from 00 to 23. Text in any
     * other shape fails to parse, and deserialization of the whole object fails rather than
     * leaving just this field null. LocalDateTime holds no zone or offset, so the parsed value is
     * the wall-clock time written in the text, and the GMT+8 setting has no offset to apply to it.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setFlightScheduledDateTime(final LocalDateTime flightScheduledDateTime) {
        this.flightScheduledDateTime = flightScheduledDateTime;
    }

    /**
     * The adjusted time follows the same strict parsing rule as the scheduled time above.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setFlightAdjustScheduledDateTime(final LocalDateTime flightAdjustScheduledDateTime) {
        this.flightAdjustScheduledDateTime = flightAdjustScheduledDateTime;
    }

    /**
     * Jackson takes the JSON key airlineIataCode from this method's name and by default matches
     * keys case-sensitively. A key spelled differently, for example with IATA in capitals, never
     * reaches this setter. Whether that key then fails the read or is ignored depends on how the
     * mapper is configured.
     */
    public void setAirlineIataCode(final String airlineIataCode) {
        this.airlineIataCode = airlineIataCode;
    }

    public void setAirlineIcaoCode(final String airlineIcaoCode) {
        this.airlineIcaoCode = airlineIcaoCode;
    }

    public void setAirlineCn(final String airlineCn) {
        this.airlineCn = airlineCn;
    }

    public void setAirlineEn(final String airlineEn) {
        this.airlineEn = airlineEn;
    }

    public void setAircraftIataCode(final String aircraftIataCode) {
        this.aircraftIataCode = aircraftIataCode;
    }

    public void setAircraftIcaoCode(final String aircraftIcaoCode) {
        this.aircraftIcaoCode = aircraftIcaoCode;
    }

    public void setFlightCaacServiceType(final String flightCaacServiceType) {
        this.flightCaacServiceType = flightCaacServiceType;
    }

    public void setFlightIataServiceType(final String flightIataServiceType) {
        this.flightIataServiceType = flightIataServiceType;
    }

    /**
     * Updating the IATA origin code leaves icaoOriginAirport, enOriginAirport and the full-route
     * fields as they were. A partial update through single setters can therefore leave the
     * different forms naming different airports, and nothing flags the mismatch.
     */
    public void setIataOriginAirport(final String iataOriginAirport) {
        this.iataOriginAirport = iataOriginAirport;
    }

    public void setIataPreviousAirport(final String iataPreviousAirport) {
        this.iataPreviousAirport = iataPreviousAirport;
    }

    public void setIcaoOriginAirport(final String icaoOriginAirport) {
        this.icaoOriginAirport = icaoOriginAirport;
    }

    public void setIcaoPreviousAirport(final String icaoPreviousAirport) {
        this.icaoPreviousAirport = icaoPreviousAirport;
    }

    public void setCnPreviousAirport(final String cnPreviousAirport) {
        this.cnPreviousAirport = cnPreviousAirport;
    }

    public void setEnOriginAirport(final String enOriginAirport) {
        this.enOriginAirport = enOriginAirport;
    }

    public void setEnPreviousAirport(final String enPreviousAirport) {
        this.enPreviousAirport = enPreviousAirport;
    }

    public void setIataNextAirport(final String iataNextAirport) {
        this.iataNextAirport = iataNextAirport;
    }

    public void setIataDestinationAirport(final String iataDestinationAirport) {
        this.iataDestinationAirport = iataDestinationAirport;
    }

    public void setIcaoNextAirport(final String icaoNextAirport) {
        this.icaoNextAirport = icaoNextAirport;
    }

    public void setIcaoDestinationAirport(final String icaoDestinationAirport) {
        this.icaoDestinationAirport = icaoDestinationAirport;
    }

    public void setCnNextAirport(final String cnNextAirport) {
        this.cnNextAirport = cnNextAirport;
    }

    public void setEnNextAirport(final String enNextAirport) {
        this.enNextAirport = enNextAirport;
    }

    public void setEnDestinationAirport(final String enDestinationAirport) {
        this.enDestinationAirport = enDestinationAirport;
    }

    public void setIataFullRoute(final String iataFullRoute) {
        this.iataFullRoute = iataFullRoute;
    }

    public void setIcaoFullRoute(final String icaoFullRoute) {
        this.icaoFullRoute = icaoFullRoute;
    }

    public void setCnFullRoute(final String cnFullRoute) {
        this.cnFullRoute = cnFullRoute;
    }

    public void setFlightCountryType(final String flightCountryType) {
        this.flightCountryType = flightCountryType;
    }

    public void setSlaveFlight(final String slaveFlight) {
        this.slaveFlight = slaveFlight;
    }

    /**
     * Replacing the status code leaves operationStatusCn as it was. Until the caller also sets the
     * Chinese text, the two fields can describe different states, both in getters and in the JSON
     * output.
     */
    public void setOperationStatus(final String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setOperationStatusCn(final String operationStatusCn) {
        this.operationStatusCn = operationStatusCn;
    }

    public void setOriginalFlightStatus(final String originalFlightStatus) {
        this.originalFlightStatus = originalFlightStatus;
    }

    /**
     * Setting flightStatus neither moves its previous value into originalFlightStatus nor updates
     * flightStatusCn. A caller that wants the three kept in step must set each one explicitly.
     */
    public void setFlightStatus(final String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setFlightStatusCn(final String flightStatusCn) {
        this.flightStatusCn = flightStatusCn;
    }

    public void setInternalDelayReason(final String internalDelayReason) {
        this.internalDelayReason = internalDelayReason;
    }

    public void setExternalDelayReason(final String externalDelayReason) {
        this.externalDelayReason = externalDelayReason;
    }

    public void setCancelReason(final String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setDelayTextCombination(final String delayTextCombination) {
        this.delayTextCombination = delayTextCombination;
    }

    public void setIsVipFlight(final String isVipFlight) {
        this.isVipFlight = isVipFlight;
    }

    public void setIsTransitFlight(final String isTransitFlight) {
        this.isTransitFlight = isTransitFlight;
    }

    public void setIsOvernightFlight(final String isOvernightFlight) {
        this.isOvernightFlight = isOvernightFlight;
    }

    public void setCriticalMark(final String criticalMark) {
        this.criticalMark = criticalMark;
    }

    /**
     * When a JSON key is absent, Jackson never calls this setter, so the field keeps the null left
     * by the no-arg constructor. An explicit JSON null does call the setter and also stores null.
     * After reading, a missing duration and one sent as null therefore cannot be told apart.
     */
    public void setScheduledFlyTime(final Integer scheduledFlyTime) {
        this.scheduledFlyTime = scheduledFlyTime;
    }

    public void setEstimatedFlyTime(final Integer estimatedFlyTime) {
        this.estimatedFlyTime = estimatedFlyTime;
    }

    /**
     * Estimated and actual taxi-in times are independent. Setting the actual value neither clears
     * nor replaces the estimate, and both remain in equals, hashCode and the JSON output.
     */
    public void setEstimatedTaxiInTime(final Integer estimatedTaxiInTime) {
        this.estimatedTaxiInTime = estimatedTaxiInTime;
    }

    public void setActualTaxiInTime(final Integer actualTaxiInTime) {
        this.actualTaxiInTime = actualTaxiInTime;
    }

    public void setEstimatedTaxiOutTime(final Integer estimatedTaxiOutTime) {
        this.estimatedTaxiOutTime = estimatedTaxiOutTime;
    }

    public void setActualTaxiOutTime(final Integer actualTaxiOutTime) {
        this.actualTaxiOutTime = actualTaxiOutTime;
    }

    /**
     * Previous-airport times use the same strict pattern. Nothing here checks that scheduled,
     * estimated and actual values come in time order.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setScheduledPreviousAirportDepartureDateTime(final LocalDateTime scheduledPreviousAirportDepartureDateTime) {
        this.scheduledPreviousAirportDepartureDateTime = scheduledPreviousAirportDepartureDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setEstimatedPreviousAirportDepartureDateTime(final LocalDateTime estimatedPreviousAirportDepartureDateTime) {
        this.estimatedPreviousAirportDepartureDateTime = estimatedPreviousAirportDepartureDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setActualPreviousAirportDepartureDateTime(final LocalDateTime actualPreviousAirportDepartureDateTime) {
        this.actualPreviousAirportDepartureDateTime = actualPreviousAirportDepartureDateTime;
    }

    /**
     * None of the scheduled, estimated or actual landing times is derived from another. Each must
     * be set on its own, even when only one of them changed.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setScheduledLandingDateTime(final LocalDateTime scheduledLandingDateTime) {
        this.scheduledLandingDateTime = scheduledLandingDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setEstimatedLandingDateTime(final LocalDateTime estimatedLandingDateTime) {
        this.estimatedLandingDateTime = estimatedLandingDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setActualLandingDateTime(final LocalDateTime actualLandingDateTime) {
        this.actualLandingDateTime = actualLandingDateTime;
    }

    /**
     * First and last baggage times are separate values. Nothing checks that the first is not after
     * the last, or that either falls after actualLandingDateTime.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setFirstBaggageDateTime(final LocalDateTime firstBaggageDateTime) {
        this.firstBaggageDateTime = firstBaggageDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setLastBaggageDateTime(final LocalDateTime lastBaggageDateTime) {
        this.lastBaggageDateTime = lastBaggageDateTime;
    }

    /**
     * Unlike most timestamp setters here, this one has no JsonFormat annotation. The pattern on
     * the field still governs how JSON is read into this property, because Jackson gathers the
     * annotations of a property's field, getter and setter together. Removing the field annotation
     * would leave this property with no pattern at all.
     */
    public void setEstimatedDoorCloseDateTime(final LocalDateTime estimatedDoorCloseDateTime) {
        this.estimatedDoorCloseDateTime = estimatedDoorCloseDateTime;
    }

    /**
     * Like the estimated door-close setter above, this one relies on the field's JsonFormat when
     * parsing. Both door-close times therefore accept the same yyyy-MM-dd HH:mm:ss text as the
     * other timestamps.
     */
    public void setActualDoorCloseDateTime(final LocalDateTime actualDoorCloseDateTime) {
        this.actualDoorCloseDateTime = actualDoorCloseDateTime;
    }

    /**
     * Check-in open and close are stored separately. There is no check that open comes before
     * close.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCheckInOpenDateTime(final LocalDateTime checkInOpenDateTime) {
        this.checkInOpenDateTime = checkInOpenDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCheckInCloseDateTime(final LocalDateTime checkInCloseDateTime) {
        this.checkInCloseDateTime = checkInCloseDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setEstimatedBoardingStartDateTime(final LocalDateTime estimatedBoardingStartDateTime) {
        this.estimatedBoardingStartDateTime = estimatedBoardingStartDateTime;
    }

    /**
     * Boarding start, last call and boarding end are independent values. Their expected order is
     * not enforced, and any of them may be null.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setBoardingStartDateTime(final LocalDateTime boardingStartDateTime) {
        this.boardingStartDateTime = boardingStartDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setLastCallDateTime(final LocalDateTime lastCallDateTime) {
        this.lastCallDateTime = lastCallDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setBoardingEndDateTime(final LocalDateTime boardingEndDateTime) {
        this.boardingEndDateTime = boardingEndDateTime;
    }

    /**
     * Take-off times follow the same rules as the landing times: strict pattern, no derivation, no
     * ordering check.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setScheduledTakeOffDateTime(final LocalDateTime scheduledTakeOffDateTime) {
        this.scheduledTakeOffDateTime = scheduledTakeOffDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setEstimatedTakeOffDateTime(final LocalDateTime estimatedTakeOffDateTime) {
        this.estimatedTakeOffDateTime = estimatedTakeOffDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setActualTakeOffDateTime(final LocalDateTime actualTakeOffDateTime) {
        this.actualTakeOffDateTime = actualTakeOffDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setScheduledNextAirportArrivalDateTime(final LocalDateTime scheduledNextAirportArrivalDateTime) {
        this.scheduledNextAirportArrivalDateTime = scheduledNextAirportArrivalDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setEstimatedNextAirportArrivalDateTime(final LocalDateTime estimatedNextAirportArrivalDateTime) {
        this.estimatedNextAirportArrivalDateTime = estimatedNextAirportArrivalDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setActualNextAirportArrivalDateTime(final LocalDateTime actualNextAirportArrivalDateTime) {
        this.actualNextAirportArrivalDateTime = actualNextAirportArrivalDateTime;
    }

    /**
     * cancellationDateTime is set independently of cancelReason and the status fields. A
     * cancellation time can be present with no reason, and the reverse is also possible.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCancellationDateTime(final LocalDateTime cancellationDateTime) {
        this.cancellationDateTime = cancellationDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setActualDoorOpenDateTime(final LocalDateTime actualDoorOpenDateTime) {
        this.actualDoorOpenDateTime = actualDoorOpenDateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setDeboardingStartDateTime(final LocalDateTime deboardingStartDateTime) {
        this.deboardingStartDateTime = deboardingStartDateTime;
    }

    public void setRunwayId(final String runwayId) {
        this.runwayId = runwayId;
    }

    public void setStandId(final String standId) {
        this.standId = standId;
    }

    public void setCurrentStandId(final String currentStandId) {
        this.currentStandId = currentStandId;
    }

    public void setFlightTerminalId(final String flightTerminalId) {
        this.flightTerminalId = flightTerminalId;
    }

    public void setConcourse(final String concourse) {
        this.concourse = concourse;
    }

    /**
     * Takes the whole list as one String. There is no method to add or remove a single gate, so
     * changing one entry means building a new string from the old one and passing it in full. An
     * empty string and null are stored as different values and compare unequal.
     */
    public void setGates(final String gates) {
        this.gates = gates;
    }

    public void setBaggageReclaims(final String baggageReclaims) {
        this.baggageReclaims = baggageReclaims;
    }

    public void setCounterAreas(final String counterAreas) {
        this.counterAreas = counterAreas;
    }

    public void setCounters(final String counters) {
        this.counters = counters;
    }

    /**
     * Nothing here treats airbridges differently from the other resource strings, even though its
     * description marks it as reserved. A value received in JSON is kept, returned by the getter,
     * written out again and counted in equals and hashCode.
     */
    public void setAirbridges(final String airbridges) {
        this.airbridges = airbridges;
    }

    /**
     * Stores the status text on its own, with no check against gates. A publish status can be
     * present while the gate list is null or empty, and clearing gates leaves the status
     * untouched.
     */
    public void setPublishStatusGate(final String publishStatusGate) {
        this.publishStatusGate = publishStatusGate;
    }

    public void setPublishStatusBaggageReclaim(final String publishStatusBaggageReclaim) {
        this.publishStatusBaggageReclaim = publishStatusBaggageReclaim;
    }

    public void setPublishStatusStand(final String publishStatusStand) {
        this.publishStatusStand = publishStatusStand;
    }

    public void setPublishStatusCheckInDesk(final String publishStatusCheckInDesk) {
        this.publishStatusCheckInDesk = publishStatusCheckInDesk;
    }

    @Override
    public boolean equals(final Object o) {
        // A same-reference check short-circuits the field-by-field comparison.
        if (o == this) return true;
        // A null argument also fails instanceof, so equals(null) returns false here without a
        // separate check.
        if (!(o instanceof BasicFlightSaveReq)) return false;
        // The cast cannot fail at this point, because the instanceof test above has passed. Its
        // only job is to give typed access to the other object's getters, which every later
        // comparison uses.
        final BasicFlightSaveReq other = (BasicFlightSaveReq) o;
        // The instanceof test alone would let a subclass instance equal a base instance in one
        // direction only. Asking the other object's canEqual keeps equals symmetric when a
        // subclass adds fields and overrides canEqual. The argument passed is this, so it is the
        // other side that decides whether the two types may be compared at all.
        if (!other.canEqual((Object) this)) return false;
        // Comparison starts with the six Integer duration fields and then follows the declaration
        // order. Equals stops at the first differing field, so the order affects only speed, not
        // the result. A new field must be added here and in hashCode; otherwise two requests
        // differing only in that field compare equal.
        final Object this$scheduledFlyTime = this.getScheduledFlyTime();
        final Object other$scheduledFlyTime = other.getScheduledFlyTime();
        // This null-safe test is used for every field below. Two nulls are equal, a null and a
        // non-null are not, and otherwise the value's own equals decides. For Integer this
        // compares numeric values, so null and 0 are unequal.
        if (this$scheduledFlyTime == null ? other$scheduledFlyTime != null : !this$scheduledFlyTime.equals(other$scheduledFlyTime))
            return false;
        final Object this$estimatedFlyTime = this.getEstimatedFlyTime();
        final Object other$estimatedFlyTime = other.getEstimatedFlyTime();
        if (this$estimatedFlyTime == null ? other$estimatedFlyTime != null : !this$estimatedFlyTime.equals(other$estimatedFlyTime))
            return false;
        final Object this$estimatedTaxiInTime = this.getEstimatedTaxiInTime();
        final Object other$estimatedTaxiInTime = other.getEstimatedTaxiInTime();
        if (this$estimatedTaxiInTime == null ? other$estimatedTaxiInTime != null : !this$estimatedTaxiInTime.equals(other$estimatedTaxiInTime))
            return false;
        final Object this$actualTaxiInTime = this.getActualTaxiInTime();
        final Object other$actualTaxiInTime = other.getActualTaxiInTime();
        if (this$actualTaxiInTime == null ? other$actualTaxiInTime != null : !this$actualTaxiInTime.equals(other$actualTaxiInTime))
            return false;
        final Object this$estimatedTaxiOutTime = this.getEstimatedTaxiOutTime();
        final Object other$estimatedTaxiOutTime = other.getEstimatedTaxiOutTime();
        if (this$estimatedTaxiOutTime == null ? other$estimatedTaxiOutTime != null : !this$estimatedTaxiOutTime.equals(other$estimatedTaxiOutTime))
            return false;
        final Object this$actualTaxiOutTime = this.getActualTaxiOutTime();
        final Object other$actualTaxiOutTime = other.getActualTaxiOutTime();
        if (this$actualTaxiOutTime == null ? other$actualTaxiOutTime != null : !this$actualTaxiOutTime.equals(other$actualTaxiOutTime))
            return false;
        // String fields from here on compare with String.equals, which is exact and
        // case-sensitive. Airport, airline and aircraft codes that differ only in letter case make
        // two requests unequal, as do leading or trailing spaces.
        final Object this$operationMode = this.getOperationMode();
        final Object other$operationMode = other.getOperationMode();
        if (this$operationMode == null ? other$operationMode != null : !this$operationMode.equals(other$operationMode))
            return false;
        // flightScheduledDate is compared as text, not as a date. Two requests naming the same day
        // with and without zero padding, such as a month written as 3 in one and 03 in the other,
        // are unequal, even though both would parse to the same calendar day.
        final Object this$flightScheduledDate = this.getFlightScheduledDate();
        final Object other$flightScheduledDate = other.getFlightScheduledDate();
        if (this$flightScheduledDate == null ? other$flightScheduledDate != null : !this$flightScheduledDate.equals(other$flightScheduledDate))
            return false;
        final Object this$flightIdentity = this.getFlightIdentity();
        final Object other$flightIdentity = other.getFlightIdentity();
        if (this$flightIdentity == null ? other$flightIdentity != null : !this$flightIdentity.equals(other$flightIdentity))
            return false;
        final Object this$flightDirection = this.getFlightDirection();
        final Object other$flightDirection = other.getFlightDirection();
        if (this$flightDirection == null ? other$flightDirection != null : !this$flightDirection.equals(other$flightDirection))
            return false;
        final Object this$flightRoute = this.getFlightRoute();
        final Object other$flightRoute = other.getFlightRoute();
        if (this$flightRoute == null ? other$flightRoute != null : !this$flightRoute.equals(other$flightRoute))
            return false;
        final Object this$baseAirportIataCode = this.getBaseAirportIataCode();
        final Object other$baseAirportIataCode = other.getBaseAirportIataCode();
        if (this$baseAirportIataCode == null ? other$baseAirportIataCode != null : !this$baseAirportIataCode.equals(other$baseAirportIataCode))
            return false;
        final Object this$baseAirportIcaoCode = this.getBaseAirportIcaoCode();
        final Object other$baseAirportIcaoCode = other.getBaseAirportIcaoCode();
        if (this$baseAirportIcaoCode == null ? other$baseAirportIcaoCode != null : !this$baseAirportIcaoCode.equals(other$baseAirportIcaoCode))
            return false;
        final Object this$flightScheduledDateTime = this.getFlightScheduledDateTime();
        final Object other$flightScheduledDateTime = other.getFlightScheduledDateTime();
        // LocalDateTime.equals compares every component down to nanoseconds. Values parsed through
        // the JSON pattern carry whole seconds only. Values set directly in code may carry
        // fractions of a second, and then they differ from a parsed copy of the same second.
        if (this$flightScheduledDateTime == null ? other$flightScheduledDateTime != null : !this$flightScheduledDateTime.equals(other$flightScheduledDateTime))
            return false;
        final Object this$flightAdjustScheduledDateTime = this.getFlightAdjustScheduledDateTime();
        final Object other$flightAdjustScheduledDateTime = other.getFlightAdjustScheduledDateTime();
        if (this$flightAdjustScheduledDateTime == null ? other$flightAdjustScheduledDateTime != null : !this$flightAdjustScheduledDateTime.equals(other$flightAdjustScheduledDateTime))
            return false;
        final Object this$airlineIataCode = this.getAirlineIataCode();
        final Object other$airlineIataCode = other.getAirlineIataCode();
        if (this$airlineIataCode == null ? other$airlineIataCode != null : !this$airlineIataCode.equals(other$airlineIataCode))
            return false;
        final Object this$airlineIcaoCode = this.getAirlineIcaoCode();
        final Object other$airlineIcaoCode = other.getAirlineIcaoCode();
        if (this$airlineIcaoCode == null ? other$airlineIcaoCode != null : !this$airlineIcaoCode.equals(other$airlineIcaoCode))
            return false;
        final Object this$airlineCn = this.getAirlineCn();
        final Object other$airlineCn = other.getAirlineCn();
        // Chinese and English names compare by exact character content. Text that looks the same
        // but uses different characters, such as full-width and half-width letters or brackets,
        // makes the two requests unequal.
        if (this$airlineCn == null ? other$airlineCn != null : !this$airlineCn.equals(other$airlineCn)) return false;
        final Object this$airlineEn = this.getAirlineEn();
        final Object other$airlineEn = other.getAirlineEn();
        if (this$airlineEn == null ? other$airlineEn != null : !this$airlineEn.equals(other$airlineEn)) return false;
        final Object this$aircraftIataCode = this.getAircraftIataCode();
        final Object other$aircraftIataCode = other.getAircraftIataCode();
        if (this$aircraftIataCode == null ? other$aircraftIataCode != null : !this$aircraftIataCode.equals(other$aircraftIataCode))
            return false;
        final Object this$aircraftIcaoCode = this.getAircraftIcaoCode();
        final Object other$aircraftIcaoCode = other.getAircraftIcaoCode();
        if (this$aircraftIcaoCode == null ? other$aircraftIcaoCode != null : !this$aircraftIcaoCode.equals(other$aircraftIcaoCode))
            return false;
        final Object this$flightCaacServiceType = this.getFlightCaacServiceType();
        final Object other$flightCaacServiceType = other.getFlightCaacServiceType();
        if (this$flightCaacServiceType == null ? other$flightCaacServiceType != null : !this$flightCaacServiceType.equals(other$flightCaacServiceType))
            return false;
        final Object this$flightIataServiceType = this.getFlightIataServiceType();
        final Object other$flightIataServiceType = other.getFlightIataServiceType();
        if (this$flightIataServiceType == null ? other$flightIataServiceType != null : !this$flightIataServiceType.equals(other$flightIataServiceType))
            return false;
        final Object this$iataOriginAirport = this.getIataOriginAirport();
        final Object other$iataOriginAirport = other.getIataOriginAirport();
        if (this$iataOriginAirport == null ? other$iataOriginAirport != null : !this$iataOriginAirport.equals(other$iataOriginAirport))
            return false;
        final Object this$iataPreviousAirport = this.getIataPreviousAirport();
        final Object other$iataPreviousAirport = other.getIataPreviousAirport();
        if (this$iataPreviousAirport == null ? other$iataPreviousAirport != null : !this$iataPreviousAirport.equals(other$iataPreviousAirport))
            return false;
        final Object this$icaoOriginAirport = this.getIcaoOriginAirport();
        final Object other$icaoOriginAirport = other.getIcaoOriginAirport();
        if (this$icaoOriginAirport == null ? other$icaoOriginAirport != null : !this$icaoOriginAirport.equals(other$icaoOriginAirport))
            return false;
        final Object this$icaoPreviousAirport = this.getIcaoPreviousAirport();
        final Object other$icaoPreviousAirport = other.getIcaoPreviousAirport();
        if (this$icaoPreviousAirport == null ? other$icaoPreviousAirport != null : !this$icaoPreviousAirport.equals(other$icaoPreviousAirport))
            return false;
        final Object this$cnPreviousAirport = this.getCnPreviousAirport();
        final Object other$cnPreviousAirport = other.getCnPreviousAirport();
        if (this$cnPreviousAirport == null ? other$cnPreviousAirport != null : !this$cnPreviousAirport.equals(other$cnPreviousAirport))
            return false;
        final Object this$enOriginAirport = this.getEnOriginAirport();
        final Object other$enOriginAirport = other.getEnOriginAirport();
        if (this$enOriginAirport == null ? other$enOriginAirport != null : !this$enOriginAirport.equals(other$enOriginAirport))
            return false;
        final Object this$enPreviousAirport = this.getEnPreviousAirport();
        final Object other$enPreviousAirport = other.getEnPreviousAirport();
        if (this$enPreviousAirport == null ? other$enPreviousAirport != null : !this$enPreviousAirport.equals(other$enPreviousAirport))
            return false;
        final Object this$iataNextAirport = this.getIataNextAirport();
        final Object other$iataNextAirport = other.getIataNextAirport();
        if (this$iataNextAirport == null ? other$iataNextAirport != null : !this$iataNextAirport.equals(other$iataNextAirport))
            return false;
        final Object this$iataDestinationAirport = this.getIataDestinationAirport();
        final Object other$iataDestinationAirport = other.getIataDestinationAirport();
        if (this$iataDestinationAirport == null ? other$iataDestinationAirport != null : !this$iataDestinationAirport.equals(other$iataDestinationAirport))
            return false;
        final Object this$icaoNextAirport = this.getIcaoNextAirport();
        final Object other$icaoNextAirport = other.getIcaoNextAirport();
        if (this$icaoNextAirport == null ? other$icaoNextAirport != null : !this$icaoNextAirport.equals(other$icaoNextAirport))
            return false;
        final Object this$icaoDestinationAirport = this.getIcaoDestinationAirport();
        final Object other$icaoDestinationAirport = other.getIcaoDestinationAirport();
        if (this$icaoDestinationAirport == null ? other$icaoDestinationAirport != null : !this$icaoDestinationAirport.equals(other$icaoDestinationAirport))
            return false;
        final Object this$cnNextAirport = this.getCnNextAirport();
        final Object other$cnNextAirport = other.getCnNextAirport();
        if (this$cnNextAirport == null ? other$cnNextAirport != null : !this$cnNextAirport.equals(other$cnNextAirport))
            return false;
        final Object this$enNextAirport = this.getEnNextAirport();
        final Object other$enNextAirport = other.getEnNextAirport();
        if (this$enNextAirport == null ? other$enNextAirport != null : !this$enNextAirport.equals(other$enNextAirport))
            return false;
        final Object this$enDestinationAirport = this.getEnDestinationAirport();
        final Object other$enDestinationAirport = other.getEnDestinationAirport();
        if (this$enDestinationAirport == null ? other$enDestinationAirport != null : !this$enDestinationAirport.equals(other$enDestinationAirport))
            return false;
        final Object this$iataFullRoute = this.getIataFullRoute();
        final Object other$iataFullRoute = other.getIataFullRoute();
        if (this$iataFullRoute == null ? other$iataFullRoute != null : !this$iataFullRoute.equals(other$iataFullRoute))
            return false;
        final Object this$icaoFullRoute = this.getIcaoFullRoute();
        final Object other$icaoFullRoute = other.getIcaoFullRoute();
        if (this$icaoFullRoute == null ? other$icaoFullRoute != null : !this$icaoFullRoute.equals(other$icaoFullRoute))
            return false;
        final Object this$cnFullRoute = this.getCnFullRoute();
        final Object other$cnFullRoute = other.getCnFullRoute();
        if (this$cnFullRoute == null ? other$cnFullRoute != null : !this$cnFullRoute.equals(other$cnFullRoute))
            return false;
        final Object this$flightCountryType = this.getFlightCountryType();
        final Object other$flightCountryType = other.getFlightCountryType();
        if (this$flightCountryType == null ? other$flightCountryType != null : !this$flightCountryType.equals(other$flightCountryType))
            return false;
        final Object this$slaveFlight = this.getSlaveFlight();
        final Object other$slaveFlight = other.getSlaveFlight();
        if (this$slaveFlight == null ? other$slaveFlight != null : !this$slaveFlight.equals(other$slaveFlight))
            return false;
        // The coded operation status and its Chinese text are separate fields compared separately.
        // Two requests with the same code but different display text are unequal, and the Chinese
        // text is never derived from the code here.
        final Object this$operationStatus = this.getOperationStatus();
        final Object other$operationStatus = other.getOperationStatus();
        if (this$operationStatus == null ? other$operationStatus != null : !this$operationStatus.equals(other$operationStatus))
            return false;
        final Object this$operationStatusCn = this.getOperationStatusCn();
        final Object other$operationStatusCn = other.getOperationStatusCn();
        if (this$operationStatusCn == null ? other$operationStatusCn != null : !this$operationStatusCn.equals(other$operationStatusCn))
            return false;
        final Object this$originalFlightStatus = this.getOriginalFlightStatus();
        final Object other$originalFlightStatus = other.getOriginalFlightStatus();
        if (this$originalFlightStatus == null ? other$originalFlightStatus != null : !this$originalFlightStatus.equals(other$originalFlightStatus))
            return false;
        // flightStatus, flightStatusCn and originalFlightStatus are three independent strings.
        // Equality needs all three to match, and no field is filled from another.
        final Object this$flightStatus = this.getFlightStatus();
        final Object other$flightStatus = other.getFlightStatus();
        if (this$flightStatus == null ? other$flightStatus != null : !this$flightStatus.equals(other$flightStatus))
            return false;
        final Object this$flightStatusCn = this.getFlightStatusCn();
        final Object other$flightStatusCn = other.getFlightStatusCn();
        if (this$flightStatusCn == null ? other$flightStatusCn != null : !this$flightStatusCn.equals(other$flightStatusCn))
            return false;
        final Object this$internalDelayReason = this.getInternalDelayReason();
        final Object other$internalDelayReason = other.getInternalDelayReason();
        if (this$internalDelayReason == null ? other$internalDelayReason != null : !this$internalDelayReason.equals(other$internalDelayReason))
            return false;
        final Object this$externalDelayReason = this.getExternalDelayReason();
        final Object other$externalDelayReason = other.getExternalDelayReason();
        if (this$externalDelayReason == null ? other$externalDelayReason != null : !this$externalDelayReason.equals(other$externalDelayReason))
            return false;
        final Object this$cancelReason = this.getCancelReason();
        final Object other$cancelReason = other.getCancelReason();
        if (this$cancelReason == null ? other$cancelReason != null : !this$cancelReason.equals(other$cancelReason))
            return false;
        // The free delay text is compared in full. A difference anywhere in it, in punctuation,
        // spacing or line breaks, makes two otherwise identical requests unequal.
        final Object this$delayTextCombination = this.getDelayTextCombination();
        final Object other$delayTextCombination = other.getDelayTextCombination();
        if (this$delayTextCombination == null ? other$delayTextCombination != null : !this$delayTextCombination.equals(other$delayTextCombination))
            return false;
        // The flag fields are Strings, so the comparison is exact text. Two different spellings of
        // the same flag are unequal, and a null flag differs from every spelled-out value.
        final Object this$isVipFlight = this.getIsVipFlight();
        final Object other$isVipFlight = other.getIsVipFlight();
        if (this$isVipFlight == null ? other$isVipFlight != null : !this$isVipFlight.equals(other$isVipFlight))
            return false;
        final Object this$isTransitFlight = this.getIsTransitFlight();
        final Object other$isTransitFlight = other.getIsTransitFlight();
        if (this$isTransitFlight == null ? other$isTransitFlight != null : !this$isTransitFlight.equals(other$isTransitFlight))
            return false;
        final Object this$isOvernightFlight = this.getIsOvernightFlight();
        final Object other$isOvernightFlight = other.getIsOvernightFlight();
        if (this$isOvernightFlight == null ? other$isOvernightFlight != null : !this$isOvernightFlight.equals(other$isOvernightFlight))
            return false;
        final Object this$criticalMark = this.getCriticalMark();
        final Object other$criticalMark = other.getCriticalMark();
        if (this$criticalMark == null ? other$criticalMark != null : !this$criticalMark.equals(other$criticalMark))
            return false;
        // Timestamps compare by wall-clock value alone. LocalDateTime holds no zone, so the same
        // digits are equal whatever zone the sender had in mind, and one instant written out in
        // two different zones gives two unequal values.
        final Object this$scheduledPreviousAirportDepartureDateTime = this.getScheduledPreviousAirportDepartureDateTime();
        final Object other$scheduledPreviousAirportDepartureDateTime = other.getScheduledPreviousAirportDepartureDateTime();
        if (this$scheduledPreviousAirportDepartureDateTime == null ? other$scheduledPreviousAirportDepartureDateTime != null : !this$scheduledPreviousAirportDepartureDateTime.equals(other$scheduledPreviousAirportDepartureDateTime))
            return false;
        final Object this$estimatedPreviousAirportDepartureDateTime = this.getEstimatedPreviousAirportDepartureDateTime();
        final Object other$estimatedPreviousAirportDepartureDateTime = other.getEstimatedPreviousAirportDepartureDateTime();
        if (this$estimatedPreviousAirportDepartureDateTime == null ? other$estimatedPreviousAirportDepartureDateTime != null : !this$estimatedPreviousAirportDepartureDateTime.equals(other$estimatedPreviousAirportDepartureDateTime))
            return false;
        final Object this$actualPreviousAirportDepartureDateTime = this.getActualPreviousAirportDepartureDateTime();
        final Object other$actualPreviousAirportDepartureDateTime = other.getActualPreviousAirportDepartureDateTime();
        if (this$actualPreviousAirportDepartureDateTime == null ? other$actualPreviousAirportDepartureDateTime != null : !this$actualPreviousAirportDepartureDateTime.equals(other$actualPreviousAirportDepartureDateTime))
            return false;
        final Object this$scheduledLandingDateTime = this.getScheduledLandingDateTime();
        final Object other$scheduledLandingDateTime = other.getScheduledLandingDateTime();
        if (this$scheduledLandingDateTime == null ? other$scheduledLandingDateTime != null : !this$scheduledLandingDateTime.equals(other$scheduledLandingDateTime))
            return false;
        final Object this$estimatedLandingDateTime = this.getEstimatedLandingDateTime();
        final Object other$estimatedLandingDateTime = other.getEstimatedLandingDateTime();
        if (this$estimatedLandingDateTime == null ? other$estimatedLandingDateTime != null : !this$estimatedLandingDateTime.equals(other$estimatedLandingDateTime))
            return false;
        final Object this$actualLandingDateTime = this.getActualLandingDateTime();
        final Object other$actualLandingDateTime = other.getActualLandingDateTime();
        if (this$actualLandingDateTime == null ? other$actualLandingDateTime != null : !this$actualLandingDateTime.equals(other$actualLandingDateTime))
            return false;
        final Object this$firstBaggageDateTime = this.getFirstBaggageDateTime();
        final Object other$firstBaggageDateTime = other.getFirstBaggageDateTime();
        if (this$firstBaggageDateTime == null ? other$firstBaggageDateTime != null : !this$firstBaggageDateTime.equals(other$firstBaggageDateTime))
            return false;
        final Object this$lastBaggageDateTime = this.getLastBaggageDateTime();
        final Object other$lastBaggageDateTime = other.getLastBaggageDateTime();
        if (this$lastBaggageDateTime == null ? other$lastBaggageDateTime != null : !this$lastBaggageDateTime.equals(other$lastBaggageDateTime))
            return false;
        final Object this$estimatedDoorCloseDateTime = this.getEstimatedDoorCloseDateTime();
        final Object other$estimatedDoorCloseDateTime = other.getEstimatedDoorCloseDateTime();
        if (this$estimatedDoorCloseDateTime == null ? other$estimatedDoorCloseDateTime != null : !this$estimatedDoorCloseDateTime.equals(other$estimatedDoorCloseDateTime))
            return false;
        final Object this$actualDoorCloseDateTime = this.getActualDoorCloseDateTime();
        final Object other$actualDoorCloseDateTime = other.getActualDoorCloseDateTime();
        if (this$actualDoorCloseDateTime == null ? other$actualDoorCloseDateTime != null : !this$actualDoorCloseDateTime.equals(other$actualDoorCloseDateTime))
            return false;
        final Object this$checkInOpenDateTime = this.getCheckInOpenDateTime();
        final Object other$checkInOpenDateTime = other.getCheckInOpenDateTime();
        if (this$checkInOpenDateTime == null ? other$checkInOpenDateTime != null : !this$checkInOpenDateTime.equals(other$checkInOpenDateTime))
            return false;
        final Object this$checkInCloseDateTime = this.getCheckInCloseDateTime();
        final Object other$checkInCloseDateTime = other.getCheckInCloseDateTime();
        if (this$checkInCloseDateTime == null ? other$checkInCloseDateTime != null : !this$checkInCloseDateTime.equals(other$checkInCloseDateTime))
            return false;
        final Object this$estimatedBoardingStartDateTime = this.getEstimatedBoardingStartDateTime();
        final Object other$estimatedBoardingStartDateTime = other.getEstimatedBoardingStartDateTime();
        if (this$estimatedBoardingStartDateTime == null ? other$estimatedBoardingStartDateTime != null : !this$estimatedBoardingStartDateTime.equals(other$estimatedBoardingStartDateTime))
            return false;
        final Object this$boardingStartDateTime = this.getBoardingStartDateTime();
        final Object other$boardingStartDateTime = other.getBoardingStartDateTime();
        if (this$boardingStartDateTime == null ? other$boardingStartDateTime != null : !this$boardingStartDateTime.equals(other$boardingStartDateTime))
            return false;
        final Object this$lastCallDateTime = this.getLastCallDateTime();
        final Object other$lastCallDateTime = other.getLastCallDateTime();
        if (this$lastCallDateTime == null ? other$lastCallDateTime != null : !this$lastCallDateTime.equals(other$lastCallDateTime))
            return false;
        final Object this$boardingEndDateTime = this.getBoardingEndDateTime();
        final Object other$boardingEndDateTime = other.getBoardingEndDateTime();
        if (this$boardingEndDateTime == null ? other$boardingEndDateTime != null : !this$boardingEndDateTime.equals(other$boardingEndDateTime))
            return false;
        final Object this$scheduledTakeOffDateTime = this.getScheduledTakeOffDateTime();
        final Object other$scheduledTakeOffDateTime = other.getScheduledTakeOffDateTime();
        if (this$scheduledTakeOffDateTime == null ? other$scheduledTakeOffDateTime != null : !this$scheduledTakeOffDateTime.equals(other$scheduledTakeOffDateTime))
            return false;
        final Object this$estimatedTakeOffDateTime = this.getEstimatedTakeOffDateTime();
        final Object other$estimatedTakeOffDateTime = other.getEstimatedTakeOffDateTime();
        if (this$estimatedTakeOffDateTime == null ? other$estimatedTakeOffDateTime != null : !this$estimatedTakeOffDateTime.equals(other$estimatedTakeOffDateTime))
            return false;
        final Object this$actualTakeOffDateTime = this.getActualTakeOffDateTime();
        final Object other$actualTakeOffDateTime = other.getActualTakeOffDateTime();
        if (this$actualTakeOffDateTime == null ? other$actualTakeOffDateTime != null : !this$actualTakeOffDateTime.equals(other$actualTakeOffDateTime))
            return false;
        final Object this$scheduledNextAirportArrivalDateTime = this.getScheduledNextAirportArrivalDateTime();
        final Object other$scheduledNextAirportArrivalDateTime = other.getScheduledNextAirportArrivalDateTime();
        if (this$scheduledNextAirportArrivalDateTime == null ? other$scheduledNextAirportArrivalDateTime != null : !this$scheduledNextAirportArrivalDateTime.equals(other$scheduledNextAirportArrivalDateTime))
            return false;
        final Object this$estimatedNextAirportArrivalDateTime = this.getEstimatedNextAirportArrivalDateTime();
        final Object other$estimatedNextAirportArrivalDateTime = other.getEstimatedNextAirportArrivalDateTime();
        if (this$estimatedNextAirportArrivalDateTime == null ? other$estimatedNextAirportArrivalDateTime != null : !this$estimatedNextAirportArrivalDateTime.equals(other$estimatedNextAirportArrivalDateTime))
            return false;
        final Object this$actualNextAirportArrivalDateTime = this.getActualNextAirportArrivalDateTime();
        final Object other$actualNextAirportArrivalDateTime = other.getActualNextAirportArrivalDateTime();
        if (this$actualNextAirportArrivalDateTime == null ? other$actualNextAirportArrivalDateTime != null : !this$actualNextAirportArrivalDateTime.equals(other$actualNextAirportArrivalDateTime))
            return false;
        final Object this$cancellationDateTime = this.getCancellationDateTime();
        final Object other$cancellationDateTime = other.getCancellationDateTime();
        if (this$cancellationDateTime == null ? other$cancellationDateTime != null : !this$cancellationDateTime.equals(other$cancellationDateTime))
            return false;
        final Object this$actualDoorOpenDateTime = this.getActualDoorOpenDateTime();
        final Object other$actualDoorOpenDateTime = other.getActualDoorOpenDateTime();
        if (this$actualDoorOpenDateTime == null ? other$actualDoorOpenDateTime != null : !this$actualDoorOpenDateTime.equals(other$actualDoorOpenDateTime))
            return false;
        final Object this$deboardingStartDateTime = this.getDeboardingStartDateTime();
        final Object other$deboardingStartDateTime = other.getDeboardingStartDateTime();
        if (this$deboardingStartDateTime == null ? other$deboardingStartDateTime != null : !this$deboardingStartDateTime.equals(other$deboardingStartDateTime))
            return false;
        final Object this$runwayId = this.getRunwayId();
        final Object other$runwayId = other.getRunwayId();
        if (this$runwayId == null ? other$runwayId != null : !this$runwayId.equals(other$runwayId)) return false;
        // standId and currentStandId are compared separately. A request that differs from an
        // earlier one only in currentStandId, because the aircraft now stands elsewhere, is
        // unequal to it even when the assigned stand is the same.
        final Object this$standId = this.getStandId();
        final Object other$standId = other.getStandId();
        if (this$standId == null ? other$standId != null : !this$standId.equals(other$standId)) return false;
        final Object this$currentStandId = this.getCurrentStandId();
        final Object other$currentStandId = other.getCurrentStandId();
        if (this$currentStandId == null ? other$currentStandId != null : !this$currentStandId.equals(other$currentStandId))
            return false;
        final Object this$flightTerminalId = this.getFlightTerminalId();
        final Object other$flightTerminalId = other.getFlightTerminalId();
        if (this$flightTerminalId == null ? other$flightTerminalId != null : !this$flightTerminalId.equals(other$flightTerminalId))
            return false;
        final Object this$concourse = this.getConcourse();
        final Object other$concourse = other.getConcourse();
        if (this$concourse == null ? other$concourse != null : !this$concourse.equals(other$concourse)) return false;
        final Object this$gates = this.getGates();
        final Object other$gates = other.getGates();
        // gates holds a comma-separated list as one String, so the comparison is on the raw text.
        // The same gates in another order, or with extra spaces after the commas, make two
        // requests unequal. The same holds for baggageReclaims and counterAreas below.
        if (this$gates == null ? other$gates != null : !this$gates.equals(other$gates)) return false;
        final Object this$baggageReclaims = this.getBaggageReclaims();
        final Object other$baggageReclaims = other.getBaggageReclaims();
        if (this$baggageReclaims == null ? other$baggageReclaims != null : !this$baggageReclaims.equals(other$baggageReclaims))
            return false;
        final Object this$counterAreas = this.getCounterAreas();
        final Object other$counterAreas = other.getCounterAreas();
        if (this$counterAreas == null ? other$counterAreas != null : !this$counterAreas.equals(other$counterAreas))
            return false;
        // No separator is documented for counters, so two requests that list the same counters
        // with different separators hold different text and compare unequal.
        final Object this$counters = this.getCounters();
        final Object other$counters = other.getCounters();
        if (this$counters == null ? other$counters != null : !this$counters.equals(other$counters)) return false;
        final Object this$airbridges = this.getAirbridges();
        final Object other$airbridges = other.getAirbridges();
        if (this$airbridges == null ? other$airbridges != null : !this$airbridges.equals(other$airbridges))
            return false;
        final Object this$publishStatusGate = this.getPublishStatusGate();
        final Object other$publishStatusGate = other.getPublishStatusGate();
        if (this$publishStatusGate == null ? other$publishStatusGate != null : !this$publishStatusGate.equals(other$publishStatusGate))
            return false;
        final Object this$publishStatusBaggageReclaim = this.getPublishStatusBaggageReclaim();
        final Object other$publishStatusBaggageReclaim = other.getPublishStatusBaggageReclaim();
        if (this$publishStatusBaggageReclaim == null ? other$publishStatusBaggageReclaim != null : !this$publishStatusBaggageReclaim.equals(other$publishStatusBaggageReclaim))
            return false;
        final Object this$publishStatusStand = this.getPublishStatusStand();
        final Object other$publishStatusStand = other.getPublishStatusStand();
        if (this$publishStatusStand == null ? other$publishStatusStand != null : !this$publishStatusStand.equals(other$publishStatusStand))
            return false;
        final Object this$publishStatusCheckInDesk = this.getPublishStatusCheckInDesk();
        final Object other$publishStatusCheckInDesk = other.getPublishStatusCheckInDesk();
        if (this$publishStatusCheckInDesk == null ? other$publishStatusCheckInDesk != null : !this$publishStatusCheckInDesk.equals(other$publishStatusCheckInDesk))
            return false;
        // Reached only when every field compared equal, including fields that are null on both
        // sides.
        return true;
    }

    /**
     * A subclass that adds state and overrides equals must also override this to accept only its
     * own type. Otherwise a base instance and a subclass instance with identical inherited fields
     * would compare equal from the base side. It is protected so only the type hierarchy can
     * change the rule.
     */
    protected boolean canEqual(final Object other) {
        // Returns true for any BasicFlightSaveReq, including instances of subclasses that do not
        // override this method. It returns false for null, because instanceof rejects null.
        return other instanceof BasicFlightSaveReq;
    }

    /**
     * The hash is recomputed from every field on each call, and nothing is cached. Using this
     * object as a key in a large or busy map costs a full pass over all fields for each lookup. A
     * cached value would go stale as soon as any setter ran.
     */
    @Override
    public int hashCode() {
        // Every field is folded in the same way: result = result * 59 + fieldHash, with 43 added
        // for a null field. Worked example with only the first two terms, both null: 1 * 59 + 43 =
        // 102, then 102 * 59 + 43 = 6061. If scheduledFlyTime is 90 instead, Integer.hashCode
        // gives 90, so the first step becomes 1 * 59 + 90 = 149. Products past the int range wrap
        // around silently, which is acceptable for a hash.
        final int PRIME = 59;
        // Starting from 1 rather than 0 gives a nonzero result even when every field hashes to 0.
        // With a start of 0 and all-zero field hashes, the result would stay 0 at every step.
        int result = 1;
        // Terms are added in this order, Integer fields first, the same order equals uses.
        // Reordering terms changes every hash value but not which objects count as equal.
        final Object $scheduledFlyTime = this.getScheduledFlyTime();
        // Every field feeds the hash, and all of them are mutable through setters. Changing any
        // field after the object is stored in a HashSet or used as a HashMap key leaves it filed
        // under the old hash, where lookups no longer find it.
        result = result * PRIME + ($scheduledFlyTime == null ? 43 : $scheduledFlyTime.hashCode());
        // A null field contributes 43, so a present value whose own hash is 43 contributes exactly
        // the same amount. For example, estimatedFlyTime adds 43 at this step whether it is null
        // or holds 43. equals still tells those two apart, so the outcome is only a hash
        // collision, never false equality.
        final Object $estimatedFlyTime = this.getEstimatedFlyTime();
        result = result * PRIME + ($estimatedFlyTime == null ? 43 : $estimatedFlyTime.hashCode());
        final Object $estimatedTaxiInTime = this.getEstimatedTaxiInTime();
        result = result * PRIME + ($estimatedTaxiInTime == null ? 43 : $estimatedTaxiInTime.hashCode());
        final Object $actualTaxiInTime = this.getActualTaxiInTime();
        result = result * PRIME + ($actualTaxiInTime == null ? 43 : $actualTaxiInTime.hashCode());
        final Object $estimatedTaxiOutTime = this.getEstimatedTaxiOutTime();
        result = result * PRIME + ($estimatedTaxiOutTime == null ? 43 : $estimatedTaxiOutTime.hashCode());
        final Object $actualTaxiOutTime = this.getActualTaxiOutTime();
        result = result * PRIME + ($actualTaxiOutTime == null ? 43 : $actualTaxiOutTime.hashCode());
        // String.hashCode depends only on the characters, so equal text from different sources
        // always hashes alike. For a one-character string the hash is simply the character code; a
        // value of A gives 65.
        final Object $operationMode = this.getOperationMode();
        result = result * PRIME + ($operationMode == null ? 43 : $operationMode.hashCode());
        final Object $flightScheduledDate = this.getFlightScheduledDate();
        result = result * PRIME + ($flightScheduledDate == null ? 43 : $flightScheduledDate.hashCode());
        final Object $flightIdentity = this.getFlightIdentity();
        // flightIdentity is hashed like any other field; no single field acts as a key. Two
        // requests for the same flight that differ anywhere else almost always get unrelated
        // hashes and count as different.
        result = result * PRIME + ($flightIdentity == null ? 43 : $flightIdentity.hashCode());
        final Object $flightDirection = this.getFlightDirection();
        // With flightDirection set to A this step adds 65, with D it adds 68, and with null it
        // adds 43. Each of the three cases shifts the running result by a different amount before
        // the later fields are folded in.
        result = result * PRIME + ($flightDirection == null ? 43 : $flightDirection.hashCode());
        final Object $flightRoute = this.getFlightRoute();
        result = result * PRIME + ($flightRoute == null ? 43 : $flightRoute.hashCode());
        final Object $baseAirportIataCode = this.getBaseAirportIataCode();
        result = result * PRIME + ($baseAirportIataCode == null ? 43 : $baseAirportIataCode.hashCode());
        final Object $baseAirportIcaoCode = this.getBaseAirportIcaoCode();
        result = result * PRIME + ($baseAirportIcaoCode == null ? 43 : $baseAirportIcaoCode.hashCode());
        final Object $flightScheduledDateTime = this.getFlightScheduledDateTime();
        // LocalDateTime.hashCode combines the hash of the date and the hash of the time with
        // exclusive or. It depends only on the wall-clock value, including any fraction of a
        // second, and never on a zone.
        result = result * PRIME + ($flightScheduledDateTime == null ? 43 : $flightScheduledDateTime.hashCode());
        final Object $flightAdjustScheduledDateTime = this.getFlightAdjustScheduledDateTime();
        result = result * PRIME + ($flightAdjustScheduledDateTime == null ? 43 : $flightAdjustScheduledDateTime.hashCode());
        final Object $airlineIataCode = this.getAirlineIataCode();
        result = result * PRIME + ($airlineIataCode == null ? 43 : $airlineIataCode.hashCode());
        final Object $airlineIcaoCode = this.getAirlineIcaoCode();
        result = result * PRIME + ($airlineIcaoCode == null ? 43 : $airlineIcaoCode.hashCode());
        final Object $airlineCn = this.getAirlineCn();
        result = result * PRIME + ($airlineCn == null ? 43 : $airlineCn.hashCode());
        final Object $airlineEn = this.getAirlineEn();
        result = result * PRIME + ($airlineEn == null ? 43 : $airlineEn.hashCode());
        final Object $aircraftIataCode = this.getAircraftIataCode();
        result = result * PRIME + ($aircraftIataCode == null ? 43 : $aircraftIataCode.hashCode());
        final Object $aircraftIcaoCode = this.getAircraftIcaoCode();
        result = result * PRIME + ($aircraftIcaoCode == null ? 43 : $aircraftIcaoCode.hashCode());
        final Object $flightCaacServiceType = this.getFlightCaacServiceType();
        result = result * PRIME + ($flightCaacServiceType == null ? 43 : $flightCaacServiceType.hashCode());
        final Object $flightIataServiceType = this.getFlightIataServiceType();
        result = result * PRIME + ($flightIataServiceType == null ? 43 : $flightIataServiceType.hashCode());
        final Object $iataOriginAirport = this.getIataOriginAirport();
        result = result * PRIME + ($iataOriginAirport == null ? 43 : $iataOriginAirport.hashCode());
        final Object $iataPreviousAirport = this.getIataPreviousAirport();
        result = result * PRIME + ($iataPreviousAirport == null ? 43 : $iataPreviousAirport.hashCode());
        final Object $icaoOriginAirport = this.getIcaoOriginAirport();
        result = result * PRIME + ($icaoOriginAirport == null ? 43 : $icaoOriginAirport.hashCode());
        final Object $icaoPreviousAirport = this.getIcaoPreviousAirport();
        result = result * PRIME + ($icaoPreviousAirport == null ? 43 : $icaoPreviousAirport.hashCode());
        final Object $cnPreviousAirport = this.getCnPreviousAirport();
        result = result * PRIME + ($cnPreviousAirport == null ? 43 : $cnPreviousAirport.hashCode());
        final Object $enOriginAirport = this.getEnOriginAirport();
        result = result * PRIME + ($enOriginAirport == null ? 43 : $enOriginAirport.hashCode());
        final Object $enPreviousAirport = this.getEnPreviousAirport();
        result = result * PRIME + ($enPreviousAirport == null ? 43 : $enPreviousAirport.hashCode());
        final Object $iataNextAirport = this.getIataNextAirport();
        result = result * PRIME + ($iataNextAirport == null ? 43 : $iataNextAirport.hashCode());
        final Object $iataDestinationAirport = this.getIataDestinationAirport();
        result = result * PRIME + ($iataDestinationAirport == null ? 43 : $iataDestinationAirport.hashCode());
        final Object $icaoNextAirport = this.getIcaoNextAirport();
        result = result * PRIME + ($icaoNextAirport == null ? 43 : $icaoNextAirport.hashCode());
        final Object $icaoDestinationAirport = this.getIcaoDestinationAirport();
        result = result * PRIME + ($icaoDestinationAirport == null ? 43 : $icaoDestinationAirport.hashCode());
        final Object $cnNextAirport = this.getCnNextAirport();
        result = result * PRIME + ($cnNextAirport == null ? 43 : $cnNextAirport.hashCode());
        final Object $enNextAirport = this.getEnNextAirport();
        result = result * PRIME + ($enNextAirport == null ? 43 : $enNextAirport.hashCode());
        final Object $enDestinationAirport = this.getEnDestinationAirport();
        result = result * PRIME + ($enDestinationAirport == null ? 43 : $enDestinationAirport.hashCode());
        final Object $iataFullRoute = this.getIataFullRoute();
        result = result * PRIME + ($iataFullRoute == null ? 43 : $iataFullRoute.hashCode());
        final Object $icaoFullRoute = this.getIcaoFullRoute();
        result = result * PRIME + ($icaoFullRoute == null ? 43 : $icaoFullRoute.hashCode());
        final Object $cnFullRoute = this.getCnFullRoute();
        result = result * PRIME + ($cnFullRoute == null ? 43 : $cnFullRoute.hashCode());
        final Object $flightCountryType = this.getFlightCountryType();
        result = result * PRIME + ($flightCountryType == null ? 43 : $flightCountryType.hashCode());
        final Object $slaveFlight = this.getSlaveFlight();
        result = result * PRIME + ($slaveFlight == null ? 43 : $slaveFlight.hashCode());
        final Object $operationStatus = this.getOperationStatus();
        result = result * PRIME + ($operationStatus == null ? 43 : $operationStatus.hashCode());
        final Object $operationStatusCn = this.getOperationStatusCn();
        result = result * PRIME + ($operationStatusCn == null ? 43 : $operationStatusCn.hashCode());
        final Object $originalFlightStatus = this.getOriginalFlightStatus();
        result = result * PRIME + ($originalFlightStatus == null ? 43 : $originalFlightStatus.hashCode());
        final Object $flightStatus = this.getFlightStatus();
        result = result * PRIME + ($flightStatus == null ? 43 : $flightStatus.hashCode());
        final Object $flightStatusCn = this.getFlightStatusCn();
        result = result * PRIME + ($flightStatusCn == null ? 43 : $flightStatusCn.hashCode());
        final Object $internalDelayReason = this.getInternalDelayReason();
        result = result * PRIME + ($internalDelayReason == null ? 43 : $internalDelayReason.hashCode());
        final Object $externalDelayReason = this.getExternalDelayReason();
        result = result * PRIME + ($externalDelayReason == null ? 43 : $externalDelayReason.hashCode());
        final Object $cancelReason = this.getCancelReason();
        result = result * PRIME + ($cancelReason == null ? 43 : $cancelReason.hashCode());
        final Object $delayTextCombination = this.getDelayTextCombination();
        result = result * PRIME + ($delayTextCombination == null ? 43 : $delayTextCombination.hashCode());
        final Object $isVipFlight = this.getIsVipFlight();
        result = result * PRIME + ($isVipFlight == null ? 43 : $isVipFlight.hashCode());
        final Object $isTransitFlight = this.getIsTransitFlight();
        result = result * PRIME + ($isTransitFlight == null ? 43 : $isTransitFlight.hashCode());
        final Object $isOvernightFlight = this.getIsOvernightFlight();
        result = result * PRIME + ($isOvernightFlight == null ? 43 : $isOvernightFlight.hashCode());
        final Object $criticalMark = this.getCriticalMark();
        result = result * PRIME + ($criticalMark == null ? 43 : $criticalMark.hashCode());
        // Each timestamp term here uses the LocalDateTime hash. A value set in code with a
        // fraction of a second therefore hashes differently from the same second parsed from JSON,
        // in step with equals treating them as different.
        final Object $scheduledPreviousAirportDepartureDateTime = this.getScheduledPreviousAirportDepartureDateTime();
        result = result * PRIME + ($scheduledPreviousAirportDepartureDateTime == null ? 43 : $scheduledPreviousAirportDepartureDateTime.hashCode());
        final Object $estimatedPreviousAirportDepartureDateTime = this.getEstimatedPreviousAirportDepartureDateTime();
        result = result * PRIME + ($estimatedPreviousAirportDepartureDateTime == null ? 43 : $estimatedPreviousAirportDepartureDateTime.hashCode());
        final Object $actualPreviousAirportDepartureDateTime = this.getActualPreviousAirportDepartureDateTime();
        result = result * PRIME + ($actualPreviousAirportDepartureDateTime == null ? 43 : $actualPreviousAirportDepartureDateTime.hashCode());
        final Object $scheduledLandingDateTime = this.getScheduledLandingDateTime();
        result = result * PRIME + ($scheduledLandingDateTime == null ? 43 : $scheduledLandingDateTime.hashCode());
        final Object $estimatedLandingDateTime = this.getEstimatedLandingDateTime();
        result = result * PRIME + ($estimatedLandingDateTime == null ? 43 : $estimatedLandingDateTime.hashCode());
        final Object $actualLandingDateTime = this.getActualLandingDateTime();
        result = result * PRIME + ($actualLandingDateTime == null ? 43 : $actualLandingDateTime.hashCode());
        final Object $firstBaggageDateTime = this.getFirstBaggageDateTime();
        result = result * PRIME + ($firstBaggageDateTime == null ? 43 : $firstBaggageDateTime.hashCode());
        final Object $lastBaggageDateTime = this.getLastBaggageDateTime();
        result = result * PRIME + ($lastBaggageDateTime == null ? 43 : $lastBaggageDateTime.hashCode());
        final Object $estimatedDoorCloseDateTime = this.getEstimatedDoorCloseDateTime();
        result = result * PRIME + ($estimatedDoorCloseDateTime == null ? 43 : $estimatedDoorCloseDateTime.hashCode());
        final Object $actualDoorCloseDateTime = this.getActualDoorCloseDateTime();
        result = result * PRIME + ($actualDoorCloseDateTime == null ? 43 : $actualDoorCloseDateTime.hashCode());
        final Object $checkInOpenDateTime = this.getCheckInOpenDateTime();
        result = result * PRIME + ($checkInOpenDateTime == null ? 43 : $checkInOpenDateTime.hashCode());
        final Object $checkInCloseDateTime = this.getCheckInCloseDateTime();
        result = result * PRIME + ($checkInCloseDateTime == null ? 43 : $checkInCloseDateTime.hashCode());
        final Object $estimatedBoardingStartDateTime = this.getEstimatedBoardingStartDateTime();
        result = result * PRIME + ($estimatedBoardingStartDateTime == null ? 43 : $estimatedBoardingStartDateTime.hashCode());
        final Object $boardingStartDateTime = this.getBoardingStartDateTime();
        result = result * PRIME + ($boardingStartDateTime == null ? 43 : $boardingStartDateTime.hashCode());
        final Object $lastCallDateTime = this.getLastCallDateTime();
        result = result * PRIME + ($lastCallDateTime == null ? 43 : $lastCallDateTime.hashCode());
        final Object $boardingEndDateTime = this.getBoardingEndDateTime();
        result = result * PRIME + ($boardingEndDateTime == null ? 43 : $boardingEndDateTime.hashCode());
        final Object $scheduledTakeOffDateTime = this.getScheduledTakeOffDateTime();
        result = result * PRIME + ($scheduledTakeOffDateTime == null ? 43 : $scheduledTakeOffDateTime.hashCode());
        final Object $estimatedTakeOffDateTime = this.getEstimatedTakeOffDateTime();
        result = result * PRIME + ($estimatedTakeOffDateTime == null ? 43 : $estimatedTakeOffDateTime.hashCode());
        final Object $actualTakeOffDateTime = this.getActualTakeOffDateTime();
        result = result * PRIME + ($actualTakeOffDateTime == null ? 43 : $actualTakeOffDateTime.hashCode());
        final Object $scheduledNextAirportArrivalDateTime = this.getScheduledNextAirportArrivalDateTime();
        result = result * PRIME + ($scheduledNextAirportArrivalDateTime == null ? 43 : $scheduledNextAirportArrivalDateTime.hashCode());
        final Object $estimatedNextAirportArrivalDateTime = this.getEstimatedNextAirportArrivalDateTime();
        result = result * PRIME + ($estimatedNextAirportArrivalDateTime == null ? 43 : $estimatedNextAirportArrivalDateTime.hashCode());
        final Object $actualNextAirportArrivalDateTime = this.getActualNextAirportArrivalDateTime();
        result = result * PRIME + ($actualNextAirportArrivalDateTime == null ? 43 : $actualNextAirportArrivalDateTime.hashCode());
        final Object $cancellationDateTime = this.getCancellationDateTime();
        result = result * PRIME + ($cancellationDateTime == null ? 43 : $cancellationDateTime.hashCode());
        final Object $actualDoorOpenDateTime = this.getActualDoorOpenDateTime();
        result = result * PRIME + ($actualDoorOpenDateTime == null ? 43 : $actualDoorOpenDateTime.hashCode());
        final Object $deboardingStartDateTime = this.getDeboardingStartDateTime();
        result = result * PRIME + ($deboardingStartDateTime == null ? 43 : $deboardingStartDateTime.hashCode());
        final Object $runwayId = this.getRunwayId();
        result = result * PRIME + ($runwayId == null ? 43 : $runwayId.hashCode());
        final Object $standId = this.getStandId();
        result = result * PRIME + ($standId == null ? 43 : $standId.hashCode());
        final Object $currentStandId = this.getCurrentStandId();
        result = result * PRIME + ($currentStandId == null ? 43 : $currentStandId.hashCode());
        final Object $flightTerminalId = this.getFlightTerminalId();
        result = result * PRIME + ($flightTerminalId == null ? 43 : $flightTerminalId.hashCode());
        final Object $concourse = this.getConcourse();
        result = result * PRIME + ($concourse == null ? 43 : $concourse.hashCode());
        // String.hashCode runs over every character, so long list text takes proportionally longer
        // to hash. Reordering the gates inside the text changes the hash, just as it changes the
        // result of equals.
        final Object $gates = this.getGates();
        result = result * PRIME + ($gates == null ? 43 : $gates.hashCode());
        final Object $baggageReclaims = this.getBaggageReclaims();
        result = result * PRIME + ($baggageReclaims == null ? 43 : $baggageReclaims.hashCode());
        final Object $counterAreas = this.getCounterAreas();
        result = result * PRIME + ($counterAreas == null ? 43 : $counterAreas.hashCode());
        final Object $counters = this.getCounters();
        result = result * PRIME + ($counters == null ? 43 : $counters.hashCode());
        final Object $airbridges = this.getAirbridges();
        result = result * PRIME + ($airbridges == null ? 43 : $airbridges.hashCode());
        final Object $publishStatusGate = this.getPublishStatusGate();
        result = result * PRIME + ($publishStatusGate == null ? 43 : $publishStatusGate.hashCode());
        final Object $publishStatusBaggageReclaim = this.getPublishStatusBaggageReclaim();
        result = result * PRIME + ($publishStatusBaggageReclaim == null ? 43 : $publishStatusBaggageReclaim.hashCode());
        final Object $publishStatusStand = this.getPublishStatusStand();
        result = result * PRIME + ($publishStatusStand == null ? 43 : $publishStatusStand.hashCode());
        final Object $publishStatusCheckInDesk = this.getPublishStatusCheckInDesk();
        result = result * PRIME + ($publishStatusCheckInDesk == null ? 43 : $publishStatusCheckInDesk.hashCode());
        // The result depends on exactly the fields equals compares, so equal requests always
        // produce the same value.
        return result;
    }

    /**
     * toString lists the fields in declaration order, starting with operationMode. equals and
     * hashCode put the six Integer durations first instead, so in this output the durations appear
     * only after criticalMark. Reordering either method has no effect on the other.
     */
    @Override
    public String toString() {
        // Every field is printed, including delay text, status text and the resource lists, so the
        // result can be long. Null fields appear as the text null. Date-time fields go through
        // LocalDateTime.toString, which uses ISO form with 'T' between date and time and drops the
        // seconds when they are zero. That is not the yyyy-MM-dd HH:mm:ss shape used for JSON, so
        // this output cannot be fed back through the JSON parser as is.
        return "BasicFlightSaveReq(operationMode=" + this.getOperationMode() + ", flightScheduledDate=" + this.getFlightScheduledDate() + ", flightIdentity=" + this.getFlightIdentity() + ", flightDirection=" + this.getFlightDirection() + ", flightRoute=" + this.getFlightRoute() + ", baseAirportIataCode=" + this.getBaseAirportIataCode() + ", baseAirportIcaoCode=" + this.getBaseAirportIcaoCode() + ", flightScheduledDateTime=" + this.getFlightScheduledDateTime() + ", flightAdjustScheduledDateTime=" + this.getFlightAdjustScheduledDateTime() + ", airlineIataCode=" + this.getAirlineIataCode() + ", airlineIcaoCode=" + this.getAirlineIcaoCode() + ", airlineCn=" + this.getAirlineCn() + ", airlineEn=" + this.getAirlineEn() + ", aircraftIataCode=" + this.getAircraftIataCode() + ", aircraftIcaoCode=" + this.getAircraftIcaoCode() + ", flightCaacServiceType=" + this.getFlightCaacServiceType() + ", flightIataServiceType=" + this.getFlightIataServiceType() + ", iataOriginAirport=" + this.getIataOriginAirport() + ", iataPreviousAirport=" + this.getIataPreviousAirport() + ", icaoOriginAirport=" + this.getIcaoOriginAirport() + ", icaoPreviousAirport=" + this.getIcaoPreviousAirport() + ", cnPreviousAirport=" + this.getCnPreviousAirport() + ", enOriginAirport=" + this.getEnOriginAirport() + ", enPreviousAirport=" + this.getEnPreviousAirport() + ", iataNextAirport=" + this.getIataNextAirport() + ", iataDestinationAirport=" + this.getIataDestinationAirport() + ", icaoNextAirport=" + this.getIcaoNextAirport() + ", icaoDestinationAirport=" + this.getIcaoDestinationAirport() + ", cnNextAirport=" + this.getCnNextAirport() + ", enNextAirport=" + this.getEnNextAirport() + ", enDestinationAirport=" + this.getEnDestinationAirport() + ", iataFullRoute=" + this.getIataFullRoute() + ", icaoFullRoute=" + this.getIcaoFullRoute() + ", cnFullRoute=" + this.getCnFullRoute() + ", flightCountryType=" + this.getFlightCountryType() + ", slaveFlight=" + this.getSlaveFlight() + ", operationStatus=" + this.getOperationStatus() + ", operationStatusCn=" + this.getOperationStatusCn() + ", originalFlightStatus=" + this.getOriginalFlightStatus() + ", flightStatus=" + this.getFlightStatus() + ", flightStatusCn=" + this.getFlightStatusCn() + ", internalDelayReason=" + this.getInternalDelayReason() + ", externalDelayReason=" + this.getExternalDelayReason() + ", cancelReason=" + this.getCancelReason() + ", delayTextCombination=" + this.getDelayTextCombination() + ", isVipFlight=" + this.getIsVipFlight() + ", isTransitFlight=" + this.getIsTransitFlight() + ", isOvernightFlight=" + this.getIsOvernightFlight() + ", criticalMark=" + this.getCriticalMark() + ", scheduledFlyTime=" + this.getScheduledFlyTime() + ", estimatedFlyTime=" + this.getEstimatedFlyTime() + ", estimatedTaxiInTime=" + this.getEstimatedTaxiInTime() + ", actualTaxiInTime=" + this.getActualTaxiInTime() + ", estimatedTaxiOutTime=" + this.getEstimatedTaxiOutTime() + ", actualTaxiOutTime=" + this.getActualTaxiOutTime() + ", scheduledPreviousAirportDepartureDateTime=" + this.getScheduledPreviousAirportDepartureDateTime() + ", estimatedPreviousAirportDepartureDateTime=" + this.getEstimatedPreviousAirportDepartureDateTime() + ", actualPreviousAirportDepartureDateTime=" + this.getActualPreviousAirportDepartureDateTime() + ", scheduledLandingDateTime=" + this.getScheduledLandingDateTime() + ", estimatedLandingDateTime=" + this.getEstimatedLandingDateTime() + ", actualLandingDateTime=" + this.getActualLandingDateTime() + ", firstBaggageDateTime=" + this.getFirstBaggageDateTime() + ", lastBaggageDateTime=" + this.getLastBaggageDateTime() + ", estimatedDoorCloseDateTime=" + this.getEstimatedDoorCloseDateTime() + ", actualDoorCloseDateTime=" + this.getActualDoorCloseDateTime() + ", checkInOpenDateTime=" + this.getCheckInOpenDateTime() + ", checkInCloseDateTime=" + this.getCheckInCloseDateTime() + ", estimatedBoardingStartDateTime=" + this.getEstimatedBoardingStartDateTime() + ", boardingStartDateTime=" + this.getBoardingStartDateTime() + ", lastCallDateTime=" + this.getLastCallDateTime() + ", boardingEndDateTime=" + this.getBoardingEndDateTime() + ", scheduledTakeOffDateTime=" + this.getScheduledTakeOffDateTime() + ", estimatedTakeOffDateTime=" + this.getEstimatedTakeOffDateTime() + ", actualTakeOffDateTime=" + this.getActualTakeOffDateTime() + ", scheduledNextAirportArrivalDateTime=" + this.getScheduledNextAirportArrivalDateTime() + ", estimatedNextAirportArrivalDateTime=" + this.getEstimatedNextAirportArrivalDateTime() + ", actualNextAirportArrivalDateTime=" + this.getActualNextAirportArrivalDateTime() + ", cancellationDateTime=" + this.getCancellationDateTime() + ", actualDoorOpenDateTime=" + this.getActualDoorOpenDateTime() + ", deboardingStartDateTime=" + this.getDeboardingStartDateTime() + ", runwayId=" + this.getRunwayId() + ", standId=" + this.getStandId() + ", currentStandId=" + this.getCurrentStandId() + ", flightTerminalId=" + this.getFlightTerminalId() + ", concourse=" + this.getConcourse() + ", gates=" + this.getGates() + ", baggageReclaims=" + this.getBaggageReclaims() + ", counterAreas=" + this.getCounterAreas() + ", counters=" + this.getCounters() + ", airbridges=" + this.getAirbridges() + ", publishStatusGate=" + this.getPublishStatusGate() + ", publishStatusBaggageReclaim=" + this.getPublishStatusBaggageReclaim() + ", publishStatusStand=" + this.getPublishStatusStand() + ", publishStatusCheckInDesk=" + this.getPublishStatusCheckInDesk() + ")";
    }
}
