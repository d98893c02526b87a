package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * @Description 入参
 **/

@Data
public class GetMbrLabelListByCodeAndNameVO {

    /**
     * 品牌Id
     */
    private Long sysBrandId;

    /**
     * 标签Code
     */
    private List<String> labelCodeList;

    /**
     * 标签名称
     */
    private List<String> labelNameList;

    /**
     * 标签类型（0=企业/ 1=自定义）
     */
    @ApiModelProperty(value = "标签类型（0=企业/ 1=自定义）",name = "labelType")
    private Integer labelType;

}
