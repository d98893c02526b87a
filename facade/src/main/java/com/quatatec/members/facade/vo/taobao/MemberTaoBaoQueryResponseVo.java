/*
 * Holds a member's Taobao binding details: seller nickname, bound mobile, name and sex, plus the
 * opening store, card source and sales guide, all as plain unvalidated fields.
 */
package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

@Data
public class MemberTaoBaoQueryResponseVo {
    /**
     * 淘宝卖家昵称
     * */
    private String taobaoSellerName;

    /**
     * 淘宝绑定手机
     * */
    private String taobaoMobile;

    /**
     * 淘宝注册门店id
     * */
    private String taobaoStoreId;

    /**
     * 淘宝开卡来源
     * */
    private String taobaoSource;

    /**
     * 淘宝导购id
     * */
    private String taobaoSalerId;

    /**
     * 淘宝绑定姓名
     * */
    private String taobaoName;

    /**
     * 淘宝绑定性别
     * */
    private Integer taobaoSex;
}
