/*
 * Paging input for growth records, giving only the page number and page size.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class GrowthRecordRequestVO {

    private Integer pageNumber;

    private Integer pageSize;
}
