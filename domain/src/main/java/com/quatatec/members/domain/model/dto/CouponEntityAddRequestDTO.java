/*
 * Request body for adding one coupon record for a member, carrying its definition, coupon number,
 * issue type, status, business references and creator. Lombok's @Data supplies the accessors,
 * equals, hashCode and toString, and the Swagger annotations describe each field in the API docs.
 */
package com.quatatec.members.domain.model.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class CouponEntityAddRequestDTO {
    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "券号")
    private String couponNo;
    @ApiModelProperty(value = "发放类型枚举:CouponSendTypeEnum")
    private Integer sendType;
    /**
     * The status is a plain Integer, and the codes 11, 20, 25 and 30 appear only in the annotation
     * text, so this class accepts any value.
     */
    @ApiModelProperty(value = "券状态：11-失败，20-未使用，25-已过期，30-已核销")
    private Integer couponStatus;
    @ApiModelProperty(value = "失败原因")
    private String failDetail;
    @ApiModelProperty(value = "发券业务描述")
    private String sendBusinessName;
    @ApiModelProperty(value = "发券业务单号")
    private String sendBusinessCode;
    @ApiModelProperty(value = "发券二级业务单号")
    private String sendBusinessCode2;
    @ApiModelProperty(value = "发券三级业务单号")
    private String sendBusinessCode3;
    @ApiModelProperty(value = "发放渠道code")
    private String sendChannelCode;
    @ApiModelProperty(value = "发放来源code")
    private String sendSourceCode;
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    @ApiModelProperty(value = "创建人")
    private String userName;
}
