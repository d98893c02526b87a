/*
 * Holds the filters and paging for a query of flight records: member and record codes, a status
 * list, a flight date or date range, airline, flight number, ID card, seat, direction and
 * security-check result, with Lombok generating accessors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class FlightRecordListRequestParam {
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "航班状态：1-待出行, 5-飞行中, 10-已取消, 15-已完成")
    private List<Integer> flightStatusList;
    private Integer focusStatus;
    private String flightDate;
    @ApiModelProperty(value = "航班日期开始")
    private String flightDateStart;
    @ApiModelProperty(value = "航班日期结束")
    private String flightDateEnd;
    @ApiModelProperty(value = "航空公司(承运人)二字码")
    private String airlineIataCode;
    @ApiModelProperty(value = "航班号")
    private String flightIdentity;
    private String mbrFlightRecordCode;
    @ApiModelProperty(value = "身份证号")
    private String idCardNumber;
    private String seatNo;
    @ApiModelProperty(value = "FlightDirection 和 FlightRoute 至少必填一项，A - 到港，D - 离港")
    private String flightDirection;
    @ApiModelProperty(value = "安检状态：0-初始，1-通过，2-退出")
    private Integer secuResult;

    /**
     * Paging defaults to the first page of ten rows when a caller leaves these unset; as
     * primitives they are never null.
     */
    private int pageNum = 1;
    private int pageSize = 10;
}
