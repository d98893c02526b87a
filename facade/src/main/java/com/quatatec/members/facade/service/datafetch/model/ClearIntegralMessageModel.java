package com.quatatec.members.facade.service.datafetch.model;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok generates the accessors, equals, hashCode and toString. integralType takes the codes
 * listed on that field and is not range-checked here.
 */
@Data
@ToString
public class ClearIntegralMessageModel {
    /**
     * 会员code
     */
    private String memberCode;
    /**
     * 失效积分
     */
    private Integer expireIntegral;

    /**
     * 可用积分
     */
    private Integer countIntegral;

    /**
     * 积分类型/ 积分分类: 1-通用积分 5- 储值积分 6-溢价积分 7-商业积分
     */
    private Integer integralType;

    /**
     * 会员应处理次数
     */
    private Integer memberClearNum;

    /**
     * 批量清理任务id
     */
    private Long integralResetId;

    /**
     * 已执行次数
     */
    private Integer executeNum;
}
