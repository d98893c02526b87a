/*
 * Holds one member's card profile for API responses and requests: card number, who opened the card
 * (time, guide, store, channel), the full channel list, level, validity and bind dates, dealer,
 * WeChat binding, brand, balance, and per-channel detail objects. It has no logic of its own. Date
 * fields are written to JSON as yyyy-MM-dd in GMT+8 and read from request parameters in that same
 * pattern. A time of day is therefore dropped on output, so 2023-05-01 23:30 UTC is written as the
 * next day. Swagger annotations document most fields, but wxOpenId and the three channel objects
 * have none.
 */
package com.quatatec.members.facade.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates getters, setters, equals, hashCode, toString and a no-argument constructor,
 * which Jackson uses to read and write each field. equals and hashCode cover every field,
 * including the mutable Date and List values.
 */
@Data
public class MemberInfoCardVo {

    /*会员卡号*/
    @ApiModelProperty(value = "会员卡号", name = "cardNo")
    private String cardNo;

    /*开卡时间*/
    @ApiModelProperty(value = "开卡日期", name = "openCardTime")
    @JsonFormat(pattern = "yyyy-MM-dd",locale = "zh",timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date openCardTime;

    /*开卡导购id*/
    @ApiModelProperty(value = "开卡导购Id", name = "openCardGuideId")
    private Long openCardGuideId;

    /*开卡导购*/
    @ApiModelProperty(value = "开卡导购名字", name = "openCardGuideName")
    private String openCardGuideName;

    /*开卡店铺Id*/
    @ApiModelProperty(value = "开卡店铺Id", name = "openCardStoreId")
    private Long openCardStoreId;


    /*开卡店铺*/
    @ApiModelProperty(value = "开卡店铺名称", name = "openCardStoreName")
    private String openCardStoreName;

    /*开卡渠道Id*/
    @ApiModelProperty(value = "开卡渠道Id", name = "openCardChannelId")
    private Long openCardChannelId;

    /**
     * The Swagger name only labels the field in API docs. Jackson takes the JSON key from the
     * Lombok getter, which here gives the same key.
     */
    @ApiModelProperty(value = "开卡渠道名称", name = "openCardChannelName")
    private String openCardChannelName;

    /*会员开卡全部渠道*/
    @ApiModelProperty(value = "会员开卡全部渠道Ids", name = "allChannelIds")
    private String allChannelIds;

    /*会员开卡全部渠道*/
    @ApiModelProperty(value = "会员开卡全部渠道", name = "allChannelCard")
    private List<Map> allChannelCard;

    /*会员等级*/
    @ApiModelProperty(value = "会员等级", name = "levelName")
    private String levelName;

    /*有效期*/
    @ApiModelProperty(value = "有效期", name = "effectiveTime")
    @JsonFormat(pattern = "yyyy-MM-dd",locale = "zh",timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date effectiveTime;

    /*绑卡时间*/
    @ApiModelProperty(value = "绑卡日期", name = "bindCardTime")
    @JsonFormat(pattern = "yyyy-MM-dd",locale = "zh",timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date bindCardTime;

    /*所属经销商*/
    @ApiModelProperty(value = "所属经销商Id", name = "dealerAttributionId")
    private Long dealerAttributionId;

    /*所属经销商*/
    @ApiModelProperty(value = "所属经销商名称", name = "dealerAttributionName")
    private String dealerAttributionName;

    /*推广渠道*/
    @ApiModelProperty(value = "推广渠道", name = "generalizeChannel")
    private String generalizeChannel;

    /*微信绑定状态,1 未绑定,2 已绑定*/
    @ApiModelProperty(value = "微信绑定状态，1未绑定，2已绑定", name = "bindWxStatus")
    private Integer bindWxStatus;

    /*微信wxUnionId*/
    @ApiModelProperty(value = "微信wxUnionId", name = "wxUnionId")
    private String wxUnionId;

    /*企业品牌*/
    @ApiModelProperty(value = "企业品牌", name = "brandId")
    private Long brandId;

    /*微信openId*/
    private String wxOpenId;

    /*微信推广渠道*/
    @ApiModelProperty(value = "微信推广渠道", name = "wxGeneralizeChannel")
    private String wxGeneralizeChannel;

    /*充值余额*/
    @ApiModelProperty(value = "充值余额", name = "balance")
    private BigDecimal balance;

    /*微信渠道信息*/
    private WeChatChannelVo weChatChannelVo;

    /*淘宝渠道信息*/
    private TaoBaoChannelVo taoBaoChannelVo;

    /*电子卡渠道信息*/
    private ElectCardChannelVo electCardChannelVo;

    /**
     * Like the other fields without a custom getter, this is serialized under the key erpid, taken
     * from getErpid.
     */
    @ApiModelProperty(value = "erpid", name = "erpid")
    private String erpid;
}
