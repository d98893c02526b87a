// Stand-in for the maker's appletservice service: a request for the QR code of a WeChat member card.
package com.quatatec.appletservice.models.bo;

import lombok.Data;

@Data
public class GenerateQrCode {

    private Long sysBrandId;
    private String action_name;
    private ActionInfoBean action_info;

    @Data
    public static class ActionInfoBean {
        private CardBean card;

        @Data
        public static class CardBean {
            private String card_id;
            private String outer_str;
        }
    }
}
