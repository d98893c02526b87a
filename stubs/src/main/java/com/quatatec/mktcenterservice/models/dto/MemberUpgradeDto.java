// Stand-in for the maker's mktcenterservice service: MemberUpgradeDto.
package com.quatatec.mktcenterservice.models.dto;

import java.util.Date;
import lombok.Data;

@Data
public class MemberUpgradeDto {

    private Long brandId;
    private Date mbrLevelRechargeRecordCreateDate;
    private String memberCode;
    private Long sysCompanyId;
    private Integer upgradeActivityType;
}
