/*
 * Holds the data of a card-opening notification as a plain value object: the member source code,
 * WeChat openId, unionId and app id, the staff code, and a Youzan openId with its shop id.
 * Lombok's @Builder on the package-private constructor generates the builder that callers use, and
 * the nested builder class adds a Long overload for source.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Tolerate;

@Data
public class NotifyOpenCard2NXAndYZRequestVO {

    /**
     * 会员来源
     */
    @ApiModelProperty(value = "示例品牌定制内容-会员来源-4.微信开卡，11有赞开卡，12南讯开卡", name = "source", notes = "")
    private Integer source;

    /**
     * 微信渠道信息-wxOpenId
     */
    @ApiModelProperty(value = "示例品牌定制内容-微信渠道信息-wxOpenId", name = "wxOpenId", notes = "")
    private String wxOpenId;

    /**
     * 微信渠道信息-入会小程序的APPID
     */
    @ApiModelProperty(value = "示例品牌定制内容-微信渠道信息-入会小程序的APPID", name = "wxOpenId", notes = "")
    private String wxAccountId;


    /**
     * 开卡信息-导购code
     */
    @ApiModelProperty(value = "示例品牌定制内容-开卡信息-导购code", name = "wxOpenId", notes = "")
    private String offlineStaffId;

    /**
     * 微信渠道信息-会员的wxUnionId
     */
    @ApiModelProperty(value = "示例品牌定制内容-微信渠道信息-会员的wxUnionId", name = "会员的wxUnionId", notes = "")
    private String wxUnionId;

    /**
     * 渠道会员信息-有赞openId
     */
    @ApiModelProperty(value = "示例品牌定制内容-渠道会员信息-有赞openId", name = "yzOpenId", notes = "")
    private String yzOpenId;

    /**
     * 渠道会员信息-有赞shopId
     */
    @ApiModelProperty(value = "示例品牌定制内容-渠道会员信息-有赞shopId", name = "shopId", notes = "")
    private String shopId;

    /**
     * Private, so callers go through the builder; reflection-based frameworks can still
     * instantiate it and fill fields via setters.
     */
    private NotifyOpenCard2NXAndYZRequestVO() {
    }

    /**
     * The generated builder calls this; any field left unset stays null.
     */
    @Builder
    NotifyOpenCard2NXAndYZRequestVO(Integer source, String wxOpenId, String wxAccountId, String offlineStaffId, String wxUnionId, String yzOpenId, String shopId) {
        // Plain assignments with no checks or defaults, so null arguments stay null.
        this.source = source;
        this.wxOpenId = wxOpenId;
        this.wxAccountId = wxAccountId;
        this.offlineStaffId = offlineStaffId;
        this.wxUnionId = wxUnionId;
        this.yzOpenId = yzOpenId;
        this.shopId = shopId;
    }

    /**
     * Because this class has the builder name Lombok generates, Lombok adds its methods to this
     * class rather than creating a second one.
     */
    public static class NotifyOpenCard2NXAndYZRequestVOBuilder {
        /** 来源也可直接传 OpenCardChannelEnum 的 Long 编码 */
        @Tolerate
        public NotifyOpenCard2NXAndYZRequestVOBuilder source(Long source) {
            // Null maps to null instead of throwing, and intValue narrows silently, so 4294967308L
            // becomes 12. @Tolerate lets this overload sit beside the generated source(Integer).
            return source(source == null ? null : source.intValue());
        }
    }
}
