// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.mogic.DemogicAddPosMemberWithCreateCardRequestVo.
package com.quatatec.thirddock.model.vo.mogic;

import lombok.Data;

@Data
public class DemogicAddPosMemberWithCreateCardRequestVo {

    private String memberDate;
    private String name;
    private Integer sex;
    private String birthday;
    private String cardNo;
    private String email;
    private String gradeCode;
    private String homeArea;
    private String homeCity;
    private String homeProvince;
    private String mainStoreCode;
    private String mobile;
    private String storeCode;
    private String unionid;
}
