/*
 * Carries the filters for a paged query of card freeze and unfreeze records: member code, card
 * number, phone, status and an operation-time window. Every filter is optional; paging fields fall
 * back to defaults.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class MbrFrozenRecordListRequestParam {

    @ApiModelProperty(value = "会员表code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "类型,1:冻结 2: 解冻")
    private Integer cardStatus;

    /**
     * Jackson reads and writes both bounds only in the "yyyy-MM-dd HH:mm:ss" form, so a date-only
     * string fails to parse.
     */
    @ApiModelProperty(value = "操作时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateStart;

    @ApiModelProperty(value = "操作时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateEnd;

    /**
     * Primitive ints keep these defaults when JSON omits them, and they are never null.
     */
    private int pageNum = 1;
    private int pageSize = 10;
}
