package com.quatatec.utils.responseinfo;

// Stand-in for the maker's utils library class com.quatatec.utils.responseinfo.PageInfo:
// one page of rows with its paging numbers (takes them from a pagehelper Page when given one).

import com.github.pagehelper.Page;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
public class PageInfo<T> implements Serializable {

    private int pageNum;
    private int pageSize;
    private int size;
    private long total;
    private int pages;
    private List<T> list;

    /** Takes any list: callers build a page of one row type, then replace its list with converted rows. */
    @SuppressWarnings("unchecked")
    public PageInfo(List<?> list) {
        this.list = (List<T>) list;
        this.size = list == null ? 0 : list.size();
        if (list instanceof Page) {
            Page<?> page = (Page<?>) list;
            this.pageNum = page.getPageNum();
            this.pageSize = page.getPageSize();
            this.total = page.getTotal();
            this.pages = page.getPages();
        } else {
            this.pageNum = 1;
            this.pageSize = this.size;
            this.total = this.size;
            this.pages = this.size > 0 ? 1 : 0;
        }
    }
}
