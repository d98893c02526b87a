// Stand-in for the maker's appletservice service: WxInterfaceActivateBO.
package com.quatatec.appletservice.models.bo;

import lombok.Data;

@Data
public class WxInterfaceActivateBO {

    private String card_id;
    private String code;
    private String init_custom_field_value1;
    private String init_custom_field_value2;
    private String init_custom_field_value3;
    private String membership_number;
    private Long sysBrandId;
}
