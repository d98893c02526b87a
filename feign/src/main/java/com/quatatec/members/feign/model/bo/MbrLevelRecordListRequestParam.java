/*
 * Holds the optional filters and paging values for a query of member level change records, and is
 * built through the Lombok builder or read from JSON by Jackson.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrLevelRecordListRequestParam {

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "会员手机号")
    private String phone;

    /**
     * Nothing here checks the value, so codes other than 1 (upgrade) and 2 (downgrade) pass
     * through unchanged.
     */
    @ApiModelProperty(value = "操作类型：1-升级，2-降级")
    private Integer opsType;

    @ApiModelProperty(value = "原等级")
    private String originMbrLevelDefCode;

    @ApiModelProperty(value = "当前等级")
    private String currentMbrLevelDefCode;

    /**
     * Text must match this pattern exactly, seconds included, and no time zone is carried.
     */
    @ApiModelProperty(value = "时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateStart;

    @ApiModelProperty(value = "时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateEnd;

    /**
     * The builder and the no-args constructor both start at page 1, but the all-args constructor
     * or an explicit JSON null can still leave it null.
     */
    @Builder.Default
    private Integer pageNum = 1;

    /**
     * Defaults to 10 the same way as pageNum, and no upper bound is enforced here.
     */
    @Builder.Default
    private Integer pageSize = 10;
}
