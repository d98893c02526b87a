// Stand-in for the maker's messagefacade service: OrderMessageVO.
package com.quatatec.messagefacade.models.vo;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class OrderMessageVO {

    private String areaCode;
    private String brandName;
    private Date date;
    private String memberName;
    private String memberPhone;
    private BigDecimal money;
    private String nickName;
    private String orderNo;
    private String position;
    private String serviceStoreCode;
    private Long serviceStoreId;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String logisticsNo;
    private String memberCode;
    private String merchantsName;
    private BigDecimal payMoney;
    private String storesName;
}
