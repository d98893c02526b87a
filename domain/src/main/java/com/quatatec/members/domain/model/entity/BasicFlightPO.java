/*
 * Maps one row of the t_basic_flight table to a MyBatis-Plus entity describing a single flight:
 * schedule, route, airline, status, timing milestones, airport resources and notification flags.
 * Lombok generates the getters and setters, and the Swagger annotations describe each property for
 * API docs. Each field binds to the column named in its @TableField, and the database generates
 * the id on insert. The class has no logic of its own, so codes, status text and the paired
 * Chinese and English names stay consistent only if the code that fills them keeps them so. Rows
 * are soft-deleted through the valid flag, so MyBatis-Plus's generated queries skip invalid rows.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * @Description: 航班信息表
 */
@Getter
@Setter
@TableName("t_basic_flight")
@ApiModel(value = "BasicFlightPO对象", description = "航班信息表")
public class BasicFlightPO implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable after fields are added or removed, as long
     * as this value is not changed; changing it makes copies written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment: id is null on a new object,
     * MyBatis-Plus omits it from the insert and writes the generated value back into this field
     * after a successful insert.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("航班信息code")
    @TableField("basic_flight_code")
    private String basicFlightCode;

    /**
     * Kept as a String rather than a date type, so any filter or sort on it is textual. Text order
     * matches calendar order only while every value keeps the zero-padded yyyy-MM-dd form; a month
     * written as 9 instead of 09 compares greater than 10, because the character 9 follows 1.
     */
    @ApiModelProperty("航班计划日期yyyy-MM-dd, A: 计划上 / 撤轮挡日期 B: 计划落地 / 起飞日期")
    @TableField("flight_scheduled_date")
    private String flightScheduledDate;

    @ApiModelProperty("航班号全称")
    @TableField("flight_identity")
    private String flightIdentity;

    /**
     * Per the property note this holds A or D, but nothing in this class enforces it or the rule
     * that direction or route must be present: both are plain nullable strings.
     */
    @ApiModelProperty("FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    @TableField("flight_direction")
    private String flightDirection;

    @ApiModelProperty("当前航段，IATA 代码的航段表示")
    @TableField("flight_route")
    private String flightRoute;

    @ApiModelProperty("基地机场 IATA 代码")
    @TableField("base_airport_iata_code")
    private String baseAirportIataCode;

    @ApiModelProperty("基地机场 ICAO 代码")
    @TableField("base_airport_icao_code")
    private String baseAirportIcaoCode;

    @ApiModelProperty("航班计划进出港时间")
    @TableField("flight_scheduled_date_time")
    private LocalDateTime flightScheduledDateTime;

    /**
     * Stored alongside the planned time in its own column rather than replacing it, so readers
     * must pick which one applies; either may be null independently.
     */
    @ApiModelProperty("航班调整计划进出港时间")
    @TableField("flight_adjust_scheduled_date_time")
    private LocalDateTime flightAdjustScheduledDateTime;

    @ApiModelProperty("航空公司(承运人)二字码")
    @TableField("airline_iata_code")
    private String airlineIataCode;

    @ApiModelProperty("航空公司(承运人)三字码")
    @TableField("airline_icao_code")
    private String airlineIcaoCode;

    @ApiModelProperty("航空公司中文简称")
    @TableField("airline_cn")
    private String airlineCn;

    @ApiModelProperty("航空公司英文简称")
    @TableField("airline_en")
    private String airlineEn;

    @ApiModelProperty("飞机机型三字码")
    @TableField("aircraft_iata_code")
    private String aircraftIataCode;

    @ApiModelProperty("飞机机型四字码")
    @TableField("aircraft_icao_code")
    private String aircraftIcaoCode;

    @ApiModelProperty("航班服务种类 CAAC 标准代码")
    @TableField("flight_caac_service_type")
    private String flightCaacServiceType;

    @ApiModelProperty("预留字段，兼容 IATA 标准的航班性质")
    @TableField("flight_iata_service_type")
    private String flightIataServiceType;

    /**
     * Origin, previous, next and destination airports each appear in up to four parallel forms
     * (IATA, ICAO, Chinese, English) in separate columns; setting one form does not update the
     * others.
     */
    @ApiModelProperty("始发机场 IATA")
    @TableField("iata_origin_airport")
    private String iataOriginAirport;

    @ApiModelProperty("始发机场国家类型：国内，国际")
    @TableField("origin_airport_country_type")
    private String originAirportCountryType;

    @ApiModelProperty("前站机场 IATA")
    @TableField("iata_previous_airport")
    private String iataPreviousAirport;

    @ApiModelProperty("始发机场 ICAO")
    @TableField("icao_origin_airport")
    private String icaoOriginAirport;

    @ApiModelProperty("前站机场 ICAO")
    @TableField("icao_previous_airport")
    private String icaoPreviousAirport;

    @ApiModelProperty("始发机场中文简称")
    @TableField("cn_origin_airport")
    private String cnOriginAirport;

    @ApiModelProperty("前站机场中文简称")
    @TableField("cn_previous_airport")
    private String cnPreviousAirport;

    @ApiModelProperty("始发机场英文简称")
    @TableField("en_origin_airport")
    private String enOriginAirport;

    @ApiModelProperty("前站机场英文简称")
    @TableField("en_previous_airport")
    private String enPreviousAirport;

    @ApiModelProperty("下站机场 IATA")
    @TableField("iata_next_airport")
    private String iataNextAirport;

    @ApiModelProperty("目的机场 IATA")
    @TableField("iata_destination_airport")
    private String iataDestinationAirport;

    @ApiModelProperty("下站机场 ICAO")
    @TableField("icao_next_airport")
    private String icaoNextAirport;

    @ApiModelProperty("目的机场 ICAO")
    @TableField("icao_destination_airport")
    private String icaoDestinationAirport;

    @ApiModelProperty("目的机场国家类型：国内，国际")
    @TableField("destination_airport_country_type")
    private String destinationAirportCountryType;

    @ApiModelProperty("下站机场中文")
    @TableField("cn_next_airport")
    private String cnNextAirport;

    @ApiModelProperty("目的机场中文")
    @TableField("cn_destination_airport")
    private String cnDestinationAirport;

    @ApiModelProperty("下站机场英文")
    @TableField("en_next_airport")
    private String enNextAirport;

    @ApiModelProperty("目的机场英文")
    @TableField("en_destination_airport")
    private String enDestinationAirport;

    @ApiModelProperty("航线 IATA")
    @TableField("iata_full_route")
    private String iataFullRoute;

    @ApiModelProperty("航线 ICAO")
    @TableField("icao_full_route")
    private String icaoFullRoute;

    @ApiModelProperty("航线中文")
    @TableField("cn_full_route")
    private String cnFullRoute;

    @ApiModelProperty("国家类型")
    @TableField("flight_country_type")
    private String flightCountryType;

    @ApiModelProperty("共享航班号")
    @TableField("slave_Flight")
    private String slaveFlight;

    @ApiModelProperty("营运状态：DIVAL-备降/Diverted-AlternateLanding, CNCL-取消/Cancel-Regular, NOOP-非营运/No-Operation, T+G-复飞/Touch+Go, SLIBK-滑回/ReturnFromTaxiing/Slideback, RETRN-返航/Returnfromairborne, DELAY-延误/Delay")
    @TableField("operation_status")
    private String operationStatus;

    /**
     * Companion text for operationStatus; the two columns are independent, so code that changes
     * the status code must also set this text or the two will disagree.
     */
    @ApiModelProperty("营运状态中文")
    @TableField("operation_status_cn")
    private String operationStatusCn;

    @ApiModelProperty("原始航班状态")
    @TableField("original_flight_status")
    private String originalFlightStatus;

    /**
     * Integer codes 1, 5, 10 and 15 per the property note, with gaps between the values. As a
     * wrapper type it can be null, and a comparison such as flightStatus == 10 unboxes it and
     * throws a NullPointerException in that case.
     */
    @ApiModelProperty("航班状态：1-待出行, 5-飞行中, 10-已取消, 15-已完成")
    @TableField("flight_status")
    private Integer flightStatus;

    /**
     * Like operationStatusCn, this text is not derived from flightStatus and must be written
     * together with it.
     */
    @ApiModelProperty("航班状态中文")
    @TableField("flight_status_cn")
    private String flightStatusCn;

    @ApiModelProperty("内部延误原因代码")
    @TableField("internal_delay_reason")
    private String internalDelayReason;

    @ApiModelProperty("外部延误原因代码")
    @TableField("external_delay_reason")
    private String externalDelayReason;

    @ApiModelProperty("取消原因代码")
    @TableField("cancel_reason")
    private String cancelReason;

    @ApiModelProperty("延误文本详细")
    @TableField("delay_text_combination")
    private String delayTextCombination;

    /**
     * These flags are strings, not Booleans, so tests compare text. Lombok names the accessors
     * getIsVipFlight and setIsVipFlight because the field name itself starts with is.
     */
    @ApiModelProperty("VIP 航班标志")
    @TableField("is_vip_flight")
    private String isVipFlight;

    @ApiModelProperty("是否过站航班")
    @TableField("is_transit_flight")
    private String isTransitFlight;

    @ApiModelProperty("是否过夜航班")
    @TableField("is_overnight_flight")
    private String isOvernightFlight;

    @ApiModelProperty("是否临界航班")
    @TableField("critical_mark")
    private String criticalMark;

    /**
     * Durations are Integers and may be null independently of the timestamps they relate to, so
     * arithmetic on them needs a null check first.
     */
    @ApiModelProperty("计划飞行时长")
    @TableField("scheduled_fly_time")
    private Integer scheduledFlyTime;

    @ApiModelProperty("预计飞行时长")
    @TableField("estimated_fly_time")
    private Integer estimatedFlyTime;

    @ApiModelProperty("预计滑入时长")
    @TableField("estimated_taxi_in_time")
    private Integer estimatedTaxiInTime;

    @ApiModelProperty("实际滑入时长")
    @TableField("actual_taxi_in_time")
    private Integer actualTaxiInTime;

    @ApiModelProperty("预计滑出时长")
    @TableField("estimated_taxi_out_time")
    private Integer estimatedTaxiOutTime;

    @ApiModelProperty("实际滑出时长")
    @TableField("actual_taxi_out_time")
    private Integer actualTaxiOutTime;

    /**
     * Timeline fields come in scheduled, estimated and actual groups. LocalDateTime carries no
     * zone or offset, so values are comparable only if every writer uses the same local clock.
     */
    @ApiModelProperty("前站航班计划起飞时间")
    @TableField("scheduled_previous_airport_departure_date_time")
    private LocalDateTime scheduledPreviousAirportDepartureDateTime;

    @ApiModelProperty("前站航班预计起飞时间")
    @TableField("estimated_previous_airport_departure_date_time")
    private LocalDateTime estimatedPreviousAirportDepartureDateTime;

    @ApiModelProperty("前站航班实际起飞时间")
    @TableField("actual_previous_airport_departure_date_time")
    private LocalDateTime actualPreviousAirportDepartureDateTime;

    @ApiModelProperty("计划落地时间")
    @TableField("scheduled_landing_date_time")
    private LocalDateTime scheduledLandingDateTime;

    @ApiModelProperty("预计落地时间")
    @TableField("estimated_landing_date_time")
    private LocalDateTime estimatedLandingDateTime;

    @ApiModelProperty("实际落地时间")
    @TableField("actual_landing_date_time")
    private LocalDateTime actualLandingDateTime;

    /**
     * Like the other milestones, these two timestamps are set independently, and nothing here
     * checks that the last one falls after the first.
     */
    @ApiModelProperty("首件行李时间")
    @TableField("first_baggage_date_time")
    private LocalDateTime firstBaggageDateTime;

    @ApiModelProperty("末件行李时间")
    @TableField("last_baggage_date_time")
    private LocalDateTime lastBaggageDateTime;

    @ApiModelProperty("航班值机开始时间")
    @TableField("check_in_open_date_time")
    private LocalDateTime checkInOpenDateTime;

    @ApiModelProperty("航班值机关闭时间")
    @TableField("check_in_close_date_time")
    private LocalDateTime checkInCloseDateTime;

    @ApiModelProperty("预计登机")
    @TableField("estimated_boarding_start_date_time")
    private LocalDateTime estimatedBoardingStartDateTime;

    @ApiModelProperty("登机开始")
    @TableField("boarding_start_date_time")
    private LocalDateTime boardingStartDateTime;

    @ApiModelProperty("催促登机")
    @TableField("last_call_date_time")
    private LocalDateTime lastCallDateTime;

    @ApiModelProperty("登机结束")
    @TableField("boarding_end_date_time")
    private LocalDateTime boardingEndDateTime;

    @ApiModelProperty("计划起飞时间")
    @TableField("scheduled_take_off_date_time")
    private LocalDateTime scheduledTakeOffDateTime;

    @ApiModelProperty("预计起飞时间")
    @TableField("estimated_take_off_date_time")
    private LocalDateTime estimatedTakeOffDateTime;

    @ApiModelProperty("实际起飞时间")
    @TableField("actual_take_off_date_time")
    private LocalDateTime actualTakeOffDateTime;

    @ApiModelProperty("下站计划到达时间")
    @TableField("scheduled_next_airport_arrival_date_time")
    private LocalDateTime scheduledNextAirportArrivalDateTime;

    @ApiModelProperty("下站预计到达时间")
    @TableField("estimated_next_airport_arrival_date_time")
    private LocalDateTime estimatedNextAirportArrivalDateTime;

    @ApiModelProperty("下站实际到达时间")
    @TableField("actual_next_airport_arrival_date_time")
    private LocalDateTime actualNextAirportArrivalDateTime;

    @ApiModelProperty("航班取消时间")
    @TableField("cancellation_date_time")
    private LocalDateTime cancellationDateTime;

    @ApiModelProperty("实际开客舱门时间")
    @TableField("actual_door_open_date_time")
    private LocalDateTime actualDoorOpenDateTime;

    @ApiModelProperty("实际开始下机时间")
    @TableField("deboarding_start_date_time")
    private LocalDateTime deboardingStartDateTime;

    @ApiModelProperty("预计关客舱门时间")
    @TableField("estimated_door_close_date_time")
    private LocalDateTime estimatedDoorCloseDateTime;

    @ApiModelProperty("实际关客舱门时间")
    @TableField("actual_door_close_date_time")
    private LocalDateTime actualDoorCloseDateTime;

    @ApiModelProperty("跑道编号")
    @TableField("runway_id")
    private String runwayId;

    @ApiModelProperty("进港或离港机位")
    @TableField("stand_id")
    private String standId;

    @ApiModelProperty("当前飞机所在机位")
    @TableField("current_stand_id")
    private String currentStandId;

    @ApiModelProperty("航班航站楼")
    @TableField("flight_terminal_id")
    private String flightTerminalId;

    @ApiModelProperty("航班卫星厅")
    @TableField("concourse")
    private String concourse;

    /**
     * Several gates share this one column as a comma-separated string, so readers must split it
     * and treat null or empty as no entry; changing one gate means rewriting the whole list.
     */
    @ApiModelProperty("逗号分隔的登机门编号列表")
    @TableField("gates")
    private String gates;

    @ApiModelProperty("逗号分隔的行李提取转盘列表")
    @TableField("baggage_reclaims")
    private String baggageReclaims;

    @ApiModelProperty("逗号分隔的值机区域列表")
    @TableField("counter_areas")
    private String counterAreas;

    @ApiModelProperty("值机柜台列表")
    @TableField("counters")
    private String counters;

    @ApiModelProperty("登机桥列表 - 预留")
    @TableField("airbridges")
    private String airbridges;

    /**
     * Publish statuses are free strings kept apart from the resource columns above; updating gates
     * or stands does not touch them.
     */
    @ApiModelProperty("登机门发布状态")
    @TableField("publish_status_gate")
    private String publishStatusGate;

    @ApiModelProperty("行李提取转盘发布状态")
    @TableField("publish_status_baggage_reclaim")
    private String publishStatusBaggageReclaim;

    @ApiModelProperty("机位发布状态")
    @TableField("publish_status_stand")
    private String publishStatusStand;

    @ApiModelProperty("值机柜台发布状态")
    @TableField("publish_status_check_in_desk")
    private String publishStatusCheckInDesk;

    /**
     * Stored as a String, so ordering by this column is textual: a sequence value of 10 sorts
     * before 9.
     */
    @ApiModelProperty("消息编号")
    @TableField("message_sequence_id")
    private String messageSequenceId;

    @ApiModelProperty("消息类型： SECURITY –旅客安检，SECURITYPIC –旅客安检照片，NORMAL-普通信息，SYS-系统信息")
    @TableField("message_type")
    private String messageType;

    /**
     * DEL here is a recorded value only; it is separate from the valid soft-delete flag at the end
     * of the class and does not hide the row.
     */
    @ApiModelProperty("操作模式：NEW-新增，MOD-修改(默认，相当于 Merge)，DEL-删除，SYS-系统信息")
    @TableField("operation_mode")
    private String operationMode;

    /**
     * Notification flags are Boolean wrappers, so Lombok generates getMsgTravelStatus rather than
     * isMsgTravelStatus. Under MyBatis-Plus's default not-null update strategy, updateById skips a
     * column whose field is null, so clearing a flag requires setting false explicitly.
     */
    @ApiModelProperty("出行消息提醒")
    @TableField("msg_travel_status")
    private Boolean msgTravelStatus;

    @ApiModelProperty("登机消息提醒")
    @TableField("msg_boarding_status")
    private Boolean msgBoardingStatus;

    @ApiModelProperty("延误消息提醒")
    @TableField("msg_delay_status")
    private Boolean msgDelayStatus;

    @ApiModelProperty("登机口变更消息提醒")
    @TableField("msg_gates_update_status")
    private Boolean msgGatesUpdateStatus;

    @ApiModelProperty("行李转盘消息提醒")
    @TableField("msg_baggage_update_status")
    private Boolean msgBaggageUpdateStatus;

    @ApiModelProperty("创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("创建人名称")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty("创建人code")
    @TableField("create_user_id")
    private String createUserId;

    @ApiModelProperty("修改日期")
    @TableField("modify_date")
    private LocalDateTime modifyDate;

    @ApiModelProperty("修改人")
    @TableField("modify_user_name")
    private String modifyUserName;

    @ApiModelProperty("修改人code")
    @TableField("modify_user_id")
    private String modifyUserId;

    @ApiModelProperty("是否有效 1有效 0无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

}
