/*
 * Filters and paging for a member's order history.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class MiniUrOrderRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private Integer orderType;

    /**
     * pageNum is a primitive int, so it defaults to 0, while pageSize may be null.
     */
    private int pageNum;

    private Integer pageSize;
}
