/*
 * Carries a member points-change request between services as a Lombok data holder with builder,
 * getters/setters and both constructors; its API annotations describe points being deducted,
 * optionally from listed records first. Jackson binds it, and bean validation checks the required
 * fields only when a validator is invoked on it.
 */
package com.quatatec.members.feign.model.bo;

import com.quatatec.utils.enumutils.ChannelEnum;
import com.quatatec.utils.enumutils.SourceEnum;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Both the builder and the no-args constructor path (as used by JSON binding) get the channel and
 * source defaults below unless they are set explicitly.
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MbrIntegralSubRequestParam {
    /**
     * NotBlank rejects null, empty and whitespace-only codes.
     */
    @NotBlank
    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @ApiModelProperty("变更单据")
    private String changeBills;

    @ApiModelProperty("变更来源")
    private String changeSource;

    @ApiModelProperty("变更积分")
    private Integer changeIntegral;

    /**
     * The pattern has no zone or fractional seconds, so JSON text must be a space-separated date
     * and time to the second.
     */
    @ApiModelProperty("变动时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDate;

    @ApiModelProperty("变更详情")
    private String changeDetails;

    /**
     * Only presence is checked; whether the integer is a known business way is not enforced here.
     */
    @NotNull
    @ApiModelProperty("业务类型：枚举IntegralBusinessWayEnum，字典integral_business_way")
    private Integer businessWay;

    /**
     * The uniqueness the description asks for is not checked by this class.
     */
    @NotBlank
    @ApiModelProperty("业务code，需要全局唯一")
    private String businessCode;

    @ApiModelProperty("机场编号")
    private String airportNo;

    @ApiModelProperty("行业")
    private String industryNo;

    @ApiModelProperty("商户编号")
    private String merchantNo;

    @ApiModelProperty("使用流水code集合（如果传值，优先从传的流水中扣积分）")
    private List<String> mbrIntegralRecordCodeList;

    /**
     * A boxed Boolean, so null is a third state besides true and false.
     */
    @ApiModelProperty("是否允许负数")
    private Boolean allowNegative;

    /**
     * Default applies only when the caller omits the field.
     */
    @Builder.Default
    @ApiModelProperty("渠道code")
    private String channelCode = ChannelEnum.WECHAT.getType();

    /**
     * The same builder default rule as the channel code applies here.
     */
    @Builder.Default
    @ApiModelProperty("来源code")
    private String sourceCode = SourceEnum.LOVE.getType();

    @ApiModelProperty("修改人code")
    private String userCode;

    @ApiModelProperty("修改人")
    private String userName;
}
