// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveDetailResponseVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ShareGoodsAchieveDetailResponseVO {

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
