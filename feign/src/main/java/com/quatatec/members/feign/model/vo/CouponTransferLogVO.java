/*
 * Carries one coupon gift-transfer record between services: which coupon moved, from which member
 * to which, its status and audit fields. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString, so the class holds no logic. Jackson serialises it, and Swagger documents
 * each field.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Desc: 卡券转赠记录表
 */
@Data
public class CouponTransferLogVO implements Serializable {

    /**
     * A fixed version keeps Java serialisation of this class stable across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "pkid")
    private Long id;

    @ApiModelProperty(value = "券转赠记录code")
    private String couponTransferLogCode;

    @ApiModelProperty(value = "券定义编号")
    private String couponDefinitionCode;

    @ApiModelProperty(value = "券实例code")
    private String couponEntityCode;

    @ApiModelProperty(value = "外部系统券编码")
    private String externalSystemCouponCode;

    @ApiModelProperty(value = "券名称")
    private String couponName;

    @ApiModelProperty(value = "券号")
    private String couponNo;

    /**
     * Jackson writes and reads this as local date-time text to the second, with no zone or offset,
     * so input in any other layout fails to parse.
     */
    @ApiModelProperty(value = "业务时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime businessTime;

    /**
     * The transfer* fields describe the giving member, and the received* fields describe the
     * member who gets the coupon.
     */
    @ApiModelProperty(value = "转赠人code")
    private String transferMemberCode;

    @ApiModelProperty(value = "转赠人姓名")
    private String transferMemberName;

    @ApiModelProperty(value = "转赠人卡号")
    private String transferCardNo;

    @ApiModelProperty(value = "转赠人手机号")
    private String transferPhone;

    @ApiModelProperty(value = "被转赠人code")
    private String receivedMemberCode;

    @ApiModelProperty(value = "被转赠人姓名")
    private String receivedMemberName;

    @ApiModelProperty(value = "被转赠人卡号")
    private String receivedCardNo;

    @ApiModelProperty(value = "被转赠人手机号")
    private String receivedPhone;

    /**
     * The documented values are 1 (transfer in progress), 2 (completed) and 3 (withdrawn), and the
     * boxed Integer may also be null.
     */
    @ApiModelProperty(value = "转赠状态：1-转增中，2-已完成，3-已撤回")
    private Integer giveStatus;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    /**
     * The audit timestamps use the same second-precision pattern as businessTime.
     */
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;

}
