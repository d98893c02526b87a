/*
 * Describes one card-issuing channel as a channel code string plus free-form extension text, with
 * Lombok-generated accessors.
 */
package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import lombok.Data;

@Data
public class AlipayElectCardPubChannelBo {
    /**
     * 发卡渠道
     * 输入范围：
     * auth_code_card：碰一碰发卡
     * open_user_card：会员码发卡
     * open_pub_card：公众号发卡
     */
    private String pub_channel;
    /**
     * 扩展信息
     */
    private String ext_info;
}
