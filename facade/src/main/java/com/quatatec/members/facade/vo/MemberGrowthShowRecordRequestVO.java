/*
 * Carries a member code, company and brand ids, and boxed page number and size.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MemberGrowthShowRecordRequestVO {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private Integer pageNumber;

    private Integer pageSize;
}
