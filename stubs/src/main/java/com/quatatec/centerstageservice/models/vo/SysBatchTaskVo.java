// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBatchTaskVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.List;
import lombok.Data;

@Data
public class SysBatchTaskVo {

    private Integer finishStatus;
    private Long sysBrandId;
    private Long sysCompanyId;
    private List<Integer> taskType;
}
