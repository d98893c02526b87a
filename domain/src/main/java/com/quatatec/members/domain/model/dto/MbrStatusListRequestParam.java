/*
 * Query parameters for listing members by blacklist or whitelist status, filtered by card number,
 * phone and a creation-time range, with paging.
 */
package com.quatatec.members.domain.model.dto;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class MbrStatusListRequestParam {

    @ApiModelProperty("会员卡号")
    private String cardNo;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("类型: 1-黑名单 2-白名单")
    private Integer statusFlag;

    /**
     * Spring binds request text in this pattern into both time bounds, so text in any other format
     * fails to convert.
     */
    @ApiModelProperty("时间开始")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateStart;


    @ApiModelProperty("时间结束")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateEnd;

    /**
     * When the request omits them, paging defaults to page 1 with ten rows per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
}
