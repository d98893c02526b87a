/*
 * Carries the data of a paid level recharge: the member and the level bought, the amount and
 * payment time, the payment and order numbers, an invitation code and a merchant id; Lombok
 * generates its accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class LevelRechargeCallBackRequestVO {

    private Long sysCompanyId;
    private Long brandId;

    private String memberCode;
    //等级id
    private Long mbrLevelId;

    //金额
    private BigDecimal totalFee;

    //支付时间
    private Date payTime;

    //微信的订单支付号
    private String transactionId;

    //自己生成的订单号
    private String outTradeNo;

    /**
     * 邀约码
     */
    private String ywShareGuideCode;
    /**
     * 商户号
     */

    private String quatatecMerchantId;
}
