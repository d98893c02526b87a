// Stand-in for the maker's messagefacade service: IntegralMessageVO.
package com.quatatec.messagefacade.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class IntegralMessageVO {

    private String areaCode;
    private String businessDescription;
    private String cardnumber;
    private Date changeDate;
    private String changeDetails;
    private String changeIntegral;
    private String memberName;
    private String memberPhone;
    private String nickName;
    private String nowIntegral;
    private String serviceStoreCode;
    private Long serviceStoreId;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String useIntegral;
    private String expireIntegral;
}
