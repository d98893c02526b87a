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
     * The builder keeps these initializers as defaults, so builder-made objects and the
     * no-args constructor both give 1 and 10.
     */
    @Builder.Default
    private int pageNum = 1;

    @Builder.Default
    private int pageSize = 10;
}
