/*
 * Records a member level change, linking a level id and offline level code to the member's code,
 * card number, phone, tenant, brand and channels.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

/**
 * Level type is held twice, as the Integer type and as the String levelType parameter;
 * allChannelIds is a single String.
 */
@Data
public class MemberLevelChangeRecordBO {
    /**
     * 会员等级id
     */
    private Long mbrLevelId;
    /**
     * 唯一标识
     */
    private String memberCode;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 电话号码
     */
    private String phone;
    /**
     * 租户id
     */
    private Long sysCompanyId;
    /**
     * 品牌id
     */
    private Long brandId;
    /**
     * 等级类型
     */
    private Integer type;
    /**
     * 渠道id
     */
    private String allChannelIds;
    /**
     * 等级code
     */
    private String offlineLevelCode;
    /**
     * 等级类型参数
     */
    private String levelType;
    /**
     * 渠道类型
     */
    private Integer channelType;


}
