/*
 * Holds one row of a level recharge search result: member, card and level details, pay and expiry
 * times, store and guide info, transaction and recharge numbers, and refund status.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class PayLevelRechargeSearchResponseVO {
    private Long levelRechargeRecordId;
    private String name;
    private String phone;
    private String cardNo;
    private String levelName;
    private String typeName;
    private Date payTime;
    private Date expireTime;
    private String storeName;
    private String storeCode;
    private String guideName;
    private String guideCode;
    private String serviceGuideName;
    private String serviceStoreName;
    private String transactionId;
    private String rechargeNo;
    private String memberCode;
    @ApiModelProperty(value = "refundStatus",name = "流水退款状态 0可退款 1退款中 2已退款")
    private Integer refundStatus;
}
