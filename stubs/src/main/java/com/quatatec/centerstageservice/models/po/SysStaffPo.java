// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysStaffPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysStaffPo {

    private String imgs;
    private String staffCode;
    private String staffId;
    private String staffName;
    private Long sysStaffId;
    private Long sysCompanyId;
    private String phone;
    private String wmGuideCode;
}
