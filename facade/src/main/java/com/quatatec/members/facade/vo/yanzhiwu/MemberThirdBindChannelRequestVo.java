/*
 * Carries one member's binding to a third-party channel, keyed by company, brand and member code,
 * with optional channel identity, profile and bind or unbind times. Lombok generates accessors,
 * equality, a builder and both constructors, and Bean Validation requires the five keying fields
 * whenever a validator runs.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MemberThirdBindChannelRequestVo {
    @ApiModelProperty(value = "企业id")
    @NotNull
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "会员code")
    @NotEmpty
    private String memberCode;

    /**
     * Only presence is checked here, so a number outside the listed codes still passes validation.
     */
    @ApiModelProperty(value = "渠道类型,1:商帆商城 2:微盟商城 3:有赞商城 4:linkflow 5:京东会员通")
    @NotNull
    private Integer  channelType;

    @ApiModelProperty(value = "是否绑定,1：未绑定,2：已绑定,3:已解绑")
    @NotNull
    private Integer bindType;

    /**
     * No field from here down has a constraint, so each may be null.
     */
    @ApiModelProperty(value = "推广渠道来源,子渠道,来源渠道记录")
    private String subChannelSource;

    @ApiModelProperty(value = "是否开卡渠道：1是，0不是")
    private Boolean channelOpenCard;

    @ApiModelProperty(value = "第三方渠道unionid")
    private String unionId;

    @ApiModelProperty(value = "第三方渠道appId")
    private String channelAppId;

    @ApiModelProperty(value = "第三方渠道openid")
    private String openId;

    @ApiModelProperty(value = "开卡门店code")
    private Long openCardStoreCode;

    @ApiModelProperty(value = "开卡导购code")
    private Long openCardGuideCode;

    @ApiModelProperty(value = "渠道昵称")
    private String nick;

    @ApiModelProperty(value = "渠道头像")
    private String headPortraits;

    @ApiModelProperty(value = "性别,女：1 男：2 未知：3")
    private String gender;

    @ApiModelProperty(value = "省份")
    private String province;

    @ApiModelProperty(value = "城市")
    private String city;

    @ApiModelProperty(value = "区县")
    private String county;

    /**
     * Nothing here ties bindTime and unbindTime to bindType; each is set on its own.
     */
    @ApiModelProperty(value = "绑定时间")
    private Date bindTime;

    @ApiModelProperty(value = "解绑时间")
    private Date unbindTime;

    @ApiModelProperty(value = "渠道分享人openid")
    private String referrerOpenid;

}
