/*
 * Holds the input for initializing a card-number generator; every field except the optional
 * precision is marked not-null for Bean Validation.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class CardGenerateInitVO {

    /**
     * 集团id
     */
    @NotNull
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    @NotNull
    private Long brandId;

    /**
     * 生成卡号code
     */
    @NotNull
    private String code;

    /**
     * 初始值
     */
    @NotNull
    private Long initValue;

    /**
     * 精度
     */
    private Integer precision;

    @Override
    public String toString() {
        // Joins only company, brand and code with underscores (1, 2, "VIP" gives "1_2_VIP"),
        // leaving out initValue and precision.
        return sysCompanyId + "_" + brandId + "_" + code;
    }
}
