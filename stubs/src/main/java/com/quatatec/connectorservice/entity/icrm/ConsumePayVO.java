// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.ConsumePayVO.
package com.quatatec.connectorservice.entity.icrm;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class ConsumePayVO {

    private String coupon_code;
    private String integral_used;
    private String is_return;
    private String record_code;
    private BigDecimal money;
    private String pay_code;
    private String pay_name;
}
