/*
 * Lombok data holder carrying a company id, brand id and ERP id.
 */
package com.quatatec.members.facade.models;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class WxMemberInfoInModel {

    private Long sysCompanyId;

    private Long brandId;

    private String erpId;
}
