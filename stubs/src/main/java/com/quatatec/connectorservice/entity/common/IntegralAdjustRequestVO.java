// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class IntegralAdjustRequestVO {

    private String createType;
    private String orderBillNo;
    private String businessType;
    private Integer changeIntegral;
    private Integer changeType;
    private String detail;
    private String erpId;
    private String offlineCardNo;
    private String phone;
    private Double pointsAmount;
    private String pointsIdUnique;
    private String source;
    private String storeId;
    private String taobaoNick;
    private String relationCode;
}
