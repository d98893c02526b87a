// Stand-in for the maker's baisonBase service: MjQueryMemberInfoRequestVo.
package com.quatatec.baisonBase.facade.models.mj;

import lombok.Data;

@Data
public class MjQueryMemberInfoRequestVo {

    private String cardNo;
    private Long sysCompanyId;
}
