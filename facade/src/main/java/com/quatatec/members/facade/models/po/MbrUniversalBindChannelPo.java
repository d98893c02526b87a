/*
 * Holds one member's binding to an external channel per company and brand, with the channel's user
 * identifiers, profile details and bind and unbind times; Lombok generates its accessors, equals,
 * hashCode and toString.
 */
package com.quatatec.members.facade.models.po;

import com.quatatec.members.facade.models.BaseModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not those
 * inherited from BaseModel.
 */
@Data
public class MbrUniversalBindChannelPo extends BaseModel {



    @ApiModelProperty(value = "主键id")
    private Long mbrUniversalBindId;
    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id")
    private Long brandId;
    @ApiModelProperty(value = "会员code")
    private String memberCode;
    @ApiModelProperty(value = "渠道类型,1:商帆商城 2:微盟商城 3:有赞商城 4:linkflow 5:京东会员通")
    private Integer channelType;
    @ApiModelProperty(value = "是否绑定,1：未绑定,2：已绑定,3:已解绑")
    private Integer bindType;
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
    @ApiModelProperty(value = "性别,女：0 男：1")
    private String gender;
    @ApiModelProperty(value = "省份")
    private String province;
    @ApiModelProperty(value = "城市")
    private String city;
    @ApiModelProperty(value = "区县")
    private String county;
    /**
     * The generated getter and setter pass the mutable Date reference through as is.
     */
    @ApiModelProperty(value = "绑定时间")
    private Date bindTime;
    @ApiModelProperty(value = "解绑时间")
    private Date unbindTime;
    @ApiModelProperty(value = "渠道分享人openid")
    private String referrerOpenid;
}
