/*
 * Holds paging parameters for a request, defaulting to page 1 with 10 rows when the caller sets
 * neither; getters and setters pass values through unchanged.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;

public class BasePageRequest {

    @ApiModelProperty(name = "pageNo", value = "当前页数", required = false, example = "1")
    private Integer pageNo = 1;
    @ApiModelProperty(name = "pageSize", value = "显示条数", required = false, example = "10")
    private Integer pageSize = 10;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * No check is made here, so null or 0 replaces the default.
     */
    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
