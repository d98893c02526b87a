// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysAccountVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysAccountVo {

    private String accountCode;
    private Boolean memberDataDesensitize;
    private String staffCode;
}
