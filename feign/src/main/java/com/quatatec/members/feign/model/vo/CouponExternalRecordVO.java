/*
 * Holds one imported external coupon record, sent as a Serializable value: the summary batch it
 * belongs to, the coupon definition it maps to, its availability, import and sending flags, and
 * who created or last changed it and when; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * <p>
 * 第三方券内容记录表
 * </p>
 *
 */
@Data
public class CouponExternalRecordVO implements Serializable {

    /**
     * A fixed serial version keeps earlier serialized instances readable after field changes that
     * leave this value alone.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "外部券记录表code")
    private String couponExternalRecordCode;

    @ApiModelProperty(value = "外部券汇总表code")
    private String couponExternalSumCode;

    @ApiModelProperty(value = "券号")
    private String couponNo;

    @ApiModelProperty(value = "券名称")
    private String couponName;

    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;

    /**
     * The flags use the Boolean wrapper rather than boolean, so each can be null when unset, which
     * is distinct from false.
     */
    @ApiModelProperty(value = "状态：false-不可用，true-可用")
    private Boolean status;

    @ApiModelProperty(value = "核销code，无业务含义")
    private String useCode;

    @ApiModelProperty(value = "导入状态：false-失败，true-成功")
    private Boolean importStatus;

    @ApiModelProperty(value = "发放状态：true-已发放，false-未发放")
    private Boolean sendStatus;

    /**
     * Jackson writes and parses this time as text in the given pattern, with no zone or fraction;
     * createDate and modifiedDate use the same pattern.
     */
    @ApiModelProperty(value = "发放时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime sendTime;

    @ApiModelProperty(value = "失败原因")
    private String failDetail;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;


}
