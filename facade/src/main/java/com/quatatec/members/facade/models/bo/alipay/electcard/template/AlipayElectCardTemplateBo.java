/*
 * Bundles the settings for creating an electronic member card template into one mutable bean.
 * Scalar strings hold the idempotency token, card type, bill-number prefix, suffix length, state
 * and spec tag. Nested beans and lists carry style, benefits, columns, field rules, click actions,
 * open-card configuration, shops, channels, levels and notify settings.
 */
package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import java.util.List;

import lombok.Data;

@Data
public class AlipayElectCardTemplateBo {
    /**
     * 业务幂等token,入参会进行幂等控制
     */
    private String request_id;
    /**
     * 创建电子卡的业务场景
     * 注册会员码： single_card
     * 只能选填 single_card
     * 长度：最大64个字符
     */
    private String card_type;
    /**
     * 由创建电子卡的业务场景关联的单据生成
     * 由前缀（以集团的品牌名或简称为前缀）+单据号生成
     * 4-32位数字、字母、中划线，下划线的组合字符串
     */
    private String biz_no_prefix;
    /**
     * 单据后缀长度
     * 创建会员时，该会员的单据编号会进行上述前缀+后缀组装保存到数据库（注意：着两个值额组成单据编号的长度限制为条23个字符，包含前缀和加缀）
     */
    private String biz_no_suffix_len;
    /**
     * 卡状态
     * can_use（使用中）
     */
    private String write_off_type;
    /**
     * 卡面信息
     */
    private AlipayElectCardTemplateStyleInfoBo template_style_info;
    /**
     * 权益信息
     */
    private List<AlipayElectCardTemplateBenefitInfoBo> template_benefit_info;
    /**
     * 卡字段内容
     */
    private List<AlipayElectCardTemplateColumnInfoBo> column_info_list;
    /**
     * 卡字段规则
     */
    private List<AlipayElectCardTemplateFieldRuleBo> field_rule_list;
    /**
     * 卡点击响应信息
     */
    private List<AlipayElectCardTemplateActionInfoBo> card_action_list;
    /**
     * 开卡配置
     */
    private AlipayElectCardTemplateOpenCardConfBo open_card_conf;
    /**
     * 门店id
     * 数据范围：
     * 若无，不填
     * 代表全部：取值ALL
     * 部分门店： shop_ids中为对应的门店业务id
     * 限制：
     * 最大3000个门店id
     * 暂不支持简单批量删除
     */
    private List<String> shop_ids;
    /**
     * 公众号相关配置
     */
    private List<AlipayElectCardPubChannelBo> pub_channels;
    /**
     * 自定义会员卡等级信息
     */
    private List<AlipayElectCardTemplateCardLevelConfBo> card_level_conf;
    /**
     * 会员码支付消息通知配置
     */
    private AlipayElectCardTemplateMdcodeNotifyConfBo mdcode_notify_conf;
    /**
     * 卡规格标识，默认不填是normal，不填的默认模板创建的是主会员卡
     * 支持：主会员卡（normal）、 二级会员卡（subordinate）
     */
    private String card_spec_tag;
}
