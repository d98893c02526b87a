/*
 * Lombok bean for one growth change: company, brand, member code, Integer amount, date and
 * business type.
 */
package com.quatatec.members.facade.models.bo;

import java.util.Date;
import lombok.Data;

@Data
public class CommonGrowthBo {

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    private Integer growthNum;

    private Date growthDate;

    private Integer growthBusinessType;
}
