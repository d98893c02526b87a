// Stand-in for the maker's appletservice service: a new WeChat member card (the card API's member_card body).
package com.quatatec.appletservice.models.bo;

import lombok.Data;

@Data
public class CreateMembersCardBO {

    private Long sysBrandId;
    private CardBean card;

    @Data
    public static class CardBean {
        private MemberCardBean member_card;

        @Data
        public static class MemberCardBean {
            private String background_pic_url;
            private String prerogative;
            private Boolean wx_activate;
            private Boolean wx_activate_after_submit;
            private String wx_activate_after_submit_url;
            private BaseInfoBean base_info;
            private CustomField1Bean custom_field1;
            private CustomField2Bean custom_field2;
            private CustomField3Bean custom_field3;
            private CustomCell1Bean custom_cell1;

            @Data
            public static class BaseInfoBean {
                private String brand_name;
                private String logo_url;
                private String title;
                private String color;
                private String description;
                private String center_title;
                private String center_sub_title;
                private String center_url;
                private String center_app_brand_user_name;
                private String center_app_brand_pass;
                private String custom_url_name;
                private String custom_url;
                private String custom_app_brand_user_name;
                private String custom_app_brand_pass;
                private String promotion_url_name;
                private String promotion_url;
                private String promotion_app_brand_user_name;
                private String promotion_app_brand_pass;
            }

            @Data
            public static class CustomField1Bean {
                private String name;
                private String name_type;
                private String url;
                private String app_brand_user_name;
                private String app_brand_pass;
            }

            @Data
            public static class CustomField2Bean {
                private String name;
                private String name_type;
                private String url;
                private String app_brand_user_name;
                private String app_brand_pass;
            }

            @Data
            public static class CustomField3Bean {
                private String name;
                private String name_type;
                private String url;
                private String app_brand_user_name;
                private String app_brand_pass;
            }

            @Data
            public static class CustomCell1Bean {
                private String name;
                private String url;
                private String app_brand_user_name;
                private String app_brand_pass;
            }
        }
    }
}
