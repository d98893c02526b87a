/*
 * Carries one WeChat follower's identity (app, union and open ids), profile, follow status and
 * times, the store and guide they opened with and are served by, and the scene they came from,
 * under a company, brand and official account. Lombok generates accessors, equals/hashCode,
 * toString, a builder and both constructors, so the class has no logic of its own.
 */
package com.quatatec.members.facade.service.card.response;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PushWxChannelModel {
    @ApiModelProperty(name = "sysCompanyId", value = "企业id")
    private  Long sysCompanyId;

    @ApiModelProperty(name = "brandId", value = "品牌id")
    private  Long brandId;

    @ApiModelProperty(name = "publicId", value = "公众号id")
    private  Long publicId;

    @ApiModelProperty(name = "appId", value = "appId")
    private  String appId;

    @ApiModelProperty(name = "unionId", value = "unionId")
    private  String unionId;

    @ApiModelProperty(name = "openId", value = "openId")
    private  String openId;

    @ApiModelProperty(name = "openCardStoreId", value = "所属门店id")
    private  Long openCardStoreId;

    @ApiModelProperty(name = "openCardGuideId", value = "所属导购id")
    private  Long openCardGuideId;

    @ApiModelProperty(name = "wxNick", value = "微信昵称")
    private  String wxNick;

    /**
     * Kept as a String, so codes from either numbering the annotation describes pass through
     * unchecked.
     */
    @ApiModelProperty(name = "gender", value = "性别,女：0 男：1  (统一成性别,女:1 男:2 未知:3'')")
    private  String gender;

    @ApiModelProperty(name = "province", value = "性别,女：0 男：1  (统一成性别,女:1 男:2 未知:3'')")
    private  String province;

    @ApiModelProperty(name = "city", value = "城市")
    private  String city;

    @ApiModelProperty(name = "county", value = "区县")
    private  String county;

    /**
     * Boxed Integer, so an unset status stays null rather than defaulting to zero.
     */
    @ApiModelProperty(name = "county", value = "是否关注,1：未关注,2：已关注,3:已取关")
    private  Integer focus;

    /**
     * Lombok's getter and setter pass this Date object through unchanged, so a caller that mutates
     * it changes the model too.
     */
    @ApiModelProperty(name = "focusTime", value = "关注时间")
    private Date focusTime;

    @ApiModelProperty(name = "unfocusTime", value = "取关时间")
    private Date unfocusTime;

    @ApiModelProperty(name = "memberCode", value = "memberCode")
    private  String memberCode;

    @ApiModelProperty(name = "serviceStoreId", value = "服务门店id")
    private  Long serviceStoreId;

    @ApiModelProperty(name = "serviceGuideId", value = "服务导购id")
    private  Long serviceGuideId;

    @ApiModelProperty(name = "sceneId", value = "业务类型id")
    private  Long sceneId;

    @ApiModelProperty(name = "sceneValue", value = "业务类型值")
    private  String sceneValue;

    @ApiModelProperty(name = "sourceWay", value = "业务类型")
    private  String sourceWay;

}
