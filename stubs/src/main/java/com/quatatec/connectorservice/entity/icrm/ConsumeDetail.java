// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.ConsumeDetail.
package com.quatatec.connectorservice.entity.icrm;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class ConsumeDetail {

    private String avg_price;
    private String color_code;
    private String detail_record_code;
    private String goods_code;
    private BigDecimal money;
    private Integer num;
    private String rebate;
    private String record_code;
    private String size_code;
}
