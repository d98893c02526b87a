/*
 * Holds the input for resetting a card-number generator to a start value, marked not-null
 * throughout and with no precision field.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class CardGenerateResetVo {

    /**
     * 卡号生成初始化，生成器附带的属性*
     */

    @NotNull
    public Long sysCompanyId;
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

    @Override
    public String toString() {
        // Uses the same underscore format as the init object, so equal company, brand and code
        // give equal strings.
        return sysCompanyId + "_" + brandId + "_" + code;
    }

}
