// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.IntegralListRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class IntegralListRequestVO {

    private Long brandId;
    private String erpId;
    private String vipCardNo;
    private Integer pageNum;
    private Integer pageSize;
}
