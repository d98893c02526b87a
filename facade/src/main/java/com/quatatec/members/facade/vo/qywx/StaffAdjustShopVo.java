/*
 * Carries a company, brand, guide id, origin and current store codes and an enable flag; bean
 * validation rejects any null field.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class StaffAdjustShopVo {
    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    @NotNull
    private String originStoreCode;
    @NotNull
    private String currentStoreCode;
    @NotNull
    private Long guideId;
    @NotNull
    private Boolean enable;


}
