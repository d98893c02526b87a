/*
 * Holds the filters for a paged query of member status records: member code, card number, phone, a
 * blacklist or whitelist flag, and a creation-time range, plus the page number and page size.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

/**
 * Lombok generates the accessors, constructors and builder. A builder that leaves paging unset
 * gives page 1 with 10 rows. Both time bounds are read and written as yyyy-MM-dd HH:mm:ss text.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MbrStatusListRequestParam {

    /**
     * 会员表code
     */
    @ApiModelProperty("会员表code")
    private String mbrMembersCode;

    /**
     * 会员卡号
     */
    @ApiModelProperty("会员卡号")
    private String cardNo;

    /**
     * 手机号
     */
    @ApiModelProperty("手机号")
    private String phone;

    /**
     * 类型: 1-黑名单 2-白名单
     */
    @ApiModelProperty("类型: 1-黑名单 2-白名单")
    private Integer statusFlag;

    /**
     * 时间开始
     */
    @ApiModelProperty("时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateStart;

    /**
     * 时间结束
     */
    @ApiModelProperty("时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateEnd;

    /**
     * 第几页
     */
    @Builder.Default
    private Integer pageNum = 1;

    /**
     * 每页多少条
     */
    @Builder.Default
    private Integer pageSize = 10;



}
