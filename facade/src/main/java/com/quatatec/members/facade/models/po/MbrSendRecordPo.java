/*
 * Carries one send record with a coupon ids string and member code as a @Data bean built through
 * setters.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrSendRecordPo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date sendDate;
    private Long id;
    private String couponIds;
    private String memberCode;
    private Long sysBrandId;
    private Long sysCompanyId;
}
