// Stand-in for the maker's baisonBase service: a member update sent to the Ledeng ERP (status 1 = normal, 2 = frozen).
package com.quatatec.baisonBase.facade.models.mj;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class LedengMemberUpdateRequest {

    private String brandCode;
    private String cardNo;
    private String erpId;
    private String phone;
    private String name;
    private Integer gender;
    private String birthday;
    private String email;
    private String serviceStoreCode;
    private String serviceGuideCode;
    private Integer status;
    private String province;
    private String city;
    private String county;
    private String address;
    private List<?> extendPropertyValueList;

    public LedengMemberUpdateRequest(String brandCode, String cardNo, Integer status) {
        this.brandCode = brandCode;
        this.cardNo = cardNo;
        this.status = status;
    }

    public LedengMemberUpdateRequest(String brandCode, String cardNo, String erpId, String phone, String name, Integer gender,
                                     String birthday, String email, String serviceStoreCode, String serviceGuideCode, Integer status) {
        this(brandCode, cardNo, status);
        this.erpId = erpId;
        this.phone = phone;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.email = email;
        this.serviceStoreCode = serviceStoreCode;
        this.serviceGuideCode = serviceGuideCode;
    }
}
