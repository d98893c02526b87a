package com.quatatec.members.facade.vo.vg;

import lombok.Data;

/**
 * 花名册中门店和导购和原会员中的开卡门店和开卡导购对应字段自定义
 */
@Data
public class MembersOpenGuideRetryVO {

    /**
     * 子企业Id
     */
    private Long sysCompanyId;

    /**
     * 品牌Id
     * 注意这不是品牌编号
     * 没有品牌的传0
     */
    private Long brandId;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 新导购ID
     */
    private Long guideId;

    /**
     * 新门店id
     */
    private Long storeId;

    /**
     * 新导购编号
     */
    private String guideCode;

    /**
     * 新门店编号
     */
    private String storeCode;

    /**
     * 原开卡导购id
     */
    private Long oldOpenCardGuideId;

    /**
     * 原开卡门店id
     */
    private Long oldOpenCardStoreId;

    /**
     * 原开卡导购工号
     */
    private String oldOpenCardGuideCode;

    /**
     * 原开卡门店erpCode
     */
    private String oldOpenCardStoreCode;

    /**
     * 是否同步服务导购 0-否 1-是
     */
    private Integer syncServiceGuide;
}
