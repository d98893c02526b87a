// Stand-in for the maker's couponfacade service: page number and size of a paged query.
package com.quatatec.couponfacade.utils;

import lombok.Data;

@Data
public class PageFormUtil {

    private Integer pageNumber;
    private Integer pageSize;
}
