// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SyncBalanceVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class SyncBalanceVo {

    private Double balance;
    private Date createDate;
    private String erpId;
    private Double giveMoney;
    private String payVoucherNo;
    private Date paymentDate;
    private String petCard;
    private Double rechargeMoney;
    private String serialNumber;
    private Long state;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String brandCode;
}
