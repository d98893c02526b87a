// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysCacheVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.List;
import lombok.Data;

@Data
public class SysCacheVo {

    private String cacheType;
    private List<String> list;
    private String listStr;
}
