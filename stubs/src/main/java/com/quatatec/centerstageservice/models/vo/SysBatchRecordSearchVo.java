// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysBatchRecordSearchVo {

    private String batchId;
    private Integer pageNumber;
    private Integer pageSize;
    private Long sysBrandId;
    private Long sysCompanyId;
}
