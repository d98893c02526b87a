/*
 * Carries one refund record as a @Data bean with only a no-args constructor and setters.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrRefundRecordPo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer businessType;
    private Date createDate;
    private Integer displayStatus;
    private String refundSerialNumber;
    private String status;
    private Integer type;
    private Long id;
    private String cardNo;
    private String createUserName;
    private String name;
    private String payVoucherNo;
    private Date paymentDate;
    /**
     * A double, so 0.1 is held as the nearest binary fraction and sums can drift by tiny amounts.
     */
    private Double refundMoney;
    private Long sysBrandId;
    private Long sysCompanyId;
}
