/*
 * Scopes a lookup by company, brand, store and employee; primitive paging fields default to 0.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class DataLookUpRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private Long storeId;

    private Long empId;

    private int pageNumber;

    private int pageSize;
}
