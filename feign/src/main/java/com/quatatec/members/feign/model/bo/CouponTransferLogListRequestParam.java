/*
 * Carries the optional filters and paging for a query of coupon transfer log entries, and is
 * Serializable so it can be passed across a remote call. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class CouponTransferLogListRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "券名称")
    private String couponName;

    @ApiModelProperty(value = "券定义编号")
    private String couponDefinitionCode;

    @ApiModelProperty(value = "券号")
    private String couponNo;

    @ApiModelProperty(value = "券转赠记录code")
    private String couponTransferLogCode;

    @ApiModelProperty(value = "券实例code")
    private String couponEntityCode;

    @ApiModelProperty(value = "转赠人code")
    private String transferMemberCode;

    @ApiModelProperty(value = "转赠人卡号")
    private String transferCardNo;

    @ApiModelProperty(value = "转赠人手机号")
    private String transferPhone;

    @ApiModelProperty(value = "被转赠人code")
    private String receivedMemberCode;

    @ApiModelProperty(value = "被转赠人卡号")
    private String receivedCardNo;

    @ApiModelProperty(value = "被转赠人手机号")
    private String receivedPhone;

    /**
     * The description lists the values 1, 2 and 3. A boxed Integer may be null, unlike the int
     * paging fields below.
     */
    @ApiModelProperty(value = "转赠状态：1-转增中，2-已完成，3-已撤回")
    private Integer giveStatus;

    @ApiModelProperty(value = "操作时间")
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime businessTimeStart;

    @ApiModelProperty(value = "操作时间")
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime businessTimeEnd;

    /**
     * When the caller sends no paging values, the query defaults to page 1 with 10 rows. These are
     * primitive ints, so they can never be null.
     */
    private int pageNum = 1;

    private int pageSize = 10;
}
