// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysStoreVo.
package com.quatatec.centerstageservice.models.vo;

import com.quatatec.centerstageservice.models.po.SysStorePo;
import lombok.Data;

@Data
public class SysStoreVo extends SysStorePo {

    private Integer pageNumber;
    private Integer pageSize;
}
