/*
 * Collects the optional filters and paging settings for listing manual coupon-issuing tasks, with
 * Lombok @Data generating the accessors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>Description  : 手工发券列表参数</p>
 */
@Data
public class CouponManualListRequestParam implements Serializable {


    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "手工发券code")
    private String couponManualCode;

    @ApiModelProperty(value = "任务名称")
    private String taskName;

    @ApiModelProperty(value = "券定义名称")
    private String couponDefinitionName;

    @ApiModelProperty(value = "任务状态：5-新建，10-待审核，15-待执行，20-审核不通过，25-发送中，30-发送完成，35-部分失败，40-已作废，45-同步中")
    private Integer taskStatus;

    @ApiModelProperty(value = "券类型：1-批量发券，110预生成券")
    private Integer couponType;

    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建时间开始")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateStart;

    @ApiModelProperty(value = "创建时间结束")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateEnd;

    /**
     * Primitive paging fields are never null: an unset page number falls back to 1 and an unset
     * page size to 10.
     */
    private int pageNum = 1;

    private int pageSize = 10;

}
