// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.AddIntegralRequestVO.
package com.quatatec.connectorservice.entity.icrm;

import lombok.Data;

@Data
public class AddIntegralRequestVO {

    private String add_time;
    private Long brandId;
    private String brand_code;
    private String create_type;
    private String customer_code;
    private Integer integral;
    private String relation_code;
    private String remark;
    private String shop_code;
    private Integer source;
    private String vip_code;
}
