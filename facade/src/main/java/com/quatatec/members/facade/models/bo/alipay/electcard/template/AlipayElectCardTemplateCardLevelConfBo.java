package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import lombok.Data;

/**
 * 会员卡等级配置请求实体
 */
@Data
public class AlipayElectCardTemplateCardLevelConfBo {
    /**
     * 自定义会员卡等级信息
     * try:盖楼会员
     */
    private String level;
    /**
     * 自定义会员卡等级信息
     * try:盖楼会员
     */
    private String level_show_name;
    /**
     * 自定义会员卡等级信息
     */
    private String level_icon;
    /**
     * 自定义会员卡等级信息
     * 享受最低9.5折，即时生效！
     */
    private String level_desc;
}
