package com.quatatec.members.facade.ur.vo;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @ClassName UrIntegralDeductionRequestVo.java
 * ur中台->会员中台-积分（线下）同步
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UrIntegralDeductionRequestVo {
    /**
     * 会员搭配师导购中台会员一级ID
     */
    @NotNull
    private String offlineLevelCode;
    /**
     * 品牌id
     */
    @NotNull
    private Long brandId;
}
