/*
 * Request body for following or unfollowing a member's flight, identified by flight number, date
 * and origin and destination airports. Every field is required, and bean validation reports the
 * message attached to whichever constraint fails. Lombok generates accessors, a builder and both
 * constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 关注航班参数
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrFlightOpenapiFocusReq {

    @ApiModelProperty(value = "会员表code", example = "mbrMembersCode100", required = true)
    @NotBlank(message = "会员code不能为空")
    private String mbrMembersCode;

    @ApiModelProperty(value = "关注航班号", example = "203049029FSGsdg", required = true)
    @NotBlank(message = "关注航班号不能为空")
    private String focusFlightNo;

    @ApiModelProperty(value = "关注航班时间（格式：yyyy-MM-dd）", example = "2024-12-01", required = true)
    @NotBlank(message = "关注航班时间不能为空")
    private String focusFlightTime;

    /**
     * Codes 1 to 3 are documented, but only null is rejected, so any other integer passes.
     */
    @ApiModelProperty(value = "关注人身份：1.乘机人，2.接机人，3.送机人", example = "1", required = true)
    @NotNull(message = "关注人身份不能为空")
    private Integer focusType;

    /**
     * 1 follows and 2 unfollows; other integers are not rejected here.
     */
    @ApiModelProperty(value = "同步类型：1.关注、2.取消关注", example = "1", required = true)
    @NotNull(message = "同步类型不能为空")
    private Integer syncType;

    @ApiModelProperty(value = "始发机场 IATA", example = "HAK", required = true)
    @NotBlank(message = "始发机场不能为空")
    private String iataOriginAirport;

    @ApiModelProperty(value = "目的机场 IATA", example = "NGB", required = true)
    @NotBlank(message = "目的机场不能为空")
    private String iataDestinationAirport;

}
