// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysStorePo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysStorePo {

    private String areaName;
    private String cityName;
    private String detailedAddress;
    private String distributorName;
    private String provinceName;
    private String slaveSysBrandId;
    private String storeId;
    private String storeName;
    private Long sysBrandId;
    private Long sysCompanyId;
    private Long sysStoreId;
    private String sysStoreOfflineCode;
    private String sysStoreOnlineCode;
    private String bizArea;
}
