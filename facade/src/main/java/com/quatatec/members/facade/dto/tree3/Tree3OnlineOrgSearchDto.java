/*
 * Criteria for an online organization search, created only through the Lombok builder; any field
 * left unset stays null.
 */
package com.quatatec.members.facade.dto.tree3;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class Tree3OnlineOrgSearchDto {

	private Long sysCompanyId;
	private Long sysBrandId;
	private Long sysStoreId;
	private Long sysStaffId;
	private String onlineOrgCode;
	private String onlineOrgName;
}
