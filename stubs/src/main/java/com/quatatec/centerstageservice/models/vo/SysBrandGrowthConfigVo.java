// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBrandGrowthConfigVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysBrandGrowthConfigVo {

    private Integer dailyAutuLabelCount;
    private Integer manualAutuLabelCount;
}
