// Stand-in for the customized service's model com.quatatec.customized.facade.models.po.CusUrRechargeCardRecordPO.
package com.quatatec.customized.facade.models.po;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class CusUrRechargeCardRecordPO {

    private BigDecimal amount;
    private BigDecimal giveAmount;
}
