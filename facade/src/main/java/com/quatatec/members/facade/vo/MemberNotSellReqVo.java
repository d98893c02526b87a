/*
 * Holds only paging values; both are boxed, so they may be null.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MemberNotSellReqVo {
    //页码
    private Integer pageNumber;
    //每页条数
    private Integer pageSize;
}
