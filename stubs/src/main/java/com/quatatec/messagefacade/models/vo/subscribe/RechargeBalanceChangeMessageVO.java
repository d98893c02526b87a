// Stand-in for the maker's messagefacade service: RechargeBalanceChangeMessageVO.
package com.quatatec.messagefacade.models.vo.subscribe;

import java.util.Date;
import lombok.Data;

@Data
public class RechargeBalanceChangeMessageVO {

    private Double FIELD_RECHARGE_AMOUNT;
    private Double FIELD_RECHARGE_BALANCE;
    private String FIELD_RECHARGE_CARD_NO;
    private Date FIELD_RECHARGE_TIME;
    private String FIELD_TEXT;
    private String memberCode;
    private Long sysBrandId;
    private Long sysCompanyId;
}
