package com.quatatec.members.facade.ur.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @ClassName UrIntegralDeductionResponseVo.java
 * ur中台->会员中台-积分（线下）等级信息查询
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UrIntegralDeductionResponseVo {
    /**
     * 会员搭配师导购中台卡类信息表ID
     */
    private String levelId;
    /**
     * 积分抵扣点数
     */
    private Double discountPoint;
    /**
     * 积分抵扣比例
     */
    private Double discountRatio;
}
