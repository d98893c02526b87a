// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.AddVipResponseVO.
package com.quatatec.connectorservice.entity.icrm;

import lombok.Data;

@Data
public class AddVipResponseVO {

    private String address;
    private String city;
    private Integer countIntegeral;
    private String country;
    private String customer_code;
    private String email;
    private String vip_code;
    private Long brandId;
    private String tel;
}
