// Stand-in for the maker's messagefacade service: RechargeBalanceUseMessageVO.
package com.quatatec.messagefacade.models.vo.subscribe;

import java.util.Date;
import lombok.Data;

@Data
public class RechargeBalanceUseMessageVO {

    private Double FIELD_CONSUMPTION_AMOUNT;
    private Date FIELD_CONSUMPTION_TIME;
    private Double FIELD_RECHARGE_BALANCE;
    private String FIELD_RECHARGE_CARD_NO;
    private String FIELD_TEXT;
    private String memberCode;
    private Long sysBrandId;
    private Long sysCompanyId;
}
