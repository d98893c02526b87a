/*
 * Response data for one automatic label offered to an integral activity: its id, its name and how
 * many members it has tagged.
 */
package com.quatatec.members.facade.vo.vg;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class VGMemberSelectAutoLabelsForIntegralActivityResponseVO {
    @ApiModelProperty(notes = "标签id")
    private Long autoLabelId;
    @ApiModelProperty(notes = "标签名")
    private String name;
    /**
     * Boxed Long, so the count stays null until it is set.
     */
    @ApiModelProperty(notes = "标签打标人数")
    private Long targetCount;
}
