/*
 * Returns a member's base and extended properties as two separate lists that share the
 * ExtendPropertyVO element type; Lombok generates their accessors.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class MemberPropertyVo {
    @ApiModelProperty(value = "基本属性列表", name = "basePropertyList")
    private List<ExtendPropertyVO> basePropertyList;

    @ApiModelProperty(value = "扩展属性列表", name = "extendPropertyList")
    private List<ExtendPropertyVO> extendPropertyList;
}
