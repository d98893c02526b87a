/*
 * Extends the counting filters with paging, type codes, and member-code and UnionId lists split
 * into append and non-append sets.
 */
package com.quatatec.members.facade.models.query;

import java.util.List;

import lombok.Data;

/**
 * @Description 会员资产视图--请求参数
 *
 */
@Data
public class MemberAssetsViewRequestPo extends MemberAssetsCounterRequestPo {

    /**
     * These defaults hold when a caller never sets them, giving page 1 of 10 rows.
     */
    private int pageNumber=1;

    private int pageSize=10;

    private Integer type;

    /**公海类型*/
    private Integer typePublic;

    /**好友类型*/
    private Integer typeFriend;

    /**追加查询会员编号集合*/
    private List<String> appendMbrCode;

    /**非追加查询会员编号集合*/
    private List<String> nonAppendMbrCode;

    /**追加查询UnionId集合*/
    private List<String> appendWXUnionId;

    /**非追加查询UnionId集合*/
    private List<String> nonAppendWXUnionId;

}
