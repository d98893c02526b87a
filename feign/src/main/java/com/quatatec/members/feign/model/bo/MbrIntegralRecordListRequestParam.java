/*
 * Carries the filters for a paged query of points records: optional member, card, phone,
 * change-type and business-type filters plus a change-time range, with paging defaulting to page 1
 * of 10 rows, and Lombok @Data supplying the accessors.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;

/**
 *   mbr_integral_record 积分流水 列表查询类
 *
 */
@Data
public class MbrIntegralRecordListRequestParam {

    @ApiModelProperty("业务流水号")
    private String mbrIntegralRecordCode;

    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @ApiModelProperty("会员卡号")
    private String cardNo;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("变动类型1.支出,2.收入,3过期")
    private Integer changeWay;

    @ApiModelProperty("业务类型枚举IntegralBusinessWayEnum")
    private Integer businessWay;

    /**
     * Jackson reads and writes both range bounds in the pattern below, with no timezone set.
     */
    @ApiModelProperty("变更时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDateStart;

    @ApiModelProperty("变更时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDateEnd;

    /**
     * 第几页
     */
    private int pageNum = 1;
    /**
     * 每页几条
     */
    private int pageSize = 10;
}
