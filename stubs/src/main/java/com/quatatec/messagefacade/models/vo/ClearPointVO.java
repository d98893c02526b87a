// Stand-in for the maker's messagefacade service: ClearPointVO.
package com.quatatec.messagefacade.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class ClearPointVO {

    private String areaCode;
    private Long brandId;
    private String cardNo;
    private Integer countIntegral;
    private Integer expirePoints;
    private Date expireTime;
    private String memberCode;
    private String name;
    private String phone;
    private String serviceStoreCode;
    private Long serviceStoreId;
    private Long sysCompanyId;
    private String taskCode;
}
