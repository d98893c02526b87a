// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.StoreStaffRelReqVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StoreStaffRelReqVo {

    private List<Long> guideIds;
    private Long sysCompanyId;
}
