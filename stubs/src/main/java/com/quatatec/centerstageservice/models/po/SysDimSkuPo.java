// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysDimSkuPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysDimSkuPo {

    private String cata3Prd;
    private String colorCode;
    private String colorPrd;
    private String productName;
    private String sizeCode;
    private String skuId;
    private Long sysCompanyId;
    private Long sysBrandId;
    private String productCode;
    private String cata1Prd;
    private String cata2Prd;
    private String seasonPrd;
    private String imgUrl;
    private String sizePrd;
}
