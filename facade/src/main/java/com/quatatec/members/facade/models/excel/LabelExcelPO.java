/*
 * @AllArgsConstructor takes the four Strings in declared order (labelTypeName, labelName, remark,
 * openStatus). Because an explicit constructor annotation is present, @Data adds no no-argument
 * constructor.
 */
package com.quatatec.members.facade.models.excel;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 标签导入的一行: 标签分组名称, 标签名称, 备注, 是否开放(是/否)
 */
@Data
@AllArgsConstructor
public class LabelExcelPO {

    private String labelTypeName;

    private String labelName;

    private String remark;

    private String openStatus;
}
