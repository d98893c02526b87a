/*
 * Holds a card-opening request: company id, brand, store, level and source codes, ERP id, phone,
 * card number, WeChat union id, profile and address fields, and extended properties. Sex, valid
 * and registerType are Integer codes; birthday stays text.
 */
package com.quatatec.members.facade.vo;

import java.util.List;
import lombok.Data;

@Data
public class StandardOpenCardRequestVo {

    private Long sysCompanyId;

    private String brandCode;

    private String erpId;

    private String phone;

    private String storeCode;

    private String levelCode;

    private String sourceCode;

    private List<ExtendPropertySingleVO> extendPropertySingleVOList;

    /**
     * Boxed, so it may be null besides true and false.
     */
    private Boolean masterCardFlag;

    private String unionId;

    private Integer valid;

    private String cardNo;

    private String name;

    private Integer sex;

    private String province;

    private String city;

    private String county;

    private String address;

    private String remark;

    private String email;

    private String idCard;

    private String birthday;

    private Integer registerType;

    private String offlineCompanyCode;
}
