/*
 * Holds the filters for a label list query (label group code, label name, organization codes) plus
 * the page number and page size.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 标签列表查询请求实体类
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MbrLabelDefListRequestParam {

    @ApiModelProperty("标签组code")
    private String mbrLabelTypeDefCode;

    @ApiModelProperty("标签名称")
    private String labelName;

    @ApiModelProperty("组织code集合")
    private List<String> orgCodeList;

    /**
     * The no-args constructor keeps page 1 with 10 rows per page; the all-args constructor takes
     * both values from the caller instead.
     */
    private int pageNum = 1;
    private int pageSize = 10;
}
