/*
 * Carries the query for member import records: it extends MemberInfoImport with paging fields, a
 * free-text condition, a creation-date range and export ids held both as one string and as a list
 * of Long.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MemberInfoImport;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class MemberInfoImportVo extends MemberInfoImport {


    @ApiModelProperty(value = "当前页", name = "pageNumber", required = false, example = "当前页")
    private Integer pageNumber;

    @ApiModelProperty(value = "页面大小", name = "pageSize", required = false, example = "页面大小")
    private Integer pageSize;

    @ApiModelProperty(value = "查询条件", name = "pageSize", required = false, example = "查询条件")
    private String condition;

    /**
     * Both range bounds are plain strings, so binding does not parse or check any date format.
     */
    @ApiModelProperty(value = "起始时间start", name = "createDateStart", example = "起始时间start")
    private String createDateStart;

    @ApiModelProperty(value = "结束时间end", name = "createDateStart", example = "结束时间end")
    private String createDateEnd;

    private String  mbrMemberExportIds;

    private List<Long> mbrMemberExportIdList;



}
