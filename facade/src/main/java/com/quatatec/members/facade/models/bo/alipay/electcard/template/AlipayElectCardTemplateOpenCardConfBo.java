package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import java.util.List;

import lombok.Data;

/**
 * 开卡配置信息
 */

@Data
public class AlipayElectCardTemplateOpenCardConfBo {
    /**
     * 【选填】开卡的来源， 可填：INVOICE( 开票)、WEB( 网站)、TAOBAO(淘宝)、MOBILE(手机)、MEMBER_CARD(实体会员卡)
     */
    private String open_card_source_type;
    /**
     * 【选填】开卡来源的【APPID 】，支付宝生态下的应用ID
     */
    private String source_app_id;
    /**
     * 【必填】本场景会有返回一个链接 ，通过此链接用户可以进入会员卡签约的页面，此字段为提供给签约链接的获取的参数。
     */
    private String open_card_url;
    /**
     * 【必填】开卡的公共配置信息，以下边的格式配置
     *  {
     *     "card_rights":[
     *         {
     *             "title":"项目标题0",
     *             "detail":"项目内容0",
     *             "logo_id":"resource_id-->0"
     *         },
     *         {
     *             "title":"项目标题1",
     *             "detail":"项目内容1",
     *             "logo_id":"resource_id-->1"
     *         }
     *     ]
     *  }
     *  card_rights中每项字段含义：
     *  参数名	            是否必传	  说明
     * title	               true	 权益名称，如：免费领新品一份
     * detail	               true  权益描述，如：下单备注“蛋糕”
     * logo_id	               true  icon 图标的id. 调用资源上传接口创建的
     */
    private String conf;
    /**
     * 【选填】开卡视图卡包及卡详情，所需展示的卡权益信息
     */
    private List<AlipayElectCardTemplateOpenCardConfRightsContentBo> card_rights;

    /**
     * Static, so an instance needs no enclosing AlipayElectCardTemplateOpenCardConfBo,
     * and code outside it can create one directly. It has public
     * access, so card_rights elements can be built from any package. Equality
     * compares title, detail and logo_id.
     */
    @Data
    public static class AlipayElectCardTemplateOpenCardConfRightsContentBo{
        /**
         * 【选填】权益名称
         */
        private String title;
        /**
         * 【选填】权益描述
         */
        private String detail;
        /**
         * 【选填】logo-图标的id. 调用资源上传接口创建的
         */
        private String logo_id;
    }
}
