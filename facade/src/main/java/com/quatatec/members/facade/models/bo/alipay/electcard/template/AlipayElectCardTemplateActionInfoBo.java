package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import lombok.Data;

@Data
public class AlipayElectCardTemplateActionInfoBo {
    /**
     * action编号
     */
    private String code;
    /**
     * 展示在action入口上的标题
     */
    private String text;
    /**
     * 点击出处后该action的响应方式
     * 可选值： miniApp
     */
    private String url_type;
    /**
     * 网页链接
     */
    private String url;
    /**
     * 小程序
     */
    private AlipayElectCardTemplateActionInfoMiniAppUrlBo mini_app_url;

    /**
     * Static and public: instances need no enclosing
     * AlipayElectCardTemplateActionInfoBo, and code outside this package can name the type.
     */
    @Data
    public static class AlipayElectCardTemplateActionInfoMiniAppUrlBo {
        /**
         * 小程序appId
         */
        private String mini_app_id;
        /**
         * 小程序首页
         */
        private String mini_page_param;
        /**
         * 小程序参数
         */
        private String mini_query_param;
        /**
         * 是否在列表展示
         */
        private String display_on_list;
    }
}
