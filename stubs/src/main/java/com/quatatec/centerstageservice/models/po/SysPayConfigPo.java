// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysPayConfigPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysPayConfigPo {

    private String mchId;
    private String mchKey;
    private Long sysBrandId;
    private String wxAppid;
    private byte[] wxCet;
    private Long sysCompanyId;
    private Integer payType;
}
