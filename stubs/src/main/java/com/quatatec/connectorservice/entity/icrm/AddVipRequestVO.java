// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.AddVipRequestVO.
package com.quatatec.connectorservice.entity.icrm;

import java.util.List;
import lombok.Data;

@Data
public class AddVipRequestVO {

    private String address;
    private String allChannelIds;
    private String birthday;
    private Long brandId;
    private String brand_code;
    private String channel;
    private String city;
    private String customer_code;
    private String customer_name;
    private String customer_sex;
    private String email;
    private List<FamilyRelationVO> family_relation;
    private String id_card;
    private String level_code;
    private String org_code;
    private String province;
    private String remark;
    private String series_code;
    private String shop_code;
    private String source;
    private String status;
    private String tel;
    private String vip_code;
    private String is_add_time;
}
