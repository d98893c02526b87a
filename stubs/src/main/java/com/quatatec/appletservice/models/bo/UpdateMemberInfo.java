// Stand-in for the maker's appletservice service: a WeChat member card holder's update (custom field values).
package com.quatatec.appletservice.models.bo;

import lombok.Data;

@Data
public class UpdateMemberInfo {

    private Long sysBrandId;
    private String card_id;
    private String code;
    private String custom_field_value1;
    private String custom_field_value2;
    private NotifyOptional notify_optional;

    @Data
    public static class NotifyOptional {
        private Boolean is_notify_custom_field1;
        private Boolean is_notify_custom_field2;
    }
}
