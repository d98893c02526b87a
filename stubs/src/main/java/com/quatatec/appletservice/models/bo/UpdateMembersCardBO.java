// Stand-in for the maker's appletservice service: changes to a WeChat member card (the card API's update body).
package com.quatatec.appletservice.models.bo;

import lombok.Data;

@Data
public class UpdateMembersCardBO {

    private Long sysBrandId;
    private String card_id;
    private MemberCardBean member_card;

    @Data
    public static class MemberCardBean {
        private String background_pic_url;
        private String prerogative;
        private BaseInfoBean base_info;
        private CustomField1Bean custom_field1;
        private CustomField2Bean custom_field2;
        private CustomField3Bean custom_field3;
        private CustomCell1Bean custom_cell1;

        @Data
        public static class BaseInfoBean {
            private String code_type;
            private String notice;
            private String logo_url;
            private String title;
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
            private String url;
            private String app_brand_user_name;
            private String app_brand_pass;
        }

        @Data
        public static class CustomField2Bean {
            private String name;
            private String url;
            private String app_brand_user_name;
            private String app_brand_pass;
        }

        @Data
        public static class CustomField3Bean {
            private String name;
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
