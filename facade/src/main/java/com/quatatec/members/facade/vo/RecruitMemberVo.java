/*
 * Carries one member's recruitment record for the API: company, brand, recruiting store and guide,
 * the time, and the card, phone and ERP identifiers. Lombok's @Data generates accessors, equals,
 * hashCode and toString, and the Swagger annotations describe each field.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class RecruitMemberVo {

    @ApiModelProperty(name = "sysCompanyId", value = "公司id")
    private Long sysCompanyId;

    @ApiModelProperty(name = "memberCode", value = "会员code")
    private String memberCode;

    @ApiModelProperty(name = "brandId", value = "品牌id")
    private Long brandId;

    @ApiModelProperty(name = "recruitStoreId", value = "招募店铺")
    private Long recruitStoreId;

    @ApiModelProperty(name = "recruitGuideId", value = "招募导购")
    private Long recruitGuideId;

    /**
     * java.util.Date is mutable, and the Lombok getter returns the same instance it holds.
     */
    @ApiModelProperty(name = "recruitTime", value = "招募时间")
    private Date recruitTime;

    @ApiModelProperty(name = "cardNo", value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(name = "phone", value = "会员手机号")
    private String phone;

    @ApiModelProperty(name = "erpId", value = "erpId(vipId)")
    private String erpId;
}
