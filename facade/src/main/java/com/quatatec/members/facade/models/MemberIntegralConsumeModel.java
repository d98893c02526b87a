/*
 * Serializable data carrier pairing a member's soon-to-expire points with their available and
 * total earned points; Lombok generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @description 消费积分对象
 */
@Data
public class MemberIntegralConsumeModel implements Serializable {

    /**
     * A fixed value keeps earlier serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 7959268155470925444L;

    @ApiModelProperty(value = "积分流水id", name = "integralRecordId", example = "积分流水id")
    private Integer integralRecordId;

    @ApiModelProperty(value = "即将失效积分", name = "changeIntegral", example = "即将失效积分")
    private Integer changeIntegral;

    /**
     * Form binding and JSON both use this seconds-precision pattern, and JSON renders the instant
     * in GMT+8 regardless of the server's default zone.
     */
    @ApiModelProperty(value = "即将失效时间", name = "effetiveTime", example = "即将失效时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date effectiveTime;

    @ApiModelProperty(value = "会员可用积分", name = "countIntegral", example = "会员可用积分")
    private Integer countIntegral;

    @ApiModelProperty(value = "会员总收入积分", name = "integralCount", example = "会员总收入积分")
    private Integer integralCount;

}
