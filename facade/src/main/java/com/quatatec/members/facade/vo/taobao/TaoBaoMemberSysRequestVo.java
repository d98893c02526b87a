/*
 * Describes a Taobao shop setup: the shop name, the store that opens member cards (by id and
 * name), and the list of level mappings between the two systems.
 */
package com.quatatec.members.facade.vo.taobao;

import java.util.List;

import lombok.Data;

@Data
public class TaoBaoMemberSysRequestVo {

    /**
     * 淘宝店铺名称
     * */
    private String taobaoStoreName;

    /**
     * 开卡门店id
     * */
    private Long taobaoOpenCardStoreId;

    /**
     * 开卡门店名称
     * */
    private String taobaoOpenCardStoreName;

    /**
     * 淘宝会员等级映射
     * */
    private List<TaoBaoLevelRelationVo> taobaoLevelList;
}
