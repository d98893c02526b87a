/*
 * Holds order query filters (card number, brand, company, type) plus page number and page size,
 * with accessors from Lombok @Data.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class UrOrderQueryRequestVo {

    private String cardNo;

    private Long brandId;

    private Long sysCompanyId;

    private Integer type;

    private Integer pageNumber;

    private Integer pageSize;
}
