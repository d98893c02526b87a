package com.quatatec.members.feign.model.bo;

import com.quatatec.utils.enumutils.ChannelEnum;
import com.quatatec.utils.enumutils.SourceEnum;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Parameters for redeeming one coupon. The channel and source defaults apply through the no-arg
 * constructor and the builder; the all-args constructor leaves them null unless set explicitly.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponEntityUseRequestParam {
    //券号
    @ApiModelProperty("券号")
    @NotBlank
    private String couponNo;
    //使用类型
    @ApiModelProperty("使用类型：1-crm系统，2-外部系统")
    private Integer useType;
    //核销渠道编码
    @ApiModelProperty("核销渠道code")
    @Builder.Default
    private String useChannelCode= ChannelEnum.WECHAT.getType();
    //核销来源编码
    @ApiModelProperty("核销来源code")
    @Builder.Default
    private String useSourceCode= SourceEnum.LOVE.getType();
    //核销人的会员code
    @ApiModelProperty("核销人的会员code")
    private String useMemberCode;
    //核销员工账号
    @ApiModelProperty("核销员工账号")
    private String useAccountCode;
    //核销机场编号
    @ApiModelProperty("核销机场编号")
    private String useAirportNo;
    //核销业态编号
    @ApiModelProperty("核销业态编号")
    private String useIndustryNo;
    //核销商户编号
    @ApiModelProperty("核销商户编号")
    private String useMerchantNo;
    //核销商品sku集合
    @ApiModelProperty("核销商品sku集合")
    private List<String> skuNoList;
    //券使用订单号
    @ApiModelProperty("券使用订单号")
    private String useBusinessCode;
    //券使用订单金额
    @ApiModelProperty("券使用订单金额")
    private BigDecimal useBusinessAmount;
    //优惠金额
    @ApiModelProperty("优惠金额")
    private BigDecimal discountPrice;
    //使用时间
    @ApiModelProperty("使用时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime useTime;
    /**
     * Redemption credential used only by the POS path named in its label; other callers may leave
     * it null.
     */
    @ApiModelProperty("核销唯一凭据，虹桥商业POS专用")
    private String verifyCode;
    /**
     * Boxed Boolean, so null is possible besides true and false.
     */
    @ApiModelProperty("员工核销状态：true-员工核销，false-非员工核销")
    private Boolean useStaffStatus;

}
