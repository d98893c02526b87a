// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SysBatchTaskRecordVo {

    private String extend1;
    private String extend3;
    private String extend4;
    private String reason;
    private Integer status;
    private String taskPk;
    private String extend5;
    private String extend6;
    private Long sysCompanyId;
    private String batchId;
    private Long sysBrandId;
    private String extend2;
}
