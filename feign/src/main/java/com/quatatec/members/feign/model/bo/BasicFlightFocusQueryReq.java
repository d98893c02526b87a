/*
 * Query for a member's followed flights. Lombok supplies accessors, a no-argument constructor, and
 * an all-arguments constructor whose parameter order follows the field order below.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BasicFlightFocusQueryReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the only field with a constraint. The flight filters below may be left null or
     * blank.
     */
    @NotBlank
    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @ApiModelProperty("航班号全称")
    private String flightIdentity;

    /**
     * Plain text rather than a date type, so the yyyy-MM-dd format is not checked here.
     */
    @ApiModelProperty("航班日期yyyy-MM-dd")
    private String flightDate;

    @ApiModelProperty("始发机场 IATA")
    private String iataOriginAirport;

    @ApiModelProperty("目的机场 IATA")
    private String destinationAirport;
}
