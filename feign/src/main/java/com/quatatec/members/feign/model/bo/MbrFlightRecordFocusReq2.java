/*
 * Request body for one member following or unfollowing one flight, with an optional connecting
 * leg. Lombok generates accessors, a builder and both constructors. Bean Validation checks only
 * the fields annotated with NotBlank or NotNull.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 小程序一个会员点一个航班关注请求参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrFlightRecordFocusReq2 {
    /**
     * NotBlank rejects null, empty and whitespace-only codes.
     */
    @NotBlank(message = "会员code不能为空")
    @ApiModelProperty(value = "会员表code",example = "mbrMembersCode100",required = true)
    private String mbrMembersCode;

    @ApiModelProperty(value = "关注来源：1-总线，2-小程序，3-外部小程序")
    private Integer focusSource;

    /**
     * NotNull rejects only null, so any integer, including one outside 1–3, passes validation.
     */
    @ApiModelProperty(value = "关注人身份：1.乘机人，2.接机人，3.送机人",example = "1",required = true)
    @NotNull(message = "关注人身份不能为空")
    private Integer focusType;

    @ApiModelProperty(value = "关注状态：1.关注、2.取消关注")
    private Integer focusStatus;

    @ApiModelProperty(value = "航班号")
    private String flightIdentity;

    /**
     * The date is a plain string, and no annotation here enforces its format.
     */
    @ApiModelProperty(value = "航班日期（格式：yyyy-MM-dd）",example = "2024-12-01",required = true)
    private String flightDate;

    @ApiModelProperty(value = "始发机场 IATA",example = "HAK",required = true)
    @NotBlank(message = "始发机场不能为空")
    private String originAirport;

    @ApiModelProperty(value = "目的机场 IATA",example = "NGB",required = true)
    @NotBlank(message = "目的机场不能为空")
    private String destinationAirport;

    /**
     * Held as a String, unlike the Integer code fields, so the flag is "1" rather than 1.
     */
    @ApiModelProperty(value = "中转旅客标识：1-中转，2-非中转")
    private String isTransit;

    /**
     * None of the transit fields carries a constraint, so each may be null.
     */
    @ApiModelProperty(value = "中转航班号")
    private String transitFlightIdentity;

    @ApiModelProperty(value = "中转航班日期（格式：yyyy-MM-dd）")
    private String transitFlightDate;

    @ApiModelProperty(value = "中转始发机场 IATA")
    private String transitOriginAirport;

    @ApiModelProperty(value = "中转目的机场 IATA")
    private String transitDestinationAirport;
}
