// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysOrcodeStatisticsVo {

    private Long orcodeId;
    private String type;
}
