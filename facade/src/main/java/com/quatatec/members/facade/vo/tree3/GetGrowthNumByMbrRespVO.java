/*
 * Carries a member code, scoped by company and brand, with its growth number.
 */
package com.quatatec.members.facade.vo.tree3;

import lombok.Data;

@Data
public class GetGrowthNumByMbrRespVO {
	private Long sysCompanyId;

	private Long sysBrandId;

	private String memberCode;

	private Long growthNum;
}
