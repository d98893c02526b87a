// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.MbrRechargeRecordPo.
package com.quatatec.centerstageservice.models.po;

import java.util.Date;
import lombok.Data;

@Data
public class MbrRechargeRecordPo {

    private Double balance;
    private String cardNo;
    private String erpId;
    private Double giveMoney;
    private String mbrPetCardNo;
    private String mbrPetCardOrgCode;
    private Integer mbrPetCardSourceType;
    private String payVoucherNo;
    private Date paymentDate;
    private Double rechargeMoney;
    private String serialNumber;
    private Long state;
    private Long sysBrandId;
}
