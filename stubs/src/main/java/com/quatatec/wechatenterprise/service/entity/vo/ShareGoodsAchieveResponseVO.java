// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveResponseVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ShareGoodsAchieveResponseVO {

    private String staffCode;

    private String storeCode;

    private Integer dealOrderNum;

    private BigDecimal dealOrderMoney;

    private Integer refundOrderNum;

    private BigDecimal refundOrderMoney;
}
