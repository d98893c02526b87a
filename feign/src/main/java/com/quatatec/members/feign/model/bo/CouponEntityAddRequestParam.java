/*
 * Request parameters for issuing coupons to a member: a header with the send type, channel,
 * source, operator and issuing merchant, plus a list of entries naming each coupon definition and
 * its business order codes. Lombok generates accessors, constructors and a builder, and bean
 * validation annotations mark the required fields.
 */
package com.quatatec.members.feign.model.bo;

import com.quatatec.utils.enumutils.ChannelEnum;
import com.quatatec.utils.enumutils.SourceEnum;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CouponEntityAddRequestParam {

    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @NotNull
    @ApiModelProperty("发放类型：枚举类CouponSendTypeEnum，字典coupon_send_type")
    private Integer sendType;

    /**
     * Builder.Default keeps the WECHAT channel default for builder-created instances; a plain
     * initializer would be ignored by the builder and the field left null.
     */
    @Builder.Default
    @ApiModelProperty("发放渠道code")
    private String sendChannelCode = ChannelEnum.WECHAT.getType() ;

    @Builder.Default
    @ApiModelProperty("发放来源code")
    private String sendSourceCode = SourceEnum.LOVE.getType();

    /**
     * Must be non-null and contain at least one entry.
     */
    @NotEmpty
    @ApiModelProperty("券定义code列表")
    private List<CouponEntityAddDetailRequestParam> couponDefinitionList;

    @ApiModelProperty("创建人code")
    private String userCode;

    @ApiModelProperty("创建人")
    private String userName;

    @ApiModelProperty("发券商户")
    private String sendMerchantCode;


    /**
     * One coupon definition to issue; the definition code and first-level business order code are
     * required.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    public static class CouponEntityAddDetailRequestParam {

        @ApiModelProperty("券定义code")
        @NotEmpty
        private String couponDefinitionCode ;

        @ApiModelProperty("发券业务描述")
        private String sendBusinessName;

        @ApiModelProperty("发券业务单号")
        @NotEmpty
        private String sendBusinessCode;

        @ApiModelProperty("发券二级业务单号")
        private String sendBusinessCode2;

        @ApiModelProperty("发券三级业务单号")
        private String sendBusinessCode3;

    }
}
