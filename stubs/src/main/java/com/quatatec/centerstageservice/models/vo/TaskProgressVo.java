// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.TaskProgressVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class TaskProgressVo {

    private String batchId;
    private Integer exportStatus;
    private String exportUrl;
    private Long fail;
    private Integer finishStatus;
    private Integer progress;
    private Integer retryStatus;
    private Long success;
    private Long sysBrandId;
    private Long sysCompanyId;
}
