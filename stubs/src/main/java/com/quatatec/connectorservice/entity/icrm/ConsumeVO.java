// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.ConsumeVO.
package com.quatatec.connectorservice.entity.icrm;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class ConsumeVO {

    private String brand_code;
    private String customer_code;
    private BigDecimal money;
    private String no_exec_integral;
    private Integer num;
    private String record_code;
    private String shop_code;
    private String source;
    private String vip_code;
    private String is_add_time;
}
