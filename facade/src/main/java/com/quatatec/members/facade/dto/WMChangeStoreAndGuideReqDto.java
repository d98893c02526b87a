/*
 * Serializable request holding company, brand, card number, phone, and the service store and guide
 * codes to assign, with Lombok generating accessors, equality and toString.
 */
package com.quatatec.members.facade.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 会员设置服务门店和服务导购信息实体
 */

@ToString
@Data
public class WMChangeStoreAndGuideReqDto implements Serializable {
    private Long sysCompanyId;
    private String brandCode;
    private String cardNo;
    private String phone;
    private String serviceStoreCode;
    private String serviceGuideCode;
}
