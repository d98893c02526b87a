/*
 * Carries an automatic-label group's name and id as a serializable response object, with Lombok
 * supplying accessors, a builder and both constructors.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @Description 自动标签分组vo
 **/
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AutoLabelGroupRespVo implements Serializable {

    @ApiModelProperty(value = "自动标签分组名称",name = "autoLabelGroupName")
    private String autoLabelGroupName;
    /**
     * Uses the boxed Long type, so an unset id stays null rather than zero.
     */
    @ApiModelProperty(value = "自动标签分组id",name = "autoLabelGroupId")
    private Long autoLabelGroupId;
}
