/*
 * Carries the data for opening a member card: store, brand, level and source codes, company id,
 * ERP id, phone, card number, profile and address fields, and extended properties. Sex, valid and
 * registerType are Integer codes, while birthday is text.
 */
package com.quatatec.members.facade.vo;

import java.util.List;
import lombok.Data;

@Data
public class OpenApiOpenCardRequestVo {

    private String storeCode;

    private Long sysCompanyId;

    private String brandCode;

    private String erpId;

    private String phone;

    private String levelCode;

    private List<ExtendPropertySingleVO> extendPropertySingleVOList;

    private String sourceCode;

    private String cardNo;

    private String name;

    private String birthday;

    private Integer sex;

    private String province;

    private String city;

    private String county;

    private String email;

    private String unionId;

    /**
     * Boxed, so null is a third state beside true and false.
     */
    private Boolean masterCardFlag;

    private Integer valid;

    private String idCard;

    private String address;

    private Integer registerType;

    private String remark;

    private String offlineCompanyCode;
}
