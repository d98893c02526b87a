/*
 * Request object for searching a member's store change records. It holds filters for member code,
 * company and brand, a change-time window, staff and stores (each by name text or by a list of
 * ids), plus page number and page size. Lombok @Data generates the accessors, equals, hashCode and
 * toString, and the Swagger annotations describe each field in the API docs.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
public class MbrStoreRecordSearchVo implements Serializable{
    /**
     * Fixed so that instances serialized before a change to the class still deserialize; changing
     * this value breaks that.
     */
    private static final long serialVersionUID = 4141949080194817589L;

    @ApiModelProperty(
            value = "memberCode",
            name = "memberCode",
            example = "memberCode"
    )
    private String memberCode;

    @ApiModelProperty(
            value = "企业ID",
            name = "sysCompanyId",
            example = "企业ID"
    )
    private Long sysCompanyId;

    @ApiModelProperty(
            value = "品牌ID",
            name = "sysBrandId",
            example = "品牌ID"
    )
    private Long sysBrandId;

    /**
     * Together with endChangeDate this bounds the change time; either may be null, since nothing
     * here requires them.
     */
    @ApiModelProperty(
            value = "开始变更时间",
            name = "beginChangeDate",
            example = "开始变更时间"
    )
    private Date beginChangeDate;

    @ApiModelProperty(
            value = "结束变更时间",
            name = "endChangeDate",
            example = "结束变更时间"
    )
    private Date endChangeDate;

    @ApiModelProperty(
            value = "导购名称搜索",
            name = "staffNameSearch",
            example = "导购名称搜索"
    )
    private String staffNameSearch;

    @ApiModelProperty(
            value = "导购Ids搜索",
            name = "staffIdsSearch",
            example = "导购Id搜索"
    )
    private List<Long> staffIdsSearch;

    @ApiModelProperty(
            value = "店铺名称搜索",
            name = "storeNameSearch",
            example = "店铺名称搜索"
    )
    private String storeNameSearch;

    @ApiModelProperty(
            value = "店铺Ids搜索",
            name = "storeIdsSearch",
            example = "店铺Ids搜索"
    )
    private List<Long> storeIdsSearch;

    /**
     * Boxed Integer, so an absent page number or page size stays null; this class sets no default.
     */
    @ApiModelProperty(
            value = "第几页",
            name = "pageNumber",
            example = "第几页"
    )
    private Integer pageNumber;

    @ApiModelProperty(
            value = "分页大小",
            name = "pageSize",
            example = "分页大小"
    )
    private Integer pageSize;


}
