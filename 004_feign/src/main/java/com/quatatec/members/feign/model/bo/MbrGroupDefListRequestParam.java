package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MbrGroupDefListRequestParam {

    @ApiModelProperty(value = "分组目录code")
    private String mbrGroupTypeDefCode;

    @ApiModelProperty(value = "分组名称")
    private String groupName;

    @ApiModelProperty(value = "组织code集合")
    private List<String> orgCodeList;

    /**
     * The builder ignores these initializers, so builder-made objects start with 0 and 0; only the
     * no-args constructor gives 1 and 10.
     */
    private int pageNum = 1;

    private int pageSize = 10;
}
