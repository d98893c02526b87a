// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.DeductionbalanceRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class DeductionbalanceRequestVO {

    private Double balance;
    private Long brandId;
    private String description;
    private String docno;
    private String offlineBrandCode;
    private String offlineCardNo;
    private String openId;
    private String paymentCode;
    private String petCard;
    private String unionId;
}
