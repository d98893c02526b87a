/*
 * Carries one member's query result as a mutable bean. Lombok @Data generates its getters,
 * setters, equals, hashCode and toString, Swagger annotations document most fields, and Jackson
 * turns the two dates into text. Every field is a boxed number, a String or a Date, so any of them
 * can be null when no value was set.
 */
package com.quatatec.members.facade.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class MemberQueryResponse361Vo {

    @ApiModelProperty(value = "会员id",name = "mbrMemberId")
    private Long mbrMemberId;

    @ApiModelProperty(value = "会员code",name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;

    private Long sysCompanyId;

    @ApiModelProperty(value = "运营组织code",name = "onlineOrgCode")
    private String onlineOrgCode;

    @ApiModelProperty(value = "会员线上卡号",name = "cardNo")
    private String cardNo;

    @ApiModelProperty(value = "会员手机号",name = "phone")
    private String phone;

    @ApiModelProperty(value = "erpId",name = "erpId")
    private String erpId;

    @ApiModelProperty(value = "会员性别",name = "gender")
    private String gender;

    /**
     * Integer rather than int, so null (no value) stays distinct from a balance of zero.
     */
    @ApiModelProperty(value = "累计可用积分",name = "countIntegral")
    private Integer countIntegral;

    @ApiModelProperty(value = "会员等级Id",name = "levelId")
    private Long levelId;

    @ApiModelProperty(value = "会员等级code",name = "levelCode")
    private String levelCode;

    @ApiModelProperty(value = "会员等级名称",name = "levelName")
    private String levelName;

    @ApiModelProperty(value = "会员生日",name = "birthday")
    @JsonFormat( pattern = "yyyy-MM-dd HH:mm:ss",locale = "zh", timezone = "Asia/Shanghai")
    @DateTimeFormat( pattern = "yyyy-MM-dd HH:mm:ss")
    private Date birthday;

    @ApiModelProperty(value = "服务导购id",name = "serviceGuideId")
    private Long serviceGuideId;

    @ApiModelProperty(value = "服务导购name",name = "serviceGuideName")
    private String serviceGuideName;

    @ApiModelProperty(value = "服务导购线下code",name = "serviceGuideCode", required = false,example = "服务导购线下code")
    private String serviceGuideCode;

    @ApiModelProperty(value = "服务门店id",name = "serviceStoreId")
    private Long serviceStoreId;

    @ApiModelProperty(value = "服务门店线下code",name = "serviceStoreCode", required = false,example = "服务门店线下code")
    private String serviceStoreCode;

    @ApiModelProperty("服务门店线下名字")
    private String serviceStoreName;

    private String serviceStoreProvince;

    private String serviceStoreCity;

    private String serviceStoreArea;

    /**
     * Group and label ids, codes and names are each held in one string. This class does not split
     * them into lists.
     */
    private String storeGroupIds;

    private String storeGroupCodes;

    private String storeGroupNames;

    @ApiModelProperty(value = "会员标签Ids",name = "labelIds")
    private String labelIds;

    @ApiModelProperty(value = "会员标签names",name = "labelNames")
    private String labelNames;

    /**
     * Uses the fixed offset GMT+8, not the named Asia/Shanghai zone used for birthday. The two
     * agree for current dates but can differ for dates that fell under Shanghai's past
     * daylight-saving rules.
     */
    @ApiModelProperty(value = "开卡时间",name = "openCardTime")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", locale = "zh", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date openCardTime;

    @ApiModelProperty("开卡店铺id")
    private Long openCardStoreId;

    @ApiModelProperty(value = "开卡店铺线下code",name = "openCardStoreCode", example = "开卡店铺线下code")
    private String openCardStoreCode;

    @ApiModelProperty(value = "开卡店铺线名称(个别场景有值)",name = "openCardStoreName")
    private String openCardStoreName;

    @ApiModelProperty(value = "开卡渠道id",name = "openCardChannelId")
    private Long openCardChannelId;

    private String openCardChannelName;

    private String bindCardChannelNames;

    @Data
    public static class ChannelVo {
        private String channelName;
        private Long channelId;
    }
}
