/*
 * Holds one row relating a member code to a yzShopId string under a brand and company.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;

@Data
public class SysYwStoreMemberRelPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String memberCode;
    private Long sysBrandId;
    private Long sysCompanyId;
    private Long id;
    private String yzShopId;
}
