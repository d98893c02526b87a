/*
 * Flat row pairing a label and its group name with its use count; Lombok's @Data generates the
 * accessors.
 */
package com.quatatec.members.facade.models.excel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class LabelExcelModel {
    @ApiModelProperty(value = "标签分组",name = "labelTypeName",example = "标签分组")
    private String labelTypeName;
    @ApiModelProperty(value = "标签名称",name = "labelName",example = "标签名称")
    private String labelName;
    @ApiModelProperty(value = "使用次数",name = "count",example = "使用次数")
    private Integer count;
}
