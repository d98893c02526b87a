// Stand-in for the customized service's model com.quatatec.customized.facade.models.vo.SendTemplateVo.
package com.quatatec.customized.facade.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class SendTemplateVo {

    private Double balance;
    private String cardNo;
    private String memberCode;
    private Date paymentDate;
    private Double rechargeMoney;
    private Long sysBrandId;
    private Long sysCompanyId;
}
