/*
 * Pairs a shelf status code with a list of label request objects; Lombok generates the accessors.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class AutoLabelStatusVo {

    /**
     * A boxed Integer, so it is null until set.
     */
    @ApiModelProperty(value = "上下架状态字段",name = "putAwayStatus")
    private Integer putAwayStatus;

    @ApiModelProperty(value = "标签集合",name = "autoLabelReqVos")
    private List<AutoLabelReqVo> autoLabelReqVos;
}
