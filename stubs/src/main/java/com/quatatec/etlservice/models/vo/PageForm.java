// Stand-in for the maker's etlservice service: page number and size of a paged query.
package com.quatatec.etlservice.models.vo;

import lombok.Data;

@Data
public class PageForm {

    private Integer pageNum;
    private Integer pageSize;
}
