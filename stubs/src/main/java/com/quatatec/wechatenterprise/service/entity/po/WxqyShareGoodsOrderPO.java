// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.po.WxqyShareGoodsOrderPO.
package com.quatatec.wechatenterprise.service.entity.po;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class WxqyShareGoodsOrderPO {

    private String staffCode;

    private String storeCode;

    private String memberCode;

    private String userName;

    private String orderNo;

    private Integer orderStatus;

    private Integer refundFlag;

    private Date offlineCreateTime;

    private BigDecimal totalRealMoney;

    private Integer totalNum;
}
