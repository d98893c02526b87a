/*
 * Mutable holder of member, company, brand and batch identifiers plus counts; Lombok generates
 * accessors, equals, hashCode and toString over every field.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class AutoLabel {

	private String memberCode;
	private String mbrMemberId;
	private String signAutoLabelTime;
	private Long autoLabelId;
	private Long sysCompanyId;
	private Long sysBrandId;
	private String batchNum;
	private Long totalNum;
	private Long allCompute;
	private Long autoLabelMemberRelId;

}
