// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.StaffConditionVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.List;
import lombok.Data;

@Data
public class StaffConditionVo {

    private Long sysCompanyId;
    private List<Long> sysStaffIds;
}
