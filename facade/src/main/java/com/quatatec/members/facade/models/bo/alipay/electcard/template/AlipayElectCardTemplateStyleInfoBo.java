package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import lombok.Data;

/**
 * 卡模版的版式信息
 */

@Data
public class AlipayElectCardTemplateStyleInfoBo {
    /**
     * 【必填】卡模版-支付宝卡包发券的名称
     * length:10--
     */
    private String card_show_name;
    /**
     * 【必填】logo-图标的id. 调用资源上传接口创建的
     */
    private String logo_id;
    /**
     * 【必填】卡片主色调（# 十六进制）black 000000；
     * red ff0000; orange ff7f00;yellow ffff00; green 00ff00;blue 0000ff;indigo 00ffff;purple ff00ff；
     * white ffffff; grey a9a9a9
     */
    private String color;

    /**
     * 【选填】背景图片id (对format是PKBackgroundStyle模板使用)
     */
    private String background_id;
    /**
     * 【选填】背景色;
     * 优先取background_id; 如  #...
     */
    private String bg_color;

    /**
     * 【必填】卡包卡片首页展示权益，默认true
     */
    private Boolean front_text_list_enable;
    /**
     * 【必填】卡包卡片首页 Banner 展示，默认为true
     */
    private Boolean front_image_enable;
    /**
     * 【选填】权益描述，只针对PKCoupon 模版有效
     */
    private String[] feature_descriptions;
    /**
     * 【选填】标语，只针对PKStoreValue,PKCoupon,PKCommon 模版有效
     */
    private String slogan;
    /**
     * 【选填】标语图片，只支持PKGeneric 模版，上传图片后 会替换 slogan
     */
    private String slogan_img_id;
    /**
     * 【必填】品牌名称，length：0-08
     */
    private String brand_name;
    /**
     * 【选填】banner 图片信息.调用资源上传接口创建的
     */
    private String banner_img_id;
    /**
     * 【选填】banner 图片的点击跳转链接
     */
    private String banner_url;

    /**
     * 【选填】卡面信息模版，默认single,可选值 single、double
     */
    private String column_info_layout;
}
