/*
 * Carries a points adjustment request; @NotEmpty rejects null or zero-length strings, but only
 * when a Bean Validation validator runs.
 */
package com.quatatec.members.facade.vo;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class IntegralAdjust361VO {
    @NotEmpty
    private String serialNumber;//流水号
    @NotEmpty
    private String brandCode;//品牌编码
    @NotEmpty
    private String phone;
    @NotEmpty
    private String cardNo;
    @NotEmpty
    private String erpId;
    @NotEmpty
    private String changeIntegral;
    private String source;
    private String storeCode;//可空

    private String changeBills;
    private String changeRemark;
    private String businessWay;
    private String offlineCompanyCode;
    private Long sysCompanyId;
    /**
     * Also plain text, so no date format is enforced here.
     */
    private String changeTime;
}
