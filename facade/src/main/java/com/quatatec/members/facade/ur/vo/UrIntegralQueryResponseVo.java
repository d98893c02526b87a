package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

/**
 * 用于积分查询
 */
@Data
public class UrIntegralQueryResponseVo {
    /**
     * 积分类型名称
     */
    private String integralTypeName;

    /**
     * 单据号
     */
    private String docNo;

    /**
     * 单据日期
     */
    private Date docDate;

    /**
     * 积分类型
     */
    private Integer integralType;

    /**
     * 管家积分
     */
    private Integer points;

    /**
     * 金额积分
     */
    private Integer pointsAmount;

    /**
     * 店铺编号
     */
    private String storeId;
    /**
     * 品牌id
     */
    private Long brandId;
}
