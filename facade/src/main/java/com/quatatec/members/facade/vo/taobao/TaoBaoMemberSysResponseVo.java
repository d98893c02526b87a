package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

import java.util.List;

/**
 * @Description 淘宝会员返回参数
 */
@Data
public class TaoBaoMemberSysResponseVo {

    /**
     * 淘宝对接授权链接
     */
    private String taobaoAuthUrl;

    /**
     * 淘宝授权状态
     */
    private Integer taobaoAuthState;

    /**
     *淘宝对接店铺名称
     */
    private String taobaoStoreName;

    /**
     * 开卡门店ID
     */
    private Long taobaoOpenCardStoreId;

    /**
     * 开卡门店名称
     */
    private String taobaoOpenCardStoreName;

    /**
     *淘宝会员等级对接列表
     */
    private List<TaoBaoLevelRelationVo> taobaoLevelList;
}
