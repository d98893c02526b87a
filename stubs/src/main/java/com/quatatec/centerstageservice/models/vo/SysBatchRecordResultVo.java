// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysBatchRecordResultVo {

    private String taskPk;
}
