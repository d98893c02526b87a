/*
 * Filters points registration applications by tab, airport codes, member code, card number,
 * application and review time ranges, status and reviewer, with primitive paging defaulting to
 * page 1 of 10.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class MbrIntegralRegistrationListRequestParam {

    @ApiModelProperty(value = "页签：1-待审核，2-已审核")
    private Integer pageType;

    @ApiModelProperty(value = "机场编号集合")
    private List<String> airportCodeList;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    /**
     * Jackson reads and writes this with the pattern yyyy-MM-dd HH:mm:ss, so a space separates
     * date and time and seconds are required.
     */
    @ApiModelProperty(value = "申请时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDateStart;

    @ApiModelProperty(value = "申请时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDateEnd;

    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "审核人")
    private String reviewUserName;

    @ApiModelProperty(value = "审核时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime reviewDateStart;

    @ApiModelProperty(value = "审核时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime reviewDateEnd;

    /**
     * Primitive, so a missing value keeps the default 1 rather than null.
     */
    private int pageNum = 1;

    private int pageSize = 10;
}
