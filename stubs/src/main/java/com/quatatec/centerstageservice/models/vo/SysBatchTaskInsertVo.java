// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysBatchTaskInsertVo {

    private String batchId;
    private Long createUserId;
    private String createUserName;
    private String onlineCode;
    private Long sysBrandId;
    private Long sysComapnyId;
    private Long taskCount;
    private String taskExtend1;
    private String taskExtend2;
    private String taskExtend3;
    private String taskName;
    private Integer taskType;
}
