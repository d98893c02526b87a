/*
 * Groups a member's base and extended property values with a skip flag and a card-opening scene
 * for a personal data form.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class PersonalDataVo
{
    // 基本信息列表
    @ApiModelProperty( name = "base", value = "基本属性列表")
    private List<ExtendPropertyValueVO> base;
    /**
     * Uses the same element type as the base list, so the two lists differ only in grouping.
     */
    @ApiModelProperty( name = "extend", value = "拓展属性列表")
    private List<ExtendPropertyValueVO> extend;
    // 是否跳过 1不能跳过 2可以跳过
    @ApiModelProperty( name = "skip", value = "是否跳过 1不能跳过 2可以跳过")
    private String skip;

    @ApiModelProperty( name = "openCardScene", value = "开卡场景")
    private String openCardScene;

}
