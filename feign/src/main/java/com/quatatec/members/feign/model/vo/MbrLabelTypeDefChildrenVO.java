/*
 * A plain data holder for one child label group, carrying only its code and display name.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 会员标签组表
 * </p>
 *
 */
@Data
public class MbrLabelTypeDefChildrenVO {
    @ApiModelProperty(value = "标签组code")
    private String mbrLabelTypeDefCode;
    @ApiModelProperty(value = "标签组名称")
    private String labelTypeName;

}
