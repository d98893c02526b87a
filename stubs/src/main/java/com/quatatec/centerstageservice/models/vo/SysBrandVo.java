// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysBrandVo.
package com.quatatec.centerstageservice.models.vo;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import lombok.Data;

@Data
public class SysBrandVo extends SysBrandPo {

    private String skip;
    private Boolean status;
}
