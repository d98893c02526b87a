/*
 * Defaults to page 1 with 10 rows; the no-argument constructor keeps those defaults.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * 分页参数; pageNum 与 pageNumber 为同一页码
 */
@Data
public class PageVo {

    private Integer pageNumber = 1;

    private Integer pageSize = 10;

    public PageVo() {
    }

    /**
     * Stores both arguments unchecked, so null or zero replaces the defaults.
     */
    public PageVo(Integer pageNumber, Integer pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public Integer getPageNum() {
        return pageNumber;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNumber = pageNum;
    }
}
