// Stand-in for the maker's centercontrolservice service: SysLabelLimitPo.
package com.quatatec.centercontrolservice.models.po;

import lombok.Data;

@Data
public class SysLabelLimitPo {

    private Long sysBrandId;
    private Long sysCompanyId;
}
