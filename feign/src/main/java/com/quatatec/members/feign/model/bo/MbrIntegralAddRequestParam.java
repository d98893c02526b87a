/*
 * Holds one request to change a member's points, as a plain bean that Jackson maps to and from
 * JSON and Bean Validation checks when the caller validates it. Lombok generates the accessors,
 * equals, hashCode, toString, a builder and both constructors from the fields below.
 */
package com.quatatec.members.feign.model.bo;

import com.quatatec.utils.enumutils.ChannelEnum;
import com.quatatec.utils.enumutils.SourceEnum;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes each field in declaration order and stores whatever it gets,
 * including null for channelCode and sourceCode.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MbrIntegralAddRequestParam {
        /**
         * Blank or whitespace-only member codes fail validation; only this, businessWay and
         * businessCode are constrained.
         */
        @NotBlank
        @ApiModelProperty(value = "会员code")
        private String mbrMembersCode;
        @ApiModelProperty(value="变更单据")
        private String changeBills ;
        @ApiModelProperty(value="变更来源")
        private String changeSource;
        @ApiModelProperty(value="变更积分")
        private Integer changeIntegral;
        /**
         * Jackson reads and writes this exactly as "yyyy-MM-dd HH:mm:ss", with no offset or
         * fractional seconds, so other text fails to parse.
         */
        @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
        @ApiModelProperty(value="变动时间")
        private LocalDateTime changeDate;
        @ApiModelProperty(value="变更详情")
        private String changeDetails;
        /**
         * Null fails validation, but any integer passes, since no range is checked here.
         */
        @NotNull
        @ApiModelProperty(value="业务类型枚举:IntegralBusinessWayEnum")
        private Integer businessWay;
        /**
         * The uniqueness stated in the description is not checked by this class.
         */
        @NotBlank
        @ApiModelProperty(value="业务code，需要全局唯一")
        private String businessCode;
        @ApiModelProperty(value="机场编号")
        private String airportNo;
        @ApiModelProperty(value="行业")
        private String industryNo;
        @ApiModelProperty(value="商户编号")
        private String merchantNo;
        /**
         * Same fixed pattern as changeDate.
         */
        @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
        @ApiModelProperty(value="积分过期时间")
        private LocalDateTime expiredTime;
        /**
         * A builder that never sets this field fills in the WECHAT type from ChannelEnum, and
         * sourceCode likewise gets the LOVE type from SourceEnum.
         */
        @ApiModelProperty(value="渠道code")
        @Builder.Default
        private String channelCode= ChannelEnum.WECHAT.getType();
        @ApiModelProperty(value="来源code")
        @Builder.Default
        private String sourceCode= SourceEnum.LOVE.getType();
        @ApiModelProperty(value="等级名称")
        private String levelName;
        @ApiModelProperty(value="等级倍数")
        private BigDecimal levelMultiple;
        @ApiModelProperty(value="修改人code")
        private String userCode;
        @ApiModelProperty(value="修改人")
        private String userName;
}
